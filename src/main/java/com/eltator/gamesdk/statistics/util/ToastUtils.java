/*
 * Shows a short toast for a message.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void toastShow(Context context, String msg) {
        // A null context makes the call do nothing instead of throwing.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
