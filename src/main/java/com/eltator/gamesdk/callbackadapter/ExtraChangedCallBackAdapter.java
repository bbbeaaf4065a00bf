package com.eltator.gamesdk.callbackadapter;

import android.os.Bundle;

/** 游戏覆写需要的回调 */
public class ExtraChangedCallBackAdapter {
    public void onExtraChanged(int type, String msg, Bundle data) {
    }
}
