/*
 * Base class with an empty onExtraChanged, so subclasses override only what they need.
 */
package com.eltator.gamesdk.callbackadapter;

import android.os.Bundle;

/**
 * 扩展数据变化的回调，游戏覆写需要的方法
 */
public class ExtraChangedCallBackAdapter {

    public void onExtraChanged(int entType, String msg, Bundle extras) {
    }
}
