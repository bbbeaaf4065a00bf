// Stand-in for the AnFeng channel SDK's listener, from Tsdk's calls.
package com.anfeng.pay.inter;

public interface AnFengSDKListener {
    void onInitSuccess();
    void onInitFailure(String m);
    void onLoginSuccess(String uId, String token);
    void onLoginFailure(String m);
    void onLoginCancel();
    void onPayCancel();
    void onPayFailure(String m);
    void onPaySuccess(String m);
    void onChangeUser();
    void onLogout();
    void onRealNameRegister(String m);
    void onPreventWallowQuery(String m);
    void onPayUnderway(String m);
}
