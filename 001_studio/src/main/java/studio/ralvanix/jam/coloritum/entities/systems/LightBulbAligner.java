/*
 * Once per second, moves every light bulb's physics body to the centre of the tile it is in, with
 * rotation cleared, so bulbs moving through Box2D stay on the grid.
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
		super(family, 1, priority);
	}

	public LightBulbAligner() {
		super(family, 1);
	}

	@Override
	protected void processEntity(Entity entity) {
		Collision collision = Collision.mapper.get(entity);
		Vector2 pos = collision.body.getPosition();
		// Flooring and then adding 0.5 picks the tile centre: a body at (3.92, 1.1) moves to (3.5,
		// 1.5).
		collision.body.setTransform(MathUtils.floor(pos.x) + 0.5f, MathUtils.floor(pos.y) + 0.5f, 0);
	}
}
