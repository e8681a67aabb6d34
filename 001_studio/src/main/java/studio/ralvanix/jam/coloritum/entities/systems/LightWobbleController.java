/*
 * Each light's distance swings between 80% and 100% of its stored base distance on one cycle
 * shared by all entities. The counter advances by half the frame time and wraps at 1, so a cycle
 * lasts about two seconds. The distance rises for the first growTime of the cycle and falls for
 * the rest.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;

import studio.ralvanix.jam.coloritum.entities.components.Lights;

/**
 * Makes LightSources "wobble" by periodically growing and shrinking the distance of their lights.
 */
public class LightWobbleController extends IteratingSystem {
	public static final Family family = Family.all(Lights.class).get();
	protected float stateTime;

	public static final float growTime = 0.17f;
	public static final float minGlow = 0.8f;

	public LightWobbleController(int priority) {
		super(family, priority);
	}

	public LightWobbleController() {
		super(family);
	}

	@Override
	public void update(float deltaTime) {
		stateTime += (deltaTime/2);
		// Subtracting rather than zeroing keeps the overshoot, so the phase does not drift when a
		// frame crosses the wrap.
		if (stateTime > 1)
			stateTime -= 1;
		super.update(deltaTime);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Lights lights = Lights.mapper.get(entity);
		for (int i=0; i<lights.lights.length; i++) {
			// At stateTime 0.085, half of growTime, the factor is 0.8 + 0.2 × 0.5 = 0.9; it peaks
			// at 1.0 at growTime and falls back toward 0.8 as stateTime nears 1.
			if (stateTime < growTime)
				lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1-minGlow) * (stateTime / growTime)));
			else
				lights.lights[i].setDistance(lights.distance[i] * (minGlow + (1-minGlow) * (1 - ((stateTime - growTime) / (1-growTime)))));
		}
	}
}
