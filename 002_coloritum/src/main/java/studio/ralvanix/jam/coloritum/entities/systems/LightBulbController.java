/*
 * Drives light bulbs. A Box2D contact listener decides what happens when a bulb touches something,
 * and the iterating system removes bulbs that leave the play area. Bulb-on-bulb contacts merge
 * pigments and may deflect both bulbs, mirrors turn a bulb by ninety degrees, and obstacles and
 * light sources destroy it. A drain of the same pigment ends the level and loads a LoadGame
 * screen. The listener acts only once it is set on a Box2D world, and it relies on every body's
 * user data being its Entity.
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
    public static final ContactListener contactListener = new ContactListener() {

        /** try find lightBulb between collided entities
         *
         * entities are ordered in a result array as [lightBombEntity, anyOtherCollider]
         *
         * returns null if no light bulb in collided pair
         *
         * @param entityA any collided entity
         * @param entityB any collided entity
         * @return collided entities with lightBulb first
         */
        protected Entity[] collide(Entity entityA, Entity entityB) {
            // When both entities are bulbs, A comes first.
            if (family.matches(entityA)) {
                return new Entity[]{entityA, entityB};
            } else if (family.matches(entityB)) {
                return new Entity[]{entityB, entityA};
            }
            return null;
        }

        @Override
        public void beginContact(Contact contact) {
            Entity entityA = (Entity) contact.getFixtureA().getBody().getUserData();
            Entity entityB = (Entity) contact.getFixtureB().getBody().getUserData();

            Entity[] entities = collide(entityA, entityB);

            // The branches are tested in order and the first match wins, so a mirror that also
            // fits the obstacle family is still handled as a mirror.
            if (entities != null) {
                if (family.matches(entities[1])) {
                    // merge pigments
                    Collision collision0 = Collision.mapper.get(entities[0]);
                    Vector2 velocity0 = collision0.body.getLinearVelocity();
                    Collision collision1 = Collision.mapper.get(entities[1]);
                    Vector2 velocity1 = collision1.body.getLinearVelocity();

                    // Both bulbs take the same merged pigment, e.g. a Yellow and a Red bulb both
                    // become Blue.
                    Pigment pigment1 = PigmentComponent.mapper.get(entities[0]).pigment;
                    Pigment pigment2 = PigmentComponent.mapper.get(entities[1]).pigment;
                    Pigment newPigment = pigment1.merge(pigment2);

                    // setPigment also recolors each bulb's lights.
                    PigmentComponent.setPigment(entities[0], newPigment);
                    PigmentComponent.setPigment(entities[1], newPigment);

                    // #TODO optionaly stop merging bulbs by force
                    if (velocity0.x * velocity1.x < -0.1) {
                        // if collided horizontaly ricochet vertically
                        collision0.body.setLinearVelocity(new Vector2(0, velocity0.x));
                        // A negative product means the bulbs moved in opposite x directions: (1,0)
                        // and (-1,0) give -1, so they leave as (0,1) and (0,-1), each turning its
                        // x speed into y speed.
                        collision1.body.setLinearVelocity(new Vector2(0, velocity1.x));
                    } else if (velocity0.y * velocity1.y < -0.1) {
                        // if collided vertically ricochet horizontally
                        collision0.body.setLinearVelocity(new Vector2(velocity0.y, 0));
                        // Likewise (0,1) and (0,-1) become (1,0) and (-1,0); when neither product
                        // drops below -0.1, velocities stay as they are.
                        collision1.body.setLinearVelocity(new Vector2(velocity1.y, 0));
                    }
                } else if (Families.mirror.matches(entities[1])) {
                    Collision collision0 = Collision.mapper.get(entities[0]);
                    Collision collision1 = Collision.mapper.get(entities[1]);
                    Vector2 velocity0 = collision0.body.getLinearVelocity();
                    MirrorComponent mirrorComponent = MirrorComponent.mapper.get(entities[1]);

                    // Only one sign is ever set: a bulb counts as horizontal when its y velocity
                    // is exactly zero, otherwise as vertical.
                    int signY = 0, signX = 0;
                    if (mirrorComponent.orientation == MirrorComponent.Orientation.NorthEast) {
                        // NE - SW
                        if (velocity0.y == 0) {
                            // it is on horizontal layer
                            if (velocity0.x > 0) {
                                // On a NE-SW mirror, a bulb moving right leaves downward and one
                                // moving left leaves upward.
                                signY = -1;
                            } else {
                                signY = 1;
                            }
                        } else {
                            // velocity is vertical
                            if (velocity0.y < 0) {
                                // A bulb moving down leaves to the right, and one moving up leaves
                                // to the left.
                                signX = 1;
                            } else {
                                signX = -1;
                            }
                        }
                    } else {
                        // NW - SE
                        if (velocity0.y == 0) {
                            // it is on horizontal layer
                            if (velocity0.x > 0) {
                                // A NW-SE mirror reverses those: a bulb moving right leaves upward
                                // and one moving left leaves downward.
                                signY = 1;
                            } else {
                                signY = -1;
                            }
                        } else {
                            // velocity is vertical
                            if (velocity0.y < 0) {
                                // A bulb moving down leaves to the left, and one moving up leaves
                                // to the right.
                                signX = -1;
                            } else {
                                signX = 1;
                            }
                        }
                    }
                    // cpy keeps add from changing the vector returned for the mirror's world
                    // center.
                    final Vector2 pos = collision1.body.getWorldCenter().cpy().add(signX / 10, signY / 10);
                    final int fSignY = signY, fSignX = signX;

                    // The move is deferred because Box2D does not allow setTransform while the
                    // world is stepping, and contact callbacks run during the step; the runnable
                    // runs later on the application thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The bulb leaves at unit speed along the new axis, e.g. (0,-1) for a
                            // rightward bulb on a NorthEast mirror.
                            collision0.body.setLinearVelocity(new Vector2(fSignX, fSignY));
                            collision0.body.setTransform(pos, 0);
                        }
                    });
                } else if (Families.obstacle.matches(entities[1])) {
                    // hit obstacle => bulb destroyed
                    GameState.state.rmEntity(entities[0]);
                } else if (Families.lightSource.matches(entities[1])) {
                    // hit lightSource => bulb destroyed
                    GameState.state.rmEntity(entities[0]);
                } else if (Families.drain.matches(entities[1])) {
                    // A drain of a different pigment triggers nothing here.
                    PigmentComponent pigment1 = PigmentComponent.mapper.get(entities[0]), pigment2 = PigmentComponent.mapper.get(entities[1]);
                    if (pigment1.pigment == pigment2.pigment) {
                        // hit drain => check and finish level
                        JOptionPane.showMessageDialog(null, "Game finished!");
                        // The dialog blocks until it is dismissed, then the screen switches.
                        ColoritumGame.game.setScreen(new LoadGame());
                    }
                }
            }
        }

        @Override
        public void endContact(Contact contact) {
        }

        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {
        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {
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
        // Bulbs whose center leaves the rectangle from (0,0) to (32,18) are removed; positions on
        // the border still count as inside.
        if (pos.x < 0 || pos.y < 0 || pos.x > GameState.WORLD_WIDTH_M || pos.y > GameState.WORLD_HEIGHT_M) {
            // #TODO add: bulb LOST !!! ? lose a life
            GameState.state.rmEntity(entity);
        }
    }
}
