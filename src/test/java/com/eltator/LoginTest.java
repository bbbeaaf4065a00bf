/*
 * Tests the login paths: the account login page, the channel-dependent float view and token
 * channel ID, auto login, a wrong password, register-then-login, QQ login through an activity
 * result, launcher handling on YSDK channels, and a request's loading dialog. The helpers wrap
 * login with the 300 ms fast-click wait, wait for logout's result, and open the login page. user()
 * gives a new account name on every call, so logins never reuse an account the server already
 * knows from an earlier step.
 */
package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.EditText;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.server.SdkServer;
import com.tencent.qq.QQLoginActivity;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestCase {
    private final TwAPI api = TwAPI.getInstance();

    private static String user() {
        // System.nanoTime makes every call's name differ, so no two logins share an account.
        return "lt" + System.nanoTime();
    }

    /**
     * Builds a plain activity on the given channel, then runs the launcher hooks in order: create,
     * resume, new intent.
     */
    private Activity launch(int channel) {
        meta().putInt("ELTATOR_CHANNELID", channel);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        api.onLauncherCreate(a);
        api.onLauncherResume(a);
        api.onLauncherNewIntent(new Intent());
        return a;
    }

    private void login() {
        idle(300); // fast-click guard
        api.login(activity);
    }

    private void logout() {
        api.logout(activity);
        // The logout callback reports code 8, which is the result every logout wait in these tests
        // looks for.
        await(() -> results.contains("logout:8"));
    }

    /**
     * Logs in and waits until the login page with its 登录 button shows, then returns that dialog.
     */
    private Dialog page() {
        login();
        await(() -> find(dialog(), "登录") != null);
        return dialog();
    }

    @Test
    public void accountLogin() throws Exception {
        init(1);
        String u = user();
        var page = page();
        // An empty password only gives a toast, and the page stays open for the next try.
        type(page, u, "");
        tap(page, "登录");
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // the login page's token callback is counted, then put back
        Field field = TWSDK.class.getDeclaredField("getToketResultCallBack");
        field.setAccessible(true);
        TWSDK.GetToketResultCallBack loginPage = (TWSDK.GetToketResultCallBack) field.get(TWSDK.getInstance());
        List<Boolean> tokenResults = new ArrayList<>();
        // The wrapper records each token result and then hands it to the page's own callback, so
        // the page still closes.
        TWSDK.getInstance().setGetToketResultCallBack(suc -> { tokenResults.add(suc); loginPage.getTokenResult(suc); });
        type(page, u, "pw");
        tap(page, "登录");
        await(() -> results.contains("login:" + u));
        // The page's own callback is put back so later logins use it unwrapped.
        TWSDK.getInstance().setGetToketResultCallBack(loginPage);
        assertEquals(List.of(true), tokenResults);
        assertFalse(page.isShowing());
        TwControlCenter c = TwControlCenter.getInstance();
        // TwAPI's uid is the SDK user's numeric id as a string.
        assertEquals(TWSDK.getInstance().getUser().getUserID() + "", api.getUid());
        assertEquals(u, c.getAccount(activity));
        assertEquals(TwBaseInfo.gSessionObj.getSessionid(), api.getSessionId(activity));
        assertTrue(c.isLogin(activity));
        assertNotNull(find(activity, "E"));
    }

    @Test
    public void channelLogin() {
        init(67);
        loginAccount(user(), "pw");
        // The token request carries the channel ID set by init.
        assertEquals("67", last("/user/getToken").get("channelID"));
        View floatView = find(activity, "E");
        api.onPause();
        // onPause hides the float view; logout then removes it from the activity.
        assertEquals(View.GONE, floatView.getVisibility());
        logout();
        assertNull(find(activity, "E"));
        meta().putString("ELTATOR_LOGO", "1");
        init(1);
        idle(300);
        loginAccount(user(), "pw");
        assertEquals("1", last("/user/getToken").get("channelID"));
        assertNotNull(find(activity, "E"));
        logout();
        // a third-party channel on the SDK's platform: the same login, no float view
        SdkServer.setPlatform("5", "1");
        try {
            init(5);
            idle(300);
            loginAccount(user(), "pw");
        } finally {
            // Resets the channel's platform flag even if the login fails, so later tests see the
            // default.
            SdkServer.setPlatform("5", "0");
        }
        assertEquals("5", last("/user/getToken").get("channelID"));
        assertNull(find(activity, "E"));
    }

    @Test
    public void autoLoginLogoutRegister() {
        init(68);
        String u = user(), v = user();
        loginAccount(u, "pw");
        results.clear();
        // With the session saved, a second login succeeds without showing the login page.
        login();
        await(() -> results.contains("login:" + u));
        assertNull(find(dialog(), "登录"));
        logout();
        var page = page();
        type(page, u, "bad");
        tap(page, "登录");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows a toast and keeps the page open.
        assertTrue(page.isShowing());
        // registerSuccess with a new account logs that account in and reports it through the
        // callback.
        TwControlCenter.getInstance().registerSuccess(activity, v, "pw2", true, "");
        await(() -> results.contains("login:" + v));
    }

    @Test
    public void qqLogin() {
        // The Tencent flag with QQ and WX app ids sends login to a QQ activity started for a
        // result, carrying the QQ id as "appid".
        meta().putBoolean("ELTATOR_ISTENCENT", true);
        meta().putString("ELTATOR_QQAPPID", "qq1");
        meta().putString("ELTATOR_WXAPPID", "wx1");
        init(1);
        login();
        var qq = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("qq1", qq.intent.getStringExtra("appid"));
        // A cancelled result reports nothing: results still hold only the init entry.
        api.onActivityResult(qq.requestCode, Activity.RESULT_CANCELED, null);
        idle(300);
        assertEquals("[init:1]", results.toString());
        login();
        qq = shadowOf(activity).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(QQLoginActivity.class, qq.intent).setup().get();
        View ok = find(page, "授权并登录");
        ((EditText) ((ViewGroup) ok.getParent()).getChildAt(0)).setText("12345");
        ok.performClick();
        var data = shadowOf(page).getResultIntent();
        api.onActivityResult(qq.requestCode, shadowOf(page).getResultCode(), data);
        // The login result's username is "u_" followed by the openid from the QQ result.
        await(() -> results.contains("login:u_" + data.getStringExtra("openid")));
    }

    @Test
    public void launcher() {
        // Cleared so the first launch below counts as the first activity.
        TwAPI.mFirstActivity = null;
        YSDKApi.CALLS.clear();
        Activity a = launch(56), b = launch(122);
        // Launching on channel 56 and then 122 records these YSDK calls in order. The second
        // launcher is finished because an earlier one exists.
        assertEquals("[onCreate, handleIntent, onResume, handleIntent, handleIntent, onResume, handleIntent]", YSDKApi.CALLS.toString());
        assertTrue(b.isFinishing() && !a.isFinishing());
        YSDKApi.CALLS.clear();
        // Channel 1 makes no YSDK calls and does not finish the launcher.
        assertTrue(!launch(1).isFinishing() && YSDKApi.CALLS.isEmpty());
    }

    @Test
    public void loadingDialog() {
        init(1);
        // A real password ends in onNext, and an empty one ends in onError; both runs must close
        // the loading dialog.
        for (String pw : new String[] {"pw", ""}) {
            String[] got = {null};
            TwHttpUtils.getInstance().postBASE_URL().addDo("login").addParams("uname", user()).addParams("pwd", pw)
                    .isShowprogressDia(true, activity, "加载中").build().execute(new Callback<Object>(Object.class) {
                        protected void onNext(Object o) { got[0] = "ok"; }
                        protected void onError(int code, String msg) { got[0] = "e"; }
                    });
            // Runs main-looper tasks one at a time, at most 50, until the progress dialog shows,
            // so its message is checked before the request ends.
            for (int i = 0; dialog() == null && i < 50; i++) shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals("加载中", shadowOf((ProgressDialog) dialog()).getMessage());
            await(() -> got[0] != null);
            assertNull(dialog());
            assertEquals(pw.isEmpty() ? "e" : "ok", got[0]);
        }
    }
}
