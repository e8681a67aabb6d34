/*
 * Component that gives an entity a menu identity: its id, whether it is shown, an opacity that its
 * fade animations drive between 0 and 1, its anchor position in UI coordinates, and whether its
 * entries run in a row or a column.
 */
package studio.ralvanix.jam.coloritum.ui.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.screen.InGame;

public class Menu implements Component {
	
	public static final ComponentMapper<Menu> mapper = 
			ComponentMapper.getFor(Menu.class);
	
	public Menu(String id, boolean horizontal) {
		this.id = id;
		this.horizontal = horizontal;
	}
	
	public String id;
	public boolean visible = false;
	public double opacity = 0;
	public final Vector2 position = new Vector2();
	
	public boolean horizontal = true;
	
	/**
	 * Scans the UI engine's menus in order and returns the first whose id matches, or null when
	 * none does.
	 */
	public static Entity getMenu(String id) {
		for(Entity e : InGame.currentGame.engineUI.getEntitiesFor(
				Family.all(Menu.class, MenuEntries.class).get())) 
		{
			Menu menu = Menu.mapper.get(e);
			if (menu.id.equals(id))
				return e;
		}
		return null;
	}
	
}
