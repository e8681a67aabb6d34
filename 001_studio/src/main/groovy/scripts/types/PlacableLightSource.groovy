/*
 * Builds a light-source entity that the player can place. It puts a static body at the tile in
 * args[0] and records that tile, the source value args[1] and the pigment args[2], then attaches a
 * point light in the pigment's colour to that body. It adds the "source" animation and finishes
 * with a Placable marker, which is the only difference from the preset source script.
 */
package scripts.types

import box2dLight.Light
import box2dLight.PointLight

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.GameState
import studio.ralvanix.jam.coloritum.entities.components.Animated
import studio.ralvanix.jam.coloritum.entities.components.Collision
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.Placable
import studio.ralvanix.jam.coloritum.entities.components.Source
import studio.ralvanix.jam.coloritum.entities.components.TilePosition
import studio.ralvanix.jam.coloritum.screen.InGame

class PlacableLightSource extends EntityTypeScript {
    @Override
    protected Object raw() {
        return entity {
            addStatic(args[0], 0.5f)
            add(new TilePosition(args[0]))
            add(new Source(args[1]))
            add(new PigmentComponent(args[2]))
            // single point light in the pigment's colour, attached to the entity's body
            Light[] ls = new Light[1]
            ls[0] = new PointLight(
                    InGame.rayLightsHandler,
                    GameState.RAYS_NUM,
                    args[2].color.cpy().mul(1, 1, 1, 0.8f),
                    3f,
                    args[0].x, args[0].y
            )
            // Collision.mapper.get(ent) must find a Collision component with a body by this point,
            // so this step depends on the setup above it. The zero offsets keep the light centred
            // on the body.
            ls[0].attachToBody(Collision.mapper.get(ent).body, 0, 0)
            add(new Lights(ls))
            add(new Animated(getAnim("source")))
            add(new Placable())
        }
    }
}
