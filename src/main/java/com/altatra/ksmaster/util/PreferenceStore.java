/*
 * Wraps one private SharedPreferences file behind Object-typed put and get calls. Each call picks
 * the typed SharedPreferences method from the runtime type of the value or of the default.
 */
package com.altatra.ksmaster.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences under the name the caller gives. The default passed to get decides the type
 * read back; put stores by the value's type, a double (the balance) as its text.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The type checks run in order. Any value that is not a Boolean, Integer, Long or Float,
        // including Double and String, falls through to putString. A null value writes a null
        // string, which SharedPreferences treats as removing the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // A Double default is read back as a string and parsed. After put(k, 12.5) stores
            // "12.5", get(k, 0.0) returns 12.5. With no stored key, the default's own text "0.0"
            // is parsed.
            return Double.valueOf(preferences.getString(key, defaultValue.toString()));
        }
        // Reached for a String or null default. The key must have been stored as a string, because
        // SharedPreferences throws ClassCastException when another stored type is read as a
        // String.
        return preferences.getString(key, (String) defaultValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
