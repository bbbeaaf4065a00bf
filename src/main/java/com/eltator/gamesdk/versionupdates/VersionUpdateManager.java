package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class VersionUpdateManager {
    private static final VersionUpdateManager instance = new VersionUpdateManager();

    public static VersionUpdateManager getDefault() {
        return instance;
    }

    static class Version {
        int version;
        String url;
    }

    /** 服务端版本比本应用新时提示下载 */
    public void checkVersion(final Activity activity) {
        final long current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            Log.e("eltator", "checkVersion:" + e.getMessage());
            return;
        }
        TwHttpUtils.getInstance().postDATAS_URL().addDo("version")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("version", current + "").build()
                .execute(new CallBackAdapter<Version>(Version.class) {
                    @Override
                    protected void onNext(final Version v) {
                        if (v.version <= current) return;
                        new AlertDialog.Builder(activity).setTitle("发现新版本")
                                .setMessage("有新版本可以下载，是否现在更新？")
                                .setNegativeButton("以后再说", null)
                                .setPositiveButton("下载", (d, w) ->
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.url))))
                                .show();
                    }
                });
    }
}
