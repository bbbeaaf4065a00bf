package com.eltator.gamesdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.gamesdk.utils.FileManagerUtils;

public class CommonFunctionUtils {

    public static boolean isNetWorkAvailable(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAgentId(Context ctx) {
        return getId(ctx, FileManagerUtils.AGENT_ID);
    }

    public static String getSiteId(Context ctx) {
        return getId(ctx, FileManagerUtils.SITE_ID);
    }

    // 本地保存的优先，否则读打包配置并保存
    private static String getId(Context ctx, String key) {
        String id = FileManagerUtils.getLocal(ctx, key);
        if (TextUtils.isEmpty(id)) {
            TWSDKParams params = TWSDK.getInstance().getSDKParams();
            id = params == null ? null : params.getString(key);
            if (TextUtils.isEmpty(id)) return "";
            FileManagerUtils.saveLocal(ctx, key, id);
        }
        return id;
    }
}
