package com.a.b.c.a;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDKParams;

public abstract class c {
    public enum SDKState { StateDefault, StateInited, StateLogined }

    protected SDKState state = SDKState.StateDefault;

    public abstract void getParams(TWSDKParams params);
    public abstract void init();
    protected abstract String getThirdLoginParam(String uid, String token);
    public abstract void login();
    public abstract void pay(TWPayParams params);
    public abstract void logout();
    public abstract void exit();
}
