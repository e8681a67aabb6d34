/*
 * Starts the game on desktop by building an LWJGL3 window configuration and passing it, with a new
 * ColoritumGame, to the backend.
 */
package studio.ralvanix.jam.coloritum.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import studio.ralvanix.jam.coloritum.ColoritumGame;

/** Launches the desktop application. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Coloritum");
		config.setWindowedMode(1280, 720);
		// The Lwjgl3Application constructor runs the game loop and returns only after the window
		// closes.
		new Lwjgl3Application(new ColoritumGame(), config);
	}
}
