// Stand-in for the AnFeng channel SDK's order, from Tsdk's call.
package com.anfeng.pay.entity;

/** 安锋渠道SDK的订单 */
public class OrderInfo {
    public final String orderNo;
    public final String price;
    public final String name;
    public final String desc;

    public OrderInfo(String orderNo, String price, String name, String desc) {
        this.orderNo = orderNo;
        this.price = price;
        this.name = name;
        this.desc = desc;
    }
}
