/*
 * Each entity with a sprite and either a tile position or a collision body is drawn with the
 * current game's batch. Its stored sprite is repositioned every frame before drawing. A tile
 * position takes priority; otherwise the body's world centre is shifted by half a unit so a
 * one-unit sprite sits centred on the body.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

public class SpriteRender extends TextureRender {
	/**
	 * Matches only entities with SpriteComponent and at least one of Collision or TilePosition, so
	 * one branch below always has data.
	 */
	public static final Family family = Family.all(SpriteComponent.class).one(Collision.class, TilePosition.class).get();

	public SpriteRender() {
		super(family);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		SpriteComponent sc = SpriteComponent.mapper.get(entity);
		if (TilePosition.mapper.has(entity)) {
			TilePosition pos = TilePosition.mapper.get(entity);
			sc.sprite.setPosition(pos.position.x, pos.position.y);
		} else {
			Collision col = Collision.mapper.get(entity);
			Vector2 v = col.body.getWorldCenter();
			// A body centred at (4.5, 2.5) puts the sprite's lower-left corner at (4, 2).
			sc.sprite.setPosition(v.x - 0.5f, v.y - 0.5f);
		}
		sc.sprite.draw(InGame.currentGame.batch);
	}
}
