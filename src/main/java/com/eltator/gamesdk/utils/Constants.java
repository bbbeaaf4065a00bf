package com.eltator.gamesdk.utils;

public class Constants {
    // 支付结果已回调
    public static boolean ISPAYCALLBACK;
    // 支付页面显示中
    public static boolean TWPAYDIALOGSHOWING;
}
