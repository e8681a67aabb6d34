/*
 * Ashley component holding a string label that is set once; every family in Families requires it.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Name implements Component {
		public final static ComponentMapper<Name> mapper = ComponentMapper.getFor(Name.class);

		public final String name;
		public Name(String name) {
				this.name = name;
		}
}
