package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.model.ExtensionBean;

public interface TwSDKCallBack {
    void onInitResult(int code);
    void onLoginResult(TwUser user);
    void onLogoutResult(int code);
    void onPayResult(int code);
    void onExitResult(boolean exit);
    void onExtension(ExtensionBean bean);
}
