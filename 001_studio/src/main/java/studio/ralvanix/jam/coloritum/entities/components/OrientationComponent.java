/*
 * Marker component without data; carrying it keeps an entity out of Families.obstacle.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class OrientationComponent implements Component {
		public final static ComponentMapper<OrientationComponent> mapper = ComponentMapper.getFor(OrientationComponent.class);

}
