/*
 * Plain bean holding a game's integration settings: the Context plus the app ID and key, channel
 * ID, QQ and WeChat app IDs and the logo value. It has no checks or defaults beyond null, so
 * callers must fill every field they rely on.
 */
package com.eltator.gamesdk.base;

import android.content.Context;

/**
 * 游戏的接入参数
 */
public class TwAppInfo {
    /**
     * Holds whatever Context is passed in, for as long as this object lives.
     */
    private Context ctx;
    private String appId;
    private String appKey;
    private String channelId;
    private String qqAppId;
    private String wxAppId;
    private String eltatorLogo;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getEltatorLogo() {
        return eltatorLogo;
    }

    public void setEltatorLogo(String eltatorLogo) {
        this.eltatorLogo = eltatorLogo;
    }
}
