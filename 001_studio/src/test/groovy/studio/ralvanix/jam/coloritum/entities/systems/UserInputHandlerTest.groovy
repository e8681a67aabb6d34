/*
 * Clicks board tiles through the game's input processor and checks what the input handler makes of
 * each click. A left click on an empty tile places a red source, and further left clicks toggle
 * its period between 1 and 2. A right click on an empty tile places a mirror, and a left click on
 * that mirror replaces it with one turned the other way. A right click removes a placed piece,
 * while preset pieces ignore both buttons. The test reads tiles through at, which also goes
 * through the render thread.
 */
package studio.ralvanix.jam.coloritum.entities.systems

import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.Input
import org.junit.jupiter.api.Test

import studio.ralvanix.jam.coloritum.GameHarness
import studio.ralvanix.jam.coloritum.GameState
import studio.ralvanix.jam.coloritum.entities.Families
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.Source
import studio.ralvanix.jam.coloritum.entities.components.TilePosition

import static studio.ralvanix.jam.coloritum.GameHarness.click
import static studio.ralvanix.jam.coloritum.GameHarness.onGL

class UserInputHandlerTest {
    private static Entity at(int x, int y) {
        onGL { TilePosition.getEntityAt(x, y) }
    }

    /** Waits for removals, which GameState defers to a later frame. */
    private static void settle() {
        // Each empty onGL call blocks until the render thread has run it, so two round trips let
        // at least one more frame pass before the tiles are read.
        onGL { }
        onGL { }
    }

    @Test
    void 'clicks place, swap, toggle and remove pieces on the board'() {
        GameHarness.restart()

        click(19, 7, Input.Buttons.LEFT)
        Entity source = at(19, 7)
        // (19, 7) is empty after restart, so the left click must have placed a source there.
        assert Families.placableLightSource.matches(source)
        assert PigmentComponent.mapper.get(source).pigment == Pigment.Red
        assert Source.mapper.get(source).emissionPeriod == 1
        click(19, 7, Input.Buttons.LEFT)
        assert Source.mapper.get(source).emissionPeriod == 2
        click(19, 7, Input.Buttons.LEFT)
        assert Source.mapper.get(source).emissionPeriod == 1

        click(17, 7, Input.Buttons.RIGHT)
        Entity mirror = at(17, 7)
        assert MirrorComponent.mapper.get(mirror).orientation == MirrorComponent.Orientation.NorthEast
        click(17, 7, Input.Buttons.LEFT)
        // The swap builds a new entity, and the old one leaves a frame later, so the tile is read
        // only after settle.
        settle()
        Entity swapped = at(17, 7)
        assert swapped != mirror && Families.placableMirror.matches(swapped)
        assert MirrorComponent.mapper.get(swapped).orientation == MirrorComponent.Orientation.NorthWest

        click(17, 7, Input.Buttons.RIGHT)
        click(19, 7, Input.Buttons.RIGHT)
        settle()
        assert at(17, 7) == null && at(19, 7) == null

        // Preset pieces stay as they are.
        Entity preset = at(0, 15)
        // (0, 15) holds the red preset source the level places; neither click may change its
        // period or remove it.
        click(0, 15, Input.Buttons.LEFT)
        click(0, 15, Input.Buttons.RIGHT)
        settle()
        assert at(0, 15) == preset && Source.mapper.get(preset).emissionPeriod == 1
    }
}
