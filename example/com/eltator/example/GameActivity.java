/*
 * Sample game screen that drives the SDK through TwAPI and logs what comes back. onCreate builds a
 * vertical column of buttons under a TextView, then calls initSDK with this activity as the
 * TwSDKCallBack. From then on, each result method appends a line to screen through show. Every
 * Android lifecycle event is forwarded to TwAPI after the framework call, and back presses go to
 * TWSDK instead. RunExample reads screen directly to decide when a step has finished.
 */
package com.eltator.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;

/**
 * 示例游戏界面：按钮调用 TwAPI，生命周期转给 SDK，屏幕上显示每个回调结果。
 */
public class GameActivity extends Activity implements TwSDKCallBack {
    /**
     * Public so RunExample can read the log text; it holds every line written by show.
     */
    public TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        screen = new TextView(this);
        root.addView(screen);
        // Buttons are added in this order below screen. Each handler only calls TwAPI, and the
        // outcome shows up later in one of the callback methods.
        button(root, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwAPI.getInstance().login(GameActivity.this);
            }
        });
        button(root, "支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwAPI.getInstance().pay(GameActivity.this, payParams());
            }
        });
        button(root, "角色上报", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TWUserExtraData data = new TWUserExtraData();
                // Data type 3 is passed as-is; TWUserExtraData documents 0 to 5 as the range.
                data.setDataType(3);
                data.setRoleID("r1");
                data.setRoleName("勇者");
                data.setRoleLevel("12");
                data.setServerID("s1");
                data.setServerName("一区");
                data.setMoneyNum("0");
                TwAPI.getInstance().submitExtendData(GameActivity.this, data);
                // This line is written as soon as the call returns, not by an SDK callback, so it
                // only means the data was handed over.
                show("角色上报已发送");
            }
        });
        button(root, "账户中心", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwAPI.getInstance().accountCenter(GameActivity.this);
            }
        });
        button(root, "注销", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwAPI.getInstance().logout(GameActivity.this);
            }
        });
        button(root, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwAPI.getInstance().exit(GameActivity.this);
            }
        });
        setContentView(root);
        // Called after setContentView so that screen already exists when onInitResult or any other
        // callback calls show.
        TwAPI.getInstance().initSDK(this, savedInstanceState, this);
    }

    /**
     * Adds one button to root; its label is also the exact text RunExample searches for when it
     * taps.
     */
    private void button(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /**
     * Fixed purchase in whole yuan. Price 6 becomes money=600 in TWOrderUtils.generateSign, which
     * also signs productId, roleId, serverId and extension.
     */
    private TWPayParams payParams() {
        TWPayParams params = new TWPayParams();
        params.setPrice(6);
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setProductDesc("60颗钻石");
        params.setPayInfo("gem60");
        params.setRoleId("r1");
        params.setRoleName("勇者");
        params.setRoleLevel("12");
        params.setServerId("s1");
        params.setServerName("一区");
        params.setExtension("game-order-1");
        return params;
    }

    private void show(String line) {
        screen.append(line + "\n");
    }

    @Override
    public void onInitResult(int code) {
        show("初始化结果：" + code);
    }

    @Override
    public void onLoginResult(TwUser user) {
        // The session id is read from TwAPI at the moment login succeeds.
        show("登录成功：" + user.getUsername() + " id=" + user.getUserID() + " session=" + TwAPI.getInstance().getSessionId(this));
    }

    @Override
    public void onLogoutResult(int code) {
        show("注销结果：" + code);
    }

    @Override
    public void onPayResult(int code) {
        show("支付结果：" + code);
    }

    @Override
    public void onExitResult(boolean exit) {
        show("退出结果：" + exit);
        // Closes the game screen once the SDK reports exit, after logging the flag.
        finish();
    }

    @Override
    public void onExtension(ExtensionBean bean) {
        show("扩展：" + bean.getMsg());
    }

    /**
     * Each lifecycle method runs the Activity implementation first, then passes the same event to
     * TwAPI.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TwAPI.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TwAPI.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TwAPI.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TwAPI.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwAPI.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TwAPI.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pages the SDK opened for result come back through here, such as the pay
        // page RunExample drives.
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling that would close the activity does not
        // run; TWSDK alone handles the key.
        TWSDK.getInstance().onBackPressed();
    }
}
