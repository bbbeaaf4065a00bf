/*
 * Drives the SDK's dialogs and overlay views through TwAPI under Robolectric: the account center,
 * the exit confirmation, the token-error dialog with its hidden local-id reset, the float view,
 * the deeplink back button and the real-name form before paying. Each test starts with init on
 * channel 1 from SdkTestCase. It reaches views by their shown text with find, tap and type, then
 * waits on the callback's results list or on the requests the server recorded. Static SDK state
 * such as TwBaseInfo fields and server switches is changed inside a test and set back before a
 * later step relies on it.
 */
package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.FileManagerUtils;
import com.eltator.gamesdk.widget.LiveChatView;
import com.eltator.server.SdkServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends SdkTestCase {
    TwAPI api = TwAPI.getInstance();

    /**
     * Counts all dialogs Robolectric has recorded as shown that contain the text, including ones
     * dismissed since, so tokenError can tell whether a failed login opened a new error dialog.
     */
    long shown(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> find(d, text) != null).count();
    }

    @Test
    public void accountCenter() throws Exception {
        init(1);
        // Logging out first makes accountCenter open the login page rather than the account view.
        api.logout(activity);
        await(() -> results.contains("logout:8"));
        api.accountCenter(activity);
        assertNotNull(find(dialog(), "登录"));
        SdkServer.setAccountUpgrade(true);
        // Cleared so the await below passes only once this login's upgrade check sets it again.
        TwBaseInfo.isHaveAccountUpgrade = false;
        loginAccount("dlg_ac", "pw");
        await(() -> TwBaseInfo.isHaveAccountUpgrade);
        SdkServer.setAccountUpgrade(false);
        // The accountUp request must carry the uid of the account that just logged in.
        assertEquals(api.getUid(), requests("do", "accountUp").get(0).get("uid"));
        api.accountCenter(activity);
        idle(50);
        // The account text is the name and uid joined by a newline, followed by the upgrade prompt
        // that the now-set flag adds.
        assertNotNull(find(dialog(), "帐号：dlg_ac\nID：" + api.getUid() + "\n帐号可升级，请绑定手机"));
        tap(dialog(), "客服");
        LiveChatView liveChat = TwConnectSDK.getInstance().liveChatView;
        // The chat view sits in the account center dialog's window, not in the activity's.
        assertSame(dialog().getWindow().getDecorView(), liveChat.getRootView());
        // The page the chat view last loaded is fetched again, and it must answer 200.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(liveChat).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    @Test
    public void exit() {
        init(1);
        // With this flag set, exit asks first, and 取消 closes the dialog without any result.
        meta().putBoolean("ELTATOR_SHOW_EXIT_DIALOG", true);
        api.exit(activity);
        idle(50);
        tap(dialog(), "取消");
        assertNull(dialog());
        api.exit(activity);
        idle(50);
        tap(dialog(), "确认退出");
        // Only the confirmed exit was reported; the cancelled one added nothing.
        assertEquals("[init:1, exit:true]", results.toString());
        meta().putBoolean("ELTATOR_SHOW_EXIT_DIALOG", false);
        // With the flag off, exit reports at once and shows no dialog, which gives a second
        // exit:true.
        api.exit(activity);
        assertEquals(2, results.stream().filter("exit:true"::equals).count());
        List<Integer> codes = new ArrayList<>();
        // The overload with a listener delivers the confirmed exit to that listener as a code.
        api.exit(activity, codes::add);
        idle(50);
        tap(dialog(), "确认退出");
        assertEquals("[34]", codes.toString());
    }

    @Test
    public void tokenError() {
        init(1);
        // The shared default dialog is dismissed if it is still added, so the taps below work on
        // one shown in this test.
        if (TwCommomDialog.getDefault().isAdded()) TwCommomDialog.getDefault().dismiss();
        FileManagerUtils.saveLocal(activity, "agent_id", "a1");
        api.login(activity);
        await(() -> find(dialog(), "登录") != null);
        Dialog page = dialog();
        type(page, "dlg_tk", "pw");
        // A wrong app key makes the token request fail, which shows the "sign error" toast.
        TwBaseInfo.gAppKey = "bad";
        api.setShowDialogForLoginResultError(false);
        // Round 0 has the error dialog turned off, so the count is 0. Rounds 1 and 2 have it on,
        // and the count stays 1, so a repeated failure does not add a second dialog.
        for (int i = 0; i < 3; i++) {
            if (i == 1) api.setShowDialogForLoginResultError(true);
            org.robolectric.shadows.ShadowToast.reset();
            tap(page, "登录");
            await(() -> "sign error".equals(getTextOfLatestToast()));
            assertEquals(i == 0 ? 0 : 1, shown("亲爱的玩家，您好！登录异常[1]，请尽快联系客服协助解决。"));
        }
        // The real key comes back from the manifest metadata so that later requests are signed
        // correctly.
        TwBaseInfo.gAppKey = meta().getString("ELTATOR_APP_KEY");
        // Six taps on the 温馨提示 title: the fourth shows a warning toast and the sixth deletes the
        // saved agent id, as the last toast and the null local value show.
        for (int i = 1; i <= 6; i++) {
            tap(TwCommomDialog.getDefault().getDialog(), "温馨提示");
            if (i == 4) assertEquals("您即将删除本地广告位和渠道位", getTextOfLatestToast());
        }
        assertEquals("您已删除本地广告位和渠道位", getTextOfLatestToast());
        assertNull(FileManagerUtils.getLocal(activity, "agent_id"));
    }

    @Test
    public void floatView() {
        init(1);
        loginAccount("dlg_fv", "pw");
        // The float view is found by its text "E" once login has added it to the activity.
        View f = find(activity, "E");
        api.onPause();
        assertEquals(View.GONE, f.getVisibility());
        api.onResume();
        assertEquals(View.VISIBLE, f.getVisibility());
        // Actions 0, 2 and 1 are DOWN, MOVE and UP. The down lands at 0,0 and the move and up at
        // 200,30, which drags the view to x=200, y=30.
        for (int a : new int[]{0, 2, 1}) f.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == 0 ? 0 : 200, a == 0 ? 0 : 30, 0));
        assertEquals(200, f.getX(), 0);
        assertEquals(30, f.getY(), 0);
        api.onConfigurationChanged(new Configuration());
        // A configuration change snaps the view to the right edge: x becomes the parent's width
        // minus the view's width.
        assertEquals(((View) f.getParent()).getWidth() - f.getWidth(), f.getX(), 0);
        tap(activity, "E");
        assertNotNull(find(dialog(), "客服"));
        api.logout(activity);
        await(() -> results.contains("logout:8"));
        assertNull(find(activity, "E"));
    }

    @Test
    public void deeplink() {
        init(1);
        // Neither these four links nor the empty intent below shows the back button within 2 s.
        for (String u : new String[]{"x://y?os=1&type=2", "x://y?os=2&type=1", "x://y", "x://y?os=a&type=1"})
            TwControlCenter.getInstance().setDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
        TwControlCenter.getInstance().setDeeplink(new Intent());
        idle(2000);
        assertNull(find(activity, "返回"));
        // os=1&type=1 shows the back button after a 1000 ms delay: it is absent at 990 ms and
        // present at 1000 ms.
        TwControlCenter.getInstance().setDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse("x://y?os=1&type=1")));
        idle(990);
        assertNull(find(activity, "返回"));
        idle(10);
        assertNotNull(find(activity, "返回"));
        // 1000 + 1,799,950 ms after the link, the button is still there; 50 ms later, at 30
        // minutes, it is gone.
        idle(30 * 60 * 1000 - 1050);
        assertNotNull(find(activity, "返回"));
        idle(50);
        assertNull(find(activity, "返回"));
    }

    @Test
    public void realNameBeforePay() {
        init(1);
        List<String> auth = new ArrayList<>();
        // Each authentication result is recorded as its code followed by its message.
        api.setAuthenticationCallBack((c, m) -> auth.add(c + m));
        loginAccount("dlg_rn", "pw");
        TWPayParams p = new TWPayParams();
        p.setPrice(6);
        p.setProductId("g");
        p.setRoleId("r");
        p.setServerId("s");
        p.setExtension("e");
        // Waits out the fast-click guard before paying.
        idle(300);
        api.pay(activity, p);
        // With no real-name record, pay opens the verification form rather than the pay page.
        await(() -> find(dialog(), "提交") != null);
        Dialog form = dialog();
        // This ID is rejected with a toast, and the form stays open for the second try.
        type(form, "张三", "1101051949123100");
        tap(form, "提交");
        await(() -> "身份信息不正确".equals(getTextOfLatestToast()));
        type(form, "张三", "11010519491231002X");
        tap(form, "提交");
        await(() -> auth.size() > 0);
        assertEquals("[0实名认证成功]", auth.toString());
        // A successful verification does not open the pay page by itself; the second pay call
        // below does.
        assertNull(activity.getFragmentManager().findFragmentByTag("twPayNewDialog"));
        idle(300);
        api.pay(activity, p);
        await(() -> activity.getFragmentManager().findFragmentByTag("twPayNewDialog") != null);
    }
}
