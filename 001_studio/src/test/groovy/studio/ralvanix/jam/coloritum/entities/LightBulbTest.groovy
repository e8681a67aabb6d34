/*
 * Plays bulbs through the physics on a fresh board: sources emitting them, mirrors turning them,
 * obstacles, sources and the board edge removing them, two bulbs merging pigments, and a bulb in
 * its drain ending the game. Entities come from the entity type scripts by name through create.
 * The test then either drives a system directly on the render thread or waits with waitUntil while
 * frames run and the physics moves the bodies. Each test restarts the game, so no bulb or piece
 * from one test reaches the next.
 */
package studio.ralvanix.jam.coloritum.entities

import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.math.Vector2
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

import java.awt.Window
import javax.swing.JDialog
import javax.swing.JOptionPane
import javax.swing.SwingUtilities

import studio.ralvanix.jam.coloritum.ColoritumGame
import studio.ralvanix.jam.coloritum.GameHarness
import studio.ralvanix.jam.coloritum.GameState
import studio.ralvanix.jam.coloritum.entities.components.Collision
import studio.ralvanix.jam.coloritum.entities.components.LightBulb
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.systems.SourceController
import studio.ralvanix.jam.coloritum.screen.InGame
import studio.ralvanix.jam.coloritum.screen.LoadGame

import static studio.ralvanix.jam.coloritum.GameHarness.onGL
import static studio.ralvanix.jam.coloritum.GameHarness.waitUntil

/** Runs in the open lower board (x 13 to 20, y 0 to 8), which no preset source reaches. */
class LightBulbTest {
    @BeforeEach
    void freshGame() {
        GameHarness.restart()
    }

    private static Entity create(String type, Object... args) {
        // The arguments a type takes depend on its script; bulb and the source calls below show
        // the ones these tests use.
        onGL { GameState.state.types.get(type).create(type, args) }
    }

    private static Entity bulb(int x, int y, int dx, int dy, Pigment pigment) {
        create('bulb', new Vector2(x, y), new Vector2(dx, dy), 1, pigment)
    }

    private static boolean alive(Entity e) {
        // Passing true makes the engine's array compare by identity, so a removed entity reads
        // false.
        onGL { GameState.state.engine.entities.contains(e, true) }
    }

    private static Vector2 velocity(Entity e) {
        // The velocity is copied so the returned value stays fixed while the body keeps moving.
        onGL { Collision.mapper.get(e).body.linearVelocity.cpy() }
    }

    @Test
    void 'a source emits four bulbs outward on each tick its emission period divides'() {
        create('placableLightSource', new Vector2(19, 6), 2, Pigment.Blue)
        onGL {
            SourceController controller = GameState.state.engine.getSystem(SourceController)
            // Only bulbs within 1.5 of the source tile's centre (19.5, 6.5) count, so bulbs from
            // elsewhere are left out. Each bulb is recorded with its position, velocity and wobble
            // period.
            def emitted = {
                GameState.state.engine.getEntitiesFor(Families.lightBulb)
                        .collect { [Collision.mapper.get(it).body.position.cpy(), velocity(it), LightBulb.mapper.get(it).wobblePeriod] }
                        .findAll { it[0].dst(19.5f, 6.5f) < 1.5f } as Set
            }
            // With the shared tick reset to 0, the first update emits nothing and the second
            // emits, as the source's period of 2 requires.
            SourceController.tick = 0
            controller.updateInterval()
            assert emitted().isEmpty()
            controller.updateInterval()
            // One bulb sits on each neighbouring tile centre, moves away from the source at unit
            // speed and carries the period 2.
            assert emitted() == [
                [new Vector2(19.5f, 7.5f), new Vector2(0, 1), 2], [new Vector2(20.5f, 6.5f), new Vector2(1, 0), 2],
                [new Vector2(19.5f, 5.5f), new Vector2(0, -1), 2], [new Vector2(18.5f, 6.5f), new Vector2(-1, 0), 2]
            ] as Set
        }
    }

