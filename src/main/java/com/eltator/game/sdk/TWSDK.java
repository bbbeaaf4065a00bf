/*
 * Central singleton through which the game, the channel adapter and the plugins talk. The
 * Application supplies config in onAppAttachBaseContext and itself in onAppCreate. The game
 * Activity calls init, which stores it as the shared context, and then forwards its lifecycle
 * calls, each passed to every registered TWActivityCallback. Channel login results go to
 * onLoginResult, which signs them and posts them to the token server. onAuthResult handles the
 * reply: it stores the user and notifies the TWSDKListeners and the token callback. Other channel
 * outcomes reach listeners through onResult.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.GetTokenResult;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.eltator.gamesdk.floatView.TwFloatView;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TWSDK {

    private static TWSDK instance;
    private static final String DEFAULT_PKG_NAME = "com.a.b.c.a";
    /**
     * sdkUserID and user are set from a server reply in onAuthResult. A later reply without a user
     * leaves both unchanged.
     */
    private String sdkUserID = null;
    private Activity context;
    public Application application;
    private TwUser user = null;
    /**
     * Bound to the main Looper when the object is built, so runnables posted here run on the UI
     * thread whichever thread posts them.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners and activity callbacks are kept in registration order, without duplicates or
     * nulls, and are called in that order.
     */
    private List<TWSDKListener> listeners = new ArrayList<>();
    private List<TWActivityCallback> activityCallbacks = new ArrayList<>(1);
    public TWSDKParams developInfo;
    private Bundle metaData;
    private GetToketResultCallBack getToketResultCallBack;

    private TWSDK() {
    }

    public static TWSDK getInstance() {
        if (instance == null) {
            instance = new TWSDK();
        }
        return instance;
    }

    private LoginForResultListern loginForResultListern;

    private ExtraChangedCallBackAdapter extraChangedCallBackAdapter;

    /**
     * Forwards to the adapter set by setExtraChangedCallBack. With no adapter set, the event is
     * dropped.
     */
    public void extraChanged(int entType, String msg, Bundle extras) {
        if (extraChangedCallBackAdapter != null) {
            extraChangedCallBackAdapter.onExtraChanged(entType, msg, extras);
        }
    }


    public Application getApplication() {
        return application;
    }

    /**
     * 获取上下文 Activity ，在init 初始化，保留变量，不要释放
     *
     * @return
     */
    public Activity getContext() {
        // Null until init runs. The channel adapter and the plugin factory pass it to library
        // calls and constructors.
        return context;
    }

    public TWSDKParams getSDKParams() {
        return developInfo;
    }

    public String getSDKUserID() {
        return this.sdkUserID;
    }

    public TwUser getUser() {
        return this.user;
    }

    /**
     * SDK 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        // The Activity is stored before the plugins initialize, so they can reach it through
        // getContext. If user init throws, pay init is skipped and the exception is only printed.
        this.context = activity;
        try {
            EltatorUser.getInstance().init();
            EltatorPay.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把执行在主线程上的事情交给TWSDK
     *
     * @param r
     */
    public void runOnMainThread(Runnable r) {
        if (this.mainThreadHandler != null) {
            // The runnable runs later on the main thread, not inside this call.
            mainThreadHandler.post(r);
        } else if (this.context != null) {
            this.context.runOnUiThread(r);
        }
    }

    /**
     * 设置 Activity 回调，当SDK 里面需要Activity 通信时候进行回调
     *
     * @param activityCallback
     */
    public void setActivityCallback(TWActivityCallback activityCallback) {
        // contains uses equals, so registering the same callback twice keeps one entry. null is
        // ignored.
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            activityCallbacks.add(activityCallback);
        }
    }

    /**
     * 设置SDK 回调
     * 支持多回调设置
     *
     * @param sdkListener
     */
    public void setSDKListener(TWSDKListener sdkListener) {
        if (!listeners.contains(sdkListener) && sdkListener != null) {
            listeners.add(sdkListener);
        }
    }

    /**
     * 通过插件登录
     */
    public void onLoginResult(String extension, String qudaoID) {
        // Uses the full overload with caller callbacks allowed.
        onLoginResult(extension, qudaoID, true);
    }



    public void onLoginResultQudao(String extension, boolean isAllowCallbackToCp) {
        // The empty channel argument selects TwBaseInfo.gChannelId in the full overload.
        onLoginResult(extension, "", isAllowCallbackToCp);
    }

    public void onLoginResult(String extension, final String qudaoID, final boolean isAllowCallbackToCp) {
        //登陆成功 关闭弹出框
        if (TWConstants.ISUPDATA_ACCOUNT) {
            TWConstants.ISUPDATA_ACCOUNT = false;
        }

        // TextUtils.isEmpty treats null and "" alike, so both use the default channel id.
        final String channelID = TextUtils.isEmpty(qudaoID) ? TwBaseInfo.gChannelId : qudaoID;
        StringBuilder sb = new StringBuilder();
        // The signed text joins the fields without separators and ends with the app key. For
        // example, app id 100, channel "7", extension "abc" and key "k" give
        // "appID=100channelID=7extension=abck". The lowercase MD5 of that text is sent as sign.
        sb.append("appID=").append(TwBaseInfo.gAppId + "")
                .append("channelID=").append(channelID)
				.append("extension=").append(extension)
				.append(TwBaseInfo.gAppKey);
        String sign = TWEncryptUtils.md5(sb.toString()).toLowerCase();

        // isAllowCallbackToCp is also passed to isShowprogressDia along with TwBaseInfo.gContext,
        // which the cast requires to be an Activity.
        TwHttpUtils.getInstance().postURL_GETTOKEN()
                .addParams("appID", TwBaseInfo.gAppId + "")
                .addParams("channelID", channelID)// 渠道id
                .addParams("extension", extension)
                .addParams("sign", sign)//验签
                .isShowprogressDia(isAllowCallbackToCp, (Activity) TwBaseInfo.gContext, "正在登录服务器")
                .build().
                execute(new Callback<GetTokenResult>(GetTokenResult.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // On error the loading dialog is closed, TwConnectSDK shows the error, and
                        // the login-result listener is told if one is set. TWSDKListeners are not
                        // notified on this path.
                        TwLoadingDialog.cancelDialogForLoading();
                        TwConnectSDK.getInstance().showErrorAuthResult(code, msg);
                        if (loginForResultListern != null) {
                            loginForResultListern.onError(code, msg);
                        }
                    }

                    @Override
                    public void onErrorData(int code, String msg, String url, String string) {
                        super.onErrorData(code, msg, url, string);
                        //数据解析错误，上报到服务器
                        SystemService.getInstance().upInfoToServer("onLoginResult", msg + "&url=" + url + string);
                    }

                    @Override
                    public void onErrorReportCode(int code, String msg) {
                        super.onErrorReportCode(code, msg);
                        ToastUtils.toastShow(TwBaseInfo.gContext, "code=" + code + ";" + msg);
                    }

                    @Override
                    protected void onNext(GetTokenResult t) {
                        if (loginForResultListern != null) {
                            loginForResultListern.onSucceed(t);
                        }
                        Log.e("eltator", "二次认证成功");
                        // The login-result listener hears of success before onAuthResult stores
                        // the user.
                        onAuthResult(t.getData(), channelID, isAllowCallbackToCp);
                    }
                });
    }

    private void onAuthResult(TwUser data, String channelID, boolean isAllowCallbackToCp) {

        TwLoadingDialog.cancelDialogForLoading();
        //请求后台自己的登录结果成功后回调
        if (data != null) {
            this.sdkUserID = data.getSdkUserID();
            this.user = data;
            data.setSuc(true);
        }

        TwConnectSDK.getInstance().startAnnouncementDia();
        // 有用户时由下面“对外提供tokenId”处回调一次，这里只回调没有用户的情况
        if(getToketResultCallBack!=null&&TWSDK.getInstance().getUser()==null){
            getToketResultCallBack.getTokenResult(data!=null);
        }
        for (TWSDKListener item : listeners) {
            // Listeners receive data even when it is null, so they must handle a missing user.
            item.onAuthResult(data, isAllowCallbackToCp);
        }
        /***********对外提供tokenId******/
        if (getToketResultCallBack!=null&&TWSDK.getInstance().getUser()!=null) {
            getToketResultCallBack.getTokenResult(data==null?false:true);
            // This runs only when a token callback is set and the channel equals
            // TwBaseInfo.gTencentMtype. The stored user's extension JSON becomes
            // TwBaseInfo.gSessionObj and the float view starts. A parse failure is logged, and the
            // float view still starts.
            if(data!=null && channelID.equals(TwBaseInfo.gTencentMtype)){
                try {
                    TwBaseInfo.gSessionObj= JsonUtils.fromJson(TWSDK.getInstance().getUser().getExtension(),LoginReturn.class);
                }
                catch (Exception e){
                    Log.e("eltator","类转换异常");
                    e.printStackTrace();
                }
                TwFloatView.getInstance().startFloatView((Activity) TwBaseInfo.gContext);

            }
        }
    }


    /**
     * 通过微信qq登录
     */
    public void onWXQQLoginResult(String extension, String qudaoID) {
        // Shows the loading dialog before the login request. TwBaseInfo.gContext must be an
        // Activity.
        TwLoadingDialog.showDialogForLoading((Activity) TwBaseInfo.gContext, TwBaseInfo.gContext.getString(TwUtils.addRInfo("string", "eltator_serverentering")),true);
        onLoginResult(extension, qudaoID);
    }

    /**
     * <p>Activity 回调 对照 TWActivityCallback，统一做回调处理。</p/>
     */
    public void onNewIntent(Intent intent) {
        // Each lifecycle method below forwards its call unchanged to every registered callback, in
        // registration order.
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onNewIntent(intent);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onStart();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onResume();
            }

            if (activityCallbacks.size() == 0) {

            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onRestart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onPause();
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onStop();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onSaveInstanceState(outState);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onDestroy();
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (TWActivityCallback item : activityCallbacks) {
                item.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * 登录认证结果回调
     */

    public interface GetToketResultCallBack {
        /**
         * userInfo is true when the login reply carried a user and false otherwise.
         */
        void getTokenResult(boolean userInfo);
    }

    public void setGetToketResultCallBack(GetToketResultCallBack getToketResultCallBack) {
        // Only one token callback is held; setting a new one replaces the old.
        this.getToketResultCallBack = getToketResultCallBack;
    }



    public void setLoginForResultListern(LoginForResultListern loginForResultListern) {
        this.loginForResultListern = loginForResultListern;
    }

    public void setUserNull() {
        // Clears only the stored user; sdkUserID keeps its value.
        this.user = null;
    }

    public void setExtraChangedCallBack(ExtraChangedCallBackAdapter extraChangedCallBackAdapter) {
        this.extraChangedCallBackAdapter = extraChangedCallBackAdapter;
    }



    /**
     * 设置是否提示登录失败
     *
     * @param show
     */
    public void setShowDialogForLoginResultError(boolean show) {
        TwConnectSDK.getInstance().setShowDialogForLoginResultError(show);
    }

    /**
     * <p>SDK 回调统一做处理，对照 TWSDKListener。</p/>
     */
    public void onResult(int flag, String msg) {

        // Passes a status flag and message unchanged to each listener in order, for example the
        // adapter's 10 with "pay success".
        for (TWSDKListener item : listeners) {
            item.onResult(flag, msg);
        }
    }

    /**
     * 在application 里面的 attachBaseContext 回调 用于插件拿参数初始化
     *
     * @param app
     * @param base
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        //从配置文件读渠道打包信息
        developInfo = TWPluginFactory.getInstance().getSDKParams(base);
        //metaData 信息：也是从渠道设置的
        metaData = TWPluginFactory.getInstance().getMetaData(base);
    }

    /**
     * 在application 里面的 onCreate 回调 用于插件拿参数初始化
     *
     * @param app
     */
    public void onAppCreate(Application app) {
        // Runs after onAppAttachBaseContext, which has already loaded developInfo and metaData
        // from the base context.
        this.application = app;
    }

    /**
     * Does nothing with the change forwarded by TWApplication.
     */
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
    }
}
