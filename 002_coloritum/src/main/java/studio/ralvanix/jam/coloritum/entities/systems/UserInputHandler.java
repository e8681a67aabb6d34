/*
 * Turns mouse clicks on the tile grid into placing, swapping, retuning and removing mirrors and
 * light sources, and on each update draws a one-tile selector under the cursor. Both paths turn a
 * screen position into a tile the same way: they unproject it through InGame.currentGame.camera,
 * floor the world coordinates, and ask TilePosition.getEntityAt for the occupant. InGame.show must
 * set InGame.currentGame before any click or update arrives. Because update draws with that
 * screen's batch, it must run while the batch is begun.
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

public class UserInputHandler extends EntitySystem implements Disposable {
	
	/**
	 * Only touchDown acts; every other callback returns false, so those events are left unhandled.
	 */
	class MyInputProcessor implements InputProcessor {
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		    return false;
		}
	
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
		    return false;
		}
	
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			
			Vector3 mouseCoordinates = InGame.currentGame.camera.unproject(new Vector3(screenX, screenY, 0));
			
			// Flooring rather than casting keeps tiles correct left of or below the origin: a
			// click at world (-0.4, 3.7) gives tile (-1, 3), where a cast would give (0, 3).
			int x = MathUtils.floor(mouseCoordinates.x);
			int y = MathUtils.floor(mouseCoordinates.y);
			
			InGame.currentGame.cameraUI.unproject(new Vector3(screenX, screenY, 0));
			
			Entity entity = TilePosition.getEntityAt(x, y);
			
			// Left button places a light source, swaps a mirror or toggles a source's emission period;
			// right button places a mirror or removes the entity under the cursor.
			if (button == Input.Buttons.LEFT) {
				if (entity == null) {
					GameState.state.types.get("placableLightSource").
					create("placableLightSource", new Vector2(x, y), 1, Pigment.Red);
				} else if (Families.placableMirror.matches(entity)) {
					GameState.state.types.get("placableMirror").
					create("placableMirror", new Vector2(x, y), 
							MirrorComponent.mapper.get(entity).orientation.swap());
					GameState.state.rmEntity(entity);
				} else if (Families.placableLightSource.matches(entity)) {
					Source lightSource = Source.mapper.get(entity);
					// A period of 2 becomes 1, and any other value, such as 1 or 5, becomes 2, so
					// repeated clicks alternate between 1 and 2.
					if (lightSource.emissionPeriod==2)
						lightSource.emissionPeriod/=2;
					else
						lightSource.emissionPeriod=2;
				}
			} else if (button == Input.Buttons.RIGHT) {
				if (entity == null) {
					GameState.state.types.get("placableMirror").
					create("placableMirror", new Vector2(x, y), MirrorComponent.Orientation.NorthEast);
				} else if (Families.placableMirror.matches(entity)) {
					GameState.state.rmEntity(entity);
				} else if (Families.placableLightSource.matches(entity)) {
					GameState.state.rmEntity(entity);
				}
			}
			
		    // Returns true for every button, so the click is consumed even when nothing was placed
		    // or removed.
		    return true;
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
		public boolean keyDown(int keycode) {
			return false;
		}
	
		@Override
		public boolean scrolled(int amount) {
			return false;
		}
	
		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

	}
	
	/**
	 * Created once per system; the no-argument constructor installs it as the global libGDX input
	 * processor.
	 */
	protected InputProcessor inputProcessor = new MyInputProcessor();

    public UserInputHandler() {
    	Pixmap pm = new Pixmap(GameState.TILE_SIZE, GameState.TILE_SIZE, Pixmap.Format.RGBA8888);
    	pm.setColor(new Color(255, 255, 255, 0.5f));
    	pm.fill();
    	highlightTex = new Texture(pm);
    	pm.dispose();
        // Replaces whatever processor Gdx.input held before, so clicks go to the handler built
        // most recently with this constructor.
        Gdx.input.setInputProcessor(inputProcessor);
    }

    public UserInputHandler(int priority) {
        super(priority);
        Pixmap pm = new Pixmap(GameState.TILE_SIZE, GameState.TILE_SIZE, Pixmap.Format.RGBA8888);
    	pm.setColor(new Color(255, 255, 255, 0.5f));
    	pm.fill();
    	// This constructor leaves Gdx.input unchanged, so clicks are handled only if the caller
    	// installs inputProcessor.
    	highlightTex = new Texture(pm);
    	pm.dispose();
    }

    protected Texture highlightTex;

    /** GameState.dispose releases the texture through this. */
    @Override
    public void dispose() {
    	highlightTex.dispose();
    }

    @Override
    public void update(float deltaTime) {

    	// Reads the live cursor position every frame, so the highlight follows the mouse even when
    	// no click happens.
    	Vector3 mouseCoordinates = InGame.currentGame.camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		int x = MathUtils.floor(mouseCoordinates.x);
		int y = MathUtils.floor(mouseCoordinates.y);
		Entity entity = TilePosition.getEntityAt(x, y);
		// Highlight the tile under the cursor when it is free or holds a placable entity
    	if (entity == null || Family.all(Placable.class).get().matches(entity))
    		InGame.currentGame.batch.draw(
    			(TextureRegion) GameState.state.assets.get("selector"),
    			x, y, 1, 1
    		);

    }

}
