package studio.ralvanix.jam.coloritum

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.Vector3

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import studio.ralvanix.jam.coloritum.desktop.DesktopLauncher
import studio.ralvanix.jam.coloritum.entities.systems.UserInputHandler
import studio.ralvanix.jam.coloritum.screen.InGame

/**
 * Starts the desktop game once for all tests, as its launcher does, and runs test code on its
 * render thread between frames.
 */
class GameHarness {
    private static Thread game

    /** Starts the game unless it runs already, and returns whether it was running. */
    static synchronized boolean start() {
        if (game != null) return true
        game = new Thread({ DesktopLauncher.main(new String[0]) } as Runnable, 'game')
        game.daemon = true
        game.start()
        waitUntil(60) { Gdx.app != null && InGame.currentGame != null }
        return false
    }

    /** Builds a fresh game state and screen, as ColoritumGame.create does at start. */
    static synchronized void restart() {
        if (start()) onGL { ColoritumGame.game.create() }
        // The input handler joins the engine one frame after init.
        waitUntil(10) { onGL { GameState.state.engine.getSystem(UserInputHandler) != null } }
    }

    static <T> T onGL(Closure<T> code) {
        if (Thread.currentThread() == game) return code()
        CompletableFuture<T> result = new CompletableFuture<>()
        Gdx.app.postRunnable {
            try {
                result.complete(code())
            } catch (Throwable t) {
                result.completeExceptionally(t)
            }
        }
        try {
            return result.get(30, TimeUnit.SECONDS)
        } catch (ExecutionException e) {
            throw e.cause
        }
    }

    static void waitUntil(double seconds, Closure<Boolean> condition) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000)
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not reached in $seconds s")
            Thread.sleep(20)
        }
    }

    /** Clicks the centre of tile (x, y) through the game's input processor; returns the window
     * coordinates, y down, that it clicked. */
    static Vector3 click(int x, int y, int button) {
        onGL {
            Vector3 at = InGame.currentGame.camera.project(new Vector3(x + 0.5f as float, y + 0.5f as float, 0))
            at.set((int) at.x, (int) (Gdx.graphics.height - at.y), 0)
            assert Gdx.input.inputProcessor.touchDown((int) at.x, (int) at.y, 0, button)
            at
        }
    }
}
