package com.eltator.gamesdk.net.model;

public class WxPlatform {
    private String platform;

    public String getPlatform() { return platform; }
}
