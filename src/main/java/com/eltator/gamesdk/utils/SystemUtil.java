package com.eltator.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class SystemUtil {
    public static String getDeviceBrand() { return Build.BRAND; }

    public static String getSystemModel() { return Build.MODEL; }

    public static String getSystemVersion() { return Build.VERSION.RELEASE; }

    /** 网络类型：ConnectivityManager.TYPE_*，无网络为-1 */
    public static int getNetwordType(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
