/*
 * Tests paying through TwAPI.pay: the new pay page with ZFT results, the old page on a channel
 * whose platform flag is off, and the checks made before any page opens. login signs in and marks
 * the session as real-name verified, so pay skips the form. pay advances the clock past the
 * fast-click guard before each order. zft taps 支付, builds the ZFT activity from the started
 * intent, and passes its answer back through onActivityResult.
 */
package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.dialog.TwPayNewDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.server.SdkServer;
import com.eltator.twsdk.ZFTPayActivity;
import com.eltator.twsdk.ZFTSdk;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestCase {
    private void login(int channel) {
        init(channel);
        loginAccount("payer", "pw");
        // Marking the session as real-name verified lets pay go straight to the pay page.
        TwBaseInfo.gSessionObj.setIsrealname(1);
    }

    private void pay(int price) {
        // Each order first moves the clock a second, past the fast-click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TWPayParams p = new TWPayParams();
        p.setProductId("p1");
        p.setProductName("金币");
        p.setPrice(price);
        p.setExtension("ext");
        p.setRoleId("r1");
        p.setServerId("s1");
        TwAPI.getInstance().pay(activity, p);
    }

    private Fragment page() {
        pay(6);
        await(() -> find(dialog(), "￥6") != null);
        assertNotNull(find(dialog(), "金币"));
        // The first fragment is the pay page, which the tests use to check its class or tag.
        return activity.getFragmentManager().getFragments().get(0);
    }

    // taps 支付, hands the ZFT page's answer to the game's onActivityResult twice: the page closes
    private void zft(String answer) {
        ZFTSdk.setPayResult(answer);
        tap(dialog(), "支付");
        IntentForResult i = shadowOf(activity).getNextStartedActivityForResult();
        Activity z = Robolectric.buildActivity(ZFTPayActivity.class, i.intent).setup().get();
        // Reset to cancel so the next ZFT page does not reuse this answer.
        ZFTSdk.setPayResult("cancel");
        Intent data = shadowOf(z).getResultIntent();
        // The same result is delivered twice; the list asserted later shows only one pay result
        // per payment.
        for (int n = 0; n < 2; n++) TwAPI.getInstance().onActivityResult(i.requestCode, shadowOf(z).getResultCode(), data);
        idle(50);
        assertNull(dialog());
    }

    @Test
    public void newPageReportsEachPayment() {
        login(1);
        for (String r : new String[]{"cancel", "success", "fail"}) {
            assertTrue(page() instanceof TwPayNewDialog);
            zft(r);
        }
        // One result per payment, in order: cancel gives 33, success gives 10 and fail gives 11.
        assertEquals(List.of("pay:33", "pay:10", "pay:11"), results.stream().filter(r -> r.startsWith("pay")).toList());
    }

    @Test
    public void otherPlatformUsesOldPage() {
        login(68);
        // Platform "0" for channel 68 makes pay open the old page tagged twPayDialog.
        SdkServer.setPlatform("68", "0");
        try {
            // an answer with no extras is a cancel, and closes the page
            page();
            TwAPI.getInstance().onActivityResult(0, Activity.RESULT_CANCELED, new Intent());
            idle(50);
            assertNull(dialog());
            assertEquals("pay:33", results.get(results.size() - 1));
            assertEquals("twPayDialog", page().getTag());
            zft("success");
            assertTrue(results.contains("pay:10"));
        } finally {
            // Sets the channel's platform flag back for later tests.
            SdkServer.setPlatform("68", "1");
        }
    }

    // the checks before the page, then closing the page unpaid
    @Test
    public void checksBeforePayAndClosing() {
        init(1);
        TwAPI.getInstance().logout(activity);
        await(() -> results.contains("logout:8"));
        pay(6);
        // Paying while logged out only gives a toast.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        loginAccount("payer", "pw");
        TwBaseInfo.gSessionObj.setIsrealname(1);
        // 10001 is over the limit: a toast appears, and no fragment is left once it settles.
        pay(10001);
        await(() -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        idle(50);
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
        pay(6);
        // A second order while the first is still pending is refused with a toast.
        pay(6);
        assertEquals("订单获取中，请勿重复下单", ShadowToast.getTextOfLatestToast());
        await(() -> find(dialog(), "关闭") != null);
        tap(dialog(), "关闭");
        assertNull(dialog());
        // Closing the page unpaid reports 33, the same code as a cancel.
        assertEquals("pay:33", results.get(results.size() - 1));
    }
}
