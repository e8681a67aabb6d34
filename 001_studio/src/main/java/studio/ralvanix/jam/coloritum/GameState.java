/*
 * Holds the running game as a static singleton: Box2D world, Ashley engine, entity type manager
 * and asset manager. initAssets must come first, creating the background texture, the zero-gravity
 * world and the light handler; init then publishes the state, builds the engine, managers and
 * systems, hooks up the contact listener and loads the base level. update advances systems and
 * then physics once per frame. rmEntity defers removal, so lights, body and entity are removed
 * together outside the running frame.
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
    /**
     * Shared by all states; its scripts are parsed once in the static initializer below, which
     * needs Gdx file access to be ready.
     */
    static LevelManager levelManager = new LevelManager();
    
    public static GameState state;
    private final static int RAYS_NUM = 300;
    public Engine engine;
    public World world;

    /** Width of the ingameviewport */
    public static final int WORLD_WIDTH_PX = 3840;
    /** Height of the ingameviewport */
    public static final int WORLD_HEIGHT_PX = 2160;
    /**
     * Pixels per tile and per metre: 3840/120 = 32 = WORLD_WIDTH_M and 2160/120 = 18 =
     * WORLD_HEIGHT_M.
     */
    public static final int TILE_SIZE = 120;
    
    public static final int WORLD_WIDTH_M = 32;
    
    public static final int WORLD_HEIGHT_M = 18;
    
    public static final Vector2 GRAVITY;
    /** Time in seconds between two emitions of the source */
    public static final float PULSE_INTERVAL = 2F;
    /** Maximal number of period after that the source will stop emitting*/
    public static final int MAX_EMISSION_PERIOD = 2;
    public static final float LIGHT_BULB_VEL = 1;
    /**
     * Converts pixels to metres: 240 px times 1/120 is 2 m.
     */
    public static final float PX_TO_M = 1f/TILE_SIZE;
    public static final float M_TO_PX = TILE_SIZE;
    public Texture backgroundImage;
    
    static {
    	levelManager.parseScripts(Gdx.files.internal("scripts/levels/Init"));
    	// Zero gravity, so bodies move only by the velocity they are given.
    	GRAVITY = new Vector2(0, 0);
    }
    
    public EntityTypeManager types;
    public AssetManager assets;
	/**
	 * Matches entities that carry a Collision component, that is, those owning a Box2D body.
	 */
	public static Family box2dEntities = Family.all(Collision.class).get();
	LinkedList<Body> testBodys = new LinkedList<>();
    /**
     * Initialize this states Assets needed for Box2D.
     */
	public void initAssets() {
        // init reads world and the ray handler created here, so this must run before init.
        backgroundImage = new Texture("background/background.png");
        world = new World(GRAVITY, true);
        InGame.rayLightsHandler = new RayHandler(world);
	}

	public void init() {
		// Published first so the systems built below and the level scripts can reach
		// GameState.state.
		state = this;
        engine = new Engine();
        types = new EntityTypeManager();
        assets = new AssetManager();
        InGame.rayLightsHandler.setAmbientLight( 0.2f, 0.2f, 0.2f, 0.7f );
        engine.addSystem(new AnimationRender());
        engine.addSystem(new SpriteRender());
        engine.addSystem(new LightBulbController());
        engine.addSystem(new SourceController());
        engine.addSystem(new LightBulbAligner());
        engine.addSystem(new LightWobbleController());
        // UserInputHandler is queued to be added on a later pass of the application loop instead
        // of now.
        Gdx.app.postRunnable(new Runnable() {
        	@Override
        	public void run() {
        		engine.addSystem(new UserInputHandler());
        	}
        });
        
        world.setContactListener(LightBulbController.contactListener);
        // The level creates entities through the engine and managers, so it loads last.
        setLevel("base");
	}
	public void setLevel(String name) {
		levelManager.get(name).addEnvironment();
	}
	public void addEntity(Entity e) {
		engine.addEntity(e);
	}
	public void rmEntity(final Entity e) {
		// Deferring keeps body destruction out of world.step and contact callbacks, where Box2D
		// does not allow it.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Identity check: if the same entity is queued twice, the second run finds it gone
				// and only logs.
				if(engine.getEntities().contains(e, true)) {
					if(Lights.mapper.has(e)) {
						Lights lights = Lights.mapper.get(e);
						for(Light l: lights.lights) {
							if(l != null) l.remove();
						}
					}
					if(box2dEntities.matches(e)) {
						Body body = Collision.mapper.get(e).body;
						// User data is cleared first so nothing maps from the dying body back to
						// the entity.
						body.setUserData(null);
						world.destroyBody(body);
						body = null;
					}
					engine.removeEntity(e);
				}else {
					System.err.println("Double remove Entity "+e);
				}
			}
		});
	}

	public void update(float delta) {
		engine.update(delta);
		// Physics steps after the systems, with 6 velocity and 2 position iterations.
		world.step(Gdx.graphics.getDeltaTime(), 6, 2);
	}

	@Override
	public void dispose() {
		// Frees only the systems that are Disposable, then clears the singleton.
		for(EntitySystem es: engine.getSystems()) {
			if(es instanceof Disposable) ((Disposable) es).dispose();
		}
		state = null;
	}
}
