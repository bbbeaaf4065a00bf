package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.dialog.TwUserCenterDialog;
import com.eltator.gamesdk.floatView.TwFloatView;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.logreport.LogReportUtils;
import com.tencent.ysdk.api.YSDKApi;

public class TwAPI {

    /**
     * These values are mapped in TwControlCenter.setScreenOrientation to the sensor-based
     * ActivityInfo orientations. Any other int behaves like SCREEN_ORIENTATION_AUTO.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    private static TwAPI mInstance = null;
    private TwAPI() {

    }

    /**
     * 获取SDK 实例对象
     *
     * @return SDK 实例对象
     */
    public static TwAPI getInstance() {
        // Created on the first call and the same instance is returned afterwards.
        if (mInstance == null)
            mInstance = new TwAPI();
        return mInstance;
    }

    public boolean mIsMoreAct = false;
    public static Activity mFirstActivity = null;

    /**
     * 初始化SDK
     *
     * @param mContext 初始化的环境
     * @param bundle      Bundle信息
     * @param callBack    SDK回调
     */
    public void initSDK(Activity mContext, Bundle bundle, TwSDKCallBack callBack) {
        TwConnectSDK.getInstance().initSDK(mContext, bundle, callBack);
    }

    /**
     * 认证码回调接口
     */
    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallback) {
        TwConnectSDK.getInstance().setAuthenticationCallBack(authenticationCallback);
    }

    /** 启动doSplash
     * @param activity Activity参数
     */
    public void onLauncherCreate(Activity activity) {
        // mIsMoreAct is recomputed on every call from the ELTATOR_CHANNELID metadata. Only the
        // values 56 and 122 enable the YSDK launcher handling; any other value makes
        // onLauncherResume and onLauncherNewIntent return without doing anything.
        if (TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") == 56 || TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") == 122) {
            mIsMoreAct = true;
        } else{
            mIsMoreAct = false;
        }
        if (!mIsMoreAct)
            return;
        // mFirstActivity is static, so it keeps the first launcher activity for the whole process.
        // A different launcher instance created later only passes its intent to YSDK and finishes
        // itself, so YSDKApi.onCreate is not run a second time. When the same instance is passed
        // again, the else branch runs YSDKApi.onCreate again.
        if (mFirstActivity != null && !mFirstActivity.equals(activity)) {
            Log.e("eltator", "splash finish");
            //执行handlenIntent 判断是否有buffer存在，如果存在，则将buffer传入Activity处理。
            YSDKApi.handleIntent(activity.getIntent());
            activity.finish();
        } else {
            Log.i("eltator","ysdkonCreate+handleIntent");
            YSDKApi.onCreate(activity);
            YSDKApi.handleIntent(activity.getIntent());
            mFirstActivity = activity;
        }
    }

    /** 启动Activity onResume
     * @param activity Activity参数
     */
    public void onLauncherResume(Activity activity) {
        if (!mIsMoreAct)
            return;
        Log.i("eltator","ysdkOnLauncherResume");
        YSDKApi.onResume(activity);
    }

    /** 启动Activity onNewIntent
     * @param intent intent参数
     */
    public void onLauncherNewIntent(Intent intent) {
        if (!mIsMoreAct)
            return;
        Log.i("eltator","ysdkOnLauncherNewIntent");
        YSDKApi.handleIntent(intent);
    }

    /**
     * 登录接口
     *
     * @param mContext Activity参数
     */
    public void login(Activity mContext) {
        //判断网络连接
        if (CommonFunctionUtils.isNetWorkAvailable(mContext)) {
            // This is reached only when a network is available. Without one, login returns
            // silently and starts no SDK call and no callback.
            TwConnectSDK.getInstance().sdkLogin(mContext);
        }
    }

    /** 账户切换接口
     * @param activity Activity参数
     */
    public void logout(Activity activity) {
        TwConnectSDK.getInstance().sdkLogout(activity);
    }

    /** 获取Uid(用户中心id)
     * @return Uid
     */
    public String getUid() {
        // Returns null when no user is logged in.
        return TwControlCenter.getInstance().getUserID();
    }

    /** 获取TwSessionid
     * @param context 上下文环境
     * @return twSessionId
     */
    public String getSessionId(Context context) {
        return TwControlCenter.getInstance().getSessionId(context);
    }

    /** 账户中心接口
     * @param activity Activity参数
     */
    public void accountCenter(Activity activity) {
        Log.i("eltator","unity accountCenter");
        if (TWSDK.getInstance().getUser() == null) {
            getInstance().login(activity);
        } else if (TWSDK.getInstance().getUser().getUserID() != 0 && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            new TwUserCenterDialog().show(activity.getFragmentManager(), "twUserCenterDialog");
        } else {
            getInstance().login(activity);
        }
    }

    /** 支付接口
     * @param activity Activity参数
     * @param params 支付参数
     */
    public void pay(Activity activity, TWPayParams params) {
        TwConnectSDK.getInstance().sdkPay(activity, params);
    }

    /** 扩展信息变更接口
     *
     * @param dataType 数据类型
     * @param ServerID 字符串参数
     * @param data Bundle数据
     */
    public void extraChanged(int dataType, String ServerID, Bundle data) {
        TwConnectSDK.getInstance().extraChanged(dataType, ServerID, data);
    }

    /** 上报角色信息接口
     * @param activity Activity参数
     * @param gameInfo 游戏信息
     */
    public void submitExtendData(Activity activity, TWUserExtraData gameInfo) {
        // Role data goes to the EltatorUser plugin only when this is not the eltator channel. The
        // report below is sent in either case.
        if (!TwConnectSDK.getInstance().isEltator()) {
            EltatorUser.getInstance().submitExtraData(gameInfo);
        }
        // Only dataType 0 to 5 is accepted. Any other value shows a toast and skips both the HTTP
        // report and LogReportUtils. The EltatorUser forward above runs before this check, so on
        // non-eltator channels it still receives out-of-range types.
        if (gameInfo.getDataType() < 0 || gameInfo.getDataType() > 5) {
            ToastUtils.toastShow(activity, "error datatype:" + gameInfo.getDataType() + "!上报数据datatype不能大于5也不能小于0");
            return;
        }
        TwHttpUtils.getInstance()
                .post()
                .url("https://apisdk.sdkvendor.example/user/getUserInfo/")
                .addParams("dataType", gameInfo.getDataType() + "")
                .addParams("serverID", gameInfo.getServerID())
                .addParams("serverName", gameInfo.getServerName())
                .addParams("roleID", gameInfo.getRoleID())
                .addParams("roleName", gameInfo.getRoleName())
                .addParams("roleLevel", gameInfo.getRoleLevel())
                .addParams("moneyNum", gameInfo.getMoneyNum())
                .addParams("userid", TWSDK.getInstance().getUser() == null ? "nologin" : TWSDK.getInstance().getUser().getUserID() + "")
                .addParams("uname", TWSDK.getInstance().getUser() == null ? "nologin" : TWSDK.getInstance().getUser().getUsername() + "")
                .build().execute();

        LogReportUtils.getDefault().submitExtendData(activity, gameInfo);
    }

    /** Activity 生命周期接口
     */
    public void onStart() {
        TwConnectSDK.getInstance().onStart();
    }

    /** Activity 生命周期接口
     */
    public void onStop() {
        TwConnectSDK.getInstance().onStop();
    }

    /** Activity 生命周期接口
     */
    public void onResume() {
        //开启悬浮框
        if (TWSDK.getInstance().getUser() != null) {
            // The floating view is restored only when a user exists. onPause hides it
            // unconditionally.
            TwFloatView.getInstance().resumePop();
        }
        TwConnectSDK.getInstance().onResume();
    }

    /** Activity 生命周期接口
     */
    public void onPause() {
        //隐藏悬浮框
        TwFloatView.getInstance().ondismiss();
        TwConnectSDK.getInstance().onPause();
    }

    /** Activity 生命周期接口
     */
    public void onDestroy() {
        TwConnectSDK.getInstance().onDestroy();
    }

    /** Activity 生命周期接口
     */
    public void onRestart() {
        TwConnectSDK.getInstance().onRestart();
    }

    /** Activity 生命周期接口
     */
    public void onNewIntent(Intent intent) {
        TwConnectSDK.getInstance().onNewIntent(intent);
    }

    /** Activity 生命周期接口
     * @param outState outState
     */
    public void onSaveInstanceState(Bundle outState) {
        TwConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    /** Activity 生命周期接口
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        TwConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /** Activity 生命周期接口
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ/WeChat result is forwarded only under the same condition TwControlCenter.inital
        // uses to set up Tencent login: both app IDs are non-empty and ELTATOR_ISTENCENT is true.
        // It is forwarded before the general dispatcher sees the result.
        if (!TextUtils.isEmpty(TwBaseInfo.gQQAppId)
                && !TextUtils.isEmpty(TwBaseInfo.gWXAppId)
                && TWHttpUtils.getBooleanFromMateData(TwBaseInfo.gContext, "ELTATOR_ISTENCENT")) {
            TencentLoginControl.getInstance().onQQActivityResult(requestCode, resultCode, data);
        }
        TwConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Activity 生命周期接口
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TwConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Activity 生命周期接口
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        TwConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /** 退出时 使用默认退出接口
     * @param activity Activity参数
     */
    public void exit(Activity activity) {
        TwConnectSDK.getInstance().sdkExit(activity);
    }

    /** 退出时 使用自定义退出弹出框接口
     * @param activity Activity
     * @param listener listener
     */
    public void exit(Activity activity,TwExitDiglogFragment.TwExitListener listener) {
        // This overload shows its own exit dialog and does not call TwConnectSDK.sdkExit. The
        // listener receives the outcome.
        TwExitDiglogFragment exitDiglogFragment = new TwExitDiglogFragment(listener);
        exitDiglogFragment.show(activity.getFragmentManager(), "退出确认");

    }

    /** 开启Gamecenter游戏中心接口
     */
    public void startGameCenter() {
        TwConnectSDK.getInstance().startGameCenter();
    }

    /** 设置登录结果监听
     * @param loginForResultListern loginForResultListern
     */
    public void setLoginForResultListern(LoginForResultListern loginForResultListern) {
        TWSDK.getInstance().setLoginForResultListern(loginForResultListern);
    }

    /** 设置登录结果出错时是否显示弹窗
     * @param isShowDialogForLoginResultError isShowDialogForLoginResultError
     */
    public void setShowDialogForLoginResultError(boolean isShowDialogForLoginResultError) {
        TwConnectSDK.getInstance().setShowDialogForLoginResultError(isShowDialogForLoginResultError);
    }

    /** 设置横竖屏方式
     * @param screenOritentation screenOritentation
     */
    public void setScreenOrientation(int screenOritentation) {
        TwControlCenter.getInstance().setScreenOrientation(screenOritentation);
    }
}
