/*
 * Channel payment plugin; EltatorPay loads one and passes each purchase to pay.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;

/**
 * 渠道支付插件
 */
public interface IPay {

    void pay(TWPayParams params);
}
