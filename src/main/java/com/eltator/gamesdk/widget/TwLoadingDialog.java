package com.eltator.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/** 加载框，同时只显示一个 */
public class TwLoadingDialog {
    private static ProgressDialog mDialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        cancelDialogForLoading();
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
