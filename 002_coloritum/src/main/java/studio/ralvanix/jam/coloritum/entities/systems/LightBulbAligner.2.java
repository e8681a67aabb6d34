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
		// Runs once per second rather than every frame, snapping each bulb's body to the centre of
		// the tile it is in.
		super(family, 1, priority);
	}

	public LightBulbAligner() {
		super(family, 1);
	}

	@Override
	protected void processEntity(Entity entity) {
		Collision collision = Collision.mapper.get(entity);
		Vector2 pos = collision.body.getPosition();
		// Example: a body at (3.92, 5.1) is moved to (3.5, 5.5); rotation is reset to zero.
		collision.body.setTransform(MathUtils.floor(pos.x) + .5f, MathUtils.floor(pos.y) + .5f, 0);
	}

}
