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

/** 安锋渠道SDK替身：登录、支付，结果在主线程回调给监听 */
public class AnFengSDK {
    private static AnFengSDKListener listener;
    private static boolean login;
    private static boolean paid;
    public static OrderInfo order;
    public static String role; // id,name,level,serverId,serverName
    public static int level;

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** 仅供测试 */
    public static void setPaid(boolean paid) {
        AnFengSDK.paid = paid;
    }

    public static boolean isLogin() {
        return login;
    }

    public static void sdkInit(Activity activity, final AnFengSDKListener listener) {
        AnFengSDK.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    /**
     * Signs in at once, with no sign-in page, always as uid "af10001" with a random token, unlike
     * the AnFeng SDK, which signs in the player's own account.
     */
    public static void Login(Activity activity) {
        login = true;
        final String token = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess("af10001", token);
            }
        });
    }

    public static void changeAccount(Activity activity) {
        login = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onChangeUser();
            }
        });
    }

    public static void Logout(Activity activity) {
        login = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    /**
     * Bills nothing and ignores notifyUrl, unlike the AnFeng SDK, which bills the player; only
     * setPaid picks success or cancel.
     */
    public static void pay(Activity activity, final OrderInfo order, String notifyUrl) {
        AnFengSDK.order = order;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(order.orderNo);
                } else {
                    listener.onPayCancel();
                }
            }
        });
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, int roleLevel, String serverId, String serverName) {
        role = roleId + "," + roleName + "," + roleLevel + "," + serverId + "," + serverName;
    }

    public static void roleUpgrade(Activity activity, int level, String levelName) {
        AnFengSDK.level = level;
    }
}
