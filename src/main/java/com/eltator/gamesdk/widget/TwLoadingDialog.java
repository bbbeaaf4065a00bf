/*
 * Static holder for one ProgressDialog, so showing a new loading message always replaces the
 * previous one.
 */
package com.eltator.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框，同时只显示一个
 */
public class TwLoadingDialog {
    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        // Dismissing any existing dialog first keeps at most one on screen.
        cancelDialogForLoading();
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the old activity is
        // not kept alive.
        mLoadingDialog = null;
    }
}
