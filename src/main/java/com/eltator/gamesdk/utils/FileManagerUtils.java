package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 本地保存的广告位(agent_id)和渠道位(site_id) */
public class FileManagerUtils {
    public static final String AGENT_ID = "agent_id", SITE_ID = "site_id";

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("eltator_ids", Context.MODE_PRIVATE);
    }

    public static String getLocal(Context ctx, String key) {
        return sp(ctx).getString(key, null);
    }

    public static void saveLocal(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).apply();
    }

    public static void delLocalAgentId(Context ctx) {
        sp(ctx).edit().remove(AGENT_ID).apply();
    }

    public static void delLocalSiteId(Context ctx) {
        sp(ctx).edit().remove(SITE_ID).apply();
    }
}
