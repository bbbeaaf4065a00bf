/*
 * Compares this app's versionCode with the latest version the server reports for
 * TwBaseInfo.gAppId. It offers a download dialog only when the server's number is higher. The
 * singleton holds no state of its own. Each checkVersion call sends a fresh request, and the
 * callback captures both the activity and the local version, so the activity must still be able to
 * show a dialog when the reply arrives.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 版本检查：服务器的版本比本应用新时提示下载
 */
public class VersionUpdateManager {

    private static VersionUpdateManager instance;

    private VersionUpdateManager() {
    }

    public static VersionUpdateManager getDefault() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    /**
     * 服务器返回的最新版本和下载地址
     */
    static class Version {
        int version;
        String url;
    }

    public void checkVersion(final Activity activity) {
        final int currentVersion;
        try {
            // versionCode is the integer the comparison below relies on. It is sent to the server
            // as text.
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("eltator", "checkVersion:" + e.getMessage());
            // If the package lookup fails, no request is sent at all.
            return;
        }
        TwHttpUtils.getInstance().postDATAS_URL().addDo("version")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("version", currentVersion + "")
                .build().execute(new CallBackAdapter<Version>(Version.class) {
                    @Override
                    protected void onNext(final Version newest) {
                        // With currentVersion 12, a server version of 13 shows the dialog, while
                        // 12 or lower returns silently.
                        if (newest.version <= currentVersion) {
                            return;
                        }
                        new AlertDialog.Builder(activity).setTitle("发现新版本")
                                .setMessage("有新版本可以下载，是否现在更新？")
                                .setNegativeButton("以后再说", null)
                                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the server's url with ACTION_VIEW, so the system
                                        // picks an app such as a browser to handle the download.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.url)));
                                    }
                                })
                                .show();
                    }
                });
    }
}
