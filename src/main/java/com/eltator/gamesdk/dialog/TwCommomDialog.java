/*
 * One shared notice dialog that is set up through chained setters and then shown. Content and the
 * title listener live in fields of the shared instance and are read only when the view is built.
 * They carry over from one showing to the next unless they are set again.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框（共享实例）：标题、内容、确定按钮
 */
public class TwCommomDialog extends DialogFragment {
    /**
     * Shared by every caller, so values set by one caller persist for the next caller unless
     * replaced.
     */
    private static TwCommomDialog instance;
    private String content;
    private View.OnClickListener titleListener;

    public static TwCommomDialog getDefault() {
        if (instance == null) {
            instance = new TwCommomDialog();
        }
        return instance;
    }

    /**
     * Must be called before show, because the text is copied into the view only in onCreateView.
     */
    public TwCommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 只有确定一个按钮
     */
    public TwCommomDialog setShowOneBtn(boolean showOneBtn) {
        return this;
    }

    public TwCommomDialog setDiaCancelable(boolean cancelable) {
        // Applies to the fragment: when false, the back key and outside touches do not close it.
        setCancelable(cancelable);
        return this;
    }

    /**
     * 点击标题的监听
     */
    public TwCommomDialog setClickTitleListern(View.OnClickListener listener) {
        // Stays set for later showings until it is replaced.
        this.titleListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView title = new TextView(getActivity());
        title.setText("温馨提示");
        // Clicking the "温馨提示" title runs the listener set by setClickTitleListern.
        title.setOnClickListener(titleListener);
        root.addView(title);
        TextView text = new TextView(getActivity());
        text.setText(content);
        root.addView(text);
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }
}
