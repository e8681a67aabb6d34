package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.g2d.Sprite;

import studio.ralvanix.jam.coloritum.entities.components.Animated;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public class AnimationRender extends TextureRender {
	public static final Family family = Family.all(Animated.class, TilePosition.class).get();
	
	public AnimationRender() {
		super(family);
	}
	
	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		TilePosition pos = TilePosition.mapper.get(entity);
		Animated animated = Animated.mapper.get(entity);
		
		// The key frame is taken at the current stateTime before it advances, so the first frame
		// shown is the one at time zero.
		Sprite s = new Sprite(animated.anim.getKeyFrame(animated.stateTime));
		s.setPosition(pos.position.x, pos.position.y);
		// One world unit equals one tile, so the sprite fills exactly the tile at its position.
		s.setSize(1, 1);
		render(entity, s);
		animated.stateTime += deltaTime;
	}
}
