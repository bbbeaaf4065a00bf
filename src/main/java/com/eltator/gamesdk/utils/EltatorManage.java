/*
 * Singleton that sends a one-time game activation report. It combines a persisted flag in SPUtils
 * with a request to the datas endpoint that carries the app id and the device id from Util.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.Util;

/**
 * 游戏激活上报
 */
public class EltatorManage {

    private static EltatorManage instance;

    private EltatorManage() {
    }

    public static EltatorManage getInstance() {
        if (instance == null) {
            instance = new EltatorManage();
        }
        return instance;
    }

    /**
     * 激活上报，每次安装只报一次
     */
    public void activateGame(final Activity activity) {
        // The stored value must be a Boolean, as written by the success callback below. Any other
        // type under this key would fail the cast.
        if ((Boolean) SPUtils.get(activity, "isactivated", false)) {
            return;
        }
        // The flag is only written after a successful response. A failed request is retried on the
        // next call, and two calls made before the first reply can both send a report.
        TwHttpUtils.getInstance().postDATAS_URL().addDo("activate")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("device_id", Util.getDeviceParams(activity))
                .build().execute(new CallBackAdapter<Object>(Object.class) {
                    @Override
                    protected void onNext(Object data) {
                        // Marking activation inside onNext ties "activated" to the server
                        // accepting the report, not to the request being sent.
                        SPUtils.put(activity, "isactivated", true);
                    }
                });
    }
}
