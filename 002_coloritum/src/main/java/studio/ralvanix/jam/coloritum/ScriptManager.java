/*
 * Loads Groovy scripts from disk and registers the ones whose instances match the managed script
 * class, alongside a plain name-to-value registry. Scripts come either from an explicit
 * name-to-file map or from an index file. The index is either a managed script itself, or a script
 * that leaves a 'files' map in its binding when run; that map then goes through the same map-based
 * loader. Each accepted script gets its resolved path stored as scriptName before being handed to
 * the subclass through addScript. Failures are logged to stderr and skipped, so one bad entry
 * never stops the rest.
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

/** Base elements of a script manager that parses groovy scripts
 *
 */
public abstract class ScriptManager<T, S extends NamedScript> {

    /**
     * Runtime class token used to test parsed scripts with isInstance, since the generic S is
     * erased.
     */
    protected final Class<S> scriptClass;

    /**
     * Registry filled through add and read through get, kept apart from the scripts handed to
     * addScript; add replaces an earlier value under the same name and get returns null for an
     * unknown name.
     */
    HashMap<String, T> types = new HashMap<>();

    public void add(String name, T type) {
        types.put(name, type);
    }

    public T get(String name) {
        return types.get(name);
    }

    public ScriptManager(Class<S> type) {
        scriptClass = type;
    }

    /** Raw parsing. Can be used to add scripts to a type manager or to implement such functionality
     *
     * @param scriptFolder folder where all the scripts are placed
     * @param types a dictionary with entries like { grapefruit: 'myfolder/grapefruit.groovy' }
     */
    protected void parseScriptsRaw(FileHandle scriptFolder, Map<?, ?> types) {
        // One shell compiles every entry of a single call.
        CompilerConfiguration cc = new CompilerConfiguration();
        GroovyShell sh = new GroovyShell(cc);

        for (Map.Entry<?, ?> e : types.entrySet()) {
            // Entries whose key or value is not a String are reported and skipped; the map is
            // wildcarded because it may come straight from a script binding.
            if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String)) {
                System.err.println("Missconfigured entry: " + e.getKey() + " -> " + e.getValue());
                continue;
            }
            String k = (String) e.getKey();
            String v = (String) e.getValue();
            // #TODO try and check existence of 'file.groovy' and 'file' ('file.groovy' has priority)
            FileHandle fh = scriptFolder.child(v);
            // The name is tried exactly as given first, then with ".groovy" appended, so
            // 'grapefruit' resolves to 'grapefruit.groovy' only when no file named 'grapefruit'
            // exists.
            if (!fh.exists()) {
                fh = scriptFolder.child(v + ".groovy");
            }
            if (!fh.exists()) {
                System.err.println("Missconfigured entry: " + k + " -> " + fh.path() + " : script does't exist");
                continue;
            }
            try {
                // parse compiles and instantiates the script without running its body.
                Script s = sh.parse(new InputStreamReader(fh.read()));
                // The unchecked cast to S below holds only because of this isInstance test.
                if (scriptClass.isInstance(s)) {
                    NamedScript ts = (NamedScript) s;
                    // The resolved path, including any appended ".groovy", becomes the script
                    // name, while the map key is the registration name.
                    ts.scriptName = fh.path();
                    System.out.println("added " + k + " -> " + v + " (" + s.getClass().getSuperclass() + ")");
                    addScript(k, (S) ts);
                } else {
                    // #TODO make more comprehensive
                    System.err.println("Missconfigured entry: " + k + " -> " + v + " (" + s.getClass().getSuperclass() + ") : no " + scriptClass.getName());
                }
            } catch (CompilationFailedException ex) {
                // A compile or read error skips only this entry; the loop moves on to the next one.
                System.err.println("Failed to compile script " + fh + " : " + ex.toString());
            } catch (GdxRuntimeException ex) {
                System.err.println("Failed to read script " + fh + " : " + ex.toString());
            }
        }
    }

    /**
     * Subclasses decide how a parsed script is stored; it is called once per accepted script, with
     * the map key or the index file name.
     */
    protected abstract void addScript(String name, S script);

    /** Parse a set of scripts from a set of name -> file pairs
     *
     * @param scriptFolder folder where all the scripts are placed
     * @param types name -> file pairs
     */
    public void parseScripts(FileHandle scriptFolder, Map<String, String> types) {
        // Map<String, String> entries always pass the String check in parseScriptsRaw.
        parseScriptsRaw(scriptFolder, types);
    }

    /** Parse a set of scripts from one index file.
     *
     * If index file is a groovy script of the managed script class then it gets added directly,
     * if it contains files map variable then the map is used to parse scripts @see parseScriptsRaw
     *
     * @param scriptIndex index script file (".groovy" may be omitted)
     */
    public void parseScripts(FileHandle scriptIndex) {
        GroovyShell shG = new GroovyShell();

        if (!scriptIndex.exists()) {
            // The fallback keeps the original file type, so an internal path stays internal; on a
            // second miss nothing is loaded.
            scriptIndex = Gdx.files.getFileHandle(scriptIndex.path() + ".groovy", scriptIndex.type());
            if (!scriptIndex.exists()) {
                System.err.println("Script " + scriptIndex + " doesn't exist.");
                return;
            }
        }
        try {
            Script s = shG.parse(new InputStreamReader(scriptIndex.read()));
            if (scriptClass.isInstance(s)) {
                NamedScript ts = (NamedScript) s;
                ts.scriptName = scriptIndex.path();
                // A managed index script is registered under its file name without extension, e.g.
                // 'levels.groovy' becomes 'levels'.
                addScript(scriptIndex.nameWithoutExtension(), (S) ts);
            } else {
                // let script execute once a probably get our map
                try {
                    // Running the script is what assigns its binding variables; an exception here
                    // aborts the whole index.
                    s.run();
                } catch (Exception e) {
                    System.err.println("Script " + scriptIndex + " throws exception: " + e.toString());
                    e.printStackTrace();
                    return;
                }
                // getVariable throws MissingPropertyException when the script never assigned
                // 'files', which is caught below.
                Object o = s.getBinding().getVariable("files");
                if (o instanceof Map) {
                    Map<String, String> types = (Map) o;
                    // File names from the map are resolved relative to the folder that holds the
                    // index.
                    parseScriptsRaw(scriptIndex.parent(), types);
                } else {
                    System.err.println("Expect 'files' as Map from script " + scriptIndex + ", got " + (o == null ? null : o.getClass()));
                }
            }
        } catch (MissingPropertyException e) {
            System.err.println("Script " + scriptIndex + " needs to declare 'files' as Map");
        } catch (CompilationFailedException e) {
            System.err.println("Failed to compile script " + scriptIndex + " : " + e.toString());
        }
    }
}
