/*
 * Stores each input action's key bindings as one comma-separated string of libGDX key names inside
 * a PrefUtils entry, and converts between that string and arrays of key codes. Every query or edit
 * reads the string back through getKeyBindings, changes the int array, and writes it again through
 * setKeyBindings, so the preferences entry is the only state kept. The pressed checks poll
 * Gdx.input on each call and report true as soon as any bound key matches.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.LinkedList;

public class InputUtils {

    /**
     * Used to join names when writing and passed to String.split as a regular expression when
     * reading; it holds no regex metacharacters, so both directions agree.
     */
    public static final String keySeparation = ", ";

    public static int[] getKeyBindings(PrefUtils key){
        return stringToKeys(key.getString());
    }

    public static boolean keyBindingExists(PrefUtils prefKey, int key){
        int[] keys = getKeyBindings(prefKey);
        for(int k : keys)
            if(k == key)
                return true;
        return false;
    }
    public static void removeKeyBinding(PrefUtils prefKey, int key){
        int[] keys = getKeyBindings(prefKey);
        if(keys.length == 0)
            return;
        // Checked after the length test so that newKeys below is sized one smaller only when there
        // really is a key to drop.
        if(!keyBindingExists(prefKey, key))
            return;
        int[] newKeys = new int[keys.length-1];
        int j = 0;
        for(int k : keys){
            // The j bound keeps the copy inside newKeys when the removed key appears more than
            // once in the binding.
            if(k != key && j < newKeys.length)
                newKeys[j++] = k;
        }
        setKeyBindings(prefKey, newKeys);
    }
    public static void addKeyBinding(PrefUtils prefKey, int key){
        if(keyBindingExists(prefKey, key)) return;
        // Appends the new key's name to the current names, then parses the result back so the
        // stored value passes through the same conversion as every other write.
        String keyNames = keysToString(getKeyBindings(prefKey));
        if(!keyNames.isEmpty())
            keyNames += keySeparation;
        keyNames += Input.Keys.toString(key);
        setKeyBindings(prefKey, stringToKeys(keyNames));
    }
    /**
     * Removes first, so if keyAfter was already bound the add is skipped and the binding just
     * loses keyBefore.
     */
    public void changeKeyBinding(PrefUtils prefKey, int keyBefore, int keyAfter){
        removeKeyBinding(prefKey, keyBefore);
        addKeyBinding(prefKey, keyAfter);
    }

    public static void setKeyBindings(PrefUtils prefKey, int... keys){
        prefKey.set(keysToString(keys));
    }

    public static boolean isKeyPressed(PrefUtils prefKey){
        int[] keys = getKeyBindings(prefKey);
        for(int key : keys){
            if(Gdx.input.isKeyPressed(key))
                return true;
        }
        return false;
    }
    public static boolean isKeyJustPressed(PrefUtils prefKey){
        int[] keys = getKeyBindings(prefKey);
        for(int key : keys){
            if(Gdx.input.isKeyJustPressed(key))
                return true;
        }
        return false;
    }

    /**
     * Scans PrefUtils.inputKeys in its declared order and returns an empty array when no bound key
     * is held.
     */
    public static PrefUtils[] getPressedKeys(){
        LinkedList<PrefUtils> list = new LinkedList<>();
        for(PrefUtils k : PrefUtils.inputKeys){
            if(isKeyPressed(k))
                list.add(k);
        }
        return list.toArray(new PrefUtils[0]);
    }

    public static String[] keysToStrings(int... keys){
        String[] names = new String[keys.length];
        for(int i=0;i<keys.length;i++){
            names[i] = Input.Keys.toString(keys[i]);
        }
        return names;
    }
    /**
     * The separator goes only between names, never before the first or after the last, so an empty
     * keys array gives an empty string.
     */
    public static String keysToString(String separation, int... keys){
        String[] names = keysToStrings(keys);
        String ret = "";
        boolean first = true;
        for(String name : names){
            if(first)
                first = false;
            else
                ret+=separation;
            ret+=name;
        }
        return ret;
    }
    public static String keysToString(int... keys){
        return keysToString(keySeparation, keys);
    }
    public static int[] stringToKeys(String separation, String s){
        // Each piece is expected to be a name that Input.Keys.valueOf recognises, as produced by
        // keysToString. An empty string holds no key, not one empty name.
        String[] names = s.isEmpty() ? new String[0] : s.split(separation);
        int[] ret = new int[names.length];
        for(int i=0;i<names.length;i++){
            ret[i] = Input.Keys.valueOf(names[i]);
        }
        return ret;
    }
    public static int[] stringToKeys(String s){
        return stringToKeys(keySeparation, s);
    }

}
