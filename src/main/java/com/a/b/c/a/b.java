package com.a.b.c.a;

import android.app.Activity;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.IPay;

// 支付插件，转给 Tsdk
public class b implements IPay {
    public b(Activity activity) {}

    public void pay(TWPayParams p) { Tsdk.getInstance().pay(p); }
}
