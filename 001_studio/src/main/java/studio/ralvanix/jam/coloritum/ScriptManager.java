/*
 * Keeps a name-to-value registry and loads Groovy scripts into it through the subclass hook
 * addScript. parseScripts with an index compiles that index script; if it is already a scriptClass
 * instance, it is registered under its file name without extension. Otherwise it is run, and its
 * 'files' variable, a map from name to script path, goes to parseScriptsRaw, which compiles each
 * listed file relative to the index's folder. Scripts of the wrong class, missing files, bad
 * entries and compile or read failures are reported to stderr and skipped, so loading continues.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import groovy.lang.GroovyShell;
import groovy.lang.MissingPropertyException;
import groovy.lang.Script;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilerConfiguration;

public abstract class ScriptManager<T, S extends NamedScript> {

	protected abstract void addScript(String type, S script);
	
	protected final Class<S> scriptClass;
	/**
	 * A repeated name replaces the earlier value.
	 */
	HashMap<String, T> types = new HashMap<String,T>();
	
	public void add(String name, T type) {
		types.put(name, type);
	}

	public T get(String name) {
		return types.get(name);
	}

	public ScriptManager(Class<S> type) {
		this.scriptClass = type;
	}

	/**
	 * Each path is tried as given and then with .groovy appended, so an entry "goblin" -> "goblin"
	 * finds goblin.groovy. The cast to S is backed by the isInstance check, and each accepted
	 * script gets its file path as scriptName for error reports.
	 */
	protected void parseScriptsRaw(FileHandle scriptFolder, Map<?, ?> types) {
		CompilerConfiguration cc = new CompilerConfiguration();
		GroovyShell sh = new GroovyShell(cc);
		for (Map.Entry<?, ?> e : types.entrySet()) {
			if ((e.getKey() instanceof String) && (e.getValue() instanceof String)) {
				String k = (String) e.getKey();
				String v = (String) e.getValue();
				FileHandle fh = scriptFolder.child(v);
				if (!fh.exists())
					fh = scriptFolder.child(v + ".groovy");
				if (!fh.exists())
					System.err.println("Missconfigured entry: " + k + " -> " + fh.path()
							+ " : script does't exist");
				else {
					try {
						Script s = sh.parse(new InputStreamReader(fh.read()));
						if (scriptClass.isInstance(s)) {
							((NamedScript) s).scriptName = fh.path();
							System.out.println("added " + k + " -> " + v + " (" + s.getClass().getSuperclass()
									+ ")");
							addScript(k, (S)s);
							
						} else {
							System.err.println("Missconfigured entry: " + k + " -> " + v + " ("
									+ s.getClass().getSuperclass() + ") : no " + scriptClass.getName());
						}
					} catch (CompilationFailedException ex) {
						System.err.println("Failed to compile script " + fh + " : "
								+ ex.toString());
					} catch (GdxRuntimeException ex) {
						System.err.println("Failed to read script " + fh + " : " + ex.toString());
					}
				}
			} else {
				System.err.println("Missconfigured entry: " + e.getKey() + " -> "
						+ e.getValue());
			}
		}
	}

	public void parseScripts(FileHandle scriptFolder, Map<String, String> types) {
		parseScriptsRaw(scriptFolder, types);
		

	}

	public void parseScripts(FileHandle scriptIndex) {
		GroovyShell shG = new GroovyShell();
		if (!scriptIndex.exists()) {
			// The fallback keeps the original file type, so internal levels/one becomes internal
			// levels/one.groovy.
			scriptIndex = Gdx.files.getFileHandle(scriptIndex.path() + ".groovy", scriptIndex.type());
			if (!scriptIndex.exists()) {
				System.err.println("Script " + scriptIndex + " doesn't exist.");
				return;
			}
		}
		try {
			Script s = shG.parse(new InputStreamReader(scriptIndex.read()));
			if (scriptClass.isInstance(s)) 
			{
				((NamedScript) s).scriptName = scriptIndex.path();
				addScript(scriptIndex.nameWithoutExtension(), (S)s);
			} else {
				try{
					// Runs the index so it can assign 'files'; an exception here stops loading of
					// this index.
					s.run();
				} catch (Exception e) {
					System.err.println("Script " + scriptIndex + " throws exception: " + e.toString());
					e.printStackTrace();
					return;
				}
				// getVariable throws MissingPropertyException when 'files' was never assigned,
				// which is handled below.
				Object o = s.getBinding().getVariable("files");
				if (o instanceof Map) {
					parseScriptsRaw(scriptIndex.parent(), (Map<?, ?>) o);
				} else {
					System.err.println("Expect 'files' as Map from script " + scriptIndex + ", got " + (o == null ? null : o.getClass()));
				}
			}
		} catch (MissingPropertyException e) {
			System.err.println("Script " + scriptIndex + " needs to declare 'files' as Map");
		} catch (CompilationFailedException e) {
			System.err.println("Failed to compile script " + scriptIndex + " : "+e.toString());
		} 
	}

}
