/*
 * Once per second, snaps every light bulb's physics body to the center of the tile it currently
 * occupies.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IntervalIteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.Collision;

public class LightBulbAligner extends IntervalIteratingSystem {
    public static final Family family = Families.lightBulb;

    public LightBulbAligner(int priority) {
        super(family, 1f, priority);
    }

    public LightBulbAligner() {
        super(family, 1f);
    }

    @Override
    protected void processEntity(Entity entity) {
        Collision collision = Collision.mapper.get(entity);
        // Example: a body at (3.7, 2.1) moves to (3.5, 2.5); the angle is reset to 0 and the
        // velocity is left unchanged.
        Vector2 pos = collision.body.getPosition();

        // snap the bulb to the center of its tile
        collision.body.setTransform(MathUtils.floor(pos.x) + 0.5f, MathUtils.floor(pos.y) + 0.5f, 0);
    }
}
