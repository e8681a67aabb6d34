package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.Placable;
import studio.ralvanix.jam.coloritum.entities.components.Source;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

public class UserInputHandler extends EntitySystem {
	protected InputProcessor inputProcessor;
	
	public UserInputHandler() {
		inputProcessor = new MyInputProcessor();
		// Semi-transparent white texture used for highlighting.
		Pixmap pm = new Pixmap(120, 120, Pixmap.Format.RGBA8888);
		pm.setColor(new Color(255, 255, 255, .5f));
		pm.fill();
		highlightTex = new Texture(pm);
		// Only this constructor registers the input processor; the priority constructor leaves
		// input routing unset.
		Gdx.input.setInputProcessor(inputProcessor);
	}
	
	protected Texture highlightTex;
	
	public UserInputHandler(int priority) {
		super(priority);
		inputProcessor = new MyInputProcessor();
		
		Pixmap pm = new Pixmap(120, 120, Pixmap.Format.RGBA8888);
		pm.setColor(new Color(255, 255, 255, .5f));
		pm.fill();
		highlightTex = new Texture(pm);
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
			// World coordinates are floored to tile indices, so negative fractions go to the tile
			// below rather than toward zero.
			int x = MathUtils.floor(mouseCoordinates.x);
			int y = MathUtils.floor(mouseCoordinates.y);
			
			InGame.currentGame.cameraUI.unproject(new Vector3(screenX, screenY, 0));
			
			Entity entity = TilePosition.getEntityAt(x, y);
			
			// Button 0 places a red source on an empty tile, flips a placed mirror by replacing it
			// with one of swapped orientation, or toggles a placed source's emission period
			// between 2 and 1.
			if (button == 0) {
				if (entity == null) {
					GameState.state.types.get("placableLightSource").create("placableLightSource", new Vector2(x, y), 1, Pigment.Red);
				} else if (Families.placableMirror.matches(entity)) {
					GameState.state.types.get("placableMirror").create("placableMirror", new Vector2(x, y), MirrorComponent.mapper.get(entity).orientation.swap());
					GameState.state.rmEntity(entity);
				} else if (Families.pacableLightSource.matches(entity)) {
					Source lightSource = Source.mapper.get(entity);
					// Any period other than 2, including 1, becomes 2.
					if (lightSource.emissionPeriod == 2)
						lightSource.emissionPeriod /= 2;
					else
						lightSource.emissionPeriod = 2;
				}
				
			} else if (button == 1) {
				// Button 1 places a north-east mirror on an empty tile or removes a placed mirror
				// or source.
				if (entity == null) {
					GameState.state.types.get("placableMirror").create("placableMirror", new Vector2(x, y), MirrorComponent.Orientation.NorthEast);
				} else if (Families.placableMirror.matches(entity)) {
					GameState.state.rmEntity(entity);
				} else if (Families.pacableLightSource.matches(entity)) {
					GameState.state.rmEntity(entity);
				}
			}
			
			// Every touch is reported as handled, including those with other buttons.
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
		public boolean scrolled(int amount) {
			return false;
		}
	}
	
	@Override
	public void update(float delta) {
		Vector3 mouseCoordinates = InGame.currentGame.camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		int x = MathUtils.floor(mouseCoordinates.x);
		int y = MathUtils.floor(mouseCoordinates.y);
		
		Entity entity = TilePosition.getEntityAt(x, y);
		// The selector is drawn only over empty tiles or placeable entities, marking where the
		// player may act; it draws into the shared batch so update must run while it is open.
		if (entity == null || Family.all(Placable.class).get().matches(entity)) {
			InGame.currentGame.batch.draw((TextureRegion)GameState.state.assets.get("selector"), x, y, 1, 1);
		}
	}
}
