/*
 * Creates a static 1 by 1 obstacle at (args[0], args[1]) with a tile position and a sprite.
 */
package scripts.types

import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition

/** Simple obstacle type, accepts arguments (position x, position y, texture type)
* No texture type is safe
*/
class Obstacle extends EntityTypeScript {
    @Override protected Object raw() { entity {
        Vector2 pos = new Vector2(args[0], args[1])
        addStaticBox(pos, new Vector2(1f, 1f), 0f)
        // The tile position gets a copy, so it shares no vector with pos.
        add(new TilePosition(pos.cpy()))
        // With no third argument, the 'obstacle90' texture is used.
        add(new SpriteComponent(
            args.length > 2 ? args[2] : getTexture('obstacle90')
        ))
    } }
}
