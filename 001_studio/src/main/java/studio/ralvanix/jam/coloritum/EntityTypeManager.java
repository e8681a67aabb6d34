/*
 * Registers each entity type script under its name, so the script object itself is the factory for
 * that name.
 */
package studio.ralvanix.jam.coloritum;

public class EntityTypeManager extends ScriptManager<EntityType, EntityTypeScript> {
	public EntityTypeManager() {
		super(EntityTypeScript.class);
	}

	@Override
	protected void addScript(String name, EntityTypeScript s) {
		types.put(name, s);
	}
}
