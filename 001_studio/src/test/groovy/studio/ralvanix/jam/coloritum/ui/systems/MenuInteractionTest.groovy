/*
 * Exercises MenuInteraction's show, hide and touch handling with the game's main menu and two
 * menus the test adds to the UI engine. Clicks either go through GameHarness.click, which returns
 * window coordinates with y pointing down, or go straight to onTouch with the coordinates the
 * menus then record. Menus fade over several frames, so opacity is checked by waiting rather than
 * read once.
 */
package studio.ralvanix.jam.coloritum.ui.systems

import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

import studio.ralvanix.jam.coloritum.GameHarness
import studio.ralvanix.jam.coloritum.screen.InGame
import studio.ralvanix.jam.coloritum.ui.components.Menu
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries

import static studio.ralvanix.jam.coloritum.GameHarness.onGL
import static studio.ralvanix.jam.coloritum.GameHarness.waitUntil

class MenuInteractionTest {
    @BeforeEach
    void freshGame() {
        GameHarness.restart()
        // Fades take their step count from the frame rate, which a restart lowers for a moment.
        waitUntil(5) { Gdx.graphics.framesPerSecond >= 20 }
    }

    private static Menu menu(String id) {
        // getMenu finds the menu entity by its id, and the mapper gives that entity's Menu
        // component.
        onGL { Menu.mapper.get(Menu.getMenu(id)) }
    }

    /** A menu whose single entry opens the menu "sub", and the menu "sub" itself. */
    private static void addTestMenus() {
        onGL {
            // A blank 1×1 texture serves as the entry icon; its content plays no part in the
            // checks.
            Texture icon = new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888))
            // The tools entry carries the action showMenu with the argument sub, so following it
            // opens sub.
            ['tools': new MenuEntries(new MenuEntries.Entry('Sub', 'showMenu', 'sub', icon)), 'sub': new MenuEntries()].each { id, entries ->
                Entity e = new Entity()
                e.add(new Menu(id, true))
                e.add(entries)
                // Adding them to the in-game UI engine lets getMenu find them beside mainMenu.
                InGame.currentGame.engineUI.addEntity(e)
            }
        }
    }

    @Test
    void 'a left click on an empty tile fades in the main menu at the cursor, a right click hides it'() {
        Vector3 at = GameHarness.click(19, 7, Input.Buttons.LEFT)
        // click returned y-down window coordinates; flipping y back gives the point the menu
        // records, which is compared within 0.01.
        Vector2 cursor = onGL { new Vector2(at.x, Gdx.graphics.height - at.y as float) }
        assert menu('mainMenu').visible && menu('mainMenu').position.epsilonEquals(cursor, 0.01f)
        waitUntil(3) { menu('mainMenu').opacity > 0.5 }
        // (17, 7) is also empty after restart, so this right click hits no piece.
        GameHarness.click(17, 7, Input.Buttons.RIGHT)
        assert !menu('mainMenu').visible
    }

    @Test
    void 'menus show, fade in, hide one by one and all together'() {
        addTestMenus()
        onGL {
            MenuInteraction.showMenu('tools', new Vector2(100, 100), 300)
            MenuInteraction.showMenu('sub', new Vector2(300, 100), 300)
            // A visible menu keeps its place.
            MenuInteraction.showMenu('tools', new Vector2(500, 500), 300)
        }
        // tools keeps the position from the first call, because it was already visible at the
        // third.
        assert menu('tools').visible && menu('tools').position == new Vector2(100, 100)
        waitUntil(3) { menu('tools').opacity > 0.8 }

        // Hiding sub leaves tools showing, so hideMenu acts on only the menu it names.
        onGL { MenuInteraction.hideMenu('sub') }
        assert !menu('sub').visible && menu('tools').visible
        onGL { MenuInteraction.hideAllMenus() }
        assert !menu('tools').visible
        // After hideAllMenus, opacity falls over frames rather than at once.
        waitUntil(3) { menu('tools').opacity < 0.2 }
    }

    @Test
    void 'a left click opens the main menu on a miss and follows a showMenu entry, a right click closes all'() {
        addTestMenus()
        onGL {
            MenuInteraction.showMenu('tools', new Vector2(100, 100), 300)
            // The touch at (130, 130) lands on the tools entry, so sub opens at the touch point
            // and tools stays open.
            MenuInteraction.onTouch(130, 130, 0, null)
        }
        assert menu('sub').visible && menu('sub').position == new Vector2(130, 130)
        assert menu('tools').visible && !menu('mainMenu').visible

        // A click on a piece leaves the menus alone.
        onGL { MenuInteraction.onTouch(600, 400, 0, new Entity()) }
        assert !menu('mainMenu').visible

        // A miss on an empty tile opens mainMenu at the touch point and closes the other menus.
        onGL { MenuInteraction.onTouch(600, 400, 0, null) }
        assert menu('mainMenu').visible && menu('mainMenu').position == new Vector2(600, 400)
        assert !menu('tools').visible && !menu('sub').visible

        // Button 1 is libGDX's right button, which closes every menu even over a piece.
        onGL { MenuInteraction.onTouch(600, 400, 1, new Entity()) }
        assert !menu('mainMenu').visible
    }
}
