package com.eltator.gamesdk.utils;

import android.app.Application;

import com.eltator.game.sdk.utils.TWHttpUtils;

public class TwLogUtils {
    public static boolean isDebug;

    /** meta-data ELTATOR_DEBUG 打开调试日志 */
    public static void init(Application app) {
        isDebug = TWHttpUtils.getBooleanFromMateData(app, "ELTATOR_DEBUG");
    }
}
