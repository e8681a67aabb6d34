/*
 * Ashley component giving a mirror one of two diagonal orientations, plus a shared width constant.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class MirrorComponent implements Component {
		public final static ComponentMapper<MirrorComponent> mapper = ComponentMapper.getFor(MirrorComponent.class);
		
		public enum Orientation {
				NorthWest, NorthEast;
				
				/**
				 * Toggles between the two values, so calling it twice returns the starting
				 * orientation.
				 */
				public Orientation swap() {
						return this==NorthEast ? NorthWest : NorthEast;
				}
		}
		
		public Orientation orientation;
		
		/**
		 * Static, so it is shared by every mirror rather than stored per instance.
		 */
		public final static float width = 0.05f;
		
		public MirrorComponent(Orientation orientation) {
				this.orientation = orientation;
		}
}
