package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwUtils {
    /** 按名字取资源id */
    public static int addRInfo(String type, String name) {
        Context ctx = TwBaseInfo.gContext != null ? TwBaseInfo.gContext : TWSDK.getInstance().getApplication();
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
