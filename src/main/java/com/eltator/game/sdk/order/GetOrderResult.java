package com.eltator.game.sdk.order;

public class GetOrderResult {
    private TWOrder data;

    public TWOrder getData() { return data; }
}
