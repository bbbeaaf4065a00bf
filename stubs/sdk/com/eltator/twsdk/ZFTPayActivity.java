/*
 * Stand-in for the ZFT pay SDK's pay page: returns ZFTSdk's answer as "pay_result" and finishes.
 */
package com.eltator.twsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 支付页替身：立即返回 ZFTSdk.payResult */
public class ZFTPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no pay page and returns payResult at once, unlike a real pay page, where the
        // player pays.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", ZFTSdk.payResult));
        finish();
    }
}
