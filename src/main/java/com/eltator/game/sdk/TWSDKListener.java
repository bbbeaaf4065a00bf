/*
 * Result callbacks from TWSDK: a code with a message, and an authentication outcome with the user.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

/**
 * TWSDK 的结果回调，支持多个
 */
public interface TWSDKListener {

    void onResult(int code, String msg);

    void onAuthResult(TwUser user, boolean isSuccess);
}
