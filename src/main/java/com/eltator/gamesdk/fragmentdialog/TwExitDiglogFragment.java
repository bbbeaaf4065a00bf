/*
 * Asks the player to confirm leaving the game. Confirming closes the dialog and then passes code
 * 34 to the TwExitListener given at construction; cancelling only closes it. The listener lives
 * only in a field, so a copy recreated through the no-argument constructor closes on confirm
 * without notifying anyone.
 */
package com.eltator.gamesdk.fragmentdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 退出确认框：确认退出回调 exitSuccess(34)，取消只关闭
 */
public class TwExitDiglogFragment extends DialogFragment {
    /**
     * null when the fragment was built with the no-argument constructor; the null check in the
     * confirm handler then skips the callback.
     */
    private TwExitListener listener;

    /**
     * 确认退出的回调
     */
    public interface TwExitListener {
        void exitSuccess(int code);
    }

    // 系统恢复时需要无参构造
    public TwExitDiglogFragment() {
    }

    public TwExitDiglogFragment(TwExitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(getActivity());
        text.setText("确定要退出游戏吗？");
        root.addView(text);
        Button ok = new Button(getActivity());
        ok.setText("确认退出");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can start
                // shutting down without the dialog still open.
                dismiss();
                if (listener != null) {
                    listener.exitSuccess(34);
                }
            }
        });
        root.addView(ok);
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }
}
