package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWUserExtraData;

public interface IUser {
    void login();
    void logout();
    void exit();
    void submitExtraData(TWUserExtraData data);
    boolean isSupport(String method);
    void startGameCenter(String channelId);
}
