/*
 * Screen that owns the rendering resources for a level and publishes itself through the static
 * currentGame, so entity and UI systems can reach its cameras, batch and UI engine. show builds
 * everything and must run before render. render draws the background, then advances GameState
 * inside the same batch pass so systems can draw into it. It then draws the optional grid, the
 * lights, and finally the pixel-space text overlay. rayLightsHandler must be assigned before
 * render or dispose runs.
 */
package studio.ralvanix.jam.coloritum.screen;

import box2dLight.RayHandler;

import com.badlogic.ashley.core.Engine;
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

public class InGame implements Screen {

	private static boolean showGrid = false;
	public static InGame currentGame;

	public SpriteBatch batch;
	public Camera camera;
	public Camera cameraUI;
	
	public Engine engineUI;

	public ShapeRenderer shapeRenderer;

	BitmapFont font;

	Box2DDebugRenderer debugRenderer;

	public static RayHandler rayLightsHandler;

	/** The track of the current showing; hide releases it and the next show loads it anew. */
	private Music music;

	@Override
	public void show() {

		music = Gdx.audio.newMusic(Gdx.files.internal("music/orange.wav"));
		music.setLooping(true);
		music.play();
		
		font = new BitmapFont();

		batch = new SpriteBatch();
		
		// The game camera spans 32 by 18 world units, one per tile; shifting it by half that size
		// puts world (0, 0) at the bottom-left of the screen.
		camera = new OrthographicCamera(GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);
		camera.translate(16, 9, 0);
		
		// The UI camera works in pixels and is centred so that (0, 0) is the bottom-left corner.
		cameraUI = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cameraUI.translate(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, 0);

		shapeRenderer = new ShapeRenderer();
		debugRenderer = new Box2DDebugRenderer();

		currentGame = this;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);	
		batch.begin();

		batch.draw(GameState.state.backgroundImage, 0, 0, GameState.WORLD_WIDTH_M, GameState.WORLD_HEIGHT_M);
		
		GameState.state.update(delta);
		
		batch.end();
		
		shapeRenderer.setProjectionMatrix(camera.combined);
		
		if (showGrid){

			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(1, 1, 1, 1);
			// One line per world unit: 19 horizontal and 33 vertical lines cover the 32 by 18
			// area.
			for (int y=0; y<=GameState.WORLD_HEIGHT_M; ++y){
				shapeRenderer.line(0, y, GameState.WORLD_WIDTH_M, y);
			}
			for (int x=0; x<=GameState.WORLD_WIDTH_M; ++x){
				shapeRenderer.line(x, 0, x, GameState.WORLD_HEIGHT_M);
			}
			shapeRenderer.end();
		}
		
		rayLightsHandler.setCombinedMatrix((OrthographicCamera) camera);
		rayLightsHandler.updateAndRender();
		
		cameraUI.update();
		batch.setProjectionMatrix(cameraUI.combined);
		
		batch.begin();
		GlyphLayout gl = new GlyphLayout(font, "FPS: " + Gdx.graphics.getFramesPerSecond());
		font.draw(batch, gl, 30, 30);
		gl = new GlyphLayout(font, "Entities: " + GameState.state.engine.getEntities().size());
		font.draw(batch, gl, 30, 50);
		batch.end();
		
	}

	@Override
	public void resize(int width, int height) {
		// Only the UI camera follows the window size; for example, 1280 by 720 centres it at (640,
		// 360). The game camera keeps its 32 by 18 view, which is stretched to fit the window.
		cameraUI.viewportWidth = width;
		cameraUI.viewportHeight = height;
		cameraUI.position.set(width / 2f, height / 2f, 0);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		music.dispose();
	}

	@Override
	public void dispose() {
		rayLightsHandler.dispose();
		batch.dispose();
		font.dispose();
		shapeRenderer.dispose();
		debugRenderer.dispose();
	}


}
