/*
 * Each entity with an animation and a tile position is drawn as a one-by-one sprite at its tile.
 * The sprite uses the key frame for the entity's accumulated state time, and that time then grows
 * by each frame's delta so the animation plays on.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import studio.ralvanix.jam.coloritum.entities.components.Animated;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public class AnimationRender extends TextureRender {
	public static final Family family = Family.all(Animated.class, TilePosition.class).get();
	public AnimationRender() {
		super(family);
	}

	protected void processEntity(Entity entity, float deltaTime) {
		TilePosition pos = TilePosition.mapper.get(entity);
		Animated animated = Animated.mapper.get(entity);
		// A new Sprite is built each frame, so the frame shown always follows stateTime.
		Sprite s = new Sprite((TextureRegion) animated.anim.getKeyFrame(animated.stateTime));
		s.setPosition(pos.position.x, pos.position.y);
		s.setSize(1, 1);
		render(entity, s);
		// Time advances after drawing, so this frame shows the key frame for the time before this
		// delta.
		animated.stateTime += deltaTime;
	}
}
