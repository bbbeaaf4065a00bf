// Stand-in for the AnFeng channel SDK's listener, from Tsdk's calls.
package com.anfeng.pay.inter;

/** 安锋渠道SDK的回调 */
public interface AnFengSDKListener {
    void onInitSuccess();

    void onInitFailure(String msg);

    void onLoginSuccess(String uId, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();

    void onPayCancel();

    void onPayFailure(String msg);

    void onPaySuccess(String msg);

    void onChangeUser();

    void onLogout();

    void onRealNameRegister(String msg);

    void onPreventWallowQuery(String msg);

    void onPayUnderway(String msg);
}
