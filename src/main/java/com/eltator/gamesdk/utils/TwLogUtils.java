/*
 * Holds the SDK's debug logging switch.
 */
package com.eltator.gamesdk.utils;

import android.app.Application;

import com.eltator.game.sdk.utils.TWHttpUtils;

/**
 * 日志开关
 */
public class TwLogUtils {
    /**
     * Stays false until init has run.
     */
    public static boolean isDebug;

    /**
     * meta-data ELTATOR_DEBUG 为 true 时打开调试日志
     */
    public static void init(Application application) {
        isDebug = TWHttpUtils.getBooleanFromMateData(application, "ELTATOR_DEBUG");
    }
}
