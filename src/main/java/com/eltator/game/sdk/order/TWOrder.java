/*
 * Server order with its ID and extension; only getters, no setters.
 */
package com.eltator.game.sdk.order;

/**
 * SDK 服务器生成的订单
 */
public class TWOrder {
    private String orderID;
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }
}
