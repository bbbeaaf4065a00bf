/*
 * Singleton front for the channel user plugin. init loads it from TWPluginFactory, and each call
 * is forwarded to it. Every method checks the plugin first, so calls made before init, or when
 * none was loaded, are silently skipped.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPluginFactory;
import com.eltator.game.sdk.TWUserExtraData;

/**
 * 用户插件入口，调用转给载入的渠道用户插件
 */
public class EltatorUser {

    private static EltatorUser instance;
    private IUser userPlugin;

    private EltatorUser() {
    }

    public static EltatorUser getInstance() {
        if (instance == null) {
            instance = new EltatorUser();
        }
        return instance;
    }

    /**
     * 载入渠道用户插件
     */
    public void init() {
        // A plugin of another type makes this cast throw ClassCastException.
        userPlugin = (IUser) TWPluginFactory.getInstance().initPlugin(1);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void submitExtraData(TWUserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    /**
     * 渠道插件是否支持该方法
     */
    public boolean isSupport(String method) {
        // False when no plugin is loaded; with plugin a, only "exit" gives true.
        return userPlugin != null && userPlugin.isSupport(method);
    }

    public void startGameCenter(String channelId) {
        if (userPlugin != null) {
            userPlugin.startGameCenter(channelId);
        }
    }
}
