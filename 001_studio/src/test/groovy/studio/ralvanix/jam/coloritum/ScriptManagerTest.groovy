/*
 * Feeds EntityTypeManager.parseScripts with index scripts written into a temporary directory, then
 * checks what it registers and what it writes to standard error. parse swaps System.err for an
 * in-memory stream for that one call and restores it in finally, so the console comes back even
 * when parsing throws. The game is started once for the class so that Gdx.files is available. No
 * restart is needed, since these tests touch no game state.
 */
package studio.ralvanix.jam.coloritum

import com.badlogic.gdx.Gdx
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

import java.nio.file.Path

class ScriptManagerTest {
    @TempDir
    Path dir

    @BeforeAll
    static void start() {
        GameHarness.start()
    }

    /**
     * The smallest script the manager accepts as an entity type: a class that extends
     * EntityTypeScript.
     */
    private static final String TYPE = '''
        class Type extends studio.ralvanix.jam.coloritum.EntityTypeScript {
            protected Object raw() { null }
        }'''

    private void write(Map<String, String> files) {
        files.each { name, text -> new File(dir.toFile(), name).text = text }
    }

    /** Parses the index into a fresh entity type manager and returns it with what it logged. */
    private List parse(String index) {
        EntityTypeManager types = new EntityTypeManager()
        PrintStream err = System.err
        ByteArrayOutputStream log = new ByteArrayOutputStream()
        // Autoflush is on, so every line written reaches the buffer before the buffer is read.
        System.err = new PrintStream(log, true)
        try {
            types.parseScripts(Gdx.files.absolute(dir.resolve(index).toString()))
        } finally {
            System.err = err
        }
        [types, log.toString()]
    }

    @Test
    void 'an index loads the entries it can and logs the missing, the wrong class and the broken'() {
        write('Init.groovy': "files = [good: 'Type', lost: 'Nowhere', level: 'Level', broken: 'Broken', odd: 3]",
                'Type.groovy': TYPE,
                'Level.groovy': 'class Level extends studio.ralvanix.jam.coloritum.LevelScript { protected raw() { } }',
                'Broken.groovy': 'class Broken extends {')
        // The index maps names to script base names. lost names a file that was never written,
        // Level extends LevelScript rather than EntityTypeScript, Broken fails to compile, and odd
        // maps to a number, so only good is registered.
        def (types, log) = parse('Init')
        assert types.get('good') instanceof EntityTypeScript
        assert ['lost', 'level', 'broken', 'odd'].every { types.get(it) == null }
        assert log.contains("lost -> ${dir.resolve('Nowhere.groovy')} : script does't exist")
        assert log.contains('no studio.ralvanix.jam.coloritum.EntityTypeScript')
        assert log.contains('Failed to compile script')
        assert log.contains('Missconfigured entry: odd -> 3')
    }

    @Test
    void 'an index of the managed class is registered under its own name'() {
        // An index that is itself an entity type script, with no files map, is registered under
        // its own file's base name and logs nothing.
        write('Solo.groovy': TYPE)
        def (types, log) = parse('Solo')
        assert types.get('Solo') instanceof EntityTypeScript
        assert log.isEmpty()
    }

    @Test
    void 'a missing, broken, throwing or files-less index loads nothing'() {
        write('Broken.groovy': 'files = [', 'Throws.groovy': "throw new IllegalStateException('no')",
                'Empty.groovy': 'x = 1', 'Listed.groovy': "files = ['Type']")
        assert parse('Missing')[1].contains("Missing.groovy doesn't exist")
        assert parse('Broken')[1].contains('Failed to compile script')
        assert parse('Throws')[1].contains('throws exception: java.lang.IllegalStateException: no')
        assert parse('Empty')[1].contains("needs to declare 'files' as Map")
        assert parse('Listed')[1].contains("Expect 'files' as Map")
        // Each index is parsed again here into a new manager, so the emptiness check does not
        // depend on the runs above.
        ['Missing', 'Broken', 'Throws', 'Empty', 'Listed'].each { assert parse(it)[0].types.isEmpty() }
    }
}
