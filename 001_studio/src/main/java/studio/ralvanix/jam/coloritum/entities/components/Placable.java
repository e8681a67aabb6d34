/*
 * Marker component without data that splits light sources and mirrors into placable and preset
 * families.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Placable implements Component {
		public final static ComponentMapper<Placable> mapper = ComponentMapper.getFor(Placable.class);

}
