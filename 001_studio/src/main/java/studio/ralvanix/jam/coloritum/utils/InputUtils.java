/*
 * Keeps each action's key bindings as one preference string of libGDX key names joined by ", ",
 * and converts between that string and key codes. Readers parse the stored string again on every
 * call, writers rebuild it and save it through PrefUtils.set, and the pressed checks poll
 * Gdx.input for the parsed codes. Because nothing is cached, a binding changed through these
 * methods takes effect on the next check.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.Arrays;
import java.util.LinkedList;

public class InputUtils {
	
	public static final String keySeparation = ", ";
	
	public static int[] getKeyBindings(PrefUtils key) {
		return stringToKeys(key.getString());
	}
	
	public static boolean keyBindingExists(PrefUtils prefKey, int key) {
		for(int k : getKeyBindings(prefKey)) if(k == key) return true;
		return false;
	}
	
	public static void removeKeyBinding(PrefUtils prefKey, int key) {
		int[] keys = getKeyBindings(prefKey);
		// Returning here when nothing is bound or the key is absent keeps newKeys, sized one
		// smaller, from getting a negative length.
		if(keys.length == 0 || !keyBindingExists(prefKey, key)) return;
		
		int[] newKeys = new int[keys.length-1];
		int j = 0;
		for(int i=0; i<keys.length; i++) {
			if(keys[i] == key) continue;
			
			newKeys[j++] = keys[i];
		}
		
		// Trim in case the removed key was bound more than once
		setKeyBindings(prefKey, Arrays.copyOf(newKeys, j));
	}
	
	public static void addKeyBinding(PrefUtils prefKey, int key) {
		if(keyBindingExists(prefKey, key)) return;
		
		// The new key's name is appended to the existing names, so "A, Left" plus Space becomes
		// "A, Left, Space"; that string is parsed back into codes and then saved.
		String keyNames = keysToString(getKeyBindings(prefKey));
		
		if(!keyNames.isEmpty()) keyNames += keySeparation;
		keyNames += Input.Keys.toString(key);
		
		setKeyBindings(prefKey, stringToKeys(keyNames));
	}
	
	public void changeKeyBinding(PrefUtils prefKey, int keyBefore, int keyAfter) {
		removeKeyBinding(prefKey, keyBefore);
		addKeyBinding(prefKey, keyAfter);
	}
	
	public static void setKeyBindings(PrefUtils prefKey, int... keys) {
		prefKey.set( keysToString(keys) );
	}
	
	
	
	
	
	
	
	public static boolean isKeyPressed(PrefUtils prefKey) {
		// True if any bound key is held; an action with no bindings is never pressed.
		for(int key : getKeyBindings(prefKey)) if( Gdx.input.isKeyPressed(key) ) return true;
		return false;
	}
	
	public static boolean isKeyJustPressed(PrefUtils prefKey) {
		for(int key : getKeyBindings(prefKey)) if( Gdx.input.isKeyJustPressed(key) ) return true;
		return false;
	}
	
	public static PrefUtils[] getPressedKeys() {
		LinkedList<PrefUtils> list = new LinkedList<PrefUtils>();
		
		// Only the actions listed in PrefUtils.inputKeys are checked, and they come back in that
		// array's order.
		for(PrefUtils k : PrefUtils.inputKeys) {
			if(isKeyPressed(k)) list.add(k);
		}
		
		return list.toArray(new PrefUtils[0]);
	}
	
	
	
	
	
	
	
	public static String[] keysToStrings(int... keys) {
		String[] names = new String[keys.length];
		
		for(int i=0; i<keys.length; i++) names[i] = Input.Keys.toString(keys[i]);
		
		return names;
	}
	
	/**
	 * Puts the separation between names but not before the first one; no keys gives an empty
	 * string.
	 */
	public static String keysToString(String separation, int... keys) {
		String[] names = keysToStrings(keys);
		
		String ret = "";
		
		boolean first = true;
		for(String name : names) {
			if(first) first = false;
			else ret += separation;
			
			ret += name;
		}
		
		return ret;
	}
	
	public static String keysToString(int... keys) {
		return keysToString(keySeparation, keys);
	}
	
	/**
	 * The separation goes to String.split, which reads it as a regular expression, and each piece
	 * becomes a code through Input.Keys.valueOf.
	 */
	public static int[] stringToKeys(String separation, String s) {
		// An empty string holds no key; split would give one empty name, which is key code -1.
		String[] names = s.isEmpty() ? new String[0] : s.split(separation);
		
		int[] ret = new int[names.length];
		
		for(int i=0; i<names.length; i++) ret[i] = Input.Keys.valueOf(names[i]);
		
		return ret;
	}
	
	public static int[] stringToKeys(String s) {
		return stringToKeys(keySeparation, s);
	}
	
}
