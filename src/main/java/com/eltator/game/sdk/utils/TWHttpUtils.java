package com.eltator.game.sdk.utils;

import android.content.Context;
import com.eltator.game.sdk.TWPluginFactory;

public class TWHttpUtils {
    private static Object get(Context c, String k) {
        return c == null ? null : TWPluginFactory.getInstance().getMetaData(c).get(k);
    }

    public static int getIntFromMateData(Context c, String k) {
        Object v = get(c, k);
        String s = String.valueOf(v).trim();
        return v instanceof Number ? ((Number) v).intValue() : s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }

    public static String getStringFromMateData(Context c, String k) {
        Object v = get(c, k);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean getBooleanFromMateData(Context c, String k) {
        return "true".equals(String.valueOf(get(c, k)));
    }
}
