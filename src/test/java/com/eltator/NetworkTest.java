/*
 * Checks the SDK's network behaviour against the server: the login-platform fetch during init and
 * its retry on login, the notice page, role reports and logout, and the error callbacks of raw
 * requests. Tests read the recorded requests by path and "do" value through req, and they point
 * ELTATOR_SERVER elsewhere to force failures. call sends one request and records which callback
 * methods ran, on which thread, until a final onNext or onError.
 */
package com.eltator;

import static org.junit.Assert.*;

import android.os.Looper;
import com.eltator.game.sdk.*;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.http.*;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.server.SdkServer;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.*;

public class NetworkTest extends SdkTestCase {
    /**
     * Returns the newest request to the path whose "do" equals d; a null d matches requests that
     * have no "do" at all.
     */
    private static Map<String, String> req(String path, String d) {
        return requests("path", path).stream().filter(r -> Objects.equals(d, r.get("do")))
                .reduce((a, b) -> b).orElse(null);
    }

    private static boolean toast(String s) { return s.equals(ShadowToast.getTextOfLatestToast()); }

    @Test
    public void initFetchesPlatformAndLoginRefetches() throws Exception {
        init(1);
        assertEquals("1", req("/state.php", "login").get("platform"));
        String server = meta().getString("ELTATOR_SERVER");
        // With the server path pointing at a path that does not exist, init's platform fetch fails
        // with Not Found.
        meta().putString("ELTATOR_SERVER", server + "/none");
        java.lang.reflect.Field f = TwConnectSDK.class.getDeclaredField("mLoginPlatformFlag");
        f.setAccessible(true);
        f.set(TwConnectSDK.getInstance(), ""); // as never fetched
        results.clear();
        TwAPI.getInstance().initSDK(activity, null, callBack);
        await(() -> toast("Not Found"));
        // A failed init reports no result to the game.
        assertTrue(results.isEmpty());
        meta().putString("ELTATOR_SERVER", server);
        TwAPI.getInstance().login(activity);
        // A login before init finishes shows this toast; the login page shows only after init
        // succeeds with the server restored.
        assertTrue(toast("正在初始化，请稍后"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the fast-click guard
        await(() -> find(dialog(), "登录") != null);
        assertTrue(results.contains("init:1"));
        // The earlier platform fetch failure was sent to the log endpoint.
        assertEquals("getlogin type fail", req("/datas.php", "log").get("msg"));
        type(dialog(), "carol", "pw");
        tap(dialog(), "登录");
        await(() -> results.contains("login:carol"));
    }

    @Test
    public void noticeOpensOnServerUrl() {
        String url = "https://notice.example/n1";
        SdkServer.setNews(1, url);
        try {
            init(1);
            // The notice opens as a fragment tagged with its URL.
            await(() -> activity.getFragmentManager().findFragmentByTag(url) != null);
        } finally {
            SdkServer.setNews(0, null);
        }
    }

    @Test
    public void roleReportAndLogout() {
        init(1);
        loginAccount("dave", "pw");
        TWUserExtraData d = new TWUserExtraData();
        d.setRoleID("r9");
        TwAPI.getInstance().submitExtendData(activity, d);
        await(() -> req("/user/getUserInfo/", null) != null);
        Map<String, String> r = req("/user/getUserInfo/", null);
        // Both fields are joined so one assert checks the role and the user together.
        assertEquals("r9dave", r.get("roleID") + r.get("uname"));
        TwAPI.getInstance().logout(activity);
        await(() -> results.contains("logout:8"));
        // Logout sends an unlogin request to the server.
        assertNotNull(req("/api.php", "unlogin"));
    }

    // the callback's calls: "bg:" = off the main thread, "=" = onError
    private static <T> List<String> call(String url, String d, Class<T> c) {
        List<String> got = new ArrayList<>();
        TwHttpUtils.getInstance().post().url(url).addDo(d).build().execute(new Callback<T>(c) {
            // The "bg:" prefix is added whenever the callback runs on a thread other than the main
            // looper's.
            void add(String s) { got.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "bg:") + s); }

            protected void onNext(T t) { add("next"); }
            protected void onError(int code, String msg) { add("=" + code + ":" + msg); }
            // Each override calls super so the callback's default handling still runs.
            public void onErrorData(int code, String msg, String u, String body) { add(body); super.onErrorData(code, msg, u, body); }
            public void onErrorReportCode(int code, String msg) { add("status:" + code); super.onErrorReportCode(code, msg); }
        });
        // Waits for a final result, either an onError entry with "=" or "next".
        await(() -> got.stream().anyMatch(s -> s.contains("=") || s.contains("next")));
        return got;
    }

    @Test
    public void errorPaths() {
        init(1);
        String u = TwHttpUtils.BASE_URL;
        // A business error code 1 goes straight to onError, with no raw body or status entry
        // first.
        assertEquals(List.of("=1:身份信息不正确"), call(u, "realname", WxPlatform.class));
        List<String> got = call(u, "unlogin", String.class);
        // The unlogin answer comes first as a raw body, then as onError with -2.
        assertTrue(got.get(0).equals("{\"code\":0,\"msg\":\"ok\"}") && got.get(1).startsWith("=-2:"));
        // A 404 is first reported through onErrorReportCode and then through onError.
        assertEquals(List.of("status:404", "=404:Not Found"), call(u + "/x", "login", WxPlatform.class));
        meta().putString("ELTATOR_SERVER", "http://127.0.0.1:1");
        // With ELTATOR_SERVER set to port 1 on loopback, the request fails with a single -1
        // onError.
        got = call(u, "login", WxPlatform.class);
        assertTrue(got.size() == 1 && got.get(0).startsWith("=-1:"));
    }
}
