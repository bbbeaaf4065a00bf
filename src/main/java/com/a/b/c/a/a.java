/*
 * Channel user plugin that hands every call to the shared Tsdk instance. Its constructor passes
 * TWSDK's params to Tsdk before calling init, so Tsdk is configured before any login, logout, exit
 * or extra-data call arrives.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.plugin.IUser;

/**
 * 用户插件：给 Tsdk 参数并初始化，调用转给 Tsdk
 */
public class a implements IUser {

    private Tsdk sdk = Tsdk.getInstance();

    public a(Activity activity) {
        sdk.getParams(TWSDK.getInstance().getSDKParams());
        sdk.init();
    }

    @Override
    public void login() {
        sdk.login();
    }

    @Override
    public void logout() {
        sdk.logout();
    }

    @Override
    public void exit() {
        sdk.exit();
    }

    @Override
    public void submitExtraData(TWUserExtraData extraData) {
        sdk.submitExtraData(extraData);
    }

    /**
     * Tsdk 只支持退出，没有游戏中心
     */
    @Override
    public boolean isSupport(String method) {
        // Exact, case-sensitive match, so any other method name returns false.
        return "exit".equals(method);
    }

    @Override
    public void startGameCenter(String channelId) {
        Log.i("eltator", "no game center " + channelId);
    }
}
