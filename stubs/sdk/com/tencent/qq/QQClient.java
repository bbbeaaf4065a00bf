/*
 * Stand-in for the QQ sign-in client: made from the QQ app id, login opens QQLoginActivity for a
 * result, handleResult turns that result into openid/access_token or a cancel.
 */
package com.tencent.qq;

import android.app.Activity;
import android.content.Intent;

/** QQ登录客户端替身 */
public class QQClient {
    public static final int REQUEST_CODE = 10100;
    private final String appId;
    private Listener listener;

    public interface Listener {
        void onComplete(String openid, String accessToken);

        void onCancel();
    }

    private QQClient(String appId) {
        this.appId = appId;
    }

    public static QQClient create(String appId) {
        return new QQClient(appId);
    }

    public void login(Activity activity, Listener listener) {
        this.listener = listener;
        // Opens the local QQLoginActivity instead of QQ's own authorization.
        activity.startActivityForResult(new Intent(activity, QQLoginActivity.class).putExtra("appid", appId), REQUEST_CODE);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onComplete(data.getStringExtra("openid"), data.getStringExtra("access_token"));
        } else {
            listener.onCancel();
        }
    }
}
