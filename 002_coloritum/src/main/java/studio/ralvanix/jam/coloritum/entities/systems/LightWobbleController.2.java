package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

import studio.ralvanix.jam.coloritum.entities.components.Lights;

public class LightWobbleController extends IteratingSystem {
    public static final Family family = Family.all(Lights.class).get();

    public LightWobbleController(int priority) {
        super(family, priority);
    }

    public LightWobbleController() {
        super(family);
    }

    protected float stateTime;

    @Override
    public void update(float deltaTime) {
        // Halving the delta makes one full wobble cycle last two seconds; stateTime stays in the
        // range 0 to 1.
        stateTime += deltaTime / 2f;
        if (stateTime > 1) {
            stateTime -= 1;
        }
        super.update(deltaTime);
    }

    public final static float growTime = 0.17f; // fraction of the wobble cycle spent growing to full distance
    public final static float minGlow = 0.8f;

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Lights lights = Lights.mapper.get(entity);

        for (int i = 0; i < lights.lights.length; i++) {
            if (stateTime < growTime) {
                // Distance grows from minGlow times the base distance to the full distance during
                // the first growTime of the cycle, then shrinks back linearly for the rest.
                // Example: at stateTime 0.085 the factor is 0.9.
                lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1 - minGlow) * stateTime / growTime));
            } else {
                lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1 - minGlow) * (1f - (stateTime - growTime) / (1 - growTime))));
            }
        }
    }
}
