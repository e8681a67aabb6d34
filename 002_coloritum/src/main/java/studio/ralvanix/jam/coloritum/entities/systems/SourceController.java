/*
 * Every two seconds, each light source whose emission period divides the shared interval count
 * emits four bulbs in its pigment. Each bulb starts on a neighboring tile and moves straight away
 * from the source.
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

public class SourceController extends IntervalIteratingSystem {
    public static final Family family = Families.lightSource;

    /** Number of elapsed emission intervals since load
     *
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
        // tick is static, so all SourceController instances share one count. It is incremented
        // before entities are processed, so the first interval sees tick 1.
        tick++;
        super.updateInterval();
    }

    @Override
    protected void processEntity(Entity entity) {
        Source source = Source.mapper.get(entity);
        // emissionPeriod counts intervals: a period of 3 emits on ticks 3, 6 and 9, i.e. every six
        // seconds, while a period of 1 emits every interval.
        if (tick % source.emissionPeriod == 0) {
            TilePosition pos = TilePosition.mapper.get(entity);
            PigmentComponent pigment = PigmentComponent.mapper.get(entity);

            // The bulb type is looked up by name for each emission. Spawn positions are one tile
            // up, right, down and left, each with a matching unit velocity, and the source's
            // period is passed along.
            GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0f, 1f), new Vector2(0f, 1f), source.emissionPeriod, pigment.pigment);
            GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(1f, 0f), new Vector2(1f, 0f), source.emissionPeriod, pigment.pigment);
            GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(0f, -1f), new Vector2(0f, -1f), source.emissionPeriod, pigment.pigment);
            GameState.state.types.get("bulb").create("bulb", pos.position.cpy().add(-1f, 0f), new Vector2(-1f, 0f), source.emissionPeriod, pigment.pigment);
        }
    }
}
