package com.eltator.gamesdk.net.model;

public class ExtensionBean {
    private final String channelId, msg;

    public ExtensionBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public String getChannelId() { return channelId; }
    public String getMsg() { return msg; }
}
