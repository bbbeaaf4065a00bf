/*
 * Keeps a single draggable "E" button on top of an Activity's content view; clicking it opens
 * TwAPI's account center. startFloatView reuses the button for the same Activity and rebuilds it
 * for a different one. The button's reference is shared with TwFloatViewOntouch, which drags it
 * and snaps it to an edge. resumePop and ondismiss only toggle visibility; onDestroyFloatView
 * detaches the button and clears both references.
 */
package com.eltator.gamesdk.floatView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltator.gamesdk.TwAPI;

/**
 * 登录后显示在游戏界面上的悬浮按钮，点击打开账户中心
 */
public class TwFloatView {

    private static TwFloatView instance;
    private Button floatButton;

    private TwFloatView() {
    }

    public static TwFloatView getInstance() {
        if (instance == null) {
            instance = new TwFloatView();
        }
        return instance;
    }

    public void startFloatView(final Activity activity) {
        // Same Activity: the existing button is only made visible again. A different Activity gets
        // a new button, because the old one belongs to the previous window's views.
        if (floatButton != null && floatButton.getContext() == activity) {
            resumePop();
            return;
        }
        onDestroyFloatView();
        floatButton = new Button(activity);
        floatButton.setText("E");
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwAPI.getInstance().accountCenter(activity);
            }
        });
        // The single shared touch handler is pointed at this button so that floatViewToGo moves
        // the current button.
        floatButton.setOnTouchListener(TwFloatViewOntouch.getInstance());
        TwFloatViewOntouch.getInstance().view = floatButton;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 重新显示
     */
    public void resumePop() {
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void ondismiss() {
        if (floatButton != null) {
            // GONE hides the button but keeps it attached, so resumePop can show it again without
            // rebuilding it.
            floatButton.setVisibility(View.GONE);
        }
    }

    public void onDestroyFloatView() {
        if (floatButton != null && floatButton.getParent() != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
        }
        floatButton = null;
        // Clearing the shared reference makes floatViewToGo a no-op until a new button is created.
        TwFloatViewOntouch.getInstance().view = null;
    }
}
