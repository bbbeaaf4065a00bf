package com.eltator.game.sdk;

/**
 * SDK 全局标记
 */
public class TWConstants {
    /** 登录成功时清除 */
    public static boolean ISUPDATA_ACCOUNT;
}
