/*
 * Game entry point: it stores itself in a static field, shows a loading screen, builds a game
 * state's assets and level, then switches to the in-game screen.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.screen.LoadGame;

public class ColoritumGame extends Game {
	public static ColoritumGame game;
	@Override
	public void create() {
		System.out.println(Gdx.graphics.getDisplayMode());
		System.out.println(Gdx.files.internal("badlogic.png"));
		game = this;
		setScreen(new LoadGame());
		GameState s = new GameState();
		s.initAssets();
		s.init();
		setScreen(new InGame());
	}
}
