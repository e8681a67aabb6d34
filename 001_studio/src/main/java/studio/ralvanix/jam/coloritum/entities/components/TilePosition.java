/*
 * Ashley component storing an entity's tile position as a Vector2, with a lookup that finds which
 * entity covers a given integer cell.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.GameState;

public class TilePosition implements Component {
		public final static ComponentMapper<TilePosition> mapper = ComponentMapper.getFor(TilePosition.class);

		public final Vector2 position;
		public TilePosition(Vector2 position) {
				this.position = position;
		}
		
		public static Entity getEntityAt(int x, int y) {
			// Reaches the engine through the global GameState.state, so that state must exist
			// before calling.
			ImmutableArray<Entity> entities = GameState.state.engine.getEntitiesFor(Family.all(TilePosition.class).get());
			for(Entity e : entities) {
					Vector2 p = mapper.get(e).position;
					// Each entity covers a half-open one-unit square from its position; at
					// position (2.5, 3), cell (3, 3) matches because 3 >= 2.5 and 3 < 3.5. The
					// first match in engine order is returned, and null means no entity covers the
					// cell.
					if(x>=p.x && x< p.x+1
					&& y>=p.y && y< p.y+1) return e;
			}
			return null;
		}
}
