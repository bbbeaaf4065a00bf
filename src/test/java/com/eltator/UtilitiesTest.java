/*
 * Tests SDK support jobs: the init report, one activation per install and the update offer, one
 * lifecycle event per TwAPI hook, no request without a network, fast taps counted once, the pay
 * error report, the packaging ids sent with a channel login, and the extraChanged adapter. Tests
 * count the server's requests by key with count, and use settle to give late requests time to
 * arrive. login here returns the token request's extension JSON so its ids can be checked.
 */
package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.*;
import android.os.Bundle;
import com.eltator.game.sdk.*;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.*;
import com.eltator.server.SdkServer;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.robolectric.shadows.ShadowToast;

public class UtilitiesTest extends SdkTestCase {
    private final TwAPI api = TwAPI.getInstance();

    @After
    public void reset() { SdkServer.setVersion(1, null); }

    private static long count(String key, String value) {
        return requests(key, value).size();
    }

    /**
     * 15 idles give 750 ms of looper time for any late request to arrive before counting.
     */
    private static void settle() { for (int i = 0; i < 15; i++) idle(50); }

    private JSONObject login() throws Exception {
        results.clear();
        api.login(activity);
        await(() -> results.contains("login:u_af10001"));
        // The extension field of the newest token request is parsed as JSON.
        return new JSONObject(last("/user/getToken").get("extension"));
    }

    @Test // job: init reports the game, activates once per install, offers a newer version
    public void initInfoActivationVersion() {
        SdkServer.setVersion(2, "http://dl/g.apk");
        init(1);
        assertEquals("1001", TwBaseInfo.gAppId);
        assertEquals("demo_app_key", TwBaseInfo.gAppKey);
        assertEquals("1", TwBaseInfo.gChannelId);
        // A newer server version shows an AlertDialog; init also sends one activate and one init
        // event.
        await(() -> dialog() instanceof AlertDialog && count("do", "activate") == 1 && count("event", "init") == 1);
        tap(dialog(), "下载");
        assertEquals("http://dl/g.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        SdkServer.setVersion(1, null);
        init(1);
        // A second init asks for the version again, shows no dialog, and does not activate again.
        await(() -> count("do", "version") == 2);
        settle();
        assertNull(dialog());
        assertEquals(1, count("do", "activate"));
    }

    @Test // job: lifecycle and exit reports
    public void lifecycleAndExitReports() {
        meta().putBoolean("ELTATOR_SHOW_EXIT_DIALOG", false);
        init(1);
        api.onStart();
        api.onStop();
        api.onRestart();
        api.onResume();
        api.onPause();
        api.onSaveInstanceState(new Bundle());
        api.onConfigurationChanged(new Configuration());
        api.onNewIntent(new Intent());
        api.onDestroy();
        api.exit(activity);
        // Each lifecycle hook and exit must send exactly one event with its name.
        await(() -> Arrays.stream("stop restart resume pause saveInstanceState configurationChanged newIntent destroy exit"
                .split(" ")).allMatch(e -> count("event", e) == 1));
        assertTrue(results.contains("exit:true"));
    }

    @Test // job: no request without a network, fast taps taken once; the order error report
    public void networkAndFastTaps() throws Exception {
        init(5);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, login sends no token request.
        shadowOf(cm).setActiveNetworkInfo(null);
        api.login(activity);
        settle();
        assertEquals(0, count("path", "/user/getToken"));
        shadowOf(cm).setActiveNetworkInfo(net);
        api.login(activity);
        // Two login calls in a row send only one token request, because of the fast-click guard.
        login();
        settle();
        assertEquals(1, count("path", "/user/getToken"));
        TwBaseInfo.gAppKey = "bad";
        TWPayParams p = new TWPayParams();
        p.setExtension("");
        api.pay(activity, p);
        api.pay(activity, p);
        // A bad key makes the order fail; two quick pay calls give one payError event, one order
        // request and the toast.
        await(() -> count("event", "payError") == 1);
        assertEquals("下单失败，请重试", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, count("path", "/pay/getOrderID"));
    }

    @Test // job: the packaging ids of a channel login, kept copy first, deleted from the error dialog
    public void thirdPartyLoginIds() throws Exception {
        init(5);
        FileManagerUtils.saveLocal(activity, "agent_id", "7");
        FileManagerUtils.saveLocal(activity, "site_id", "9");
        JSONObject e = login();
        // The token extension carries the device id and the agent and site ids saved locally.
        assertEquals(Util.getDeviceParams(activity), e.getString("uuid"));
        assertEquals("7", e.getString("agent_id"));
        assertEquals("9", e.getString("site_id"));
        TwConnectSDK.getInstance().showErrorAuthResult(1, "x");
        idle(50);
        // Six taps on the error dialog's 温馨提示 delete the saved ids, so the next login sends these
        // values and saves the agent id again.
        for (int i = 0; i < 6; i++) find(dialog(), "温馨提示").performClick();
        idle(300);
        e = login();
        assertEquals("1001", e.getString("agent_id"));
        assertEquals("1", e.getString("site_id"));
        assertEquals("1001", FileManagerUtils.getLocal(activity, "agent_id"));
    }

    @Test // job: extraChanged reaches the game's adapter
    public void extraChanged() {
        TWSDK.getInstance().setExtraChangedCallBack(null);
        // With no adapter set, extraChanged records nothing.
        api.extraChanged(1, "a", null);
        TWSDK.getInstance().setExtraChangedCallBack(new ExtraChangedCallBackAdapter() {
            public void onExtraChanged(int t, String m, Bundle b) { results.add(t + m + b.size()); }
        });
        api.extraChanged(2, "s", new Bundle());
        // Only the second call reaches the adapter, recorded as type, message and bundle size.
        assertEquals(List.of("2s0"), results);
    }

}
