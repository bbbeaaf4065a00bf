package com.eltator.gamesdk.callback;

import com.eltator.game.sdk.verify.GetTokenResult;

public interface LoginForResultListern {
    void onSucceed(GetTokenResult result);

    void onError(int code, String msg);
}