    @Test
    void 'mirrors turn bulbs by their orientation'() {
        create('placableMirror', new Vector2(17, 8), MirrorComponent.Orientation.NorthEast)
        Entity down = bulb(15, 8, 1, 0, Pigment.Red)
        // A bulb heading east into the NorthEast mirror at (17, 8) turns south.
        waitUntil(5) { velocity(down) == new Vector2(0, -1) }
        // A tile past the mirror the bulb still keeps the course the mirror gave it.
        waitUntil(5) { onGL { Collision.mapper.get(down).body.worldCenter.y < 7.5f } }
        assert velocity(down) == new Vector2(0, -1)

        // A NorthWest mirror turns an eastward bulb north, and a preset mirror acts like a
        // placable one.
        create('presetMirror', new Vector2(20, 8), MirrorComponent.Orientation.NorthWest)
        Entity up = bulb(18, 8, 1, 0, Pigment.Red)
        waitUntil(5) { velocity(up) == new Vector2(0, 1) }
    }

    @Test
    void 'bulbs are removed by obstacles, by sources and when they leave the board'() {
        Entity intoWall = bulb(13, 8, -1, 0, Pigment.Red)
        create('placableLightSource', new Vector2(15, 7), 1000, Pigment.Green)
        // The source at (15, 7) lies two tiles west of this bulb, directly in its path.
        Entity intoSource = bulb(17, 7, -1, 0, Pigment.Red)
        // Starts on row 0 heading down, so its next step leaves the board.
        Entity offBoard = bulb(20, 0, 0, -1, Pigment.Red)
        // With zero velocity it touches nothing, so it must outlive the other three bulbs.
        Entity stays = bulb(20, 7, 0, 0, Pigment.Red)
        waitUntil(5) { !alive(intoWall) && !alive(intoSource) && !alive(offBoard) }
        assert alive(stays)
    }

    @Test
    void 'pigments merge the same in either order, for every pair'() {
        // Every ordered pair is checked, including each pigment with itself, for a non-null merge
        // that is the same in either order.
        Pigment.values().each { a ->
            Pigment.values().each { b ->
                assert a.merge(b) != null && a.merge(b) == b.merge(a)
            }
        }
        assert Pigment.Yellow.merge(Pigment.Red) == Pigment.Blue
        assert Pigment.Green.merge(Pigment.Green) == Pigment.Red
    }

    @Test
    void 'bulbs that meet both take the merged pigment and turn onto the other axis'() {
        // The yellow and red bulbs start three tiles apart on row 8, moving toward each other.
        Entity yellow = bulb(13, 8, 1, 0, Pigment.Yellow)
        Entity red = bulb(16, 8, -1, 0, Pigment.Red)
        waitUntil(5) {
            onGL {
                // Returns false until the merge happens, so waitUntil keeps polling. Once red has
                // turned blue, the other checks must hold at once; a failing assert comes back out
                // of onGL and ends the wait with its own error.
                if (PigmentComponent.mapper.get(red).pigment != Pigment.Blue) return false
                assert PigmentComponent.mapper.get(yellow).pigment == Pigment.Blue
                assert Lights.mapper.get(yellow).lights*.color.every { it == Pigment.Blue.color }
                // After the merge, the east-moving bulb turns north and the west-moving one turns
                // south.
                assert velocity(yellow) == new Vector2(0, 1)
                assert velocity(red) == new Vector2(0, -1)
                true
            }
        }
    }

    @Test
    void 'a bulb reaching the drain of its pigment finishes the game'() {
        // The orange drain takes no red bulb.
        bulb(5, 8, 0, 1, Pigment.Red)
        // This gives a second of frames for the red bulb to reach the orange drain at (5, 9). The
        // screen staying InGame shows that the wrong pigment did not finish the game.
        Thread.sleep(1000)
        assert onGL { ColoritumGame.game.screen instanceof InGame }
        // The red drain sits at (3, 9), one tile above this bulb.
        bulb(3, 8, 0, 1, Pigment.Red)
        JDialog dialog = null
        // The finish message appears as a Swing dialog, found by polling the open windows for a
        // visible JDialog.
        waitUntil(5) { (dialog = Window.windows.find { it instanceof JDialog && it.visible } as JDialog) != null }
        assert (dialog.contentPane.components[0] as JOptionPane).message == 'Game finished!'
        // The dialog is disposed on the Swing event thread; after it closes, the game must move to
        // the LoadGame screen.
        SwingUtilities.invokeAndWait { dialog.dispose() }
        waitUntil(5) { ColoritumGame.game.screen instanceof LoadGame }
    }
}
