package app.prefs;

import android.content.Context;

import app.support.PrefsWrapper;

/**
 * Typed store for the config and ad records, kept in its own preferences file.
 */
public class Prefs {

    public static PrefsWrapper store(Context context) {
        // A new wrapper on each call, all over the same file, so every call sees one store.
        return new PrefsWrapper(context, "app_prefs");
    }

    /**
     * Reads a value of the type of the default; other types give null.
     */
    public static Object get(Context context, String key, Object defVal) {
        return store(context).get(key, defVal);
    }

    public static void put(Context context, String key, Object value) {
        store(context).put(key, value);
    }

    public static int getInt(Context context, String key, int defVal) {
        // Unboxing throws NullPointerException when the stored value is not an Integer, since get
        // then returns null.
        return (Integer) get(context, key, defVal);
    }
}
