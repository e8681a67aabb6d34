/*
 * Checks PrefUtils settings, the choice of a display mode against the saved one, and InputUtils
 * key bindings, all on the running game's preferences. Each test starts from the defaults: the
 * preferences touched here are removed and flushed before and after every test, so saved values
 * never carry over into other tests or later runs. bestFit puts a map-backed Graphics that answers
 * only getDisplayModes in place of Gdx.graphics and restores the real one in finally. All
 * preference access goes through onGL.
 */
package studio.ralvanix.jam.coloritum.utils

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Graphics.DisplayMode
import com.badlogic.gdx.Input.Keys
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

import studio.ralvanix.jam.coloritum.GameHarness

import static studio.ralvanix.jam.coloritum.GameHarness.onGL

class PrefsAndKeysTest {
    /** PrefUtils reads the game's preferences when it loads, so it is named only once the game runs. */
    private static List<PrefUtils> touched() {
        // Every preference a test below writes must be listed here, or its value survives into
        // later tests and runs.
        [PrefUtils.fullscreen, PrefUtils.resolutionWidth, PrefUtils.resolutionHeight,
            PrefUtils.resolutionRefreshRate, PrefUtils.resolutionBitsPerPixel, PrefUtils.keyJump, PrefUtils.keyMoveLeft]
    }

    @BeforeEach
    void start() {
        GameHarness.start()
        // Clearing before each test as well as after it covers a run that stopped before its
        // AfterEach.
        forgetSettings()
    }

    @AfterEach
    void forgetSettings() {
        onGL {
            // Preferences are stored under each enum constant's name.
            touched().each { PrefUtils.prefs.remove(it.name()) }
            PrefUtils.prefs.flush()
        }
    }

    private static DisplayMode mode(int width, int height, int refreshRate, int bitsPerPixel) {
        // The empty braces make an anonymous subclass, because DisplayMode's constructor in libGDX
        // is protected.
        new DisplayMode(width, height, refreshRate, bitsPerPixel) {}
    }

    /** Runs the best fit against the given modes in place of the screen's. */
    private static DisplayMode bestFit(List<DisplayMode> modes) {
        onGL {
            Graphics screen = Gdx.graphics
            // Groovy coerces the map to the Graphics interface. Only getDisplayModes is answered,
            // so any other Graphics call made during the fit would fail.
            Gdx.graphics = [getDisplayModes: { modes as DisplayMode[] }] as Graphics
            try {
                return PrefUtils.displayModeFromPreferences
            } finally {
                Gdx.graphics = screen
            }
        }
    }

    @Test
    void 'settings fall back to their defaults and keep what is set'() {
        onGL {
            // With nothing saved, fullscreen defaults to true and the width defaults to the
            // current display's width.
            assert PrefUtils.fullscreen.boolean
            assert PrefUtils.resolutionWidth.int == Gdx.graphics.displayMode.width
            PrefUtils.fullscreen.set(false)
            PrefUtils.resolutionWidth.set(800)
            assert !PrefUtils.fullscreen.boolean
            assert PrefUtils.resolutionWidth.int == 800
        }
    }

    @Test
    void 'the display mode nearest the saved one wins by pixels, then depth, then refresh rate'() {
        // The saved target is 1920×1080 at 60 Hz and 24 bits.
        onGL { PrefUtils.setDisplayModePreferences(mode(1920, 1080, 60, 24)) }
        def wide = mode(1920, 1200, 60, 24)
        // 1920×1200 is 2,304,000 pixels, 230,400 from the saved 2,073,600, while 1680×1050 is
        // 1,764,000, which is 309,600 away, so the wider mode wins.
        assert bestFit([mode(1280, 720, 60, 24), wide, mode(1680, 1050, 60, 24)]).is(wide)
        def deep = mode(1920, 1080, 60, 24)
        // Pixel counts tie, so the 24-bit depth that matches the saved depth wins over 16.
        assert bestFit([mode(1920, 1080, 60, 16), deep]).is(deep)
        def fast = mode(1920, 1080, 75, 24)
        // Pixels and depth tie. 75 Hz and 45 Hz are both 15 Hz from the saved 60, and 75, listed
        // first, is the one expected.
        assert bestFit([mode(1920, 1080, 30, 24), fast, mode(1920, 1080, 45, 24)]).is(fast)
        // An empty list of modes yields null.
        assert bestFit([]) == null
    }

    @Test
    void 'key bindings are read, added once, removed wholly and changed'() {
        onGL {
            // The default binding for move left is A, then Left.
            assert InputUtils.getKeyBindings(PrefUtils.keyMoveLeft) == [Keys.A, Keys.LEFT] as int[]
            assert InputUtils.stringToKeys(InputUtils.keysToString(Keys.W, Keys.SHIFT_LEFT)) == [Keys.W, Keys.SHIFT_LEFT] as int[]

            // setKeyBindings keeps duplicates in order. Adding W appends nothing, because W is
            // already bound, while Up is appended; the string joins the libGDX key names with a
            // comma and a space.
            InputUtils.setKeyBindings(PrefUtils.keyJump, Keys.SPACE, Keys.W, Keys.SPACE)
            InputUtils.addKeyBinding(PrefUtils.keyJump, Keys.W)
            InputUtils.addKeyBinding(PrefUtils.keyJump, Keys.UP)
            assert PrefUtils.keyJump.string == 'Space, W, Space, Up'
            // Removing Space drops both copies, and removing X, which is not bound, changes
            // nothing.
            InputUtils.removeKeyBinding(PrefUtils.keyJump, Keys.SPACE)
            InputUtils.removeKeyBinding(PrefUtils.keyJump, Keys.X)
            assert InputUtils.getKeyBindings(PrefUtils.keyJump) == [Keys.W, Keys.UP] as int[]
            assert InputUtils.keyBindingExists(PrefUtils.keyJump, Keys.UP)

            // changeKeyBinding removes W and appends Enter at the end instead of putting it in W's
            // place.
            new InputUtils().changeKeyBinding(PrefUtils.keyJump, Keys.W, Keys.ENTER)
            assert InputUtils.getKeyBindings(PrefUtils.keyJump) == [Keys.UP, Keys.ENTER] as int[]

            // With its last key removed, a binding holds no key at all, not the any-key code.
            InputUtils.setKeyBindings(PrefUtils.keyJump, Keys.W)
            InputUtils.removeKeyBinding(PrefUtils.keyJump, Keys.W)
            assert InputUtils.getKeyBindings(PrefUtils.keyJump).length == 0
            // Adding a key to an empty binding yields only that key.
            InputUtils.addKeyBinding(PrefUtils.keyJump, Keys.UP)
            assert InputUtils.getKeyBindings(PrefUtils.keyJump) == [Keys.UP] as int[]
        }
    }
}
