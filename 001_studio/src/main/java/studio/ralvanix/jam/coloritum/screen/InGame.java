/*
 * Runs the game screen each frame: it clears to black, draws the background and updates GameState
 * under the world camera, can overlay a grid in world units, renders the box2dLight lights, and
 * then draws the menu UI plus FPS and entity counts under a pixel camera. show builds the
 * renderers, both cameras and a UI engine holding the menu render and interaction systems, starts
 * five looping tracks together, and publishes the screen in currentGame, which the menu classes
 * read. render, resize and dispose rely on show having run, and render and dispose also need
 * rayLightsHandler to hold a handler.
 */
package studio.ralvanix.jam.coloritum.screen;

import box2dLight.RayHandler;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;
import studio.ralvanix.jam.coloritum.ui.systems.MenuInteraction;
import studio.ralvanix.jam.coloritum.ui.systems.MenuRender;

public class InGame implements Screen {
  private static boolean showGrid = false;

  /**
   * Set at the end of show; the menu classes reach the UI engine and batch through it.
   */
  public static InGame currentGame;
  public SpriteBatch batch;
  public Camera camera;
  public Camera cameraUI;
  public ShapeRenderer shapeRenderer;
  public Engine engineUI;

  BitmapFont font;
  Box2DDebugRenderer debugRenderer;

  public static RayHandler rayLightsHandler;

  /** The tracks of the current showing; hide releases them and the next show loads them anew. */
  private Music[] music;

  /**
   * All given tracks start looping at the same moment, so they play over each other.
   */
  private void playMusic(Music ... music) {
    for (Music m:
         music) {
      m.setLooping(true);
      m.play();
    }
  }

  public void show() {
    Music musicOrange = Gdx.audio.newMusic(Gdx.files.internal("music/orange.wav"));
    Music musicBlue = Gdx.audio.newMusic(Gdx.files.internal("music/blue.wav"));
    Music musicGreen = Gdx.audio.newMusic(Gdx.files.internal("music/green.wav"));
    Music musicPurple = Gdx.audio.newMusic(Gdx.files.internal("music/purple.wav"));
    Music musicRed = Gdx.audio.newMusic(Gdx.files.internal("music/red.wav"));
    music = new Music[] { musicOrange, musicBlue, musicGreen, musicPurple, musicRed };
    playMusic(music);

    font = new BitmapFont();
    batch = new SpriteBatch();
    camera = new OrthographicCamera(GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);
    // An orthographic camera is centred on its position, so the world view is centred on (16, 9).
    camera.translate(16, 9, 0);

    // Shifting by half the window puts UI point (0, 0) at the lower-left corner: at 1280x720 the
    // view spans x 0 to 1280 and y 0 to 720.
    cameraUI = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    cameraUI.translate(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, 0);
    shapeRenderer = new ShapeRenderer();
    debugRenderer = new Box2DDebugRenderer();
    engineUI = new Engine();
    engineUI.addSystem(new MenuRender());
    engineUI.addSystem(new MenuInteraction());
    // The main menu starts hidden and with no entries; MenuInteraction opens it by the id
    // mainMenu.
    Entity mainMenu = new Entity();
    mainMenu.add(new Menu("mainMenu", true));
    mainMenu.add(new MenuEntries());
    engineUI.addEntity(mainMenu);
    currentGame = this;
  }

  public void render(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    camera.update();
    batch.setProjectionMatrix(camera.combined);
    batch.begin();

    batch.draw(GameState.state.backgroundImage, 0, 0, GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);

    // GameState updates while the world batch is begun, so anything it draws into this batch uses
    // the world projection.
    GameState.state.update(delta);
    batch.end();

    // -- debug grid
    shapeRenderer.setProjectionMatrix(camera.combined);

    if (showGrid) {
      shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
      shapeRenderer.setColor(1, 1, 1, 1);
      // Bounds are inclusive so both edges get a line: a height of 10 gives 11 lines.
      for (int yPos = 0; yPos <= GameState.WORLD_HEIGHT_M; yPos++) {
        shapeRenderer.line(0, yPos, GameState.WORLD_WIDTH_M, yPos);
      }
      for (int xPos = 0; xPos <= GameState.WORLD_WIDTH_M; xPos++) {
        shapeRenderer.line(xPos, 0, xPos, GameState.WORLD_HEIGHT_M);
      }
      shapeRenderer.end();
    }

    // -- lights
    rayLightsHandler.setCombinedMatrix((OrthographicCamera) camera);
    rayLightsHandler.updateAndRender();

    // -- UI
    cameraUI.update();
    batch.setProjectionMatrix(cameraUI.combined);
    batch.begin();
    // MenuRender draws into the batch, so the UI engine updates while it is begun.
    engineUI.update(delta);
    // -- debug infos
    GlyphLayout gl = new GlyphLayout(
        font,
        "FPS: " + Gdx.graphics.getFramesPerSecond()
    );
    // Text is placed in UI pixels from the lower-left, so the FPS line at y 30 sits below the
    // entity count at y 50.
    font.draw(batch, gl, 30, 30);

    gl = new GlyphLayout(
        font,
        "Entities: " + GameState.state.engine.getEntities().size()
    );
    font.draw(batch, gl, 30, 50);
    batch.end();
  }

  /**
   * Only the UI camera follows the window, keeping one unit per pixel; render's cameraUI.update
   * applies the change on the next frame, while the world camera keeps its fixed viewport and
   * stretches.
   */
  public void resize(int width, int height) {
    cameraUI.viewportWidth = width;
    cameraUI.viewportHeight = height;
    cameraUI.position.set(width / 2f, height / 2f, 0);
  }

  public void pause() { }

  public void resume() { }

  public void hide() {
    for (Music m : music) m.dispose();
  }

  public void dispose() {
    rayLightsHandler.dispose();
    batch.dispose();
    font.dispose();
    shapeRenderer.dispose();
    debugRenderer.dispose();
  }

}
