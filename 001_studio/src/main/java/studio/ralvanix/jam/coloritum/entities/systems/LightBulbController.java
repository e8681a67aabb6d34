/*
 * Light bulbs are handled by a shared static Box2D contact listener and a per-frame bounds check.
 * On each contact, the listener puts the bulb first in the pair and then reacts to the other
 * entity's family. Two bulbs merge pigments and turn, and a mirror redirects the bulb on the next
 * frame. Obstacles and sources remove the bulb, and a drain with the same pigment ends the game
 * and loads a new screen. processEntity removes bulbs whose centre leaves the world. The listener
 * only acts once it is set on the Box2D world.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import javax.swing.JOptionPane;

import studio.ralvanix.jam.coloritum.ColoritumGame;
import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.screen.LoadGame;

public class LightBulbController extends IteratingSystem {
	public static final Family family = Families.lightBulb;
	/**
	 * Static, so all instances share it; each body's user data is cast to Entity, so every body a
	 * bulb can touch needs its Entity stored there.
	 */
	public static final ContactListener contactListener = new ContactListener() {

		@Override public void beginContact(Contact contact) {
			Entity entityA = (Entity) contact.getFixtureA().getBody().getUserData();
			Entity entityB = (Entity) contact.getFixtureB().getBody().getUserData();
			// collide returns null when neither body is a bulb, so contacts between other bodies
			// are ignored.
			Entity[] entities = collide(entityA, entityB);
			if (entities != null) {
				if (family.matches(entities[1])) {
					Collision collision0 = Collision.mapper.get(entities[0]);
					Vector2 velocity0 = collision0.body.getLinearVelocity();
					Collision collision1 = Collision.mapper.get(entities[1]);
					Vector2 velocity1 = collision1.body.getLinearVelocity();

					Pigment pigment1 = PigmentComponent.mapper.get(entities[0]).pigment;
					Pigment pigment2 = PigmentComponent.mapper.get(entities[1]).pigment;
					Pigment newPigment = pigment1.merge(pigment2);

					// Both bulbs take the merged pigment, so after the contact they carry the same
					// colour.
					PigmentComponent.setPigment(entities[0], newPigment);
					PigmentComponent.setPigment(entities[1], newPigment);

					// A product below -0.1 means the bulbs move toward each other on that axis;
					// near-zero motion is ignored. Each bulb's speed moves to the other axis:
					// (2,0) and (-2,0) become (0,2) and (0,-2), and on the y branch (0,3) and
					// (0,-3) become (3,0) and (-3,0).
					if (velocity0.x * velocity1.x < -0.1) {
						collision0.body.setLinearVelocity(new Vector2(0, velocity0.x));
						collision1.body.setLinearVelocity(new Vector2(0, velocity1.x));
					} else if (velocity0.y * velocity1.y < -0.1) {
						collision0.body.setLinearVelocity(new Vector2(velocity0.y, 0));
						collision1.body.setLinearVelocity(new Vector2(velocity1.y, 0));
					}
				} else if (Families.mirror.matches(entities[1])){
					final Collision collision0 = Collision.mapper.get(entities[0]);
					Collision collision1 = Collision.mapper.get(entities[1]);
					Vector2 velocity0 = collision0.body.getLinearVelocity();
					MirrorComponent mirrorComponent = MirrorComponent.mapper.get(entities[1]);

					// Picks a unit direction from the orientation and the incoming velocity. For
					// NorthEast, right turns down, left turns up, down turns right and up turns
					// left; the other orientation gives the opposite turns. A bulb at rest counts
					// as moving left.
					int x, y;
					if (mirrorComponent.orientation == MirrorComponent.Orientation.NorthEast) {
						if (velocity0.y == 0) {
							if (velocity0.x > 0) {
								y = -1;
								x = 0;
							} else {
								y = 1;
								x = 0;
							}
						} else {
							if (velocity0.y < 0) {
								y = 0;
								x = 1;
							} else {
								y = 0;
								x = -1;
							}
						}
					} else {
						if (velocity0.y == 0) {
							if (velocity0.x > 0) {
								y = 1;
								x = 0;
							} else {
								y = -1;
								x = 0;
							}
						} else {
							if (velocity0.y < 0) {
								y = 0;
								x = -1;
							} else {
								y = 0;
								x = 1;
							}
						}
					}
					// Final copies let the posted runnable capture the chosen direction.
					final int fx = x;
					final int fy = y;
					// The new position is taken from the mirror's world centre, so the bulb is
					// moved onto the mirror's tile.
					final Vector2 pos = collision1.body.getWorldCenter().cpy().add(x / 10, y/10);
					Gdx.app.postRunnable(new Runnable() {
						@Override public void run() {
							// Wait to adjust the position because that will cause the already provided
							// collision callback to break and trigger a Box2dException
							collision0.body.setLinearVelocity(new Vector2(fx, fy));
							collision0.body.setTransform(pos, 0);
						}
					});
				} else if (Families.obstacle.matches(entities[1])) {
					// Obstacles absorb the bulb.
					GameState.state.rmEntity(entities[0]);
				} else if (Families.lightSource.matches(entities[1])) {
					// Light sources also absorb a bulb that hits them, including their own
					// neighbours' returns.
					GameState.state.rmEntity(entities[0]);
				} else if (Families.drain.matches(entities[1])) {
					PigmentComponent pigment1 = PigmentComponent.mapper.get(entities[0]);
					PigmentComponent pigment2 = PigmentComponent.mapper.get(entities[1]);
					// Pigments are compared by reference. A match shows a blocking dialog and then
					// switches to the LoadGame screen; a mismatch leaves the bulb untouched.
					if (pigment1.pigment == pigment2.pigment) {
						JOptionPane.showMessageDialog(null, "Game finished!");
						ColoritumGame.game.setScreen(new LoadGame());
					}
				}
			}
		}

		@Override public void endContact(Contact contact) {

		}

		@Override public void preSolve(Contact contact, Manifold oldManifold) {

		}

		@Override public void postSolve(Contact contact, ContactImpulse impulse) {

		}

		// Returns the pair with the bulb first; if both are bulbs, A comes first; null when
		// neither is a bulb.
		protected Entity[] collide(Entity entityA, Entity entityB) {
			if (family.matches(entityA)) {
				return new Entity[] {entityA, entityB};
			} else if (family.matches(entityB)) {
				return new Entity[] {entityB, entityA};
			} else {
				return null;
			}
		}
	};

	public LightBulbController(int priority) {
		super(family, priority);
	}

	public LightBulbController() {
		super(family);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Vector2 pos = Collision.mapper.get(entity).body.getWorldCenter();
		// Removes a bulb whose centre is outside [0, WORLD_WIDTH_M] by [0, WORLD_HEIGHT_M]; points
		// exactly on an edge stay.
		if (pos.x < 0 || pos.y < 0 || pos.x > GameState.WORLD_WIDTH_M || pos.y > GameState.WORLD_HEIGHT_M) {
			GameState.state.rmEntity(entity);
		}
	}
}
