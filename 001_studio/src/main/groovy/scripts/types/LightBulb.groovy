/*
 * Builds a moving light-bulb entity from its script arguments: a dynamic body at the given
 * position with a scaled velocity, the bulb and pigment components, and three point lights in the
 * pigment's colour. The lights are attached through the body held by the entity's Collision
 * component, so they must be made only after addDynamic has run.
 */
package scripts.types

import box2dLight.Light
import box2dLight.PointLight

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.GameState
import studio.ralvanix.jam.coloritum.entities.components.Collision
import studio.ralvanix.jam.coloritum.entities.components.LightBulb as LightBulbComponent
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.screen.InGame

/** Simple LightBulb entity, accepts arguments (position, velocity, light bulb argument, pigment)
* args[0] -> position
* args[1] -> velocity, scaled by GameState.LIGHT_BULB_VEL
* args[2] -> argument for the LightBulb component
* args[3] -> pigment
*/
class LightBulb extends EntityTypeScript {
    @Override protected Object raw() { entity {
        addDynamic(args[0], args[1].scl(GameState.LIGHT_BULB_VEL), 0.1f)
        add(new LightBulbComponent(args[2]))
        add(new PigmentComponent(args[3]))

        Light[] ls = new Light[3]
        // Each light takes the pigment's colour, GameState.RAYS_NUM rays and a distance of 0.8f,
        // and starts at 0,0 until it is attached to the body centre.
        ls[0] = new PointLight(InGame.rayLightsHandler, GameState.RAYS_NUM, args[3].color, 0.8f, 0, 0)
        ls[0].attachToBody(
            Collision.mapper.get(ent).body, 0, 0
        )
        ls[1] = new PointLight(InGame.rayLightsHandler, GameState.RAYS_NUM, args[3].color, 0.8f, 0, 0)
        ls[1].attachToBody(
            Collision.mapper.get(ent).body, 0, 0
        )
        ls[2] = new PointLight(InGame.rayLightsHandler, GameState.RAYS_NUM, args[3].color, 0.8f, 0, 0)
        ls[2].attachToBody(
            Collision.mapper.get(ent).body, 0, 0
        )
        
        // All three lights are handed to the entity together in one Lights component.
        add(new Lights(ls))
    } }
}
