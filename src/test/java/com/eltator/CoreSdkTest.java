/*
 * Robolectric tests that drive TwAPI on channel 5 against the SdkServer test server. They assert
 * on the results log, on the parameters the server recorded per path, on toasts, on dialogs and on
 * the static fields of AnFengSDK. start(true) leaves each test logged in as u_af10001, and every
 * test that changes shared static state restores it in a finally block.
 */
package com.eltator;

import static org.junit.Assert.*;

import com.anfeng.pay.AnFengSDK;
import com.eltator.game.sdk.*;
import com.eltator.game.sdk.verify.GetTokenResult;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.server.SdkServer;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CoreSdkTest extends SdkTestCase {
    private final TwAPI api = TwAPI.getInstance();

    /**
     * Sets the server's platform values before init(5), so the very first requests already see
     * them.
     */
    private void start(boolean login) {
        SdkServer.setPlatform("5", "0");
        init(5);
        if (login) login();
    }

    private void login() {
        api.login(activity);
        await(() -> results.contains("login:u_af10001"));
    }

    /**
     * Collects, in request order, the value of key from every recorded request on that path.
     * Requests without the key contribute null.
     */
    private List<String> sent(String path, String key) {
        return requests("path", path).stream().map(r -> r.get(key)).collect(Collectors.toList());
    }

    @Test
    public void appStartAndCrashReport() {
        assertSame(RuntimeEnvironment.getApplication(), TWSDK.getInstance().getApplication());
        // getInt returns a boxed value, so an absent key comes back as null instead of 0.
        assertNull(TWSDK.getInstance().getSDKParams().getInt("ELTATOR_ABSENT")); // a key the developer config lacks
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TwCrashHandler);
        // the handler before the SDK's is called once the report is at the server
        List<Boolean> reportedFirst = new ArrayList<>();
        // This handler records whether a /datas.php message containing "boom" had already been
        // sent when it runs. The init below places TwCrashHandler in front of it and must chain to
        // it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reportedFirst.add(sent("/datas.php", "msg").stream().anyMatch(m -> m != null && m.contains("boom"))));
        TwCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        // Exactly one true means the previous handler ran once and only after the report reached
        // the server.
        assertEquals(List.of(true), reportedFirst);
        assertNull(TWPluginFactory.getInstance().initPlugin(3));
    }

    @Test
    public void initAndLoginThroughPlugin() {
        start(false);
        assertSame(activity, TWSDK.getInstance().getContext());
        // After waiting, the only result must be the init callback. Login must not have started on
        // its own.
        idle(200);
        assertEquals(List.of("init:1"), results);
        login();
        assertEquals(List.of("5"), sent("/user/getToken", "channelID"));
        // The third-party openid is passed on inside the JSON extension sent to getToken.
        assertTrue(sent("/user/getToken", "extension").get(0).contains("\"openid\":\"af10001\""));
        assertEquals("u_af10001", TWSDK.getInstance().getUser().getUsername());
        // no SDK session on this channel: the uid is the id that onLoginResult gave
        assertEquals(TWSDK.getInstance().getUser().getUserID() + "", api.getUid());
    }

    @Test
    public void logoutThroughChangeAccount() {
        start(true);
        api.logout(activity);
        // After logout, the user's token is reset to "" and the user id to 0.
        await(() -> results.contains("logout:8"));
        assertEquals("", TWSDK.getInstance().getUser().getToken());
        assertEquals(0, TWSDK.getInstance().getUser().getUserID());
    }

    @Test
    public void payThroughPlugin() {
        start(true);
        TWPayParams p = new TWPayParams();
        // A price of 6 must reach getOrderID as money "600" and reach AnFengSDK as "6.00".
        p.setPrice(6);
        p.setProductId("p1");
        p.setProductName("gem");
        p.setExtension("x");
        idle(300);
        api.pay(activity, p);
        await(() -> results.contains("pay:33"));
        assertEquals(List.of("600"), sent("/pay/getOrderID", "money"));
        // The last state.php request's do and platform values, joined together, must read pay5.
        assertEquals("pay5", last("/state.php").get("do") + last("/state.php").get("platform"));
        assertEquals("6.00", AnFengSDK.order.price);
        assertEquals(p.getOrderID(), AnFengSDK.order.orderNo);
        // With AnFengSDK reporting the order as paid, the second pay must end with pay:10. The
        // finally block resets the paid flag so later tests start unpaid.
        AnFengSDK.setPaid(true);
        try {
            idle(300);
            api.pay(activity, p);
            await(() -> results.contains("pay:10"));
        } finally {
            AnFengSDK.setPaid(false);
        }
    }

    @Test
    public void submitExtendData() {
        start(false);
        TWUserExtraData d = new TWUserExtraData();
        d.setDataType(7);
        d.setRoleLevel("9");
        api.submitExtendData(activity, d);
        // A data type outside 0 to 5 is rejected with this toast and is never sent to getUserInfo.
        assertEquals("error datatype:7!上报数据datatype不能大于5也不能小于0", ShadowToast.getTextOfLatestToast());
        d.setDataType(2);
        d.setRoleID("r1");
        d.setRoleName("hero");
        d.setRoleLevel("3");
        d.setServerID("s1");
        d.setServerName("S1");
        api.submitExtendData(activity, d);
        // Type 2 passes the role id, name, level, server id and server name to AnFengSDK joined by
        // commas. Type 4 then updates the level to 4.
        assertEquals("r1,hero,3,s1,S1", AnFengSDK.role);
        d.setDataType(4);
        d.setRoleLevel("4");
        api.submitExtendData(activity, d);
        assertEquals(4, AnFengSDK.level);
        await(() -> sent("/user/getUserInfo/", "dataType").size() == 2);
        idle(200);
        // Only types 2 and 4 are reported. They are compared as a set because the two requests may
        // arrive in either order.
        assertEquals(Set.of("2", "4"), new HashSet<>(sent("/user/getUserInfo/", "dataType")));
    }

    @Test
    public void badTokenSignReachesErrorPaths() {
        start(false);
        List<String> errors = new ArrayList<>();
        api.setLoginForResultListern(new LoginForResultListern() {
            public void onSucceed(GetTokenResult r) {}
            public void onError(int code, String msg) { errors.add(code + ":" + msg); }
        });
        api.setShowDialogForLoginResultError(true);
        String key = TwBaseInfo.gAppKey;
        // A wrong app key breaks the login signature. The finally block restores the key and
        // clears the listener even if await fails.
        TwBaseInfo.gAppKey = "wrong";
        try {
            api.login(activity);
            await(() -> !errors.isEmpty());
            idle(50);
        } finally {
            TwBaseInfo.gAppKey = key;
            api.setLoginForResultListern(null);
        }
        // The listener must receive exactly one error, code 1 with "sign error".
        assertEquals(List.of("1:sign error"), errors);
        assertEquals("sign error", ShadowToast.getTextOfLatestToast());
        // Because the error dialog was switched on, the code 1 is also shown to the player inside
        // the dialog text.
        assertNotNull(find(dialog(), "亲爱的玩家，您好！登录异常[1]，请尽快联系客服协助解决。"));
        dialog().dismiss();
        idle(50);
        // The failed signature must keep login from completing even after the dialog is dismissed.
        assertFalse(results.contains("login:u_af10001"));
    }
}
