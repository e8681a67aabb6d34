/*
 * Names each stored setting and its default, keeping every value in the libGDX preferences file
 * "cala_prefs" under the constant's name. Setters write and flush at once, and getters fall back
 * to the default when nothing is stored. Getters cast defaultValue, so each constant must be read
 * with the getter that matches its default's type, for example fullscreen with getBoolean and the
 * key constants with getString. The resolution defaults query Gdx.graphics when the enum loads, so
 * the enum can be loaded only once libGDX has set Gdx.graphics. The display mode helpers save a
 * mode's four fields and later match them against the modes the screen offers.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

public enum PrefUtils {
	
	resolutionWidth(Gdx.graphics.getDisplayMode().width), // Default : default display
	resolutionHeight(Gdx.graphics.getDisplayMode().height),
	resolutionRefreshRate(Gdx.graphics.getDisplayMode().refreshRate),
	resolutionBitsPerPixel(Gdx.graphics.getDisplayMode().bitsPerPixel),
	
	fullscreen(true),
	
	keyMoveLeft(InputUtils.keysToString(Keys.A, Keys.LEFT)),
	keyMoveRight(InputUtils.keysToString(Keys.D, Keys.RIGHT)),
	keyJump(InputUtils.keysToString(Keys.SPACE)),
	keyAbility(InputUtils.keysToString(Keys.SHIFT_LEFT, Keys.SHIFT_RIGHT)),
	
	;
	
	/**
	 * The action bindings that InputUtils.getPressedKeys scans.
	 */
	public static final PrefUtils[] inputKeys = new PrefUtils[] {
		keyMoveLeft, keyMoveRight, keyJump, keyAbility
	};
	
	public final Object defaultValue;
	
	public static final String filePath = "cala_prefs";
	
	private PrefUtils(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public void set(int value) {
		Preferences prefs = getPrefs();
		prefs.putInteger(name(), value);
		// Flushing on every write saves each change at once, without waiting for a later save.
		prefs.flush();
	}
	
	public void set(long value) {
		Preferences prefs = getPrefs();
		prefs.putLong(name(), value);
		prefs.flush();
	}
	
	public void set(float value) {
		Preferences prefs = getPrefs();
		prefs.putFloat(name(), value);
		prefs.flush();
	}
	
	public void set(String value) {
		Preferences prefs = getPrefs();
		prefs.putString(name(), value);
		prefs.flush();
	}
	
	public void set(boolean value) {
		Preferences prefs = getPrefs();
		prefs.putBoolean(name(), value);
		prefs.flush();
	}
	
	public int getInt() {
		return getPrefs().getInteger(name(), (int) defaultValue);
	}
	
	public long getLong() {
		return getPrefs().getLong(name(), (long) defaultValue);
	}
	
	public float getFloat() {
		return getPrefs().getFloat(name(), (float) defaultValue);
	}
	
	public String getString() {
		return getPrefs().getString(name(), (String) defaultValue);
	}
	
	public boolean getBoolean() {
		return getPrefs().getBoolean(name(), (boolean) defaultValue);
	}
	
	public static Preferences getPrefs() {
		return Gdx.app.getPreferences(filePath);
	}
	
	public static DisplayMode getDisplayModeFromPreferences() {
		int dmw = PrefUtils.resolutionWidth.getInt();
		int dmh = PrefUtils.resolutionHeight.getInt();
		int dmr = PrefUtils.resolutionRefreshRate.getInt();
		int dmb = PrefUtils.resolutionBitsPerPixel.getInt();
		
		DisplayMode[] displayModes = Gdx.graphics.getDisplayModes();
		DisplayMode bestFit = null;
		
		// Picks the mode whose pixel area is nearest the stored width times height. With 1920x1080
		// stored (2073600), 1920x1200 (off by 230400) beats 1600x900 (off by 633600). Equal
		// differences are decided by the nearer bits per pixel, then the nearer refresh rate. On a
		// full tie the earlier mode stays. Only area counts, so 1080x1920 matches 1920x1080
		// exactly. With no modes the result is null.
		for(DisplayMode cdm : displayModes) {
			if(bestFit == null) bestFit = cdm;
			else if(Math.abs( (bestFit.width * bestFit.height) - (dmw * dmh) ) > Math.abs( (cdm.width * cdm.height) - (dmw * dmh) ) ) bestFit = cdm;
			else if(Math.abs( (bestFit.width * bestFit.height) - (dmw * dmh) ) == Math.abs( (cdm.width * cdm.height) - (dmw * dmh) ) ) {
				if(Math.abs( bestFit.bitsPerPixel - dmb ) > Math.abs( cdm.bitsPerPixel - dmb )) bestFit = cdm;
				else if(Math.abs( bestFit.bitsPerPixel - dmb ) == Math.abs( cdm.bitsPerPixel - dmb )) if(Math.abs( bestFit.refreshRate - dmr ) > Math.abs( cdm.refreshRate - dmr )) bestFit = cdm;
			}
		}
		
		return bestFit;
	}
	
	/**
	 * Reading these back through getDisplayModeFromPreferences gives the closest mode the screen
	 * offers, not always this exact one.
	 */
	public static void setDisplayModePreferences(DisplayMode dm) {
		PrefUtils.resolutionWidth.set(dm.width);
		PrefUtils.resolutionHeight.set(dm.height);
		PrefUtils.resolutionRefreshRate.set(dm.refreshRate);
		PrefUtils.resolutionBitsPerPixel.set(dm.bitsPerPixel);
	}
	
}
