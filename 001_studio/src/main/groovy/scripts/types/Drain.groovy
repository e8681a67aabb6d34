/*
 * Builds a drain entity from two arguments: a static body placed at the position in args[0], tile
 * position, drain and pigment components, a point light coloured by the pigment in args[1] that
 * follows the body, and a sprite.
 */
package scripts.types

import box2dLight.Light
import box2dLight.PointLight

import studio.ralvanix.jam.coloritum.GameState
import studio.ralvanix.jam.coloritum.entities.components.Collision
import studio.ralvanix.jam.coloritum.entities.components.DrainComponent
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition
import studio.ralvanix.jam.coloritum.screen.InGame

import studio.ralvanix.jam.coloritum.EntityTypeScript

class Drain extends EntityTypeScript {
    @Override
    protected Object raw() {
        entity {
            addStatic args[ 0 ], 0.5f

            add( new TilePosition( args[ 0 ] ) )

            add( new DrainComponent() )
            add( new PigmentComponent( args[ 1 ] ) )
            Light[] lights = new Light[ 1 ]
            // The light takes the pigment's colour, a distance of 1.5, and starts at the tile's x
            // and y.
            lights[ 0 ] = new PointLight(
                    InGame.rayLightsHandler,
                    GameState.RAYS_NUM,
                    args[ 1 ].color,
                    1.5f,
                    args[ 0 ].x,
                    args[ 0 ].y )
            // The body comes from ent's Collision component, so ent must already carry one here;
            // zero offsets keep the light on the body's origin.
            lights[ 0 ].attachToBody( Collision.mapper.get( ent ).body, 0, 0 )
            add( new Lights( lights ) )

            // 'drain' is one of the image names declared in BaseAsset.
            add( new SpriteComponent( this.getTexture( 'drain' ) ) )
        }
    }
}
