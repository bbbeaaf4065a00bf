/*
 * Base for every SDK test: it starts the server before each test, builds a game Activity, calls
 * TwAPI, and gathers the callback's results as strings. init resets the session and sets the
 * channel in the manifest metadata, then waits for the init result and the news request. await and
 * idle advance Robolectric's main looper while real request threads get wall-clock time to answer.
 * find, tap and type reach views by their text in an activity's or a dialog's window. requests and
 * last read SdkServer.REQUESTS, which is cleared at the start of each test.
 */
package com.eltator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.server.SdkServer;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The game's side for tests: the stand-in server, an Activity, TwAPI calls and the callback's results. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Counts the tests run in this JVM; each one moves the clock a further day.
     */
    private static int runs;
    protected Activity activity;
    /**
     * Each callback appends "kind:value", such as "login:name" or "pay:10", which the tests
     * compare as strings.
     */
    protected final List<String> results = new ArrayList<>();
    protected final TwSDKCallBack callBack = new TwSDKCallBack() {
        public void onInitResult(int code) { results.add("init:" + code); }
        public void onLoginResult(TwUser user) { results.add("login:" + user.getUsername()); }
        public void onLogoutResult(int code) { results.add("logout:" + code); }
        public void onPayResult(int code) { results.add("pay:" + code); }
        public void onExitResult(boolean exit) { results.add("exit:" + exit); }
        public void onExtension(ExtensionBean bean) { results.add("ext:" + bean.getMsg()); }
    };

    @Before
    public void startServer() throws Exception {
        // The clock starts again each test; the SDK's fast-click guard keeps the last test's time.
        ShadowSystemClock.advanceBy(Duration.ofDays(++runs));
        // The port is taken from the ELTATOR_SERVER URL; requests are cleared after the start so
        // only this test's traffic is counted.
        SdkServer.start(URI.create(meta().getString("ELTATOR_SERVER")).getPort(), meta().getString("ELTATOR_APP_KEY"));
        SdkServer.REQUESTS.clear();
    }

    /**
     * Returns the app's manifest metadata bundle, which can be changed; values put here are what
     * the SDK reads on its next lookup.
     */
    protected static Bundle meta() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
    }

    /** A game Activity on this channel that has called initSDK and got its init result. */
    protected Activity init(int channel) {
        results.clear();
        TwBaseInfo.gSessionObj = null; // a new start has no session from an earlier test's login
        meta().putInt("ELTATOR_CHANNELID", channel);
        // The activity is fully created before initSDK runs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwAPI.getInstance().initSDK(activity, null, callBack);
        // the login platform has come when the notice is asked for
        await(() -> results.contains("init:1") && requested("news"));
        return activity;
    }

    /** Runs the main looper (and lets the request thread answer) until done, at most about 10 s. */
    protected static void await(BooleanSupplier done) {
        // 300 rounds of 50 ms looper time with a 20 ms real sleep each: at most 15 s of looper
        // time and about 6 s of real sleep.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle(50);
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            // idleFor moves only the looper's clock, so this real sleep gives background request
            // threads time to finish.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static boolean requested(String doName) {
        // Matches either the "do" value or a path prefix; every recorded request must have a
        // "path".
        return SdkServer.REQUESTS.stream().anyMatch(r -> doName.equals(r.get("do")) || r.get("path").startsWith(doName));
    }

    /** The requests the server got whose key has this value, oldest first. */
    protected static List<Map<String, String>> requests(String key, String value) {
        return SdkServer.REQUESTS.stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
    }

    /** The newest request to this path. */
    protected static Map<String, String> last(String path) {
        List<Map<String, String>> r = requests("path", path);
        // Throws if no request to the path has been recorded.
        return r.get(r.size() - 1);
    }

    /** The dialog showing now, or null. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and only while it is showing; an older open dialog
        // under it is not returned.
        return d != null && d.isShowing() ? d : null;
    }

    /** The view showing this text in the activity or dialog, or null. */
    protected static View find(Object where, String text) {
        if (where == null) return null;
        View v = root(where);
        // EditTexts are skipped so that typed text cannot match a button's label.
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static void tap(Object where, String text) {
        // Throws a NullPointerException when no view shows the text; the 50 ms idle lets the
        // click's posted work run.
        find(where, text).performClick();
        idle(50);
    }

    /** Types the texts into the edit fields of the dialog, in order. */
    protected static void type(Dialog where, String... texts) {
        List<EditText> fields = edits(root(where), new ArrayList<>());
        // The texts go into the edit fields in view-tree order; more texts than fields throws.
        for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
    }

    /** The SDK account login through its login page, on an Eltator channel; waits for the game's result. */
    protected void loginAccount(String user, String password) {
        TwAPI.getInstance().login(activity);
        // Either the login page shows, or an auto login has already reported this user, in which
        // case typing is skipped.
        await(() -> find(dialog(), "登录") != null || results.contains("login:" + user));
        if (!results.contains("login:" + user)) {
            type(dialog(), user, password);
            tap(dialog(), "登录");
        }
        await(() -> results.contains("login:" + user));
    }

    private static View root(Object where) {
        // Dialogs and Activities are searched from their window's decor view; any other object
        // must be a View.
        return where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView()
                : where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
    }

    private static List<EditText> edits(View v, List<EditText> out) {
        // Collects EditTexts depth-first, which is the order type fills them.
        if (v instanceof EditText) out.add((EditText) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
