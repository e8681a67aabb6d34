/*
 * Starts the game. It stores the game in a static field and shows the loading screen. It then
 * builds GameState, running initAssets before init because init needs the world and light handler,
 * and finally switches to the in-game screen.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.screen.LoadGame;

public class ColoritumGame extends Game {
	public static ColoritumGame game;
	
	@Override
	public void create () {
		System.out.println(Gdx.graphics.getDisplayMode());
		
		FileHandle handle = Gdx.files.internal("badlogic.png");
		System.out.println(handle);
		        
		game = this;
				
		setScreen(new LoadGame());
		GameState state = new GameState();
		state.initAssets();
		state.init();
		 
		setScreen(new InGame());
	}
}
