/*
 * Ashley component for the lightBulb family; it stores an integer wobblePeriod that can be changed
 * after construction.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class LightBulb implements Component {
		public final static ComponentMapper<LightBulb> mapper = ComponentMapper.getFor(LightBulb.class);
		
		public int wobblePeriod;
		
		public LightBulb(int wobblePeriod) {
				
				this.wobblePeriod = wobblePeriod;
		}
}
