/*
 * Receives the token exchange outcome: a GetTokenResult on success, or an error code and message.
 */
package com.eltator.gamesdk.callback;

import com.eltator.game.sdk.verify.GetTokenResult;

/**
 * 换取 token 的结果回调
 */
public interface LoginForResultListern {

    void onSucceed(GetTokenResult result);

    void onError(int code, String msg);
}
