/*
 * Base class for render systems: subclasses iterate their family, build or position a sprite, and
 * pass it to render. render draws it with the batch of the current InGame screen, so that batch
 * must be between begin and end when these systems update.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;

import studio.ralvanix.jam.coloritum.screen.InGame;

public abstract class TextureRender extends IteratingSystem {

	public TextureRender(Family family) {
		super(family);
	}

	public TextureRender(Family family, int priority) {
		super(family, priority);
	}

	protected void render(Entity entity, Sprite sprite) {
		sprite.draw(InGame.currentGame.batch);
	}
}
