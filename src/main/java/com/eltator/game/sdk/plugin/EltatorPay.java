/*
 * Singleton front for payment. init asks TWPluginFactory for the channel pay plugin and keeps it,
 * and pay forwards the params to it.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWPluginFactory;

/**
 * 支付插件入口，调用转给载入的渠道支付插件
 */
public class EltatorPay {

    private static EltatorPay instance;
    private IPay payPlugin;

    private EltatorPay() {
    }

    public static EltatorPay getInstance() {
        if (instance == null) {
            instance = new EltatorPay();
        }
        return instance;
    }

    /**
     * 载入渠道支付插件
     */
    public void init() {
        payPlugin = (IPay) TWPluginFactory.getInstance().initPlugin(2);
    }

    public void pay(TWPayParams params) {
        // Before init, or when the factory gives null, pay does nothing and reports no result.
        if (payPlugin != null) {
            payPlugin.pay(params);
        }
    }
}
