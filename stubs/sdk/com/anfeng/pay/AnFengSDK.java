// Stand-in for the AnFeng channel SDK (sign-in, billing), from Tsdk's and TWApplication's calls.
// Answers on the main thread; pay unpaid unless setPaid(true); keeps last order and role reports.
package com.anfeng.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import java.util.UUID;

public class AnFengSDK {
    private static AnFengSDKListener l;
    private static boolean login, paid;
    public static OrderInfo order;
    public static String role; // id,name,level,serverId,serverName
    public static int level;

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void init(Context c) {}
    public static void setDebugMode(boolean d) {}
    public static void setPaid(boolean p) { paid = p; }
    public static boolean isLogin() { return login; }

    public static void sdkInit(Activity a, AnFengSDKListener x) {
        l = x;
        post(l::onInitSuccess);
    }

    public static void Login(Activity a) {
        login = true;
        String t = UUID.randomUUID().toString();
        post(() -> l.onLoginSuccess("af10001", t));
    }

    public static void changeAccount(Activity a) {
        login = false;
        post(l::onChangeUser);
    }

    public static void Logout(Activity a) {
        login = false;
        post(l::onLogout);
    }

    public static void pay(Activity a, OrderInfo o, String notifyUrl) {
        order = o;
        post(() -> { if (paid) l.onPaySuccess(o.orderNo); else l.onPayCancel(); });
    }

    public static void setRoleData(Activity a, String id, String name, int lv, String sid, String sname) {
        role = id + "," + name + "," + lv + "," + sid + "," + sname;
    }

    public static void roleUpgrade(Activity a, int lv, String s) { level = lv; }
}
