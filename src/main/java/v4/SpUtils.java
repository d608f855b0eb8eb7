package v4;

import android.content.Context;
import android.content.SharedPreferences;

import base.AppContext;

/**
 * The app's key-value store: one SharedPreferences file shared by every caller. A value is kept
 * with the type it was put with; a read with another type, or of a missing key, gives the default.
 */
public class SpUtils {
    private static final String FILE = "app_kv";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value == null) e.remove(key);
        else e.putString(key, value.toString());
        e.apply();
    }

    public static void encode(String key, Object value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /** Reads the value stored under key if it has the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object v = prefs().getAll().get(key);
        return v != null && defValue != null && defValue.getClass().isInstance(v) ? (T) v : defValue;
    }

    public static String getString(String key, String defValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public static String decodeString(String key, String defValue) {
        return getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static boolean decodeBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static boolean decodeBool(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static int decodeInt(String key, int defValue) {
        return get(key, defValue);
    }
}
