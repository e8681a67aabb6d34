/*
 * Draws each visible menu into InGame's UI batch: a white background rectangle faded by
 * Menu.opacity, then one 60 by 60 pixel icon per entry, laid out from Menu.position in a row for
 * horizontal menus or upward in a column otherwise. getMenuBoundingBox returns that same rectangle
 * for MenuInteraction's hit test. processEntity draws without calling begin or end, so the UI
 * engine must be updated while the batch is begun.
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
  @SuppressWarnings("unchecked")
  public final static Family family = Family.all(MenuEntries.class).get();

  /**
   * Null until the runnable posted in addedToEngine has run on the GL thread; it is one white slot
   * stretched to each menu's size.
   */
  protected Sprite background;

  /**
   * Slot size in UI pixels, also the divisor of MenuInteraction's hit test.
   */
  public final static int MENU_ITEM_WIDTH = 60;
  public final static int MENU_ITEM_HEIGHT = 60;

  public MenuRender(int priority) {
    super(family, priority);
  }

  public MenuRender() {
    super(family);
  }


  @Override
  protected void processEntity(Entity entity, float deltaTime) {
    Menu menu = Menu.mapper.get(entity);
    MenuEntries entries = MenuEntries.mapper.get(entity);

    if (!menu.visible) return;

    final Vector2 pos = menu.position;

    // The same area as getMenuBoundingBox.
    float height = (menu.horizontal ? 1 : entries.entries.size) * MENU_ITEM_HEIGHT;
    float width = (menu.horizontal ? entries.entries.size : 1) * MENU_ITEM_WIDTH;

    // The alpha tints only the background sprite; the icons are drawn with the batch's own colour,
    // so opacity does not fade them.
    background.setAlpha((float) menu.opacity);
    // The background lies under the icons, which stack from pos along the layout axis.
    background.setPosition(pos.x, pos.y);
    background.setSize(width, height);
    System.out.println(menu.opacity);
    background.draw(InGame.currentGame.batch);

    int i = 0;
    for (MenuEntries.Entry e:
        entries.entries) {
      // Entry i starts i slots along the layout axis: in a horizontal menu at x 100, the third
      // entry, i = 2, starts at x 220.
      InGame.currentGame.batch.draw(e.icon,
        pos.x + (menu.horizontal ? i : 0) * MENU_ITEM_WIDTH,
        pos.y + (menu.horizontal ? 0 : i) * MENU_ITEM_HEIGHT,
        MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT
      );
      i++;
    }
  }

  /**
   * A vertical menu of four entries at (10, 20) gives min (10, 20) and max (70, 260): one slot
   * wide and four slots high.
   */
  public static BoundingBox getMenuBoundingBox(String menuId) {
    Entity entity = Menu.getMenu(menuId);
    Menu menu = Menu.mapper.get(entity);
    MenuEntries entries = MenuEntries.mapper.get(entity);

    final Vector3 minimum = new Vector3(menu.position, 0);
    final Vector3 maximum = new Vector3(
        (menu.horizontal ? entries.entries.size : 1) * MENU_ITEM_WIDTH + menu.position.x,
        (menu.horizontal ? 1 : entries.entries.size) * MENU_ITEM_HEIGHT + menu.position.y,
        0
    );

    return new BoundingBox(minimum, maximum);
  }

  @Override
  public void addedToEngine(Engine engine) {
    // the texture has to be created on the GL thread
    Gdx.app.postRunnable(new Runnable() {
      @Override
      public void run() {
        Pixmap pixmap = new Pixmap(MENU_ITEM_WIDTH, MENU_ITEM_HEIGHT, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        background = new Sprite(new Texture(pixmap));
        pixmap.dispose();
      }
    });

    super.addedToEngine(engine);
  }

  @Override
  public void removedFromEngine(Engine engine) {
    // Frees the texture made in addedToEngine, so the posted runnable must have run first.
    background.getTexture().dispose();
    super.removedFromEngine(engine);
  }
}
