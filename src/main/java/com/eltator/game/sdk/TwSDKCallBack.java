/*
 * Callbacks the game implements to receive init, login, logout, pay, exit and extension results;
 * GameActivity passes itself to TwAPI.initSDK as this callback.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.model.ExtensionBean;

/**
 * 游戏实现的回调，接收 SDK 的各个结果
 */
public interface TwSDKCallBack {

    void onInitResult(int code);

    void onLoginResult(TwUser user);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean isExit);

    void onExtension(ExtensionBean extensionBean);
}
