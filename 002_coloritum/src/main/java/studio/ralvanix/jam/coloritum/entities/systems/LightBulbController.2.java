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

    public LightBulbController(int priority) {
        super(family, priority);
    }

    public LightBulbController() {
        super(family);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        Vector2 pos = Collision.mapper.get(entity).body.getWorldCenter();

        // Bulbs whose centre leaves the 32 by 18 play area are removed.
        if (pos.x < 0 || pos.y < 0 || pos.x > 32 || pos.y > 18) {
            GameState.state.rmEntity(entity);
        }
    }

    public static final ContactListener contactListener = new ContactListener() {
        // Puts the bulb first so callers can test only the second entity's family; returns null
        // when neither body belongs to a bulb.
        protected Entity[] collide(Entity entityA, Entity entityB) {
            if (family.matches(entityA))
                return new Entity[]{entityA, entityB};
            else if (family.matches(entityB))
                return new Entity[]{entityB, entityA};
            else
                return null;
        }

        @Override
        public void beginContact(Contact contact) {
            Entity entityA = (Entity) contact.getFixtureA().getBody().getUserData();
            Entity entityB = (Entity) contact.getFixtureB().getBody().getUserData();
            Entity[] entities = collide(entityA, entityB);

            if (entities != null) {
                // Two bulbs meeting both take the merged pigment.
                if (family.matches(entities[1])) {
                    final Collision collision0 = Collision.mapper.get(entities[0]);
                    Vector2 velocity0 = collision0.body.getLinearVelocity();
                    final Collision collision1 = Collision.mapper.get(entities[1]);
                    Vector2 velocity1 = collision1.body.getLinearVelocity();

                    Pigment pigment1 = PigmentComponent.mapper.get(entities[0]).pigment;
                    Pigment pigment2 = PigmentComponent.mapper.get(entities[1]).pigment;

                    Pigment newPigment = pigment1.merge(pigment2);

                    PigmentComponent.setPigment(entities[0], newPigment);
                    PigmentComponent.setPigment(entities[1], newPigment);

                    // A negative product means the bulbs move head-on along that axis; the
                    // threshold ignores near-zero speeds. Each bulb's speed is turned onto the
                    // other axis.
                    if (velocity0.x * velocity1.x < -0.1) {
                        collision0.body.setLinearVelocity(new Vector2(0, velocity0.x));
                        collision1.body.setLinearVelocity(new Vector2(0, velocity1.x));
                    } else if (velocity0.y * velocity1.y < -0.1) {
                        collision0.body.setLinearVelocity(new Vector2(velocity0.y, 0));
                        collision1.body.setLinearVelocity(new Vector2(velocity1.y, 0));
                    }
                } else if (Families.mirror.matches(entities[1])) {
                    final Collision collision0 = Collision.mapper.get(entities[0]);
                    final Collision collision1 = Collision.mapper.get(entities[1]);
                    Vector2 velocity0 = collision0.body.getLinearVelocity();

                    final MirrorComponent mirrorComponent = MirrorComponent.mapper.get(entities[1]);

                    final int signX, signY;

                    // Chooses the outgoing unit direction from the incoming one and the mirror's
                    // orientation; a bulb with zero vertical speed is treated as moving
                    // horizontally.
                    if (mirrorComponent.orientation == MirrorComponent.Orientation.NorthEast) {
                        if (velocity0.y == 0) {
                            if (velocity0.x > 0) {
                                signX = 0;
                                signY = -1;
                            } else {
                                signX = 0;
                                signY = 1;
                            }
                        } else if (velocity0.y < 0) {
                            signX = 1;
                            signY = 0;
                        } else {
                            signX = -1;
                            signY = 0;
                        }
                    } else {
                        if (velocity0.y == 0) {
                            if (velocity0.x > 0) {
                                signX = 0;
                                signY = 1;
                            } else {
                                signX = 0;
                                signY = -1;
                            }
                        } else if (velocity0.y < 0) {
                            signX = -1;
                            signY = 0;
                        } else {
                            signX = 1;
                            signY = 0;
                        }
                    }

                    // signX and signY are ints, so dividing by 10 gives zero and the new position
                    // is the mirror's centre.
                    final Vector2 pos = collision1.body.getWorldCenter().cpy().add(signX / 10, signY / 10);

                    // Body velocity and transform are changed in a posted runnable because Box2D
                    // bodies must not be moved while the world is stepping inside a contact
                    // callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            collision0.body.setLinearVelocity(new Vector2(signX * 1f, signY * 1f));
                            collision0.body.setTransform(pos, 0);
                        }
                    });
                } else if (Families.obstacle.matches(entities[1])) {
                    GameState.state.rmEntity(entities[0]);
                } else if (Families.lightSource.matches(entities[1])) {
                    GameState.state.rmEntity(entities[0]);
                } else if (Families.drain.matches(entities[1])) {
                    final PigmentComponent pigment1 = PigmentComponent.mapper.get(entities[0]);
                    final PigmentComponent pigment2 = PigmentComponent.mapper.get(entities[1]);

                    // Reaching a drain with the same pigment ends the level and returns to the
                    // load screen; the dialog blocks until closed.
                    if (pigment1.pigment == pigment2.pigment) {
                        JOptionPane.showMessageDialog(null, "Game finished!");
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
}
