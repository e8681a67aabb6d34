/*
 * Builds a fixed light-source entity at the tile in args[0], with a static body of radius value
 * 0.5f, the source value args[1], the pigment args[2] and the "source" animation. A single point
 * light in the pigment's colour is attached to the body so it stays at the entity's position. Its
 * steps match the placable source except that it adds no Placable component.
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
import studio.ralvanix.jam.coloritum.entities.components.Source
import studio.ralvanix.jam.coloritum.entities.components.TilePosition
import studio.ralvanix.jam.coloritum.screen.InGame

class PresetLightSource extends EntityTypeScript {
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
            // This step needs the Collision component with its body that the earlier setup
            // provides.
            ls[0].attachToBody(Collision.mapper.get(ent).body, 0, 0)
            add(new Lights(ls))
            add(new Animated(getAnim("source")))
        }
    }
}
