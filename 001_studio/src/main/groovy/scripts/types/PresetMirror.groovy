/*
 * Builds a mirror entity from a tile (args[0]) and an orientation (args[1]), with a static
 * collision box, tile position, mirror state and sprite.
 */
package scripts.types

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2

import org.codehaus.groovy.runtime.InvokerHelper

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition

class PresetMirror extends EntityTypeScript {
    static void main( String... args ) {
        InvokerHelper.runScript(PresetMirror, args)
    }

    @Override
    protected Object raw() {
        return entity {
            // The box is 1 by MirrorComponent.width, turned PI/4 (45 degrees) so it lies
            // diagonally across the tile.
            addStaticBox( args[0], new Vector2( 1, MirrorComponent.width ), (float) (MathUtils.PI/4) )
            add( new TilePosition( args[0] ) )
            add( new MirrorComponent( args[1] ) )

            Sprite s = new Sprite( getTexture('mirror') )
            // Only NorthEast turns the sprite a quarter turn; other orientations keep the texture
            // as drawn.
            if( args[1] == MirrorComponent.Orientation.NorthEast )
                s.rotate90(false)

            add( new SpriteComponent(s) )
        }
    }
}
