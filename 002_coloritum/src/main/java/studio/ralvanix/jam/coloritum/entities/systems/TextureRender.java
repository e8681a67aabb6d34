/*
 * Base for Ashley iterating systems over a chosen family, giving subclasses a helper that draws a
 * sprite with the batch of the current game.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;

import studio.ralvanix.jam.coloritum.screen.InGame;

public abstract class TextureRender extends IteratingSystem {
	public TextureRender(Family family) { super(family); }
	public TextureRender(Family family, int priority) { super(family, priority); }

	@SuppressWarnings("unused")
	protected void render(Entity entity, Sprite sprite) {
		// Reads the static current game, so one must be set before systems run.
		sprite.draw(InGame.currentGame.batch);
	}
}
