/*
 * Ashley component storing an emission period and a float counter, which starts at zero, for a
 * light-emitting entity.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Source implements Component {
		public final static ComponentMapper<Source> mapper = ComponentMapper.getFor(Source.class);
		
		public int emissionPeriod;
		public float deltaTimeCounter = 0;
		
		public Source(int emissionPeriod) {
				this.emissionPeriod = emissionPeriod;
		}
		/**
		 * Defaults the emission period to 2.
		 */
		public Source() {
				this(2);
		}
}
