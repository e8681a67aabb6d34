/*
 * Turns clicks given in UI pixels into menu actions and fades menus in and out. onTouch hit-tests
 * the visible menus with MenuRender's bounding boxes and slot size, then hides or shows menus by
 * id. showMenu and hideMenu flip Menu.visible at once on the calling thread and start an Animator
 * fade whose callbacks write Menu.opacity from a pool thread, and MenuRender reads both fields.
 * Every lookup goes through InGame.currentGame.engineUI, so InGame.show must have run first.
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
  @SuppressWarnings("unchecked")
  public static final Family family = Family.all(MenuEntries.class).get();

  public MenuInteraction(int priority) {
    super(family, priority);
  }

  public MenuInteraction() {
    super(family);
  }

  @Override
  protected void processEntity(Entity entity, float deltaTime) { }

  private static class IntersectionData {
    public String menuId;
    public MenuEntries.Entry menuEntry;

    public IntersectionData(String menuId, MenuEntries.Entry menuEntry) {
      this.menuId = menuId;
      this.menuEntry = menuEntry;
    }
  }

  /**
   * Get the intersection data if the click hits one of the menu entries.
   * @param uiX
   * @param uiY
   * @return If return not null, it holds the data for the intersection. If null, there was no hit.
   */
  private static IntersectionData getIntersection(float uiX, float uiY) {
    @SuppressWarnings("unchecked")
    ImmutableArray<Entity> entities = InGame.currentGame
        .engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get());

    // The first visible menu whose box holds the point wins, so where menus overlap the engine's
    // entity order decides.
    for (Entity e:
         entities.toArray(Entity.class)) {
      Menu menu = Menu.mapper.get(e);
      MenuEntries entries = MenuEntries.mapper.get(e);

      if (!menu.visible) continue;

      // The box is found again by id, so menu ids must be unique; with a duplicate, the first menu
      // of that id is measured.
      BoundingBox menuBb = MenuRender.getMenuBoundingBox(menu.id);
      if (!menuBb.contains(new Vector3(uiX, uiY, 0))) continue;

      // # entry count * 60px wide/high
      // interaction with single entries
      int indexX = (int)((uiX - menuBb.min.x) / MenuRender.MENU_ITEM_WIDTH);
      int indexY = (int)((uiY - menuBb.min.y) / MenuRender.MENU_ITEM_HEIGHT);

      return new IntersectionData(
          menu.id,
          entries.entries.get(menu.horizontal ? indexX : indexY)
      );
    }

    return null;
  }

  private static boolean mainMenuShown = false;

  /**
   * Takes a click in UI pixel coordinates. A left click counts only when entityUnderCursor is
   * null, while a right click closes all menus whether or not an entity is under the cursor.
   */
  public static void onTouch(float uiX, float uiY, int button, Entity entityUnderCursor) {
    if (button == Input.Buttons.LEFT && entityUnderCursor == null) {
      IntersectionData intersect = getIntersection(uiX, uiY);

      // A miss closes every menu and reopens the main menu at the cursor; hiding first clears its
      // visible flag, so showMenu moves it instead of returning early.
      if (intersect == null) {
        hideAllMenus();
        showMenu("mainMenu", new Vector2(uiX, uiY), 800);
      } else {
        // On a hit, only the showMenu action does anything: the new menu opens at the click and
        // the current ones stay open. Other actions are ignored here.
        String action = intersect.menuEntry.action;
        if ("showMenu".equals(action)) {
          // cast is safe, as it a menu controller implementation detail
          // to keep the right action data payload
          String newMenuId = (String) intersect.menuEntry.actionData;
          showMenu(newMenuId, new Vector2(uiX, uiY), 800);
        }
      }
    } else if (button == Input.Buttons.RIGHT) {
        hideAllMenus();
    }
  }

  /**
   * The id must name a menu entity in the UI engine; the fade-in is linear over the given
   * milliseconds.
   */
  public static void showMenu(String menuId, Vector2 position, long duration) {
    showMenu(Menu.getMenu(menuId), position, duration, new InterpolationFunction.Linear());
  }

  public static void showMenu(final Entity entity, Vector2 position, long duration, InterpolationFunction func) {
    final Menu menu = Menu.mapper.get(entity);
    // Showing an already visible menu neither moves it nor starts another fade.
    if (menu.visible) return;

    menu.visible = true;
    menu.position.set(position);

    // Fades opacity 0 to 1 at the current frame rate from a worker thread; the fade stops writing
    // once the menu is hidden.
    Animator.animate(
        new Animation(
            0,
            1,
            duration,
            new AnimatorCallback() {
              @Override
              public void callback(double value) {
                if (menu.visible) menu.opacity = value;
              }
            },
            func,
            animationFps(),
            false
        )
    );
  }

  /** The frame rate reads 0 in the first second; fades then take 60 steps a second. */
  private static int animationFps() {
    int fps = Gdx.graphics.getFramesPerSecond();
    return fps > 0 ? fps : 60;
  }

  public static void showMenu(Entity entity, Vector2 position) {
    showMenu(entity, position, 800, new InterpolationFunction.Linear());
  }

  public static void hideAllMenus() {
    for (Entity e:
        InGame.currentGame.engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get())) {
      hideMenu(e);
    }
  }

  public static void hideMenu(String menuId) {
    hideMenu(Menu.getMenu(menuId));
  }

  /**
   * The fade-out always runs 300 ms and linear, from opacity 1 to 0.
   */
  public static void hideMenu(final Entity entity) {
    final Menu menu = Menu.mapper.get(entity);
    if (!menu.visible) return;

    menu.visible = false;

    Animator.animate(
        new Animation(
            1,
            0,
            300,
            new AnimatorCallback() {
              @Override
              public void callback(double value) {
                // Showing the menu again mid-fade sets visible, so this fade stops writing and
                // leaves opacity to the fade-in.
                if (!menu.visible) menu.opacity = value;
              }
            },
            new InterpolationFunction.Linear(),
            animationFps(),
            false
        )
    );
  }
}
