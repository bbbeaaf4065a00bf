/*
 * Lazily created singleton that supplies configuration and plugin objects. getSDKParams reads the
 * developer properties file from assets into a TWSDKParams. getMetaData returns the application's
 * manifest metadata. initPlugin loads a plugin class by type number through reflection and builds
 * it with the Activity held by TWSDK. Plugin loads and class-load failures are reported to the
 * server through SystemService.
 */
package com.eltator.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eltator.gamesdk.net.service.SystemService;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责SDK 接口实现插件的载入，依赖于SDK应用包名
 */
@SuppressLint("UseSparseArrays")
public class TWPluginFactory {

    private static TWPluginFactory instance;
    private final String TAG = this.getClass().toString();
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();


    private TWPluginFactory() {
    }

    /**
     * 获取工厂实例
     */
    public static TWPluginFactory getInstance() {
        if (instance == null) {
            instance = new TWPluginFactory();
        }
        return instance;
    }

    /**
     * 获取MetaData
     */
    public Bundle getMetaData(Context ctx) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai && null != ai.metaData) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package and missing metadata both give an empty Bundle, so callers never
        // receive null.
        return new Bundle();
    }


    /**
     * 获取开发者信息配置
     */
    public TWSDKParams getSDKParams(Context ctx) {
        //从配置文件读取
        Map<String, String> maps = TWSDKTools.getAssetPropConfig(ctx, "eltator_developer_config.properties");
        TWSDKParams devInfo = new TWSDKParams(maps);
        return devInfo;
    }

    /**
     * 通过插件类型获取插件实例，实例来自指定的包
     */
    public Object initPlugin(int ptype) {

        Class typePlugin = null;

        try {

            // Only types 1 and 2 map to classes. Any other type leaves typePlugin null, and the
            // exception that follows is caught below, so null is returned.
            switch (ptype) {
                case 1:
                    typePlugin = Class.forName("com.a.b.c.a.a");
                    SystemService.getInstance().upInfoToServerThread(TAG, "add com.a.b.c.a.aa u sdkuser");
                    break;
                case 2:

                    typePlugin = Class.forName("com.a.b.c.a.b");
                    SystemService.getInstance().upInfoToServerThread(TAG, "add com.a.b.c.a.b is sdkpay");
                    break;
                default:
                    break;
            }

        } catch (ClassNotFoundException e) {
            // A class that cannot be found is reported to the server and gives null.
            SystemService.getInstance().upErrorToServerThread(TAG, this.getClass() + ".initPlugin(initPPlugin(int type)):" + e.getMessage().toString());
            e.printStackTrace();
            return null;
        }

        Object plugObject = null;

        try {
            // The plugin class must declare a constructor that takes one Activity. It receives the
            // Activity stored by TWSDK.init, so this should run after init. Any reflection failure
            // is printed and null is returned.
            Constructor c = typePlugin.getDeclaredConstructor(Activity.class);
            plugObject = c.newInstance(TWSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugObject;
    }


}
