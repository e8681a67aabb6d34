/*
 * Scripted entity types: create stores the caller's arguments as the script property args and runs
 * the script, whose entity block fills a new Ashley entity through EntitySpec. create then renames
 * the entity and adds it to the current engine. Body helpers place Box2D bodies in the world of
 * GameState.state, and asset lookups read its asset table, so create needs a state on which init
 * has run.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import groovy.lang.Closure;
import groovy.lang.DelegatesTo;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Name;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public abstract class EntityTypeScript extends NamedScript implements EntityType {
	/**
	 * Delegate for entity blocks; each body helper creates one Box2D body whose user data is the
	 * entity, then adds a Collision component holding that body and a TilePosition built from the
	 * body's world centre.
	 */
	protected class EntitySpec {
		final Entity ent;
		public EntitySpec(Entity entity) {
			ent = entity;
			// Default name; create later adds a Name with the caller's name, and Ashley replaces a
			// component of the same class, so that name wins.
			add(new Name(scriptName));
		}
		public void add(Component c) {
			ent.add(c);
		}

		public void addStatic(Vector2 pos, float radius) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			// One tile is one metre (TILE_SIZE pixels), so adding 0.5 puts the centre in the
			// middle of the tile whose corner is pos: pos (3,4) gives centre (3.5,4.5).
			def.position.set(pos).add(0.5f, 0.5f);
			Body body = getBox2D().createBody(def);
			// User data lets contact handling and removal get from a body back to its entity.
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			df.shape = new CircleShape();
			df.shape.setRadius(radius);
			body.createFixture(df);
			// Box2D copies the shape into the fixture, so the native shape can and must be freed
			// here.
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}

		public void addStaticBox(Vector2 pos, Vector2 size) {
			addStaticBox(pos, size, 0);
		}
		public void addStaticBox(Vector2 pos, Vector2 size, float angle) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(pos).add(0.5f, 0.5f);
			def.angle = angle;
			Body body = getBox2D().createBody(def);
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			PolygonShape ps = new PolygonShape();
			// setAsBox takes half extents: size (2,1) gives a box reaching 1 to each side and 0.5
			// up and down from the centre.
			ps.setAsBox(size.x / 2f, size.y / 2f);
			df.shape = ps;
			body.createFixture(df);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}

		public void addDynamic(Vector2 pos, Vector2 velo, float radius) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.DynamicBody;
			// Bullet bodies get continuous collision checks, and a sensor fixture reports contacts
			// without pushing other bodies.
			def.bullet = true;
			def.position.set(pos).add(0.5f, 0.5f);
			def.linearVelocity.set(velo);
			Body body = getBox2D().createBody(def);
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			df.isSensor = true;
			df.shape = new CircleShape();
			df.shape.setRadius(radius);
			body.createFixture(df);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
		public void addDynamicBox(Vector2 pos, Vector2 size, Vector2 velo, boolean rotating) {
			BodyDef def = new BodyDef();
			// A box that is not rotating keeps its angle fixed whatever forces act on it.
			def.fixedRotation = !rotating;
			def.type = BodyDef.BodyType.DynamicBody;
			def.bullet = true;
			def.position.set(pos).add(0.5f, 0.5f);
			def.linearVelocity.set(velo);
			Body body = getBox2D().createBody(def);
			FixtureDef df = new FixtureDef();
			df.isSensor = true;
			PolygonShape ps = new PolygonShape();
			// setAsBox takes half extents, as in addStaticBox.
			ps.setAsBox(size.x / 2f, size.y / 2f);
			df.shape = ps;
			body.createFixture(df);
			body.setUserData(ent);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
	}
	/**
	 * Returns null, after logging, when the name is missing or maps to something other than an
	 * Animation, so callers must handle null.
	 */
	protected Animation getAnim(String name) {
		Object obj = GameState.state.assets.get(name);
		if(obj == null) {
			System.err.println("In "+scriptName+": asset "+name+" does not exist.");
			return null;
		}
		if (!(obj instanceof Animation)) {
			System.err.println("In "+scriptName+": asset "+name+" is no texture.");
			return null;
		}
		return (Animation) obj;
	}
	/**
	 * Same lookup as getAnim but for single texture regions.
	 */
	protected TextureRegion getTexture(String name) {
		Object obj = GameState.state.assets.get(name);
		if(obj == null) {
			System.err.println("In "+scriptName+": asset "+name+" does not exist.");
			return null;
		}
		if (!(obj instanceof TextureRegion)) {
			System.err.println("In "+scriptName+": asset "+name+" is no texture.");
			return null;
		}
		return (TextureRegion) obj;
	}
	/**
	 * Calls inside the closure resolve first against an EntitySpec for a fresh entity, then against
	 * this script, so args and getTexture stay reachable. The entity is not in the engine until
	 * create adds it.
	 */
	protected Entity entity(@DelegatesTo(EntitySpec.class) Closure<?> cl) {
		Entity e = new Entity();
		Closure<?> code = cl.rehydrate(new EntitySpec(e), this, this);
		code.setResolveStrategy(Closure.DELEGATE_FIRST);
		code.call();
		return e;
	}
	/**
	 * The world exists only after initAssets has run on the current state.
	 */
	protected World getBox2D() {
		return GameState.state.world;
	}
	@Override
	public Entity create(String name, Object... args) {
		// Must be set before run so the script can read args while building the entity.
		setProperty("args", args);
		// The script's result must be the entity, normally from a final entity block; any other
		// value fails this cast.
		Entity e = (Entity) run();
		e.add(new Name(name));
		// The entity only becomes visible to systems from this point.
		GameState.state.engine.addEntity(e);
		return e;
	}
}
