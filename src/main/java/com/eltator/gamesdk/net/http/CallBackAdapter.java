/*
 * Callback base that logs failures under the tag "eltator", leaving only onNext for subclasses to
 * implement. The error hooks that are not overridden also reach this log through onError.
 */
package com.eltator.gamesdk.net.http;

import android.util.Log;

/**
 * 默认只记录错误的回调
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onError(int code, String msg) {
        Log.e("eltator", "request error " + code + ":" + msg);
    }
}
