/*
 * Runs SDK account login through one shared instance. login and qudao_login record the channel and
 * call showLogin, which either reuses saved credentials or shows an account and password dialog.
 * Both routes end in startAutoLogin, which posts the credentials, stores the session and
 * credentials on success, and passes the result and channel to TWSDK. The constructor's token
 * callback closes the dialog once TWSDK reports success, so mLoginDialog and mChannel are shared
 * between the UI path and the asynchronous replies. twTencentLogin leaves this path and hands off
 * to TencentLoginControl.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

/**
 * SDK 账号登录：登录页、自动登录、渠道登录、QQ 登录
 */
public class TwLoginControl {
    /**
     * Created on the first getInstance call and reused afterwards, so the token callback
     * registered in the constructor is set up only once.
     */
    private static TwLoginControl instance;
    /**
     * The dialog from the latest showLogin call; it is null when no dialog has been built, as on
     * the auto-login path.
     */
    private Dialog mLoginDialog;
    /** 验证 token 用的渠道 */
    private String mChannel;

    public static TwLoginControl getInstance() {
        if (instance == null) {
            instance = new TwLoginControl();
        }
        return instance;
    }

    /**
     * A failed token result leaves the dialog open so the user can try again.
     */
    private TwLoginControl() {
        // token 验证成功后关闭登录页
        TWSDK.getInstance().setGetToketResultCallBack(new TWSDK.GetToketResultCallBack() {
            @Override
            public void getTokenResult(boolean suc) {
                // The null check covers the auto-login path, where no dialog was ever created.
                if (suc && mLoginDialog != null) {
                    mLoginDialog.dismiss();
                    mLoginDialog = null;
                }
            }
        });
    }

    /**
     * flag is not used; the packaged channel gChannelId serves both as the Tencent mtype and as
     * the channel for token verification.
     */
    public void login(Activity activity, String flag) {
        TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        showLogin(activity, TwBaseInfo.gChannelId);
    }

    /**
     * 渠道登录：同样是 SDK 帐号登录；SDK 自己的渠道（1、67、68）登录后显示悬浮按钮
     */
    public void qudao_login(Activity activity, String channelId) {
        // gTencentMtype takes channelId only when isEltator is true; otherwise it keeps its
        // previous value, while channelId still becomes the verification channel.
        if (TwConnectSDK.getInstance().isEltator()) {
            TwBaseInfo.gTencentMtype = channelId;
        }
        showLogin(activity, channelId);
    }

    /**
     * mChannel is left untouched here because showLogin is not called.
     */
    public void twTencentLogin(Activity activity, String flag) {
        TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        TencentLoginControl.getInstance().qqLogin(activity);
    }

    private void showLogin(final Activity activity, String channel) {
        // Stored before either branch so that startAutoLogin reports this channel.
        mChannel = channel;
        String savedAccount = (String) SPUtils.get(activity, "account", "");
        // Example: after one successful login, account, password and isautologin=true are stored,
        // so the next call skips the dialog and logs in directly. An onError reply clears
        // isautologin, and the call after that shows the dialog again with the account filled in.
        if ((Boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(savedAccount)) {
            startAutoLogin(activity, savedAccount, (String) SPUtils.get(activity, "password", ""), false, "");
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        account.setText(savedAccount);
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginButton = new Button(activity);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = account.getText().toString();
                String truePass = password.getText().toString();
                // Blocks the request when either field is blank; the dialog stays open.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(truePass)) {
                    ToastUtils.toastShow(activity, "账号或密码不能为空");
                    return;
                }
                startAutoLogin(activity, userName, truePass, false, "");
            }
        });
        root.addView(account);
        root.addView(password);
        root.addView(loginButton);
        // Closes any earlier dialog first, so repeated showLogin calls never stack two login
        // dialogs.
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = new Dialog(activity);
        mLoginDialog.setTitle("账号登录");
        mLoginDialog.setContentView(root);
        mLoginDialog.show();
    }

    /**
     * 用账号密码登录 SDK 服务器，成功后保存账号（自动登录）并换取 token
     */
    public void startAutoLogin(final Context context, final String userName, final String truePass, boolean isNew, String logo) {
        // startAutoLogin is public and can run before showLogin; in that case the packaged channel
        // is used.
        if (mChannel == null) {
            mChannel = TwBaseInfo.gChannelId;
            TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        }
        // Copied into a final local so the reply reports the channel that was current when the
        // request was sent, even if mChannel changes before the answer arrives.
        final String channel = mChannel;
        // context must be an Activity, because the cast for the loading dialog throws
        // ClassCastException for any other Context. isNew is sent as "1" or "0"; logo is not sent.
        TwHttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", userName)
                .addParams("pwd", truePass)
                .addParams("isnew", isNew ? "1" : "0")
                .addParams("device_id", Util.getDeviceParams(context))
                .isShowprogressDia(true, (Activity) context, "正在登录")
                .build().execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn data) {
                        // Stores the session globally; TwAuthenticationNoticeDialog later reads
                        // its uid, session id and real-name flag.
                        TwBaseInfo.gSessionObj = data;
                        SPUtils.put(context, "account", userName);
                        SPUtils.put(context, "password", truePass);
                        SPUtils.put(context, "isautologin", true);
                        // TWSDK gets the login result as JSON together with the channel. Its token
                        // result then reaches the constructor's callback, which closes the dialog.
                        TWSDK.getInstance().onLoginResult(JsonUtils.toJson(data), channel);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // 自动登录失败，下次显示登录页
                        SPUtils.put(context, "isautologin", false);
                        ToastUtils.toastShow(context, msg);
                    }
                });
    }
}
