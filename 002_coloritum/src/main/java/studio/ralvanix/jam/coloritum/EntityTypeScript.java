/*
 * Base for Groovy scripts that each describe one entity type. create(name, args) exposes args to
 * the script and runs it, and the script's result is taken as the Entity. That result is usually
 * built with entity { }, whose calls go to an EntitySpec that adds components and creates Box2D
 * bodies in GameState's shared world. Each body carries the entity as user data and adds Collision
 * and TilePosition components. create then names the entity and adds it to the engine. getAnim and
 * getTexture read the shared asset map and return null after logging when a name is missing or has
 * the wrong type.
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
	protected class EntitySpec {
		final Entity ent;
		public EntitySpec(Entity entity){
			this.ent = entity;
			
			// Every spec-built entity starts with a Name holding the script name. create later
			// adds another Name with the requested name, and since Ashley keeps one component per
			// class, that later name replaces this one.
			add(new Name(scriptName));
		}
		public void add(Component c) {
			ent.add(c);
		}
		public void addStatic(Vector2 pos, float radius){
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			// The half-unit offset moves the body from a tile's corner to its centre, one tile
			// being one metre (PX_TO_M = 1/120): pos (3,4) puts the body at (3.5,4.5), which
			// TilePosition then records.
			def.position.set(pos).add(0.5f, 0.5f);
			
			Body body = getBox2D().createBody(def);
			body.setUserData(ent);
			
			FixtureDef df = new FixtureDef();
			df.shape = new CircleShape();
			df.shape.setRadius(radius);
			body.createFixture(df);
			
			// createFixture copies the shape into the fixture, so the shape can be disposed right
			// after.
			df.shape.dispose();
			
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
		public void addStaticBox(Vector2 pos, Vector2 size) {
			addStaticBox(pos, size, 0f);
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
			// setAsBox takes half-extents, so size here is the full box: size (2,1) gives a box 2
			// m wide and 1 m high.
			ps.setAsBox(size.x / 2, size.y / 2);
			df.shape = ps;
			body.createFixture(df);
			
			df.shape.dispose();
			
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
		public void addDynamic(Vector2 pos, Vector2 velo, float radius){
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.DynamicBody;
			// Bullet bodies get continuous collision so fast movers do not tunnel, and the sensor
			// fixture reports contacts without any physical push.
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
		
		public void addDynamicBox(Vector2 pos, Vector2 size, Vector2 velo, boolean rotating){
			BodyDef def = new BodyDef();
			def.fixedRotation = !rotating;
			def.type = BodyDef.BodyType.DynamicBody;
			def.bullet = true;
			def.position.set(pos).add(0.5f, 0.5f);
			def.linearVelocity.set(velo);
			
			Body body = getBox2D().createBody(def);
			
			FixtureDef df = new FixtureDef();
			df.isSensor = true;
			PolygonShape ps = new PolygonShape();
			ps.setAsBox(size.x, size.y);
			df.shape = ps;
			body.createFixture(df);
			
			body.setUserData(ent);
			
			df.shape.dispose();
			
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
		
	}
	
	protected Animation getAnim(String name){
		Object obj = GameState.state.assets.get(name);
		if(obj == null){
			System.err.println("In " + scriptName + ": asset " + name + " does not exist.");
			return null;
		}
		if(!(obj instanceof Animation)){
			System.err.println("In " + scriptName + ": asset " + name + " is no texture.");
			return null;
		}
		return (Animation) obj;
	}
	
	protected TextureRegion getTexture(String name){
		Object obj = GameState.state.assets.get(name);
		if(obj == null){
			System.err.println("In " + scriptName + ": asset " + name + " does not exist.");
			return null;
		}
		if(!(obj instanceof TextureRegion)){
			System.err.println("In " + scriptName + ": asset " + name + " is no texture.");
			return null;
		}
		return (TextureRegion) obj;
	}
	
	protected Entity entity(@DelegatesTo(EntitySpec.class) Closure<?> cl) {
		Entity e = new Entity();
		Closure<?> code = cl.rehydrate(new EntitySpec(e), this, this);
		code.setResolveStrategy(Closure.DELEGATE_ONLY);
		code.call();
		return e;
	}
	
	protected World getBox2D() {
		return GameState.state.world;
	}
	
	@Override
	public Entity create(String name, Object...args) {
		// Puts args into the script's binding so the body can read it as "args". The script's last
		// value must be an Entity, or the cast fails.
		setProperty("args", args);
		Entity e = (Entity) run();
		e.add(new Name(name));
		GameState.state.engine.addEntity(e);
		return e;
	}
}
