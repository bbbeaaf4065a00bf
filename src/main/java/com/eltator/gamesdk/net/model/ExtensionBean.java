/*
 * Carries a channel id and a message to the game as one value. Both fields are set once in the
 * constructor and have no setters, so an instance never changes after it is built.
 */
package com.eltator.gamesdk.net.model;

/**
 * 给游戏的扩展数据
 */
public class ExtensionBean {
    private String channelId;
    private String msg;

    public ExtensionBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMsg() {
        return msg;
    }
}
