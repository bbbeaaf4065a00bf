/*
 * Response model for the pre-login notice, pairing a numeric show flag with the address to
 * display.
 */
package com.eltator.gamesdk.net.model;

/**
 * 登录前公告：show 为 1 时显示 url
 */
public class ShowPopImgData {
    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
