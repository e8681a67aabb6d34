package studio.ralvanix.jam.coloritum.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

/**
 * Loading screen, shown while the game state is built and after a level is finished. It only
 * clears the window.
 */
public class LoadGame implements Screen {

  public void show() { }

  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
  }

  public void resize(int width, int height) { }

  public void pause() { }

  public void resume() { }

  public void hide() { }

  public void dispose() { }

}
