package com.eltator.gamesdk.utils;

import android.os.SystemClock;

public class IsFastClickUtils {
    private static long lastClickTime;

    /** 距上次点击不足ms毫秒时为true */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClickTime > 0 && now - lastClickTime < ms;
        lastClickTime = now;
        return fast;
    }
}
