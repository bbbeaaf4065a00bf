package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.plugin.IUser;

// 用户插件，转给 Tsdk
public class a implements IUser {
    private final Tsdk t = Tsdk.getInstance();

    public a(Activity activity) {
        t.getParams(TWSDK.getInstance().getSDKParams());
        t.init();
    }

    public void login() { t.login(); }
    public void logout() { t.logout(); }
    public void exit() { t.exit(); }
    public void submitExtraData(TWUserExtraData d) { t.submitExtraData(d); }
    // Tsdk 只有退出，没有游戏中心
    public boolean isSupport(String m) { return "exit".equals(m); }
    public void startGameCenter(String ch) { Log.i("eltator", "no game center " + ch); }
}
