/*
 * Ashley component holding the Box2D body fixed at construction; every family in Families requires
 * it.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.physics.box2d.Body;

public class Collision implements Component {
		public final static ComponentMapper<Collision> mapper = ComponentMapper.getFor(Collision.class);
		
		public final Body body;
		public Collision(Body body) {
				this.body = body;
		}
		
}
