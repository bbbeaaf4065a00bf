/*
 * Mutable static globals that the rest of the SDK reads directly. Util and TwUtils fall back to
 * gContext, so it must be set before they run without their own context. Every field starts as
 * null, 0 or false until some code assigns it.
 */
package com.eltator.gamesdk.net.status;

import android.content.Context;

import com.eltator.gamesdk.net.model.LoginReturn;

/**
 * SDK 的全局状态
 */
public class TwBaseInfo {
    public static String gAppId;
    public static String gAppKey;
    public static Context gContext;
    public static String gWXAppId;
    public static String gQQAppId;
    public static String gChannelId;
    public static String gEltatorLogo;
    /** SDK 帐号登录的会话 */
    public static LoginReturn gSessionObj;
    /** 这个渠道的登录才解析会话并显示悬浮按钮 */
    public static String gTencentMtype;
    public static int screenOrientation;
    public static boolean isHaveAccountUpgrade;
}
