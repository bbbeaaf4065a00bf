package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWPluginFactory;

public class FromMateDataUtils {
    /** meta-data 的值，没有时为null */
    public static Object getObjectFromMateData(Context ctx, String key) {
        return TWPluginFactory.getInstance().getMetaData(ctx).get(key);
    }
}
