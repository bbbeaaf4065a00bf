/* Stand-in for Tencent YSDK's launcher calls: only records and logs each call. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** 应用宝YSDK替身：只记录每次调用 */
public class YSDKApi {
    public static final List<String> CALLS = new ArrayList<>();

    /**
     * Only records the call, unlike YSDK's own onCreate, which starts the SDK.
     */
    public static void onCreate(Activity activity) {
        record("onCreate");
    }

    public static void handleIntent(Intent intent) {
        record("handleIntent");
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    private static void record(String call) {
        CALLS.add(call);
        Log.i("eltator", "YSDK " + call);
    }
}
