/*
 * Stores and reads typed values in the eltator_sp preferences file. The caller must cast what get
 * returns to the type that put stored.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 保存的设置
 */
public class SPUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("eltator_sp", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The branch chosen follows the runtime type of value: Boolean, Integer, Long and Float
        // keep their types.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, including String, Double and null, is stored as text. A null value
            // therefore becomes the string "null", and a Double read back is a String.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 保存的值，没有时为 defaultValue
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // Reading from getAll() returns the stored object as-is. defaultValue is used only when
        // the key is absent, never when the stored type differs from what the caller expects.
        Object value = getPreferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
