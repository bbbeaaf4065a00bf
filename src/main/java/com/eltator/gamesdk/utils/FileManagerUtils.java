/*
 * Persists the agent_id and site_id strings in their own preferences file, eltator_ids, which is
 * separate from SPUtils' eltator_sp.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的广告位（agent_id）和渠道位（site_id）
 */
public class FileManagerUtils {
    public static final String AGENT_ID = "agent_id";
    public static final String SITE_ID = "site_id";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("eltator_ids", Context.MODE_PRIVATE);
    }

    public static String getLocal(Context context, String key) {
        // Returns null when the key was never saved or has been deleted.
        return getPreferences(context).getString(key, null);
    }

    public static void saveLocal(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getLocal right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The delete helpers remove only their own key and leave the other id untouched.
     */
    public static void delLocalAgentId(Context context) {
        getPreferences(context).edit().remove(AGENT_ID).apply();
    }

    public static void delLocalSiteId(Context context) {
        getPreferences(context).edit().remove(SITE_ID).apply();
    }
}
