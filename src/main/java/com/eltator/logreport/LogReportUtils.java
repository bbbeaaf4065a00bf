package com.eltator.logreport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/** 事件上报到 datas.php do=report */
public class LogReportUtils {
    private static final LogReportUtils instance = new LogReportUtils();

    public static LogReportUtils getDefault() {
        return instance;
    }

    public void initLogReport(Activity activity, Bundle bundle) { send("init"); }

    public void onStopReport() { send("stop"); }

    public void onRestartReport() { send("restart"); }

    public void onDestroyReport() { send("destroy"); }

    public void onPauseReport() { send("pause"); }

    public void onResumeReport() { send("resume"); }

    public void onSaveInstanceStateReport(Bundle outState) { send("saveInstanceState"); }

    public void onConfigurationChangedReport(Configuration c) { send("configurationChanged", "orientation", c.orientation + ""); }

    public void onNewIntentReport(Intent intent) { send("newIntent"); }

    public void onExitResult() { send("exit"); }

    public void doPayErrorReport(String msg, String channelId, String channelName) {
        send("payError", "msg", msg, "channelId", channelId, "channelName", channelName);
    }

    public void submitExtendData(Activity activity, TWUserExtraData d) {
        send("extendData", "dataType", d.getDataType() + "", "roleID", d.getRoleID(), "serverID", d.getServerID());
    }

    private void send(String event, String... kv) {
        TwHttpUtils.Request b = TwHttpUtils.getInstance().postDATAS_URL().addDo("report")
                .addParams("event", event).addParams("appid", TwBaseInfo.gAppId);
        for (int i = 0; i < kv.length; i += 2) b.addParams(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        b.build().execute();
    }
}
