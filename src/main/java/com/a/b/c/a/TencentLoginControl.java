/*
 * Wraps QQClient login for the SDK. qqLogin creates the client on first use from
 * TwBaseInfo.gQQAppId. On success it packs openid and access_token into JSON and passes that to
 * TWSDK.onWXQQLoginResult together with gTencentMtype. The game must forward onActivityResult to
 * onQQActivityResult so the client receives the authorization page's result.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.tencent.qq.QQClient;

import java.util.HashMap;
import java.util.Map;

/** QQ 登录：QQ 授权结果交给 TWSDK 换取 token */
public class TencentLoginControl {
    private static TencentLoginControl instance;
    private QQClient mQQ;

    private TencentLoginControl() {
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static TencentLoginControl getInstance() {
        if (instance == null) {
            instance = new TencentLoginControl();
        }
        return instance;
    }

    /**
     * 用 gQQAppId 准备 QQ 登录
     */
    public void initQqAndQxLogin(Activity activity) {
        mQQ = QQClient.create(TwBaseInfo.gQQAppId);
    }

    public void qqLogin(Activity activity) {
        // Lazy setup, so login works even if initQqAndQxLogin was never called.
        if (mQQ == null) {
            initQqAndQxLogin(activity);
        }
        mQQ.login(activity, new QQClient.Listener() {
            @Override
            public void onComplete(String openid, String accessToken) {
                Map<String, String> extension = new HashMap<String, String>();
                extension.put("openid", openid);
                extension.put("access_token", accessToken);
                TWSDK.getInstance().onWXQQLoginResult(JsonUtils.toJson(extension), TwBaseInfo.gTencentMtype);
            }

            @Override
            public void onCancel() {
                // Cancel is only logged; no result reaches TWSDK or the game.
                Log.i("eltator", "QQ登录取消");
            }
        });
    }

    /**
     * QQ 授权页的结果，由游戏的 onActivityResult 转来
     */
    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any login attempt are dropped, because no client exists yet.
        if (mQQ != null) {
            mQQ.handleResult(requestCode, resultCode, data);
        }
    }
}
