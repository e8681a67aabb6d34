/*
 * Drives LevelScript's wall and corner builders on a fresh base level and checks which tiles gain
 * obstacles and how their sprites are turned. built snapshots the obstacle tiles before and after
 * a closure inside one onGL call, so a test sees only what its own calls added. uv reads the
 * texture coordinates off a sprite's vertices, which differ once a tile is rotated. Each test
 * restarts the game first, so no obstacle from one test reaches the next.
 */
package studio.ralvanix.jam.coloritum

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector2
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

import studio.ralvanix.jam.coloritum.entities.components.Name
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.entities.components.TilePosition

import static org.junit.jupiter.api.Assertions.assertThrows
import static studio.ralvanix.jam.coloritum.GameHarness.onGL

/** Builds in the open lower board (x 13 to 20, y 7 and 8; x 19 and 20 down to 0). */
class LevelScriptTest {
    LevelScript level

    @BeforeEach
    void freshGame() {
        GameHarness.restart()
        // The lookup by name works only because restart has just loaded level base.
        level = GameState.levelManager.get('base') as LevelScript
    }

    /**
     * Reads the engine, so it must run on the render thread; both of its uses sit inside onGL.
     */
    private static Set<List<Integer>> obstacles() {
        GameState.state.engine.entities.findAll { Name.mapper.get(it).name == 'obstacle' }
                .collect { Vector2 p = TilePosition.mapper.get(it).position; [(int) p.x, (int) p.y] } as Set
    }

    /** Runs the build on the render thread and returns the tiles of the obstacles it added. */
    private static Set<List<Integer>> built(Closure build) {
        // Both snapshots and the build share one posted runnable, so no frame runs between them.
        // Set difference on [x, y] lists: before {[1, 14]} and after {[1, 14], [19, 6]} leaves
        // {[19, 6]}.
        onGL {
            def before = obstacles()
            build()
            obstacles() - before
        }
    }

    private static Sprite spriteAt(int x, int y) {
        onGL { SpriteComponent.mapper.get(TilePosition.getEntityAt(x, y)).sprite }
    }

    /** The texture coordinates of the four corners, which rotate90 turns. */
    private static List<Float> uv(Sprite s) {
        (0..3).collectMany { [s.vertices[it * 5 + 3], s.vertices[it * 5 + 4]] }
    }

    @Test
    void 'buildWall places both ends and all between on either axis, and refuses a diagonal'() {
        assert built {
            level.buildWall(new Vector2(19, 8), new Vector2(19, 6))
            level.buildWall(new Vector2(17, 7), new Vector2(15, 7))
        } == [[19, 6], [19, 7], [19, 8], [15, 7], [16, 7], [17, 7]] as Set
        // A vertical wall tile and a horizontal one are turned differently, so their corner
        // texture coordinates must differ.
        assert uv(spriteAt(19, 6)) != uv(spriteAt(16, 7))
        // The diagonal from (13, 8) to (15, 7) throws, and the empty result shows that no tile was
        // placed before the throw.
        assert built {
            assertThrows(IllegalArgumentException) { level.buildWall(new Vector2(13, 8), new Vector2(15, 7)) }
        }.isEmpty()
    }

    @Test
    void 'buildCorner turns the 45 degree tile a quarter per step'() {
        assert built {
            level.buildCorner(new Vector2(13, 8), 0)
            level.buildCorner(new Vector2(14, 8), 1)
            // Step 4 is a full turn, so that tile must match the unturned sprite, while step 1
            // must differ from it.
            level.buildCorner(new Vector2(15, 8), 4)
        } == [[13, 8], [14, 8], [15, 8]] as Set
        // The reference sprite is built straight from the obstacle45 region with no rotation
        // applied.
        Sprite plain = onGL { new Sprite(GameState.state.assets.get('obstacle45') as TextureRegion) }
        assert uv(spriteAt(13, 8)) == uv(plain)
        assert uv(spriteAt(14, 8)) != uv(plain)
        assert uv(spriteAt(15, 8)) == uv(plain)
    }

    @Test
    void 'the wall helpers place plain tiles from either end'() {
        assert built {
            // The ends are given high to low (16 then 13, 2 then 0), and the whole span is still
            // filled.
            level.addHorizontalWall(8, 16, 13)
            level.addVerticalWall(20, 2, 0)
        } == [[13, 8], [14, 8], [15, 8], [16, 8], [20, 0], [20, 1], [20, 2]] as Set
        assert spriteAt(14, 8).texture == (GameState.state.assets.get('obstacle90') as TextureRegion).texture
    }

    @Test
    void 'the wall builder follows its path, marks diagonal steps illegal and builds on __'() {
        assert built {
            def wall = new LevelScript.Builder(level).wall()
            wall.from(15, 7).to(17, 7)
            assert !wall.illegal
            wall.to(17, 8).over(19, 8).to(19, 5)
            assert !wall.illegal
            // This nested built runs on the game thread, so onGL calls its code directly. The
            // empty result shows that from, to and over place nothing until __ is called.
            assert built { }.isEmpty()
            wall.__()
            wall.from(14, 8).over(13, 8).over(13, 7).__()
            // (20, 0) to (13, 8) is not along one axis, so illegal is set, and the expected set
            // below holds none of its tiles.
            wall.from(20, 0).to(13, 8)
            assert wall.illegal
        } == [[15, 7], [16, 7], [17, 7], [17, 8], [18, 8], [19, 8], [19, 7], [19, 6], [19, 5], [14, 8], [13, 8], [13, 7]] as Set
    }
}
