package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

public class SpriteRender extends TextureRender {
	public static final Family family = Family.all(SpriteComponent.class).one(studio.ralvanix.jam.coloritum.entities.components.Collision.class, TilePosition.class).get();
	
	public SpriteRender() {
		super(family);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		SpriteComponent sc = SpriteComponent.mapper.get(entity);
			
		// Tile positions are the lower-left corner; physics bodies report their centre, so half a
		// tile is subtracted to align a one-unit sprite.
		if (TilePosition.mapper.has(entity)) {
			TilePosition pos = TilePosition.mapper.get(entity);
			sc.sprite.setPosition(pos.position.x, pos.position.y);
		} else {
			Collision col = Collision.mapper.get(entity);
			Vector2 v = col.body.getWorldCenter();
			sc.sprite.setPosition(v.x - .5f, v.y - .5f);
		}
		sc.sprite.draw(InGame.currentGame.batch);
	}
}
