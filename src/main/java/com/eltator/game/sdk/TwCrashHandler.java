/*
 * Process-wide crash reporter. init installs this as the default uncaught-exception handler and
 * remembers the previous one. On a crash it sends the stack trace as a "crash" error, waits for
 * queued requests, then hands the exception to the previous handler.
 */
package com.eltator.game.sdk;

import android.content.Context;
import android.util.Log;

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.SystemService;

/**
 * 捕获游戏的崩溃：上报到服务器后，交给原来的处理器
 */
public class TwCrashHandler implements Thread.UncaughtExceptionHandler {

    private static TwCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private TwCrashHandler() {
    }

    public static TwCrashHandler getInstance() {
        if (instance == null) {
            instance = new TwCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Guards against installing twice: without it, a second init would store this as
        // defaultHandler and a crash would recurse into itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        SystemService.getInstance().upErrorToServerThread("crash", Log.getStackTraceString(ex));
        // 原处理器会结束进程，先等上报发出（最多3秒）
        TwHttpUtils.awaitQueuedRequests(3000);
        // If no handler existed before init, the exception stops here after reporting.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
