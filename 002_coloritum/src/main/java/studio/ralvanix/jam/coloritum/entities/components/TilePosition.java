/*
 * Component that places an entity on the integer tile grid, with a lookup of which entity covers a
 * given tile.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.GameState;

/** Components plased at the semantic grid on a map
 *
 */
public class TilePosition implements Component {
    public static final ComponentMapper<TilePosition> mapper = ComponentMapper.getFor(TilePosition.class);

    /**
     * Lower-left corner of the tile in world units; the reference is final, but the vector itself
     * can still change.
     */
    public final Vector2 position;

    public TilePosition(Vector2 position) {
        this.position = position;
    }

    /**
     * Scans every entity with a TilePosition on each call and returns the first whose unit square
     * holds (x, y), or null when none does.
     */
    public static Entity getEntityAt(int x, int y) {
        ImmutableArray<Entity> entities = GameState.state.engine.getEntitiesFor(Family.all(TilePosition.class).get());
        for (Entity e: entities) {
            Vector2 p = TilePosition.mapper.get(e).position;
            // Bounds are half-open: an entity at (3, 4) matches x=3, y=4 but not x=4; one at (2.5,
            // 4) matches x=3.
            if ((x >= p.x && x < p.x + 1) && (y >= p.y && y < p.y + 1)) {
                return e;
            }
        }
        return null;
    }
}
