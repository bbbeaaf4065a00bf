/*
 * Looks up Android resource ids by type and name.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 资源工具
 */
public class TwUtils {

    /**
     * 按类型和名字取资源 id
     */
    public static int addRInfo(String type, String name) {
        Context context = TwBaseInfo.gContext != null ? TwBaseInfo.gContext : TWSDK.getInstance().getApplication();
        // getIdentifier returns 0 when no resource matches, so callers must treat 0 as "not
        // found". The lookup uses gContext when it is set, otherwise the SDK's Application.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
