/*
 * Stand-in for the maker's separate ZFT pay SDK (a plain billing stand-in): its pay page answers
 * "pay_result" = payResult, unpaid ("cancel") unless a test sets it.
 */
package com.eltator.twsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;

/** ZFT支付SDK替身 */
public class ZFTSdk {
    public static final int REQUEST_CODE = 0x2f7;
    static String payResult = "cancel";

    public static void create(Activity activity) {
        Log.i("eltator", "ZFTSdk create: " + activity);
    }

    /**
     * params is ignored here; a real pay call sends this order on to be paid.
     */
    public static void pay(Activity activity, TWPayParams params) {
        Intent intent = new Intent(activity, ZFTPayActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** 仅供测试 */
    public static void setPayResult(String result) {
        payResult = result;
    }
}
