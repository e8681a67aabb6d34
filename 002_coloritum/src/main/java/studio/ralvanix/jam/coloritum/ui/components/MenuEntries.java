/*
 * Component holding the ordered entries of a menu. Entry i is drawn in slot i and is picked by
 * hit-testing slot i, so the order here decides both layout and selection.
 */
package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class MenuEntries implements Component {
	
	public static final ComponentMapper<MenuEntries> mapper = 
			ComponentMapper.getFor(MenuEntries.class);
	
	public static class Entry {
		public Entry(String title, String description, 
				String action,
				Object actionData,
				Texture icon
		) {
			this.title = title;
			this.description = description;
			this.action = action;
			this.icon = icon;
			this.actionData = actionData;
		}
		public Entry(String title, String action, 
				Object actionData,
				Texture icon
		) {
			// Entries built without a description get an empty string rather than null.
			this(title, "", action, actionData, icon);
		}
		public String title;
		public String description;
		public Texture icon;
		
		/**
		 * Name of what choosing the entry does; MenuInteraction acts on "showMenu", whose
		 * actionData is the id of the menu to open.
		 */
		public String action;
		
		public Object actionData;
	}

	public final Array<Entry> entries = new Array<Entry>();
	
	public MenuEntries() {
		
	}
	
	public MenuEntries(Entry entry) {
		this();
		entries.add(entry);
	}
	
	public MenuEntries(Entry[] entries) {
		this();
		this.entries.addAll(entries);
	}
	
}
