/*
 * Immutable pair of a pay result code and its message.
 */
package com.eltator.mobile.eventbus;

/**
 * 支付结果事件
 */
public class PayResultEvent {
    private int code;
    private String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
