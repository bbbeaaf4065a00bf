/*
 * Wrapper for the order reply; data holds the TWOrder and has no setter.
 */
package com.eltator.game.sdk.order;

/**
 * 下单的返回
 */
public class GetOrderResult {
    private TWOrder data;

    public TWOrder getData() {
        return data;
    }
}
