/*
 * Plays one scripted session against GameActivity under Robolectric. It starts the local SdkServer
 * on the port and app key from the app's meta-data and optionally overrides ELTATOR_CHANNELID from
 * the channel system property. It then taps each game button in turn, pumping the main looper
 * until the expected log line or dialog appears. When a channel shows login, real-name or pay
 * pages, it fills them in. find, edits and texts walk view trees depth-first to locate buttons,
 * input fields and visible text.
 */
package com.eltator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.server.SdkServer;
import com.eltator.twsdk.ZFTPayActivity;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 示例：启动本机的 SDK 服务替身，打开 GameActivity，像玩家一样玩一局（-Dchannel 选渠道），每步后打印屏幕。
 * 第三方渠道的退出会结束进程（状态 0）。
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    private GameActivity game;
    /**
     * The last toast printed, kept so the same toast is not printed again on later steps.
     */
    private String lastToast;

    /**
     * Runs the test class through JUnitCore so the example can start from a plain main; the exit
     * status is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void playOneSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The server listens on the port taken from the ELTATOR_SERVER URI; URI.getPort gives -1
        // if that URI has no port.
        SdkServer.start(URI.create(meta.getString("ELTATOR_SERVER")).getPort(), meta.getString("ELTATOR_APP_KEY"));
        // With no -Dchannel the manifest channel stays; a non-numeric value makes parseInt throw
        // before the game starts.
        String channel = System.getProperty("channel", "");
        if (!channel.isEmpty()) {
            meta.putInt("ELTATOR_CHANNELID", Integer.parseInt(channel));
        }
        System.out.println("渠道：" + meta.get("ELTATOR_CHANNELID"));

        // setup runs onCreate through onResume, so initSDK is called here.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        step("初始化", () -> has("初始化结果"));

        tap(game, "登录");
        // Either login completes without any UI, or a dialog with a 登录 button appears and must be
        // filled in.
        waitFor(() -> has("登录成功") || find(dialog(), "登录") != null);
        if (!has("登录成功")) {
            // The first two input fields in tree order are taken as account and password.
            List<EditText> fields = edits(dialog(), new ArrayList<>());
            fields.get(0).setText("player1");
            fields.get(1).setText("pass123");
            print("登录页");
            tap(dialog(), "登录");
        }
        step("登录", () -> has("登录成功"));

        tap(game, "支付");
        // Three outcomes are possible: a result right away, the pay dialog, or a real-name form
        // with a 提交 button.
        waitFor(() -> has("支付结果") || find(dialog(), "支付") != null || find(dialog(), "提交") != null);
        if (find(dialog(), "提交") != null) {
            List<EditText> fields = edits(dialog(), new ArrayList<>());
            fields.get(0).setText("张三");
            fields.get(1).setText("11010119900307123X");
            print("实名认证");
            tap(dialog(), "提交");
            waitFor(() -> find(dialog(), "提交") == null);
            tap(game, "支付");
            waitFor(() -> find(dialog(), "支付") != null);
        }
        if (!has("支付结果")) {
            print("支付页");
            tap(dialog(), "支付");
            // The pay dialog starts ZFTPayActivity for result. It is built from the captured
            // intent, and its result code and intent are delivered back to the game, which
            // forwards them to TwAPI.onActivityResult.
            Intent payPage = shadowOf(game).getNextStartedActivityForResult().intent;
            Activity payActivity = Robolectric.buildActivity(ZFTPayActivity.class, payPage).setup().get();
            shadowOf(game).receiveResult(payPage, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
        }
        step("支付", () -> has("支付结果"));

        tap(game, "角色上报");
        // Done once SdkServer.REQUESTS holds a request whose path starts with /user/getUserInfo.
        step("角色上报", () -> SdkServer.REQUESTS.stream().anyMatch(request -> request.get("path").startsWith("/user/getUserInfo")));

        tap(game, "账户中心");
        step("账户中心", () -> dialog() != null && dialog().isShowing());
        // Dismissed so that later dialog() calls no longer return the account-center dialog.
        dialog().dismiss();

        tap(game, "注销");
        step("注销", () -> has("注销结果"));

        // 第三方渠道的退出会结束进程
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("== 进程结束 ==")));
        tap(game, "退出");
        // Some channels ask for confirmation in a dialog with a 确认退出 button before reporting an
        // exit result.
        waitFor(() -> has("退出结果") || find(dialog(), "确认退出") != null);
        if (!has("退出结果")) {
            print("退出确认");
            tap(dialog(), "确认退出");
        }
        step("退出", () -> has("退出结果"));
    }

    /**
     * Substring match against the whole log, so text logged in an earlier step still counts.
     */
    private boolean has(String text) {
        return game.screen.getText().toString().contains(text);
    }

    private void step(String name, BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        print(name);
    }

    private void print(String name) {
        System.out.println("== " + name + " ==\n" + game.screen.getText());
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[对话框] " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
        // Robolectric keeps the latest toast text; comparing it with lastToast prints each new
        // toast once.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("[提示] " + toast);
        }
        lastToast = toast;
    }

    private static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a showing dialog is returned, so a dismissed dialog reads as none.
        return latest != null && latest.isShowing() ? latest : null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each advancing the main looper by 50 ms of simulated time and
        // sleeping 20 ms of real time (about 15 s simulated, 6 s real). On timeout it returns
        // without failing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void tap(Object where, String text) throws InterruptedException {
        View root = where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : ((Activity) where).getWindow().getDecorView();
        System.out.println("-> 点" + text);
        // If no view shows the text, find returns null and performClick throws
        // NullPointerException.
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** 在对话框或视图树里找显示 text 的视图（不含输入框） */
    private static View find(Object where, String text) {
        // Null in gives null out, which lets callers pass dialog() even when nothing is showing.
        if (where == null) {
            return null;
        }
        View view = where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
        // Exact text match; input fields are skipped so typed values cannot be mistaken for
        // buttons.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends every EditText to out in depth-first order and returns out; where must not be null.
     */
    private static List<EditText> edits(Object where, List<EditText> out) {
        View view = where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView() : (View) where;
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                edits(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Non-empty texts, input fields included, are joined with " | " in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
