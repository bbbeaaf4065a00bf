/*
 * Response model whose platform code stays a string, so callers compare it with "1" or "0" as
 * text.
 */
package com.eltator.gamesdk.net.model;

/**
 * 登录、支付平台：“1” 自己的平台，“0” 第三方
 */
public class WxPlatform {
    private String platform;

    public String getPlatform() {
        return platform;
    }
}
