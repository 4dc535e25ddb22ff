/*
 * Static wrapper over one private SharedPreferences file named "talk", storing strings, ints,
 * longs, booleans and string sets. init must run before any other method, because every accessor
 * uses the static prefs field and throws NullPointerException while it is unset. Each accessor is
 * synchronized on the class, and each write opens an editor and commits it before returning.
 */
package zenvilix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefs {

    private static final String PREFS_NAME = "talk";
    /**
     * Set only by init; calling init again with another Context replaces it.
     */
    private static SharedPreferences prefs;
    /**
     * Key names for callers; nothing in this class reads these constants.
     */
    public static final String KEY_TITLE_NAME = "titleName";
    public static final String KEY_BRIATE = "briate";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_ONLINE_ICON = "onlineIcon";
    public static final String KEY_OFFLINE_ICON = "offlineIcon";
    public static final String KEY_ONLINE_NAME = "onlineName";
    public static final String KEY_OFFLINE_NAME = "offlineName";

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized String getString(String key, String defaultValue) {
        return (prefs.getString(key, defaultValue));
    }

    public static synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its boolean success result is discarded here.
        editor.commit();
    }

    public static synchronized int getInt(String key, int defaultValue) {
        return (prefs.getInt(key, defaultValue));
    }

    public static synchronized void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static synchronized long getLong(String key, long defaultValue) {
        return (prefs.getLong(key, defaultValue));
    }

    public static synchronized void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        return (prefs.getBoolean(key, defaultValue));
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * the editor.
     */
    public static synchronized void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * All entries go through one editor and a single commit, so they are stored together; an empty
     * map commits with no changes.
     */
    public static synchronized void putAll(Map<String, String> dictionary) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : dictionary.keySet()) {
            editor.putString(key, dictionary.get(key));
        }
        editor.commit();
    }

    public static synchronized void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static synchronized Set<String> getStringSet(String key, Set<String> def) {
        return prefs.getStringSet(key, def);
    }

    public static synchronized void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空preferences文件
     */
    public static synchronized void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, including any written by putAll or other callers.
        editor.clear();
        editor.commit();
    }

}
