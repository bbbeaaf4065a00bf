/*
 * Typed readers for the app's meta-data through TWPluginFactory.getMetaData; each falls back to a
 * default on a missing key or a null context.
 */
package com.eltator.game.sdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWPluginFactory;

/**
 * 读取 meta-data，没有时为 0、"" 和 false
 */
public class TWHttpUtils {

    private static Object getFromMateData(Context context, String key) {
        if (context == null) {
            return null;
        }
        return TWPluginFactory.getInstance().getMetaData(context).get(key);
    }

    public static int getIntFromMateData(Context context, String key) {
        Object value = getFromMateData(context, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A missing value becomes "null" and fails the pattern. " 42 " gives 42 and "abc" gives 0,
        // while a digit string beyond int range makes parseInt throw.
        String text = String.valueOf(value).trim();
        return text.matches("-?\\d+") ? Integer.parseInt(text) : 0;
    }

    public static String getStringFromMateData(Context context, String key) {
        Object value = getFromMateData(context, key);
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        // Only a Boolean true or the exact text true counts; "TRUE" gives false.
        return "true".equals(String.valueOf(getFromMateData(context, key)));
    }
}
