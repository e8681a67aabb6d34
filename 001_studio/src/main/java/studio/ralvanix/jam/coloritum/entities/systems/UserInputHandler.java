/*
 * Mouse clicks become level edits, and a tile selector is drawn under the cursor. Each click is
 * mapped to a world tile by the game camera and to UI coordinates by the UI camera. The menu hears
 * about the click first. Left click places a red light source on an empty tile, flips a placed
 * mirror, or toggles a placed source's period. Right click places a north-east mirror or removes a
 * placed piece. update draws the selector each frame, so it must run while the game batch is
 * drawing.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.Placable;
import studio.ralvanix.jam.coloritum.entities.components.Source;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.systems.MenuInteraction;

public class UserInputHandler extends EntitySystem implements Disposable {
	/**
	 * A tile-sized, half-transparent white texture; within this class only dispose touches it.
	 */
	protected Texture highlightTex;
	protected InputProcessor inputProcessor = new MyInputProcessor();

	public UserInputHandler() {
		Pixmap pm = new Pixmap(GameState.TILE_SIZE, GameState.TILE_SIZE, Pixmap.Format.RGBA8888);
		pm.setColor(new Color(255, 255, 255, 0.5f));
		pm.fill();
		highlightTex = new Texture(pm);
		// The pixmap can be disposed at once because the Texture holds its own uploaded copy.
		pm.dispose();
		// This replaces whatever input processor was set before, so that processor stops getting
		// events.
		Gdx.input.setInputProcessor(inputProcessor);
	}

	/**
	 * This constructor builds the texture but does not register inputProcessor, so clicks reach it
	 * only if the caller installs it.
	 */
	public UserInputHandler(int priority) {
		super(priority);

		Pixmap pm = new Pixmap(GameState.TILE_SIZE, GameState.TILE_SIZE, Pixmap.Format.RGBA8888);
		pm.setColor(new Color(255, 255, 255, 0.5f));
		pm.fill();
		highlightTex = new Texture(pm);
		pm.dispose();
	}

	class MyInputProcessor implements InputProcessor {
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			Vector3 mouseCoordinates = InGame.currentGame.camera.unproject(new Vector3(screenX, screenY, 0));
			// Flooring rather than casting keeps negative positions on the correct tile: (3.7,
			// -0.2) becomes tile (3, -1).
			int x = MathUtils.floor(mouseCoordinates.x);
			int y = MathUtils.floor(mouseCoordinates.y);

			Vector3 uiCoordinates = InGame.currentGame.cameraUI.unproject(new Vector3(screenX, screenY, 0));
			Entity entity = TilePosition.getEntityAt(x, y);
			// The menu gets every click, with any button, before the world edits below, along with
			// the entity on that tile, which may be null.
			MenuInteraction.onTouch(uiCoordinates.x, uiCoordinates.y, button, entity);

			if (button == Input.Buttons.LEFT) {

				if (entity == null) {
					// A new source starts with period 1 and red pigment.
					GameState.state.types.get("placableLightSource").create("placableLightSource", new Vector2(x, y), 1, Pigment.Red);
				} else if (Families.placableMirror.matches(entity)) {
					// The replacement with the swapped orientation is created before the old
					// mirror is removed from the same tile.
					GameState.state.types.get("placableMirror").create("placableMirror", new Vector2(x, y), MirrorComponent.mapper.get(entity).orientation.swap());
					GameState.state.rmEntity(entity);
				} else if (Families.placableLightSource.matches(entity)) {
					Source lightSource = Source.mapper.get(entity);
					// Period 2 halves to 1 and any other period becomes 2, so a source alternates
					// between 1 and 2.
					if (lightSource.emissionPeriod == 2) {
						lightSource.emissionPeriod /= 2;
					} else {
						lightSource.emissionPeriod = 2;
					}
				}

			} else if (button == Input.Buttons.RIGHT) {

				// Right clicks on tiles holding non-placable entities do nothing.
				if (entity == null) {
					GameState.state.types.get("placableMirror").create("placableMirror", new Vector2(x, y), MirrorComponent.Orientation.NorthEast);
				} else if (Families.placableMirror.matches(entity)) {
					GameState.state.rmEntity(entity);
				} else if (Families.placableLightSource.matches(entity)) {
					GameState.state.rmEntity(entity);
				}

			}
			// Every click is reported as handled, even when nothing changed.
			return true;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
	}

	/** GameState.dispose releases the texture through this. */
	@Override
	public void dispose() {
		highlightTex.dispose();
	}

	@Override
	public void update(float delta) {
		// The current mouse position is read each frame, so the selector tracks the cursor without
		// relying on input events.
		Vector3 mouseCoordinates = InGame.currentGame.camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		int x = MathUtils.floor(mouseCoordinates.x);
		int y = MathUtils.floor(mouseCoordinates.y);
		Entity entity = TilePosition.getEntityAt(x, y);
		// Empty tiles and placable pieces show the selector; fixed pieces do not. The "selector"
		// asset is expected to be a TextureRegion.
		if (entity == null || Family.all(Placable.class).get().matches(entity)) {
			InGame.currentGame.batch.draw((TextureRegion)GameState.state.assets.get("selector"), x, y, 1, 1);
		}
	}
}
