/*
 * Holds the one live game world: the Ashley engine with its systems, the Box2D world, the asset
 * and entity-type managers and the background texture. The static LevelManager parses the level
 * scripts once, when the class loads. initAssets must run before init, because init uses the world
 * and the ray handler that initAssets creates. init then publishes the instance in state, adds the
 * systems and loads the "base" level. rmEntity defers removal to the application thread and clears
 * an entity's lights and physics body before removing it. update runs the engine and then steps
 * the physics.
 */
package studio.ralvanix.jam.coloritum;

import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import java.util.LinkedList;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.systems.AnimationRender;
import studio.ralvanix.jam.coloritum.entities.systems.LightBulbAligner;
import studio.ralvanix.jam.coloritum.entities.systems.LightBulbController;
import studio.ralvanix.jam.coloritum.entities.systems.LightWobbleController;
import studio.ralvanix.jam.coloritum.entities.systems.SourceController;
import studio.ralvanix.jam.coloritum.entities.systems.SpriteRender;
import studio.ralvanix.jam.coloritum.entities.systems.UserInputHandler;
import studio.ralvanix.jam.coloritum.screen.InGame;

public class GameState implements Disposable {
	// Load all static Stuff
	static LevelManager levelManager = new LevelManager();
	
	static {
		// This runs during class initialisation, so Gdx.files must already be usable when
		// GameState is first touched.
		levelManager.parseScripts(Gdx.files.internal("scripts/levels/Init"));
	}
	
	public static GameState state;
	
	private static final int RAYS_NUM = 300;
	
	public Engine engine;
	
	public World world;
	
	public static final int WORLD_WIDTH_PX = 3840;		// in px
	public static final int WORLD_HEIGHT_PX = 2160;		// in px
	
	public static final int TILE_SIZE = 120;
	
	public static final int WORLD_WIDTH_M = 32;			// in m
	public static final int WORLD_HEIGHT_M = 18;		// in m
	
	public static final Vector2 GRAVITY = new Vector2(0, 0);
	
	public static final float PULSE_INTERVAL = 2f;		// in s
	public static final int MAX_EMISSION_PERIOD = 2;	// in PULSE_INTERVALs
	public static final float LIGHT_BULB_VEL = 1f;		// in m/s
	
	/**
	 * At 120 px per metre, the 3840 by 2160 px world is 3840/120 = 32 by 2160/120 = 18 metres,
	 * matching WORLD_WIDTH_M and WORLD_HEIGHT_M.
	 */
	public static final float PX_TO_M = 1f / TILE_SIZE;
	public static final float M_TO_PX = TILE_SIZE;
	
	public Texture backgroundImage;
	
	public EntityTypeManager types;
	public AssetManager assets;
	
	public static Family box2dEntities = Family.all(Collision.class).get();
	
	LinkedList<Body> testBodys = new LinkedList<Body>();
	
	public void initAssets() {
		backgroundImage = new Texture("background/background.png");
		
		world = new World(GRAVITY, true);
		InGame.rayLightsHandler = new RayHandler(world);
	}
	
	public void init() {
		// state is set first so that the level, entity and asset scripts reached from setLevel can
		// read GameState.state.
		state = this;
		
		engine = new Engine();
		types = new EntityTypeManager();
		assets = new AssetManager();
		
		InGame.rayLightsHandler.setAmbientLight(0.2f,0.2f,0.2f, 0.7f);
		
		engine.addSystem(new AnimationRender());
		engine.addSystem(new SpriteRender());
		engine.addSystem(new LightBulbController());
		engine.addSystem(new SourceController());
		
		engine.addSystem(new LightBulbAligner());
		engine.addSystem(new LightWobbleController());
		
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				engine.addSystem(new UserInputHandler());	
			}
		});
		
		world.setContactListener(LightBulbController.contactListener);
		
		setLevel("base");
	}
	
	
	public void setLevel(String name) {
		levelManager.get(name).addEnvironment();
	}
	
	/**
	 * Adds the entity.
	 * 
	 * @param e The {@link Entity} to add
	 */
	public void addEntity(Entity e) {
		engine.addEntity(e);
	}
	
	public void rmEntity(final Entity e) {
		// The removal is posted so that it runs outside engine.update and world.step, since Box2D
		// refuses to destroy bodies while the world is stepping.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The identity check catches the same entity being queued for removal twice.
				if(!engine.getEntities().contains(e, true)) {
					System.err.println("Double remove Entity " + e);
					return;
				}
				
				if(Lights.mapper.has(e)) {
					Lights lights = Lights.mapper.get(e);
					
					for (Light l : lights.lights) {
						if(l == null) continue;
						l.remove();
					}
				}
				
				// Destroy the physics body of the entity
				if(box2dEntities.matches(e)) {
					Body body = Collision.mapper.get(e).body;
					// User data is cleared before the body is destroyed, so code reading it from
					// the body gets null rather than the removed entity.
					body.setUserData(null);
					world.destroyBody(body);
					body = null;
				}
				
				engine.removeEntity(e);
			}			
		});
	}
	
	/**
	 * Physics simulated at fps
	 *
	 */
	public void update(float delta){
		engine.update(delta);

		// Physics advances by the frame's delta from Gdx.graphics, with 6 velocity and 2 position
		// iterations.
		world.step(Gdx.graphics.getDeltaTime(), 6, 2);
	}

	@Override
	public void dispose() {
		for (EntitySystem es : engine.getSystems()) {
			if(es instanceof Disposable){
				((Disposable) es).dispose();
			}
		}
		
		state = null;
	}
}
