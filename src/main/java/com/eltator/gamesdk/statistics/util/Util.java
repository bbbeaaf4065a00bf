/*
 * Builds a stable device identifier, preferring the system ANDROID_ID and otherwise keeping a
 * generated UUID in SPUtils storage.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class Util {

    /**
     * 设备id：ANDROID_ID，没有时用保存的 UUID；context 为空时用 TwBaseInfo.gContext
     */
    public static String getDeviceParams(Context context) {
        // If both the argument and TwBaseInfo.gContext are null, the next line throws a
        // NullPointerException.
        if (context == null) {
            context = TwBaseInfo.gContext;
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The saved UUID is consulted only when ANDROID_ID comes back null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = (String) SPUtils.get(context, "device_id", "");
            // The default of "" keeps deviceId non-null here, so isEmpty is safe. Persisting the
            // new UUID makes every later call return the same value, even across restarts.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                SPUtils.put(context, "device_id", deviceId);
            }
        }
        return deviceId;
    }
}
