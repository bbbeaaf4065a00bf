/*
 * Loads a properties file from the app's assets as UTF-8 and copies it into a HashMap of strings.
 */
package com.eltator.game.sdk;

import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK 工具
 */
public class TWSDKTools {

    /**
     * 读取 assets 下的 properties 配置，没有时为空
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        Properties properties = new Properties();
        // try-with-resources closes the reader even when loading fails; a missing asset ends in
        // the catch and is only logged, leaving the map empty.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(assetsPropertiesFile), "UTF-8")) {
            properties.load(reader);
        } catch (Exception e) {
            Log.e("eltator", "getAssetPropConfig:" + e.getMessage());
        }
        Map<String, String> configs = new HashMap<String, String>();
        // stringPropertyNames keeps only String keys and values, and the copy is a new map.
        for (String key : properties.stringPropertyNames()) {
            configs.put(key, properties.getProperty(key));
        }
        return configs;
    }
}
