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
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

/** SDK 账号登录：登录页、自动登录、渠道登录、QQ 登录 */
public class TwLoginControl {
    private static TwLoginControl instance;
    private Dialog mLoginDialog;
    private String mChannel; // 验证 token 用的渠道

    public static TwLoginControl getInstance() {
        if (instance == null) {
            instance = new TwLoginControl();
        }
        return instance;
    }

    private TwLoginControl() {
        // token 验证成功后关闭登录页
        TWSDK.getInstance().setGetToketResultCallBack(new TWSDK.GetToketResultCallBack() {
            @Override
            public void getTokenResult(boolean suc) {
                if (suc && mLoginDialog != null) {
                    mLoginDialog.dismiss();
                    mLoginDialog = null;
                }
            }
        });
    }

    public void login(Activity activity, String flag) {
        TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        showLogin(activity, TwBaseInfo.gChannelId);
    }

    public void qudao_login(Activity activity, String channelId) {
        showLogin(activity, channelId);
    }

    public void twTencentLogin(Activity activity, String flag) {
        TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        TencentLoginControl.getInstance().qqLogin(activity);
    }

    private void showLogin(final Activity activity, String channel) {
        mChannel = channel;
        String acc = (String) SPUtils.get(activity, "account", "");
        if ((Boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(acc)) {
            startAutoLogin(activity, acc, (String) SPUtils.get(activity, "password", ""), false, "");
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        account.setText(acc);
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button btn = new Button(activity);
        btn.setText("登录");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = account.getText().toString(), p = password.getText().toString();
                if (TextUtils.isEmpty(a) || TextUtils.isEmpty(p)) {
                    ToastUtils.toastShow(activity, "账号或密码不能为空");
                    return;
                }
                startAutoLogin(activity, a, p, false, "");
            }
        });
        root.addView(account);
        root.addView(password);
        root.addView(btn);
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = new Dialog(activity);
        mLoginDialog.setTitle("账号登录");
        mLoginDialog.setContentView(root);
        mLoginDialog.show();
    }

    /** 用账号密码登录 SDK 服务器，成功后保存账号并换取 token */
    public void startAutoLogin(final Context ctx, final String userName, final String truePass, boolean isNew, String logo) {
        if (mChannel == null) {
            mChannel = TwBaseInfo.gTencentMtype = TwBaseInfo.gChannelId;
        }
        final String channel = mChannel;
        TwHttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", userName)
                .addParams("pwd", truePass)
                .addParams("isnew", isNew ? "1" : "0")
                .addParams("device_id", Util.getDeviceParams(ctx))
                .isShowprogressDia(true, (Activity) ctx, "正在登录")
                .build().execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn data) {
                        TwBaseInfo.gSessionObj = data;
                        SPUtils.put(ctx, "account", userName);
                        SPUtils.put(ctx, "password", truePass);
                        SPUtils.put(ctx, "isautologin", true);
                        TWSDK.getInstance().onLoginResult(JsonUtils.toJson(data), channel);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // 自动登录失败，下次显示登录页
                        SPUtils.put(ctx, "isautologin", false);
                        ToastUtils.toastShow(ctx, msg);
                    }
                });
    }
}
