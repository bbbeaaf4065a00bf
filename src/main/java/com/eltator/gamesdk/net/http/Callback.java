/*
 * Base for request callbacks that TwHttpUtils drives: reply calls onNext, onError or onErrorData,
 * and send calls onErrorReportCode. Both extra hooks fall back to onError unless a subclass
 * overrides them.
 */
package com.eltator.gamesdk.net.http;

/**
 * 请求的回调，全部在主线程；code 不为 0 的返回走 onError，否则整个返回解析成 T 交给 onNext
 */
public abstract class Callback<T> {
    /**
     * Package-private so that TwHttpUtils.reply can hand it to JsonUtils.fromJson, which parses
     * the whole response body into this type.
     */
    final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T data);

    protected abstract void onError(int code, String msg);

    /**
     * 返回的数据无法解析
     */
    public void onErrorData(int code, String msg, String url, String body) {
        onError(code, msg);
    }

    /**
     * HTTP 状态码不是 200
     */
    public void onErrorReportCode(int code, String msg) {
        onError(code, msg);
    }
}
