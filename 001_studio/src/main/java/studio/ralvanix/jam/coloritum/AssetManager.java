/*
 * Runs each asset script as it is registered and merges that script's name-to-asset map into one
 * shared table, so a repeated name overwrites the earlier entry.
 */
package studio.ralvanix.jam.coloritum;

public class AssetManager extends ScriptManager<Object, AssetScript> {
	public AssetManager() {
		super(AssetScript.class);
	}
	@Override
	protected void addScript(String name, AssetScript s) {
		s.load();
		types.putAll(s.getMapping());
	}
}
