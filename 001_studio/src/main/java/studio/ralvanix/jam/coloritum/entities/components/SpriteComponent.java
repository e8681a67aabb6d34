/*
 * Ashley component wrapping a Sprite that is always sized to one by one world unit.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteComponent implements Component {
		public final static ComponentMapper<SpriteComponent> mapper = ComponentMapper.getFor(SpriteComponent.class);

		
		public final Sprite sprite;
		public SpriteComponent(TextureRegion texture) {
				sprite = new Sprite(texture);
				// Setting the size to 1 by 1 matches the one-unit cells that
				// TilePosition.getEntityAt checks.
				sprite.setSize(1,1);
		}
		public SpriteComponent(Sprite sprite) {
				this.sprite = sprite;
				// The passed-in Sprite is resized in place, not copied.
				sprite.setSize(1,1);
		}
}
