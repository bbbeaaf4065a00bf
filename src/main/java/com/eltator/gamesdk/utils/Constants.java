package com.eltator.gamesdk.utils;

/**
 * 支付页面的标记
 */
public class Constants {
    /** 支付结果已回调 */
    public static boolean ISPAYCALLBACK;
    /** 支付页面显示中 */
    public static boolean TWPAYDIALOGSHOWING;
}
