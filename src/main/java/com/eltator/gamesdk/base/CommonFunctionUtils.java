/*
 * Answers two kinds of setup questions: whether the device has a connected network, and which
 * agent and site IDs the app was packaged with. For the IDs, a value saved locally wins; otherwise
 * the SDK params are read and the value is saved for the next call.
 */
package com.eltator.gamesdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.gamesdk.utils.FileManagerUtils;

/**
 * 网络状态和渠道打包信息
 */
public class CommonFunctionUtils {

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // false both when there is no active network and when the active one is not connected.
        return info != null && info.isConnected();
    }

    /**
     * 广告位
     */
    public static String getAgentId(Context context) {
        return getPackagingId(context, FileManagerUtils.AGENT_ID);
    }

    /**
     * 渠道位
     */
    public static String getSiteId(Context context) {
        return getPackagingId(context, FileManagerUtils.SITE_ID);
    }

    /**
     * 本地保存的优先，否则读打包配置并保存；都没有时为 ""
     */
    private static String getPackagingId(Context context, String key) {
        // Example: on first run nothing is saved, so a non-empty params value is saved and
        // returned, and later calls read it from local storage. When both sources are empty, "" is
        // returned and nothing is saved.
        String id = FileManagerUtils.getLocal(context, key);
        if (TextUtils.isEmpty(id)) {
            TWSDKParams params = TWSDK.getInstance().getSDKParams();
            id = params == null ? null : params.getString(key);
            if (TextUtils.isEmpty(id)) {
                return "";
            }
            FileManagerUtils.saveLocal(context, key, id);
        }
        return id;
    }
}
