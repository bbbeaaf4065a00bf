package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWPluginFactory;

public class EltatorPay {
    private static final EltatorPay instance = new EltatorPay();
    private IPay p;

    public static EltatorPay getInstance() { return instance; }

    public void init() { p = (IPay) TWPluginFactory.getInstance().initPlugin(2); }

    public void pay(TWPayParams params) { if (p != null) p.pay(params); }
}
