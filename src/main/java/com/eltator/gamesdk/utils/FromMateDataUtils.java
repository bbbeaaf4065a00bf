/*
 * Reads one meta-data value from the map that TWPluginFactory builds for the given context.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWPluginFactory;

/**
 * 读取 meta-data
 */
public class FromMateDataUtils {

    /**
     * meta-data 的值，没有时为 null
     */
    public static Object getObjectFromMateData(Context context, String key) {
        return TWPluginFactory.getInstance().getMetaData(context).get(key);
    }
}
