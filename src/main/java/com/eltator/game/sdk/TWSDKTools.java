package com.eltator.game.sdk;

import android.content.Context;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TWSDKTools {
    // assets 下的 properties，没有时为空
    public static Map<String, String> getAssetPropConfig(Context ctx, String file) {
        Properties p = new Properties();
        try (InputStreamReader in = new InputStreamReader(ctx.getAssets().open(file), "UTF-8")) {
            p.load(in);
        } catch (Exception e) {
        }
        return new HashMap(p);
    }
}
