/*
 * Abstract channel contract. A subclass takes TWSDKParams, initializes, then handles login, pay,
 * logout and exit, and turns a channel login into a token-exchange parameter string.
 */
package com.a.b.c.a;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDKParams;

/**
 * 渠道 SDK 的基类，Tsdk 实现
 */
public abstract class BaseChannelSDK {

    public enum SDKState {
        StateDefault,
        StateInited,
        StateLogined
    }

    /**
     * Starts at StateDefault; nothing here advances it, so subclasses own the transitions.
     */
    protected SDKState state = SDKState.StateDefault;

    public abstract void getParams(TWSDKParams params);

    public abstract void init();

    /**
     * 渠道登录结果转成换取 token 的参数
     */
    protected abstract String getThirdLoginParam(String uid, String token);

    public abstract void login();

    public abstract void pay(TWPayParams params);

    public abstract void logout();

    public abstract void exit();
}
