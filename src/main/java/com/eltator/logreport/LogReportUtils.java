/*
 * Lazily created singleton that turns activity lifecycle callbacks, exit, pay errors and role data
 * into named events. Every public method funnels into sendReport, which posts do=report with the
 * event name, TwBaseInfo.gAppId and optional extra pairs. No call waits for or reads the server's
 * answer.
 */
package com.eltator.logreport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 事件上报到 SDK 服务器（datas.php do=report）
 */
public class LogReportUtils {

    private static LogReportUtils instance;

    private LogReportUtils() {
    }

    public static LogReportUtils getDefault() {
        if (instance == null) {
            instance = new LogReportUtils();
        }
        return instance;
    }

    public void initLogReport(Activity activity, Bundle savedInstanceState) {
        sendReport("init");
    }

    public void onStopReport() {
        sendReport("stop");
    }

    public void onRestartReport() {
        sendReport("restart");
    }

    public void onDestroyReport() {
        sendReport("destroy");
    }

    public void onPauseReport() {
        sendReport("pause");
    }

    public void onResumeReport() {
        sendReport("resume");
    }

    public void onSaveInstanceStateReport(Bundle outState) {
        sendReport("saveInstanceState");
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
        // The orientation is sent as its integer text. For example,
        // Configuration.ORIENTATION_LANDSCAPE becomes "2".
        sendReport("configurationChanged", "orientation", newConfig.orientation + "");
    }

    public void onNewIntentReport(Intent intent) {
        sendReport("newIntent");
    }

    public void onExitResult() {
        sendReport("exit");
    }

    public void doPayErrorReport(String msg, String channelId, String channelName) {
        // Produces the extra parameters msg, channelId and channelName, in that order, after
        // event=payError and appid.
        sendReport("payError", "msg", msg, "channelId", channelId, "channelName", channelName);
    }

    public void submitExtendData(Activity activity, TWUserExtraData extraData) {
        // The data type is sent as text, and the role and server ids are sent as given.
        sendReport("extendData", "dataType", extraData.getDataType() + "", "roleID", extraData.getRoleID(),
                "serverID", extraData.getServerID());
    }

    /**
     * 上报事件，keysAndValues 为参数名和值交替
     */
    private void sendReport(String event, String... keysAndValues) {
        // event and appid are always added before the variable pairs.
        TwHttpUtils.Request request = TwHttpUtils.getInstance().postDATAS_URL().addDo("report")
                .addParams("event", event)
                .addParams("appid", TwBaseInfo.gAppId);
        // keysAndValues must have an even length. An odd count makes keysAndValues[i + 1] run past
        // the end and throw. For example, ("msg","x","channelId","5") adds msg=x and then
        // channelId=5.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.addParams(keysAndValues[i], keysAndValues[i + 1]);
        }
        request.build().execute();
    }
}
