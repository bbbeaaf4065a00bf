// Stand-in for the AnFeng channel SDK's order, from Tsdk's call.
package com.anfeng.pay.entity;

public class OrderInfo {
    public final String orderNo, price, name, desc;

    public OrderInfo(String o, String p, String n, String d) {
        orderNo = o; price = p; name = n; desc = d;
    }
}
