/*
 * Holds SDK-wide state and helpers. inital copies app parameters into TwBaseInfo's static fields
 * and, when the Tencent conditions hold, sets up QQ/WeChat login. The login, session and user-ID
 * queries read TWSDK's current user and TwBaseInfo.gSessionObj. The pay methods open fragment
 * dialogs on an Activity, setScreenOrientation stores a mapped orientation, and setDeeplink
 * schedules a deep-link float through popupHandler. inital must run before a scheduled float is
 * shown, because the handler casts TwBaseInfo.gContext to an Activity.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.TwAppInfo;
import com.eltator.gamesdk.deeplink.floatlink.TwDeeplinkFloat;
import com.eltator.gamesdk.dialog.TwPayDialog;
import com.eltator.gamesdk.dialog.TwPayNewDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwControlCenter {
    /**
     * Starts true. Only setContinue changes it, and within this class only isContinue() reads it.
     */
    private boolean isContinue = true;
    private static TwControlCenter instance;
    private static final String TAG = "TwControlCenter";

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static TwControlCenter getInstance() {
        if (instance == null) {
            instance = new TwControlCenter();
        }
        return instance;
    }

    /** 获取SDK版本信息
     *
     * @return SDK版本号
     */
    public String getVersion() {
        return "4.0.3";
    }

    /** app参数初始化
     *
     * @param appInfo app参数
     */
    public void inital(TwAppInfo appInfo) {
        // Each call overwrites these static fields. TwAPI.onActivityResult and popupHandler both
        // read them afterwards.
        TwBaseInfo.gAppId = appInfo.getAppId();
        TwBaseInfo.gAppKey = appInfo.getAppKey();
        TwBaseInfo.gContext = appInfo.getCtx();
        TwBaseInfo.gWXAppId = appInfo.getWxAppId();
        TwBaseInfo.gQQAppId = appInfo.getQqAppId();
        TwBaseInfo.gChannelId = appInfo.getChannelId();
        TwBaseInfo.gEltatorLogo = appInfo.getEltatorLogo();
        try {
            // Tencent login is set up only when both app IDs are non-empty and the
            // ELTATOR_ISTENCENT metadata flag is true. TwAPI.onActivityResult forwards QQ results
            // under the same condition.
            if (!TextUtils.isEmpty(TwBaseInfo.gWXAppId)
                    && !TextUtils.isEmpty(TwBaseInfo.gQQAppId)
                    && TWHttpUtils.getBooleanFromMateData(TwBaseInfo.gContext, "ELTATOR_ISTENCENT")) {

                Log.i("qqlogin", "inital qqappid : " + appInfo.getQqAppId());
                Log.i("qqlogin", "inital wxqppid : " + appInfo.getWxAppId());
                // The context must be an Activity. Any other context throws ClassCastException,
                // which the catch below logs, and the app fields assigned above stay set.
                TencentLoginControl.getInstance().initQqAndQxLogin((Activity) TwBaseInfo.gContext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("eltator", "initQqAndQxLogin:" + ex.getMessage());
        }
    }

    /** 获取SessionId 用于验证
     *
     * @param ctx ctxc
     * @return SessionId
     */
    public String getSessionId(Context ctx) {
        // Returns the current user's token when a user exists, and null otherwise.
        return isLogin(ctx) && TWSDK.getInstance().getUser() != null ?
                TWSDK.getInstance().getUser().getToken() : null;
    }

    /** 用户是否登陆
     *
     * @param context context
     * @return true是；false否
     */
    public boolean isLogin(Context context) {
        // The context is not used. Whenever a user exists, the string is never empty: for example,
        // userID 0 becomes "0". So this is true exactly when TWSDK has a user.
        return !TextUtils.isEmpty(TWSDK.getInstance().getUser() == null?"":(TWSDK.getInstance().getUser().getUserID() + ""));
    }

    /** 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserID() {
        // 没有用户返回 null；有 SDK 会话取会话的 uid，渠道帐号没有会话，取 token 换来的用户 ID
        if (TWSDK.getInstance().getUser() == null) {
            return null;
        }
        // With a session, an uid of 42 returns "42". Without one, the user's own ID is returned as
        // a string.
        return TwBaseInfo.gSessionObj != null ? TwBaseInfo.gSessionObj.getUid() + ""
                : TWSDK.getInstance().getUser().getUserID() + "";
    }

    /** 获取Account 用户名称
     *
     * @param context Account
     * @return Accoun
     */
    public String getAccount(Context context) {
        try {
            if (TwBaseInfo.gSessionObj != null) {
                // Gives the session's user name; an exception while reading it is logged and ends
                // up returning "".
                return TwBaseInfo.gSessionObj.getUname();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("eltator", "getAccount:LoginReturn is null");
        }
        // Without a session this returns an empty string rather than null.
        return "";
    }

    /**
     * @param mContext  上下文
     * @param userName  注册的用户名
     * @param truePass  注册的真实密码
     * @param isNew     是否是新用户
     * @param logo      验证码
     */
    public void autoLogin(final Context mContext, String userName, String truePass, boolean isNew, String logo) {
        // The login work is done by TwLoginControl; this method only passes its arguments through.
        TwLoginControl.getInstance().startAutoLogin(mContext, userName, truePass, isNew, logo);
    }

    /** 注册成功
     *
     * @param mContext  上下文
     * @param username  注册的用户名
     * @param truePwd   注册的真实密码
     * @param isNew     是否是新用户
     * @param logo      验证码
     */
    public void registerSuccess(Context mContext, String username, String truePwd, boolean isNew, String logo) {
        // Logs in straight after registration, passing on the same credentials and flags.
        autoLogin(mContext, username, truePwd, isNew, logo);
    }

    /** 支付参数处理  支付页面
     * @param mContext 上下文
     * @param params 参数
     */
    public void pay(Context mContext, TWPayParams params) {
        // Each call builds a new dialog and hands it the payment parameters before it is shown.
        TwPayDialog payDialog = new TwPayDialog();
        payDialog.setParams(params);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) mContext;
        if (!payDialog.isAdded() && !payDialog.isVisible() && !payDialog.isRemoving()) {
            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state.
            activity.getFragmentManager().beginTransaction().add(payDialog, "twPayDialog").commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().show(payDialog).commitAllowingStateLoss();
        }
    }

    /** 支付参数处理  新支付页面
     * @param mContext 上下文
     * @param mParams 参数
     */
    public void newPay(Context mContext, TWPayParams mParams) {
        // Same flow as pay, but it uses the newer dialog under its own fragment tag.
        TwPayNewDialog payDialog = new TwPayNewDialog();
        payDialog.setParams(mParams);
        Activity activity = (Activity) mContext;
        if (!payDialog.isAdded() && !payDialog.isVisible() && !payDialog.isRemoving()) {
            activity.getFragmentManager().beginTransaction().add(payDialog, "twPayNewDialog").commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().show(payDialog).commitAllowingStateLoss();
        }
    }

    /** 设置SDK 是否停止弹窗方式
     *
     * @param isContinue 是否继续执行
     */
    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    /** 当前SDK是否继续执行
     *
     * @return isContinue
     */
    public boolean isContinue() {
        return isContinue;
    }

    /** 设置横竖屏
     * @param screenOrientation 横竖屏类型
     */
    public void setScreenOrientation(int screenOrientation) {
        // SENSOR is the default, so any value other than 0, 1 or 2 keeps it. For example, 1
        // (LANDSCAPE) maps to SENSOR_LANDSCAPE.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        switch (screenOrientation) {
            case TwAPI.SCREEN_ORIENTATION_PORTRAIT:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case TwAPI.SCREEN_ORIENTATION_LANDSCAPE:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case TwAPI.SCREEN_ORIENTATION_AUTO:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        // The value is only stored here and not applied to any activity.
        TwBaseInfo.screenOrientation = orientation;
    }

    //--------------------------------------------------------深度链接-----------------------------------------------------------//
    /** 深度链接悬浮框显示时长（毫秒）
     */
    private int showDeeplinkFloatTime = 30*60* 1000;
    /** 处理深度链接
     *
     * @param intent intent参数
     */
    public void setDeeplink(Intent intent) {
        // An intent with no data URI does nothing.
        Uri data = intent.getData();
        if (data != null) {
            Log.i("twDeeplink", data.toString() + ":" + data.getHost());
            int os, type;
            try {
                // A missing parameter gives null, and text such as "abc" cannot be parsed; both
                // throw NumberFormatException. The catch below handles it, so nothing is
                // scheduled.
                os = Integer.valueOf(data.getQueryParameter("os"));
                type = Integer.valueOf(data.getQueryParameter("type"));
                Log.i("twDeeplink", "dispatchUribuffer:" + os + "type:"+type);
                // Only os=1 with type=1 schedules anything. Message 0 shows the float after 1000
                // ms, and message 1 removes it after 30*60*1000 = 1,800,000 ms (30 minutes). A new
                // matching intent drops the earlier removal, so the float stays 30 minutes from the last link.
                if (os == 1 && type == 1) {
                    popupHandler.removeMessages(1);
                    popupHandler.sendEmptyMessageDelayed(0, 1000); //1秒后显示悬浮
                    popupHandler.sendEmptyMessageDelayed(1, showDeeplinkFloatTime); //showDeeplinkFloatTime后移除悬浮
                }
            } catch (Exception e) {
                Log.e(TAG, "Uri Parse Error");
            }
        }
    }

    /**
     * Message 0 builds the float on TwBaseInfo.gContext, which must be an Activity. Message 1
     * removes the float.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                TwDeeplinkFloat.getInstance().createFloat((Activity) TwBaseInfo.gContext);
            } else if (msg.what == 1) {
                TwDeeplinkFloat.getInstance().destroyLinkFloat();
            }
        }
    };
    //--------------------------------------------------------深度链接-----------------------------------------------------------//
}
