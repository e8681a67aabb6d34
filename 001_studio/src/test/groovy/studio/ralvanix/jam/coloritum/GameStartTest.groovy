/*
 * Checks that a restarted game reaches the in-game screen with level base loaded: the entity types
 * and assets it registers, and the preset sources, drains and obstacles on the board. Every engine
 * read goes through onGL, so it runs on the render thread between frames. placed turns a family's
 * entities into a set of position and pigment pairs, so the comparisons ignore the order in which
 * the engine lists them.
 */
package studio.ralvanix.jam.coloritum

import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import org.junit.jupiter.api.Test

import studio.ralvanix.jam.coloritum.entities.Families
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.Name
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition
import studio.ralvanix.jam.coloritum.screen.InGame

import static studio.ralvanix.jam.coloritum.GameHarness.onGL

class GameStartTest {
    /**
     * The collecting happens inside onGL rather than after it, so the engine is read on the render
     * thread and the set is complete before the call returns.
     */
    private static placed(family) {
        onGL {
            GameState.state.engine.getEntitiesFor(family).collect {
                [TilePosition.mapper.get(it).position, PigmentComponent.mapper.get(it).pigment]
            } as Set
        }
    }

    @Test
    void 'the game starts and loads level base from its scripts'() {
        GameHarness.restart()
        GameState s = GameState.state
        assert ColoritumGame.game.screen instanceof InGame
        ['presetMirror', 'placableMirror', 'presetLightSource', 'placableLightSource', 'bulb', 'obstacle', 'drain'].each {
            assert s.types.get(it) instanceof EntityTypeScript
        }
        ['mirror', 'drain', 'source', 'obstacle90', 'obstacle45', 'selector'].each {
            assert s.assets.get(it) instanceof TextureRegion || s.assets.get(it) instanceof Animation
        }
        // The source asset must be an animation with exactly nine key frames; a change to its
        // frame split fails here.
        assert (s.assets.get('source') as Animation).keyFrames.length == 9

        assert placed(Families.presetLightSource) == [
            [new Vector2(0, 15), Pigment.Red], [new Vector2(10, 15), Pigment.Orange], [new Vector2(24, 13), Pigment.Purple]
        ] as Set
        assert placed(Families.drain) == [
            [new Vector2(8, 15), Pigment.Blue], [new Vector2(22, 13), Pigment.Yellow], [new Vector2(22, 4), Pigment.Green],
            [new Vector2(3, 9), Pigment.Red], [new Vector2(5, 9), Pigment.Orange], [new Vector2(7, 9), Pigment.Purple]
        ] as Set
        // Obstacles are counted by their Name component, so any entity named obstacle counts
        // whatever its texture. The four sampled tiles lie in different parts of the board and
        // check that the level's walls land where its script puts them.
        onGL {
            int obstacles = s.engine.entities.count { Name.mapper.get(it).name == 'obstacle' }
            assert obstacles == 206
            [[1, 14], [9, 9], [18, 12], [2, 2]].each { x, y ->
                assert Name.mapper.get(TilePosition.getEntityAt(x, y)).name == 'obstacle'
            }
        }
    }
}
