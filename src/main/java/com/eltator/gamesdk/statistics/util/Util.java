package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.UUID;

public class Util {
    /** 设备id：ANDROID_ID，没有时用保存的UUID */
    public static String getDeviceParams(Context ctx) {
        if (ctx == null) ctx = TwBaseInfo.gContext;
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(ctx, "device_id", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SPUtils.put(ctx, "device_id", id);
            }
        }
        return id;
    }
}
