/*
 * Ashley component pairing an Animation with its own elapsed time, which starts at zero when the
 * component is created.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Animated implements Component {
		public final static ComponentMapper<Animated> mapper = ComponentMapper.getFor(Animated.class);

		public final Animation anim;
		public float stateTime;
		public Animated(Animation anim) {
				this.anim = anim;
				stateTime = 0f;
		}
}
