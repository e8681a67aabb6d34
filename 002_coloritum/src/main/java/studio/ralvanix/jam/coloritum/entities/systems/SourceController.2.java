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

public class SourceController extends IntervalIteratingSystem {
	public static final Family family = Families.lightSource;
	
	/**
	 * The tick is static, so all source controllers share one counter.
	 */
	protected static int tick = 0;
	
	public SourceController(int priority) {
		// An interval of 2 means one tick every two seconds.
		super(family, 2, priority);
	}

	public SourceController() {
		super(family, 2);
	}
	
	@Override
	protected void updateInterval() {
		// The tick advances before entities are processed, so the first emission check sees tick
		// 1.
		tick++;
		super.updateInterval();
	}
	
	@Override
	protected void processEntity(Entity entity) {
		Source source = Source.mapper.get(entity);
		
		// A source emits only on ticks divisible by its emissionPeriod; period 1 emits every tick,
		// period 2 every other tick. A period of zero would throw.
		if (tick % source.emissionPeriod == 0) {
			TilePosition pos = TilePosition.mapper.get(entity);
			PigmentComponent pigment = PigmentComponent.mapper.get(entity);
			
			// Four bulbs are spawned one tile away in each cardinal direction, moving outward.
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0, 1), new Vector2(0f, 1f), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(1, 0), new Vector2(1f, 0f), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0, -1), new Vector2(0f, -1f), source.emissionPeriod, pigment.pigment);
			GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(-1, 0), new Vector2(-1f, 0f), source.emissionPeriod, pigment.pigment);
		}
	}
}
