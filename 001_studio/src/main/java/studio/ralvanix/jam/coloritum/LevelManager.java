/*
 * Registers each level script under its name for GameState.setLevel.
 */
package studio.ralvanix.jam.coloritum;

public class LevelManager extends ScriptManager<Level, LevelScript> {
	
	public LevelManager() {
		super(LevelScript.class);
	}

	@Override
	protected void addScript(String name, LevelScript s) {
		types.put(name, s);
	}
}
