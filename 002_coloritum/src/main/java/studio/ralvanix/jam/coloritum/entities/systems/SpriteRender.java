/*
 * Draws each entity's sprite into the current game's batch, placing it either on the entity's tile
 * or centered on its physics body.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

/** Renders entity sprites on their tile (if TilePosition component exists),
 * otherwise the sprite is plased around the entity's collision.
 *
 */
public class SpriteRender extends TextureRender {
    /**
     * An entity needs a SpriteComponent and at least one of Collision or TilePosition.
     */
    public static final Family family = Family.all(SpriteComponent.class).one(Collision.class, TilePosition.class).get();

    public SpriteRender() {
        super(family);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        SpriteComponent sc = SpriteComponent.mapper.get(entity);

        // TilePosition wins when both exist, and the sprite is placed at its tile's lower-left
        // corner.
        if (TilePosition.mapper.has(entity)) {
            TilePosition pos = TilePosition.mapper.get(entity);
            sc.sprite.setPosition(pos.position.x, pos.position.y);
        } else {
            Collision col = Collision.mapper.get(entity);
            Vector2 v = col.body.getWorldCenter();
            // Offsetting by half a unit centers a one-unit sprite on the body.
            sc.sprite.setPosition(v.x - 0.5f, v.y - 0.5f);
        }

        // Only the position is changed here; size and color stay as stored in the component's
        // sprite.
        sc.sprite.draw(InGame.currentGame.batch);
    }
}
