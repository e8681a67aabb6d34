package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.screen.InGame;

/**
 * Very light weight component. The real menu rendering
 * is handled by the the MenuRender system. This component
 * is for mostly state... like screen position :)
 */
public class Menu implements Component {

  public static final ComponentMapper<Menu> mapper = ComponentMapper.getFor(Menu.class);

  /**
   * visible flips immediately on show and hide, while opacity follows on the animation thread.
   */
  public boolean visible = false;
  public double opacity = 0;
  public boolean horizontal = true;
  public String id;

  /**
   * Position in UI pixels. It is final, so callers copy into it with set.
   */
  public final Vector2 position = new Vector2();

  public Menu(String id, boolean horizontal) {
    this.id = id;
    this.horizontal = horizontal;
  }

  /**
   * Returns the first UI-engine entity that has both Menu and MenuEntries and a matching id, or
   * null. Needs currentGame.engineUI to be set.
   */
  public static Entity getMenu(String id) {
    for (Entity e:
         InGame.currentGame.engineUI.getEntitiesFor(Family.all(Menu.class, MenuEntries.class).get())) {
      Menu menu = mapper.get(e);
      if (menu.id.equals(id)) {
        return e;
      }
    }

    return null;
  }
}
