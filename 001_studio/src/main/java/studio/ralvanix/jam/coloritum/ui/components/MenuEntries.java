/*
 * Holds the ordered entries of one menu: MenuRender draws one icon per entry in list order, and
 * MenuInteraction maps a click's slot index back to the entry at that index.
 */
package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class MenuEntries implements Component {

  public static final ComponentMapper<MenuEntries> mapper = ComponentMapper.getFor(MenuEntries.class);
  public final Array<Entry> entries = new Array<Entry>();

  public MenuEntries() { }

  public MenuEntries(Entry entry) {
    this();
    entries.add(entry);
  }

  public MenuEntries(Entry[] entries) {
    this();
    this.entries.addAll(entries);
  }

  public static class Entry {
    public String title;
    public String description;
    /**
     * MenuInteraction acts only on the action showMenu, whose actionData must then be the String
     * id of the menu to open.
     */
    public String action;
    public Object actionData;
    public Texture icon;

    public Entry(String title, String description, String action, Object actionData, Texture icon) {
      this.title = title;
      this.description = description;
      this.action = action;
      this.icon = icon;
      this.actionData = actionData;
    }

    /**
     * Same as the full constructor with an empty description.
     */
    public Entry(String title, String action, Object actionData, Texture icon) {
      this(title, "", action, actionData, icon);
    }
  }
}
