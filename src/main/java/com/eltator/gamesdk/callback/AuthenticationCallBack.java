/*
 * Single-method callback that receives the real-name verification result as a code and a message.
 */
package com.eltator.gamesdk.callback;

/**
 * 实名认证结果回调
 */
public interface AuthenticationCallBack {

    void realNameAuthenticatSucc(int code, String msg);
}
