package com.eltator.game.sdk;

import android.content.Context;
import android.util.Log;
import com.eltator.gamesdk.net.service.SystemService;

// 上报后交给原处理器
public class TwCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final TwCrashHandler instance = new TwCrashHandler();
    private Thread.UncaughtExceptionHandler old;

    public static TwCrashHandler getInstance() { return instance; }

    public void init(Context c) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            old = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void uncaughtException(Thread t, Throwable e) {
        SystemService.getInstance().upErrorToServerThread("crash", Log.getStackTraceString(e));
        if (old != null) old.uncaughtException(t, e);
    }
}
