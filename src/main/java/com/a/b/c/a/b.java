/*
 * Channel pay plugin: pay passes the params unchanged to the shared Tsdk instance, and the
 * constructor does nothing.
 */
package com.a.b.c.a;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.IPay;

/**
 * 支付插件：调用转给 Tsdk
 */
public class b implements IPay {

    public b(Activity activity) {
    }

    @Override
    public void pay(TWPayParams params) {
        Tsdk.getInstance().pay(params);
    }
}
