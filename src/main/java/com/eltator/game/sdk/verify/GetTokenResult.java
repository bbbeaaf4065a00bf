package com.eltator.game.sdk.verify;

public class GetTokenResult {
    private TwUser data;

    public TwUser getData() { return data; }
}
