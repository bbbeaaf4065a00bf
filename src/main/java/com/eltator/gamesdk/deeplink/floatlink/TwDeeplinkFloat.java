/*
 * Keeps at most one "back" button over the current Activity's content view. Clicking it removes
 * the button and sends the whole task to the background.
 */
package com.eltator.gamesdk.deeplink.floatlink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * 深度链接进入时的“返回”悬浮按钮：点击回到来源应用
 */
public class TwDeeplinkFloat {

    private static TwDeeplinkFloat instance;
    private Button linkFloat;

    private TwDeeplinkFloat() {
    }

    public static TwDeeplinkFloat getInstance() {
        if (instance == null) {
            instance = new TwDeeplinkFloat();
        }
        return instance;
    }

    public void createFloat(final Activity activity) {
        // Removes any earlier button first, so repeated calls never leave two on screen.
        destroyLinkFloat();
        linkFloat = new Button(activity);
        linkFloat.setText("返回");
        linkFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyLinkFloat();
                // The argument true moves the task back even when this is not its root activity.
                activity.moveTaskToBack(true);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(linkFloat, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroyLinkFloat() {
        // The parent check lets the method run on a button that was never attached or has already
        // been removed.
        if (linkFloat != null && linkFloat.getParent() != null) {
            ((ViewGroup) linkFloat.getParent()).removeView(linkFloat);
        }
        linkFloat = null;
    }
}
