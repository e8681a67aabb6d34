/*
 * Every GameState.PULSE_INTERVAL, a static tick count goes up once, and then each light source
 * emits if the tick is a multiple of its emission period. Emitting creates four bulbs through the
 * "bulb" type registered in GameState, one on each neighbouring tile. Each bulb moves away from
 * the source and carries the source's pigment and period. Because tick is static, every instance
 * of this system shares one count.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IntervalIteratingSystem;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.entities.components.Source;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

/**
 * Spawns new bulbs from sources
 */
public class SourceController extends IntervalIteratingSystem {
	public static final Family family = Families.lightSource;
	/**
	 * Static, so it is shared across instances and counts pulses, not frames.
	 */
	protected static int tick;

	public SourceController(int priority) {
		super(family, GameState.PULSE_INTERVAL, priority);
	}

	public SourceController() {
		super(family, GameState.PULSE_INTERVAL);
	}

	@Override
	protected void updateInterval() {
		// Incrementing before super.updateInterval means every source in a pulse sees the same
		// tick.
		tick++;
		super.updateInterval();
	}

	@Override
	protected void processEntity(Entity entity) {
		Source source = Source.mapper.get(entity);
		// With period 2, sources emit on ticks 2, 4, 6 and so on; with period 1, on every pulse.
		// The period must be nonzero, since an int remainder by zero throws.
		if (tick % source.emissionPeriod == 0) {
			TilePosition pos = TilePosition.mapper.get(entity);
			PigmentComponent pigment = PigmentComponent.mapper.get(entity);
			// Spawn one bulb in each orthogonal direction, moving away from the source.
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0, 1), new Vector2(0, 1), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(1, 0), new Vector2(1, 0), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0, -1), new Vector2(0, -1), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(-1, 0), new Vector2(-1, 0), source.emissionPeriod, pigment.pigment);
		}
	}
}
