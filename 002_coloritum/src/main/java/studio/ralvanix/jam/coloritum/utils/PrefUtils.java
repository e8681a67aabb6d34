/*
 * Enumerates the game's persisted settings, each constant pairing its name, used as the
 * preferences key, with a boxed default value. All values live in one libGDX Preferences file;
 * every setter writes and flushes at once, and each getter falls back to the default when the key
 * is absent. The resolution entries default to the current display mode and are combined by
 * getDisplayModeFromPreferences to pick the closest available mode, while the key entries hold
 * binding strings handled by InputUtils.
 */
package studio.ralvanix.jam.coloritum.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

/**
 * Defaults are computed when the enum is first loaded, so Gdx.graphics must already be set up
 * then, and the graphics defaults reflect the display mode at that moment.
 */
public enum PrefUtils {

    //Graphics Settings:
    resolutionWidth(Gdx.graphics.getDisplayMode().width),
    resolutionHeight(Gdx.graphics.getDisplayMode().height),
    resolutionRefreshRate(Gdx.graphics.getDisplayMode().refreshRate),
    resolutionBitsPerPixel(Gdx.graphics.getDisplayMode().bitsPerPixel),
    /**
     * Held as a Boolean default, so this entry is read with getBoolean.
     */
    fullscreen(true),
    //Keys Settings:
    keyMoveLeft(InputUtils.keysToString(Input.Keys.A, Input.Keys.LEFT)),
    keyMoveRight(InputUtils.keysToString(Input.Keys.D, Input.Keys.RIGHT)),
    keyJump(InputUtils.keysToString(Input.Keys.SPACE)),
    keyAbility(InputUtils.keysToString(Input.Keys.SHIFT_LEFT, Input.Keys.SHIFT_RIGHT));

    /**
     * Lists the binding entries that InputUtils.getPressedKeys scans; a new key setting has to be
     * added here to be reported there.
     */
    public static final PrefUtils[] inputKeys = new PrefUtils[]{
            keyMoveLeft,
            keyMoveRight,
            keyJump,
            keyAbility
    };

    public static final String filePath = "cala_prefs";
    /**
     * Boxed Integer, Boolean or String; each getter casts it to its own type, so calling a getter
     * that does not match the default's type throws ClassCastException.
     */
    public final Object defaultValue;

    PrefUtils(Object defaultValue){
        this.defaultValue = defaultValue;
    }

    public void set(int value){
        Preferences prefs = getPrefs();
        prefs.putInteger(name(), value);
        // Flushing inside every set writes the file immediately, one write per call.
        prefs.flush();
    }
    public void set(long value){
        Preferences prefs = getPrefs();
        prefs.putLong(name(), value);
        prefs.flush();
    }
    public void set(float value){
        Preferences prefs = getPrefs();
        prefs.putFloat(name(), value);
        prefs.flush();
    }
    public void set(String value){
        Preferences prefs = getPrefs();
        prefs.putString(name(), value);
        prefs.flush();
    }
    public void set(boolean value){
        Preferences prefs = getPrefs();
        prefs.putBoolean(name(), value);
        prefs.flush();
    }

    public int getInt(){
        return getPrefs().getInteger(name(), (int)defaultValue);
    }
    public long getLong(){
        return getPrefs().getLong(name(), (long)defaultValue);
    }
    public float getFloat(){
        return getPrefs().getFloat(name(), (float)defaultValue);
    }
    public String getString(){
        return getPrefs().getString(name(), (String)defaultValue);
    }
    public boolean getBoolean(){
        return getPrefs().getBoolean(name(), (boolean) defaultValue);
    }

    /**
     * Looked up by filePath on every call rather than cached.
     */
    public static Preferences getPrefs(){
        return Gdx.app.getPreferences(filePath);
    }

    public static Graphics.DisplayMode getDisplayModeFromPreferences(){
        int dmw = resolutionWidth.getInt();
        int dmh = resolutionHeight.getInt();
        int dmr = resolutionRefreshRate.getInt();
        int dmb = resolutionBitsPerPixel.getInt();
        Graphics.DisplayMode[] displayModes = Gdx.graphics.getDisplayModes();
        Graphics.DisplayMode bestFit = null;
        //find displayMode with closest to preferred resolution
        //if two are equally close in resolution, priority goes first to bit per pixel, then refresh rate
        for (Graphics.DisplayMode cdm : displayModes) {
            // The first mode becomes the starting candidate; an empty mode list leaves bestFit
            // null, which is then returned.
            if(bestFit == null){
                bestFit = cdm;
                continue;
            }
            // Closeness is the absolute difference in total pixel count, not per dimension: with a
            // preferred 1280x720 (921600 pixels), 1366x768 (1049088, off by 127488) beats 1600x900
            // (1440000, off by 518400).
            if (Math.abs(bestFit.width * bestFit.height - dmw * dmh)
                    > Math.abs(cdm.width * cdm.height - dmw * dmh)) {
                bestFit = cdm;
                continue;
            }
            if (Math.abs(bestFit.width * bestFit.height - dmw * dmh)
                    == Math.abs(cdm.width * cdm.height - dmw * dmh)) {
                // Only on an exact pixel-count tie are bits per pixel and then refresh rate
                // compared; two equal-depth 1920x1080 modes at 60 and 144 Hz, with 144 preferred,
                // keep the 144 Hz one, and a tie at every level keeps the earlier mode.
                if (Math.abs(bestFit.bitsPerPixel - dmb) > Math.abs(cdm.bitsPerPixel - dmb)) {
                    bestFit = cdm;
                } else if (Math.abs(bestFit.bitsPerPixel - dmb) == Math.abs(cdm.bitsPerPixel - dmb)) {
                    if (Math.abs(bestFit.refreshRate - dmr) > Math.abs(cdm.refreshRate - dmr)) {
                        bestFit = cdm;
                    }
                }
            }
        }
        return bestFit;
    }
    /**
     * Each set flushes on its own, so the four values are written one after another.
     */
    public static void setDisplayModePreferences(Graphics.DisplayMode dm){
        resolutionWidth.set(dm.width);
        resolutionHeight.set(dm.height);
        resolutionRefreshRate.set(dm.refreshRate);
        resolutionBitsPerPixel.set(dm.bitsPerPixel);
    }
}
