package com.eltator.game.sdk.order;

public class TWOrder {
    private String orderID, extension;

    public String getOrderID() { return orderID; }
    public String getExtension() { return extension; }
}
