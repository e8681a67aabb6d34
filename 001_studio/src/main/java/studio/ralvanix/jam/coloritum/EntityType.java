/*
 * Contract for a factory that builds an entity under a given name from optional arguments.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;

public interface EntityType {
	public Entity create(String name, Object... args);
}
