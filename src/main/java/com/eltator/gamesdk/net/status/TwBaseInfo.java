package com.eltator.gamesdk.net.status;

import android.content.Context;

import com.eltator.gamesdk.net.model.LoginReturn;

/** 全局状态 */
public class TwBaseInfo {
    public static String gAppId, gAppKey, gWXAppId, gQQAppId, gChannelId, gEltatorLogo, gTencentMtype;
    public static Context gContext;
    public static LoginReturn gSessionObj;
    public static int screenOrientation;
    public static boolean isHaveAccountUpgrade;
}
