/*
 * Wrapper for the token exchange reply; data holds the TwUser and has no setter.
 */
package com.eltator.game.sdk.verify;

/**
 * 换取 token 的返回
 */
public class GetTokenResult {
    private TwUser data;

    public TwUser getData() {
        return data;
    }
}
