/*
 * Channel user plugin; EltatorUser loads one and forwards login, logout, exit, role data and
 * game-center calls to it.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWUserExtraData;

/**
 * 渠道用户插件
 */
public interface IUser {

    void login();

    void logout();

    void exit();

    void submitExtraData(TWUserExtraData extraData);

    boolean isSupport(String method);

    void startGameCenter(String channelId);
}
