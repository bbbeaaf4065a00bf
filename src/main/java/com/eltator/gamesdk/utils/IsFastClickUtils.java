/*
 * Debounces clicks with a single timestamp shared by every caller of the class.
 */
package com.eltator.gamesdk.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class IsFastClickUtils {
    private static long lastClickTime;

    /**
     * 距上次点击不足 ms 毫秒时为 true
     */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.uptimeMillis();
        // The first ever call returns false because lastClickTime starts at 0. With ms=500, calls
        // at 1000, 1300 and 1900 return false, true and false.
        boolean isFast = lastClickTime > 0 && now - lastClickTime < ms;
        // The timestamp is updated even when the click counts as fast, so steady rapid tapping
        // keeps being rejected.
        lastClickTime = now;
        return isFast;
    }
}
