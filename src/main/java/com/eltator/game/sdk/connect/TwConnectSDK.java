/*
 * Connects a game's activity to the SDK by reading the game id, key and channel from manifest
 * meta-data, registering a listener with TWSDK, and asking the server for a login platform flag.
 * That flag and the channel id, through isEltator(), decide whether login, logout, exit and pay go
 * through TwLoginControl and TwControlCenter or through the EltatorUser and EltatorPay plugins.
 * Results flow back through TWSDK.onResult into mSDKListener, which maps numeric codes onto the
 * game's TwSDKCallBack. initSDK must run first, since it stores the activity and callback that the
 * later calls use. Paying takes two requests: getOrder, then doPay.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.order.GetOrderResult;
import com.eltator.game.sdk.order.TWOrder;
import com.eltator.game.sdk.order.TWOrderUtils;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.base.TwAppInfo;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.dialog.TwAuthenticationNoticeDialog;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.gamesdk.dialog.TwNoticeBeforeLoginDialog;
import com.eltator.gamesdk.floatView.TwFloatView;
import com.eltator.gamesdk.floatView.TwFloatViewOntouch;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.ChackAccountUpgradeBean;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.ShowPopImgData;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.FileManagerUtils;
import com.eltator.gamesdk.utils.FromMateDataUtils;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SystemUtil;
import com.eltator.gamesdk.utils.EltatorManage;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager;
import com.eltator.gamesdk.widget.LiveChatView;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.eventbus.PayResultEvent;
import com.eltator.mobile.eventbus.event.EventBus;
import com.eltator.twsdk.ZFTSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TwConnectSDK {
    private final String TAG = getClass().toString();
    /**
     * Created on the first getInstance call; all callers then share this one object and its login,
     * order and platform state.
     */
    private static TwConnectSDK mInstance;
    /**
     * Static and set only by initSDK; every result that mSDKListener maps is delivered here, so
     * those paths rely on initSDK having run.
     */
    private static TwSDKCallBack mSDKCallBack;
    /**
     * doPay refuses any payInfo price above 10000, compared in the same units getPrice returns,
     * before the ×100 conversion done in getOrder.
     */
    private final int mMaxPrice = 10000;

    /**
     * Holds the last parameters given to sdkPay or doPay and is handed out by getPayParams.
     */
    private TWPayParams mPayParams;

    /**
     * Compared with the server's platform flag: "0" sends logout and exit of non-Eltator channels
     * to the EltatorUser plugin.
     */
    private final String THIRDPLATFORM = "0";
    /**
     * Flag "1" selects the channel login on non-Eltator channels and the Eltator pay flow with
     * newPay in doPay.
     */
    private final String TWPLATFORM = "1";
    /**
     * Stays empty until getLoginType succeeds; sdkLogin treats an empty flag as "not yet
     * initialized".
     */
    private String mLoginPlatformFlag = "";
    /**
     * Stored by initSDK; pay results are posted to its UI thread and showErrorAuthResult uses it
     * for toasts and the dialog.
     */
    private Activity mAcivity;
    /**
     * Blocks a second order while one is in flight: sdkPay sets it, and the order reply, order
     * error or a null order clears it.
     */
    private boolean isGetOreder = false;

    /**
     * Defaults to true, so the login-error dialog is shown unless the game turns it off.
     */
    private boolean isShowDialogForLoginResultError = true;
    public LiveChatView liveChatView;
    private AuthenticationCallBack authenticationCallBack;
    private LoginForResultListern loginForResultListern;

    /**
     * Set when sdkLogin runs before the platform flag is known, so the next successful
     * getLoginType resumes the login; initSDK resets it.
     */
    private boolean clickFromLogin = false;

    public static TwConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new TwConnectSDK();
        }
        return mInstance;
    }

    /**
     * Requests the login platform for the current channel id; on success the flag is stored and
     * the announcement, init result and pending login follow in that order.
     */
    private void getLoginType(final Activity activity) {
        TwHttpUtils.getInstance().post().url("https://api.gamesdk.example/state.php").addDo("login")
                .addParams("json", "1")
                .addParams("platform", TwBaseInfo.gChannelId)
                .build().execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
            @Override
            protected void onError(int errorCode, String msg) {
                // On failure only a toast appears; mLoginPlatformFlag stays empty, so a later
                // sdkLogin requests the platform again.
                ToastUtils.toastShow(activity, msg);
            }

            @Override
            protected void onNext(WxPlatform platform) {
                mLoginPlatformFlag = platform.getPlatform();
                //公告处理
                startAnnouncementDia();
                Log.i("eltator", "mLoginPlatformFlag is " + mLoginPlatformFlag);
                // Init success is reported here only for platform flag "1" or Eltator channels. For
                // other channels this path sends no init result.
                if (mLoginPlatformFlag.equals(TWPLATFORM) || isEltator()) {
                    TWSDK.getInstance().onResult(1, "init success");
                    Log.i("eltator", "mLoginPlatformFlag is TW_PLATFORM");
                }
                //如果sdk没初始化，上一步点击了登录，那么就在这里继续执行登录
                if (clickFromLogin) {
                    // An empty flag from the server leaves clickFromLogin set and starts no login,
                    // to avoid a loop of sdkLogin calling getLoginType again.
                    if (!TextUtils.isEmpty(mLoginPlatformFlag))
                        sdkLogin(activity);
                }
            }
        });
    }

    /**
     * Passes the data type, scene and bundle unchanged to TWSDK.
     */
    public void extraChanged(int dataType, String scene, Bundle maps) {
        TWSDK.getInstance().extraChanged(dataType, scene, maps);
    }

    /**
     * 公告处理
     */
    public void startAnnouncementDia() {
        // Uses the logged-in username when one exists; otherwise the request is sent with an empty
        // uname and only the device id.
        String eltatorId = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getUsername())) {
            eltatorId = TWSDK.getInstance().getUser().getUsername();
        }
        TwHttpUtils.getInstance().postDATAS_URL().addDo("news")
                .addParams("device_id", Util.getDeviceParams(TWSDK.getInstance().getContext())).addParams("uname", eltatorId).build()
                .execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        Log.e("eltator", "no news");
                    }

                    @Override
                    protected void onNext(ShowPopImgData data) {
                        Log.e("eltator", "公告结果已获取");
                        // A show value of 1 opens the notice dialog with the returned url; this
                        // casts TwBaseInfo.gContext to Activity, so that context has to be an
                        // activity.
                        if (data.getShow() == 1) {
                            new TwNoticeBeforeLoginDialog().show(((Activity) TwBaseInfo.gContext).getFragmentManager(), data.getUrl());
                        } else {
                            Log.e("eltator", "no news");
                        }
                    }
                });
    }

    /**
     * Creates the live chat view once; onDestroy and a logout with code 8 drop it, so a later call
     * builds a new one.
     */
    private void initWebview() {
        if (liveChatView == null) {
            liveChatView = new LiveChatView(TwBaseInfo.gContext);
        }
    }

    /**
     * 初始化SDK
     */
    public void initSDK(final Activity activity, Bundle bundle, TwSDKCallBack callBack) {
        // The activity is stored before anything else so that callbacks started below can already
        // use mAcivity.
        this.mAcivity = activity;
        int appID = TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID");
        String appKey = TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY");
        // A zero game id or empty key shows a dialog that cannot be cancelled and whose only
        // button finishes the activity; setup below still continues while it is shown.
        if (appID != 0 && !TextUtils.isEmpty(appKey)) {
            Log.i("eltator", "appid : " + appID);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("ERROR : 参数不全");
            builder.setMessage("appid : " + appID + "\n" + "appkey : " + appKey);
            builder.setCancelable(false);
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
            builder.show();
        }
        TwLogUtils.init(activity.getApplication());
        //设置AppInfo
        setAppInfo(activity);
        // The callback and listener are registered before TWSDK.init and getLoginType, because
        // both can report results through mSDKListener.
        TwConnectSDK.mSDKCallBack = callBack;
        TWSDK.getInstance().setSDKListener(mSDKListener);

        if (isEltator()) {
            // The ZFT SDK is created only when ELTATOR_CHANNELID is present in meta-data.
            // TWSDK.init is skipped for Eltator channels.
            Object channelIdObject = FromMateDataUtils.getObjectFromMateData(activity, "ELTATOR_CHANNELID");
            if (channelIdObject != null) {
                Log.i("eltator", "init zftsdk");
                ZFTSdk.create(activity);
            } else {
                Log.i("eltator", "ELTATOR_CHANNELID is null");
            }
        } else {
            Log.e("eltator", "init thrid");
            TWSDK.getInstance().init(activity);
        }
        // Cleared before getLoginType so that this init request only records the platform and does
        // not start a login.
        clickFromLogin = false;
        getLoginType(activity);
        LogReportUtils.getDefault().initLogReport(activity, bundle);
        //检查新版本
        VersionUpdateManager.getDefault().checkVersion(activity);
        // Runs last so the live chat view is created with the context that setAppInfo and the SDK
        // setup have prepared.
        initWebview();
    }

    /**
     * 是否是联运
     *
     * @return true为联运，false 为渠道
     */
    public boolean isEltator() {
        // Channel ids "1", "67" and "68" count as Eltator (联运). Every other id, including an empty
        // one, is a third-party channel.
        return !TextUtils.isEmpty(TwBaseInfo.gChannelId) && (TwBaseInfo.gChannelId.equals("1")
                || TwBaseInfo.gChannelId.equals("67") || TwBaseInfo.gChannelId.equals("68"));
    }

    /**
     * Receives every TWSDK result and user object and turns them into calls on the game's
     * TwSDKCallBack.
     */
    private TWSDKListener mSDKListener = new TWSDKListener() {

        @Override
        public void onAuthResult(TwUser token, boolean isSuccess) {
            // The account-upgrade check runs for Eltator channels whenever a user object arrives,
            // even if isSuccess is false.
            if (token != null) {
                if (isSuccess) {
                    // The game is told about a login only when isSuccess is true.
                    mSDKCallBack.onLoginResult(token);
                }
                //检查帐号升级
                if (isEltator()) {
                    chackAccountUpgrade();
                }
            } else {
                // A null user is only reported to the server; the game gets no callback in that
                // case.
                SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final TWUToken authResult) get Token fail !");
            }
        }

        @Override
        public void onResult(int code, String msg) {
            Log.i("eltator", "code : " + code + ",message : " + msg);
            // On Eltator channels, once Constants.ISPAYCALLBACK is true, further pay codes 10, 11
            // and 33 are dropped here; cases 10, 11 and 33 below set that flag on delivery.
            if (isEltatorPayCallBack(code)) {
                Log.e("eltator", "pay not callback,return");
                return;
            }
            // Codes not listed in this switch are logged above and otherwise ignored.
            switch (code) {
                case 1:
                case 2:
                    // Codes 1 and 2 both reach the game as init results, passing the code through
                    // unchanged.
                    mSDKCallBack.onInitResult(code);
                    break;
                case 36:
                    // Code 36 wraps the message with the current channel id into an ExtensionBean.
                    mSDKCallBack.onExtension(new ExtensionBean(TwBaseInfo.gChannelId, msg));
                    break;
                case 34:
                    try {
                        // An exception thrown by the game's exit handler is caught, but the exit
                        // report on the next line is then skipped.
                        mSDKCallBack.onExitResult(true);
                        LogReportUtils.getDefault().onExitResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eltator", "退出异常");
                    }
                    break;
                case 8:
                    // Code 8 is the full local logout: auto-login is turned off, the float view
                    // removed, user fields cleared, the game told, and the live chat view
                    // destroyed.
                    if (TwBaseInfo.gContext != null)
                        SPUtils.put(TwBaseInfo.gContext, "isautologin", false);
                    TwFloatView.getInstance().onDestroyFloatView();
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);
                    if (liveChatView != null) {
                        liveChatView.onDestroy();
                        liveChatView = null;
                    }
                    break;
                case 37:
                    // Code 37 reaches the game as a logout result without any of the local cleanup
                    // done for code 8.
                    mSDKCallBack.onLogoutResult(code);
                    break;
                case 10:
                case 11:
                case 33:
                    Constants.ISPAYCALLBACK = true;
                    try {
                        // The pay result is posted to the UI thread of the activity stored by
                        // initSDK; an exception while posting is caught and only printed.
                        mAcivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mSDKCallBack.onPayResult(code);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Example: channel "1", code 10 and ISPAYCALLBACK true gives true, so onResult returns early;
     * channel "5" with the same code gives false and the code is delivered.
     */
    private boolean isEltatorPayCallBack(int code) {
        return isEltator() && (code == 10 || code == 33 || code == 11)
                && Constants.ISPAYCALLBACK;
    }

    /**
     * Blanks the fields on the existing user object instead of dropping it, so getUser() stays
     * non-null but its empty token makes sdkPay treat the player as logged out.
     */
    private void setUserInfoNull() {
        if (TWSDK.getInstance().getUser() != null) {
            TWSDK.getInstance().getUser().setExtension("");
            TWSDK.getInstance().getUser().setSdkUserID("");
            TWSDK.getInstance().getUser().setSdkUserName("");
            TWSDK.getInstance().getUser().setToken("");
            TWSDK.getInstance().getUser().setUserID(0);
            TWSDK.getInstance().getUser().setUsername("");
            TWSDK.getInstance().getUser().setSuc(false);
        }
    }

    /**
     * Builds the app info from meta-data and hands it to TwControlCenter before the game is
     * activated.
     */
    private void setAppInfo(Activity activity) {
        TwAppInfo mAppInfo = new TwAppInfo();
        mAppInfo.setCtx(activity);
        // A missing game id reads as 0 and is stored as the string "0".
        mAppInfo.setAppId("" + TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID"));
        mAppInfo.setAppKey(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY"));
        // A missing or zero ELTATOR_CHANNELID falls back to channel 67.
        mAppInfo.setChannelId((TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") == 0 ? 67
                : TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID")) + "");
        mAppInfo.setQqAppId(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_QQAPPID"));
        mAppInfo.setWxAppId(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_WXAPPID"));
        mAppInfo.setEltatorLogo(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_LOGO"));
        TwControlCenter.getInstance().inital(mAppInfo);
        EltatorManage.getInstance().activateGame(activity);
    }

    /***
     * game start
     */
    public void onStart() {
        // Only forwarded to TWSDK; the lifecycle methods below also send a report through
        // LogReportUtils where one exists.
        TWSDK.getInstance().onStart();
    }

    /***
     * game stop
     */
    public void onStop() {
        TWSDK.getInstance().onStop();
        LogReportUtils.getDefault().onStopReport();
    }

    public void onCreate(Bundle savedInstanceState) {
        TWSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onRestart() {
        TWSDK.getInstance().onRestart();
        LogReportUtils.getDefault().onRestartReport();
    }

    /**
     * 登录
     */
    public void sdkLogin(Activity activity) {
        //没初始化好，提醒一下，同时重新获取platform，获取到后继续登录
        if (TextUtils.isEmpty(mLoginPlatformFlag)) {
            ToastUtils.toastShow(activity, "正在初始化，请稍后");
            SystemService.getInstance().upInfoToServerThread(TAG, "getlogin type fail");
            // The flag makes the success branch of getLoginType call sdkLogin again once the
            // platform is known.
            clickFromLogin = true;
            getLoginType(activity);
            return;
        }

        // Taps less than 300 ms apart are ignored; checked after the platform wait, so the login that
        // getLoginType continues is not taken for a second tap.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("eltator", "多次点击，返回...................");
            return;
        }

        Log.i("eltator", "TwBaseInfo.gEltatorLogo:" + TwBaseInfo.gEltatorLogo);
        // This check must stay before the isEltator() branch. Channel "67" counts as Eltator but
        // logs in through the channel flow. Non-Eltator channels whose platform flag is "1" do the
        // same.
        if (TwBaseInfo.gChannelId.equals("67") || ((!isEltator() && mLoginPlatformFlag.equals(TWPLATFORM)))) {//渠道登录
            qudaoLogin(activity);
            return;
        }
        if (isEltator()) {//联运登录
            Log.i("eltator", "is tencent : " + TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_ISTENCENT"));

            // ELTATOR_ISTENCENT in meta-data takes priority over the ELTATOR_LOGO choice below.
            if (TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_ISTENCENT")) {
                twTencentLogin(activity, "1");
            } else {
                // With ELTATOR_LOGO set to "1", a Eltator channel uses the channel login instead of
                // the Eltator account login.
                if (TwBaseInfo.gEltatorLogo.equals("1")) {
                    qudaoLogin(activity);
                } else {
                    eltatorLogin(activity, "1");
                }
            }
            // Returning here keeps Eltator channels away from the plugin login that follows.
            return;
        }
        //第三方登录
        EltatorUser.getInstance().login();
    }

    /**
     * SDK 登出接口
     */
    public void sdkLogout(Activity activity) {
        Log.i("eltator", "logout");
        // Eltator channels, and any platform flag other than "0", log out through the server. A
        // successful reply feeds code 8 back into the listener for the local cleanup.
        if (isEltator() || !mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            Log.i("eltator", "logout game inner");
            // The loading dialog is shown before the request; on success the listener's case 8
            // does the local cleanup.
            TwLoadingDialog.showDialogForLoading(activity, "正在注销", true);
            TwHttpUtils.getInstance().postBASE_URL().addDo("unlogin").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                @Override
                protected void onNext(LoginReturn data) {
                    TWSDK.getInstance().onResult(8, "logout success");
                    // Repeats the clearing that case 8 already did; clearing fields that are
                    // already blank changes nothing.
                    setUserInfoNull();
                }
            });
            return;
        }
        // Reached only by non-Eltator channels whose platform flag is "0".
        EltatorUser.getInstance().logout();
    }

    /**
     * 打开第三方渠道的游戏中心
     */
    public void startGameCenter() {
        Log.i("eltator", "startGameCenter");
        // Eltator channels have no third-party game center, so the call does nothing for them.
        if (isEltator()) {
            return;
        }
        EltatorUser.getInstance().startGameCenter(TwBaseInfo.gChannelId);
    }

    public void onDestroy() {
        TWSDK.getInstance().onDestroy();
        LogReportUtils.getDefault().onDestroyReport();
        if (liveChatView != null) {
            liveChatView.onDestroy();
        }
        // Set to null even if it was already null, so initWebview builds a fresh view next time.
        liveChatView = null;
    }

    /***
     * game pause
     */
    public void onPause() {
        TWSDK.getInstance().onPause();
        LogReportUtils.getDefault().onPauseReport();

    }

    /***
     * game resume
     */
    public void onResume() {
        TWSDK.getInstance().onResume();
        LogReportUtils.getDefault().onResumeReport();
    }

    public void onSaveInstanceState(Bundle outState) {
        TWSDK.getInstance().onSaveInstanceState(outState);
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TWSDK.getInstance().onConfigurationChanged(newConfig);

        // The float view is repositioned only on Eltator channels, where it is shown.
        if (isEltator()) {
            //检测屏幕位置，确定悬浮窗位置
            TwFloatViewOntouch.getInstance().floatViewToGo();
        }

        // Reported on every configuration change, whatever the channel.
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        TWSDK.getInstance().onWindowFocusChanged(hasWindowFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        TWSDK.getInstance().onNewIntent(intent);
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    private boolean isSupportExit() {
        // Eltator channels never use a third-party exit.
        return isEltator() ? false : EltatorUser.getInstance().isSupport("exit");
    }

    public void sdkExit(Activity activity) {
        Log.i("eltator", "exit");
        //联运登录
        if (isEltator() && !isSupportExit() || !mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            Log.i("eltator", "onResultExit");
            // With ELTATOR_SHOW_EXIT_DIALOG set, code 34 is sent only when the player confirms in
            // the exit dialog.
            if (TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_SHOW_EXIT_DIALOG")) {
                TwAPI.getInstance().exit(activity, new TwExitDiglogFragment.TwExitListener() {
                    @Override
                    public void exitSuccess(int code) {
                        TWSDK.getInstance().onResult(34, "exit success");
                    }
                });
            } else {
                // Without the dialog setting, the exit result is reported at once.
                TWSDK.getInstance().onResult(34, "exit success");
            }
            return;
        }
        Log.i("eltator", "isSupportExit");
        EltatorUser.getInstance().exit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay result is parsed before TWSDK sees the activity result, so the listener gets the
        // pay code first.
        payActivityResult(requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void payActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("eltator", "requestCode : " + requestCode);
        Log.e("eltator", "resultCode : " + resultCode);
        // Parsing happens only while Constants.TWPAYDIALOGSHOWING is set and the channel is "1" or
        // "68"; channel "67" never takes this path.
        if (Constants.TWPAYDIALOGSHOWING && (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68"))) {
            if (data == null) {
                Log.i("eltator", "data == null");
            } else {
                String respCode;
                String msg = "";
                // 10033 is kept when the result is none of success, cancel, NOTPAY or fail; then
                // no onResult is sent, but the event below still carries 10033 with an empty
                // message.
                int code = 10033;
                respCode = data.getStringExtra("resultCode");
                Log.i("eltator", "requestCode : " + requestCode);
                Log.i("eltator", "resultCode : " + resultCode);
                Log.i("eltator", "respCode : " + respCode);
                // Falls back to the "pay_result" extra when "resultCode" is missing or empty.
                if (TextUtils.isEmpty(respCode))
                    respCode = data.getStringExtra("pay_result");
                // code:10   message:支付成功
                if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                    msg = "支付成功";
                    code = 10;
                    TWSDK.getInstance().onResult(10, "pay success");
                }
                // 取消、未支付或没有结果都按取消处理
                else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel") || TextUtils.isEmpty(respCode) || (respCode.equals("NOTPAY"))) {
                    TWSDK.getInstance().onResult(33, "pay cancel");
                    msg = "支付取消";
                    code = 33;
                } else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail")) {
                    TWSDK.getInstance().onResult(11, "pay fail");
                    msg = "支付失败";
                    code = 11;
                }
                // The event is posted for every non-null result intent, whatever code was chosen.
                PayResultEvent event = new PayResultEvent(code, msg);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * 支付：先下单，下单成功后启动支付
     *
     * @param activity
     * @param payInfo
     */
    public void sdkPay(final Activity activity, TWPayParams payInfo) {
        // The checks run in order: logged in with a token, params present, no tap within 300 ms,
        // and no order already in flight.
        if (TWSDK.getInstance().getUser() == null || TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            ToastUtils.toastShow(activity, "用户未登录");
            return;
        }
        if (payInfo == null) {
            return;
        }
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("eltator", "多次点击，返回...................");
            return;
        }
        if (isGetOreder) {
            ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
            return;
        }
        // The flag is set before the request so that a second sdkPay during the order request is
        // refused.
        mPayParams = payInfo;
        isGetOreder = true;
        getOrder(activity, payInfo);
    }

    public TWPayParams getPayParams() {
        return mPayParams;
    }

    public void setOrderInfo(Activity activity, TWPayParams mPayInfo, TWOrder order) {
        // A null order clears the in-flight flag and stops; no doPay and no message follow.
        if (order == null) {
            isGetOreder = false;
            return;
        }
        // The server's order id and extension overwrite the caller's values, so doPay and the
        // plugins see the server's data.
        mPayInfo.setOrderID(order.getOrderID());
        mPayInfo.setExtension(order.getExtension());
        // doPay is posted to the activity's UI thread, since it shows a loading dialog and toasts.
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       doPay(activity, mPayInfo);
                                   }
                               }
        );
    }

    public void getOrder(final Activity activity, final TWPayParams payInfo) {
        try {
            // The sign is made from the current user and the pay params before the request is
            // built.
            String sign = TWOrderUtils.generateSign(activity, TWSDK.getInstance().getUser(), payInfo);
            TwHttpUtils.getInstance().postURL_ORDER_URL()
                    .addParams("userID", TWSDK.getInstance().getUser() != null ? (TWSDK.getInstance().getUser().getUserID() + "") : "")
                    .addParams("payInfo", payInfo.getPayInfo())


                    .addParams("productID", payInfo.getProductId())
                    .addParams("productName", payInfo.getProductName())
                    .addParams("productDesc", payInfo.getProductDesc())
                    .addParams("money", (payInfo.getPrice() * 100) + "")
                    .addParams("roleID", "" + payInfo.getRoleId())
                    .addParams("roleLevel", "" + payInfo.getRoleLevel())
                    .addParams("sdkversion", "4.0.3")
                    .addParams("roleName", payInfo.getRoleName())
                    .addParams("serverID", payInfo.getServerId())
                    .addParams("serverName", payInfo.getServerName())
                    .addParams("extension", URLEncoder.encode(payInfo.getExtension(), "utf-8"))
                    .addParams("devicebrand", SystemUtil.getDeviceBrand())
                    .addParams("model", SystemUtil.getSystemModel())
                    .addParams("mnos", SystemUtil.getNetwordType(TwBaseInfo.gContext) + "")
                    .addParams("systemversion", SystemUtil.getSystemVersion())
                    .addParams("ratio", TWHttpUtils.getIntFromMateData(activity, "ELTATOR_RATIO") + "")
                    .addParams("systemversion", SystemUtil.getSystemVersion())
                    .addParams("sign", sign).build()
                    .execute(new Callback<GetOrderResult>(GetOrderResult.class) {
                        @Override
                        protected void onError(int errorCode, String msg) {
                            // Clearing the flag on error allows the player to order again after
                            // the toast.
                            isGetOreder = false;
                            ToastUtils.toastShow(activity, "下单失败，请重试");
                            LogReportUtils.getDefault().doPayErrorReport("下单失败", "", msg);
                        }

                        @Override
                        protected void onNext(GetOrderResult result) {
                            isGetOreder = false;
                            // result.getData() may be null; setOrderInfo handles that case.
                            setOrderInfo(activity, payInfo, result.getData());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("eltator", "getOrder::" + e.getMessage());
        }
    }

    private void doPay(final Activity activity, final TWPayParams payInfo) {
        // Stored again because setOrderInfo has filled in the order id and extension since sdkPay
        // stored it.
        mPayParams = payInfo;

        TwLoadingDialog.showDialogForLoading(activity, "下单成功，正在启动支付", true);

        // Asks the server which pay platform this user and channel should use before any payment
        // starts.
        TwHttpUtils.getInstance().post().url("https://api.gamesdk.example/state.php")
                .addDo("pay")
                .addParams("json", "1")
                .addParams("uname", TWSDK.getInstance().getUser().getUsername())
                .addParams("platform", TwBaseInfo.gChannelId)
                .build().execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
            @Override
            public void onErrorData(int errorCode, String msg, String channeld, String channelName) {
                LogReportUtils.getDefault().doPayErrorReport(msg, channeld, channelName);
            }

            @Override
            protected void onNext(WxPlatform platform) {
                Log.i("eltator", "result: " + platform.getPlatform());
                // The price limit is checked after the server reply. Example: a price of 20000
                // shows a toast and starts no payment.
                if (payInfo.getPrice() > mMaxPrice) {
                    ToastUtils.toastShow(activity, "充值金额过大，请重新选择");
                    return;
                }
                // Eltator channels and platform "1" pay through the Eltator pay flow. Everything
                // else goes to the third-party pay plugin.
                if (isEltator() || platform.getPlatform().equals(TWPLATFORM)) {
                    eltatorPay(activity, platform, payInfo);
                } else if (!isEltator()) {
                    EltatorPay.getInstance().pay(payInfo);
                } else {
                    EltatorPay.getInstance().pay(payInfo);
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                // Only a toast is shown; isGetOreder was already cleared when the order came back,
                // so the player can retry.
                ToastUtils.toastShow(activity, msg);
            }
        });

    }


    private void eltatorPay(Activity activity, WxPlatform platform, TWPayParams payInfo) {
        // When the authentication check returns true, payment stops here.
        if (TwAuthenticationNoticeDialog.checkAuthenticationBeforePay(activity)) {
            return;
        }
        // Platform "1" uses newPay, and other platforms on Eltator channels use pay.
        if (platform.getPlatform().equals(TWPLATFORM)) {
            TwControlCenter.getInstance().newPay(activity, payInfo);
        } else {
            TwControlCenter.getInstance().pay(activity, payInfo);
        }
    }

    /**
     * 登录完后检查帐号是否有升级
     */
    protected void chackAccountUpgrade() {
        // uid is empty when there is no user or the user id is 0; phpsessid carries the token, or
        // empty when there is none.
        String uid = (TWSDK.getInstance().getUser() != null && TWSDK.getInstance().getUser().getUserID() != 0) ? (TWSDK.getInstance().getUser().getUserID() + "") : "";
        TwHttpUtils.getInstance().postBASE_URL().addDo("accountUp").addParams("type", "1")
                .addParams("phpsessid", TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken()) ? TWSDK.getInstance().getUser().getToken() : "")
                .addParams("uid", uid)
                .build().execute(new Callback<ChackAccountUpgradeBean>(ChackAccountUpgradeBean.class) {
            @Override
            protected void onNext(ChackAccountUpgradeBean data) {
                // The server's state is kept in TwBaseInfo.isHaveAccountUpgrade for other SDK code
                // to read.
                TwBaseInfo.isHaveAccountUpgrade = data.getState();
            }

            // Errors are ignored, so any earlier upgrade state stays as it was.
            @Override
            protected void onError(int errorCode, String msg) {
            }
        });
    }


    private void eltatorLogin(Activity activity, String flag) {
        // sdkLogin always passes flag "1" here.
        TwLoginControl.getInstance().login(activity, flag);
    }

    private void qudaoLogin(Activity activity) {
        // The current channel id is handed to the channel login.
        TwLoginControl.getInstance().qudao_login(activity, TwBaseInfo.gChannelId);
    }

    private void twTencentLogin(Activity activity, String flag) {
        // sdkLogin always passes flag "1" here.
        TwLoginControl.getInstance().twTencentLogin(activity, flag);
    }

    /**
     * 获取用户信息失败时回传，isShowDialogForLoginResultError为true时显示，为false时不显示
     */
    public void showErrorAuthResult(final int retCode, String retMsg) {
        // The float view is removed and the toast shown even when the dialog below is suppressed.
        TwFloatView.getInstance().onDestroyFloatView();
        ToastUtils.toastShow(mAcivity, retMsg);
        // The dialog is skipped when the game disabled it, or when the shared dialog is already
        // added, visible or being removed, so only one is shown at a time.
        if (!isShowDialogForLoginResultError || TwCommomDialog.getDefault().isAdded() ||
                TwCommomDialog.getDefault().isVisible() || TwCommomDialog.getDefault().isRemoving()) {
            return;
        }
        TwCommomDialog.getDefault()
                .setContent("亲爱的玩家，您好！登录异常[" + retCode + "]，请尽快联系客服协助解决。")
                .setShowOneBtn(true).setDiaCancelable(false)
                .setClickTitleListern(new View.OnClickListener() {
                    // These counters belong to the listener made for this showing, so each new
                    // error dialog starts counting from zero.
                    public long startClickTime = 0;
                    int clickCount = 0;

                    // 连续快速点击标题：第4次提示，第6次删除本地广告位和渠道位
                    @Override
                    public void onClick(View v) {
                        long endClickTime = System.currentTimeMillis();
                        // The first tap starts a sequence and counts as 1.
                        if (startClickTime <= 0) {
                            startClickTime = System.currentTimeMillis();
                            clickCount++;
                        } else if (endClickTime - startClickTime < 600) {
                            startClickTime = System.currentTimeMillis();
                            clickCount++;
                            if (clickCount == 6) {
                                FileManagerUtils.delLocalAgentId(mAcivity);
                                FileManagerUtils.delLocalSiteId(mAcivity);
                                Toast.makeText(mAcivity, "您已删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                TwCommomDialog.getDefault().dismiss();
                            } else if (clickCount == 4) {
                                Toast.makeText(mAcivity, "您即将删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A gap of 600 ms or more resets the count; the tap that resets is not
                            // counted, so the next tap starts a new sequence.
                            startClickTime = 0;
                            clickCount = 0;
                        }
                    }
                }).show(mAcivity.getFragmentManager(), "onAuthResult");
    }

    public void setShowDialogForLoginResultError(boolean isShowDialogForLoginResultError) {
        // Read by showErrorAuthResult each time it runs, so a change affects the next login error.
        this.isShowDialogForLoginResultError = isShowDialogForLoginResultError;
    }

    public void setAuthenticationCallBack(AuthenticationCallBack callBack) {
        // A later call replaces the earlier callback; only one is kept.
        this.authenticationCallBack = callBack;
    }

    public void setAuthenticationSucc(int error, String msg) {
        // With no callback set, the authentication result is dropped.
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatSucc(error, msg);
        }
    }
}
