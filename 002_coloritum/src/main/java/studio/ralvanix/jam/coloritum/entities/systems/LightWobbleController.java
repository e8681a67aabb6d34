/*
 * Makes every light pulse by scaling its distance with one shared phase that repeats every two
 * seconds.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

import studio.ralvanix.jam.coloritum.entities.components.Lights;

/** Wobbles lights
 *
 */
public class LightWobbleController extends IteratingSystem {
    public static final Family family = Family.all(Lights.class).get();
    /**
     * Phase in [0, 1), shared by all lights within an update.
     */
    protected float stateTime;

    public static final float growTime = 0.17f; // time to get brightness
    public static final float minGlow = 0.8f; // min brightness

    public LightWobbleController(int priority) {
        super(family, priority);
    }

    public LightWobbleController() {
        super(family);
    }

    @Override
    public void update(float deltaTime) {
        // increase overall direct updater
        // #TODO make more sertain update, for now an empty frame is skiped in a period
        stateTime += deltaTime / 2;
        // The phase advances at half the frame time, so one cycle takes two seconds; subtracting 1
        // instead of resetting keeps the overshoot.
        if (stateTime > 1.0f) {
            stateTime -= 1.0f;
        }

        // The phase is advanced before processing, so every light in a frame uses the same value.
        super.update(deltaTime);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Lights lights = Lights.mapper.get(entity);

        // Base distances are read from lights.distance and never overwritten. The else branch
        // falls linearly from 100% at phase 0.17 back to 80% at phase 1.
        for (int i = 0; i < lights.lights.length; i++) {
            // Rising part: phase 0 gives 80% of the base distance, 0.085 gives 90% and 0.17 gives
            // 100%.
            if (stateTime < growTime) {
                lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1f - minGlow) * stateTime / growTime));
            } else {
                // #TODO smooth interpolation 1 + s(stateTime) * factor
                lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1f - minGlow) * (1 - (stateTime - growTime) / (1 - growTime))));
            }
        }
    }
}
