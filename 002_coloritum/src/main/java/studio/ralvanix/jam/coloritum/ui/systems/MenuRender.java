/*
 * Draws every visible menu into InGame.currentGame.batch, which must already be begun. Each menu
 * gets a white square sprite faded by its opacity, then each entry's icon in a 60 by 60 slot, laid
 * out in a row or column from the menu position. getMenuBoundingBox gives that row or column as a
 * box for MenuInteraction's hit test. The background sprite is created on the rendering thread
 * after the system is added, so it can be used only once that runnable has run.
 */
package studio.ralvanix.jam.coloritum.ui.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;

public class MenuRender extends IteratingSystem {
	
	public static final Family family = Family.all(MenuEntries.class).get();

    public MenuRender(int priority) {
        super(family, priority);
    }
    
    public MenuRender() {
    	super(family);
    }
    
    protected Sprite background;
    
    public static final int MENU_ITEM_WIDTH = 60;
    public static final int MENU_ITEM_HEIGHT = 60;
    
    @Override
    protected void processEntity(Entity entity, float deltaTime) {
    	Menu menu = Menu.mapper.get(entity);
		final MenuEntries entries = MenuEntries.mapper.get(entity);
		if (!menu.visible)
			return;
		Vector2 pos = menu.position;
		// The same area as getMenuBoundingBox.
		float height = (menu.horizontal?1:entries.entries.size) * MENU_ITEM_HEIGHT;
		float width = (menu.horizontal?entries.entries.size:1) * MENU_ITEM_WIDTH;
		background.setAlpha((float) menu.opacity);
		// The background lies under the icons, which stack from the anchor along the layout axis.
		background.setPosition(pos.x, pos.y);
		background.setSize(width, height);
		System.out.println(menu.opacity);
		background.draw(InGame.currentGame.batch);
		int i = 0;
		for (MenuEntries.Entry e : entries.entries) {
			// Icon i sits i slots along the menu: in a horizontal menu, entry 2 starts at pos.x +
			// 120; in a vertical one, at pos.y + 120.
			InGame.currentGame.batch.draw(e.icon, 
					pos.x + ((menu.horizontal)?i:0) * MENU_ITEM_WIDTH, 
					pos.y + ((menu.horizontal)?0:i) * MENU_ITEM_HEIGHT, 
					MENU_ITEM_WIDTH,
					MENU_ITEM_HEIGHT
			);
			i++;
		}
    }
    
    public static BoundingBox getMenuBoundingBox(String menuId) {
    	Entity entity = Menu.getMenu(menuId);
    	Menu menu = Menu.mapper.get(entity);
		final MenuEntries entries = MenuEntries.mapper.get(entity);
		Vector3 minimum = new Vector3(menu.position, 0);
		// A vertical menu of four entries at (50, 50) gets the box from (50, 50) to (110, 290).
		Vector3 maximum = new Vector3(
				(menu.horizontal?(entries.entries.size):1) * MENU_ITEM_WIDTH + menu.position.x,
				(menu.horizontal?1:(entries.entries.size)) * MENU_ITEM_HEIGHT + menu.position.y,
				0
		);
		return new BoundingBox(minimum, maximum);
    }
    
    @Override
    public void addedToEngine(Engine engine) {
    	// The texture has to be created on the rendering thread
    	Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Pixmap pixmap = new Pixmap(MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT, Pixmap.Format.RGBA8888);
		    	pixmap.setColor(Color.WHITE);
		    	pixmap.fill();
		    	background = new Sprite(
		    			new Texture(pixmap)
		    	);
		    	pixmap.dispose();
			}
		});
        super.addedToEngine(engine);
    }
    
    @Override
    public void removedFromEngine(Engine engine) {
    	// Releases the GPU texture built in addedToEngine.
    	background.getTexture().dispose();
        super.removedFromEngine(engine);
    }

}
