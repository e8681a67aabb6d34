/*
 * Builds a placable mirror entity: a static box body at the tile in args[0], rotated a quarter of
 * pi radians, plus the tile, the mirror orientation from args[1], a sprite and a Placable marker.
 * The sprite is turned only for the NorthEast orientation.
 */
package scripts.types

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent
import studio.ralvanix.jam.coloritum.entities.components.Placable
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition

class PlacableMirror extends EntityTypeScript {
    @Override
    protected Object raw() {
        return entity {
            // The box is 1 long and MirrorComponent.width thick, and the body uses the same
            // 45-degree angle for every orientation.
            addStaticBox(args[0], new Vector2(1, MirrorComponent.width), (float) (MathUtils.PI / 4))
            add(new TilePosition(args[0]))
            add(new MirrorComponent(args[1]))
            Sprite s = new Sprite(getTexture("mirror"))
            if (args[1] == MirrorComponent.Orientation.NorthEast) {
                // Passing false turns the sprite 90 degrees counter-clockwise.
                s.rotate90(false)
            }
            add(new SpriteComponent(s))
            add(new Placable())
        }
    }

}
