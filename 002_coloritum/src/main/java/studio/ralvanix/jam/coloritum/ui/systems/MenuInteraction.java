/*
 * Static helpers that react to clicks on UI menus and fade menus in and out. onTouch hit-tests the
 * visible menus through getIntersection, which uses MenuRender's bounding box and slot size to
 * pick an entry. It then opens the main menu, follows a showMenu entry, or hides everything.
 * showMenu and hideMenu flip visible at once and hand the opacity change to an Animator animation,
 * so rendering and hit-testing see the new visibility before the fade ends. All lookups go through
 * InGame.currentGame.engineUI.
 */
package studio.ralvanix.jam.coloritum.ui.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.animation.Animation;
import studio.ralvanix.jam.coloritum.ui.animation.Animator;
import studio.ralvanix.jam.coloritum.ui.animation.AnimatorCallback;
import studio.ralvanix.jam.coloritum.ui.animation.InterpolationFunction;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;

public class MenuInteraction extends IteratingSystem {
	
	public static final Family family = Family.all(MenuEntries.class).get();

    public MenuInteraction(int priority) {
        super(family, priority);
    }

    public MenuInteraction() {
    	super(family);
    }
    
    @Override
    protected void processEntity(Entity entity, float deltaTime) {
    }
    
    private static class IntersectionData {
    	
    	public IntersectionData(String menuId, MenuEntries.Entry menuEntry) {
    		this.menuId = menuId;
    		this.menuEntry = menuEntry;
    	}
    	
    	public String menuId;
    	public MenuEntries.Entry menuEntry;
    }
    
    // Finds the entry of a visible menu at the given UI coordinates, or null if there is none
    private static IntersectionData getIntersection(float uiX, float uiY) {
    	ImmutableArray<Entity> entities = InGame.currentGame.engineUI.getEntitiesFor(
				Family.all(Menu.class, MenuEntries.class).get());
    	// Iterates over a copied array; the first visible menu whose box holds the point wins.
    	Entity[] ens = entities.toArray(Entity.class);
    	for (Entity e : ens) {
			Menu menu = Menu.mapper.get(e);
			MenuEntries entries = MenuEntries.mapper.get(e);
			if (menu.visible) {
				BoundingBox menuBb = MenuRender.getMenuBoundingBox(menu.id);
				if (menuBb.contains(new Vector3(uiX, uiY, 0))) {
					
					// Example: a horizontal menu at (100, 200) with three entries spans x from 100
					// to 280; a click at x 230 gives (230 - 100) / 60 = 2, which is the third
					// entry.
					int indexX = (int)((uiX - menuBb.min.x) / MenuRender.MENU_ITEM_WIDTH);
					int indexY = (int)((uiY - menuBb.min.y) / MenuRender.MENU_ITEM_HEIGHT);
					
					return new IntersectionData(menu.id, entries.entries.get((menu.horizontal)?indexX:indexY));
				}
			}
		}
    	return null;
    }
    
    private static boolean mainMenuShown = false;
    
    public static void onTouch(float uiX, float uiY, int button, Entity entityUnderCursor) {
    	// Menus react to a left click only when no world entity is under the cursor; a right click
    	// hides every menu, and other buttons do nothing.
    	if (button == Input.Buttons.LEFT && entityUnderCursor == null) {
    		
    		IntersectionData intersect = getIntersection(uiX, uiY);
    		if (intersect == null) {
    			// Hiding first clears the main menu's visible flag, so showMenu reopens it at the
    			// new click point instead of ignoring the request.
    			hideAllMenus();
    			showMenu("mainMenu", new Vector2(uiX, uiY), 800);
    		} else {
    			String action = intersect.menuEntry.action;
	    		// Comparing from the constant keeps an entry with a null action from throwing;
	    		// actions other than showMenu are ignored.
	    		if ("showMenu".equals(action)) {
	    			String newMenuId = (String) intersect.menuEntry.actionData;
	    			showMenu(newMenuId, new Vector2(uiX, uiY), 800);
	    		}
	    	}
    			
    	} else if (button == Input.Buttons.RIGHT) {
    		hideAllMenus();
    	}
    }
    
    public static void showMenu(String menuId, Vector2 position, long duration) {
    	showMenu(Menu.getMenu(menuId), position, duration, new InterpolationFunction.Linear());
    }
    
    public static void showMenu(Entity entity, Vector2 position, long duration, 
    		InterpolationFunction func) 
    {
    	final Menu menu = Menu.mapper.get(entity);
    	// A menu that is already visible keeps its position, and no new fade starts.
    	if (menu.visible)
    		return;
    	menu.visible = true;
		menu.position.set(position);
    	Animator.animate(new Animation(0, 1, duration, new AnimatorCallback() {
			@Override
			public void callback(double value) {
				menu.opacity = value;
			}
		}, func, Gdx.graphics.getFramesPerSecond(), false));
    }
    
    public static void showMenu(Entity entity, Vector2 position) {
    	showMenu(entity, position, 800, new InterpolationFunction.Linear());
    }
    
    public static void hideAllMenus() {
    	for(Entity e : InGame.currentGame.engineUI.getEntitiesFor(
				Family.all(Menu.class, MenuEntries.class).get())) 
		{
    		hideMenu(e);
		}
    }
    
    public static void hideMenu(String menuId) {
    	hideMenu(Menu.getMenu(menuId));
    }
    
    public static void hideMenu(Entity entity) {
    	final Menu menu = Menu.mapper.get(entity);
    	if (!menu.visible)
    		return;
    	menu.visible = false;
    	// Fades opacity from 1 to 0 with a fixed duration of 300, shorter than the 800 used when
    	// showing.
    	Animator.animate(new Animation(1, 0, 300, new AnimatorCallback() {
			@Override
			public void callback(double value) {
				menu.opacity = value;
			}
		}, new InterpolationFunction.Linear(), Gdx.graphics.getFramesPerSecond(), false));
    }

}
