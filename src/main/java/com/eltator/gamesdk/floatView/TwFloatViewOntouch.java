/*
 * Single shared touch listener that drags whichever button it is attached to, using raw screen
 * coordinates. A release within 10 pixels of the press counts as a click. floatViewToGo works on
 * the view field set by TwFloatView, not on the touched view.
 */
package com.eltator.gamesdk.floatView;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动悬浮按钮；floatViewToGo 让它贴到较近的左边或右边
 */
public class TwFloatViewOntouch implements View.OnTouchListener {

    private static TwFloatViewOntouch instance;
    /**
     * Package-private so that TwFloatView can set it and clear it; while it is null, floatViewToGo
     * does nothing.
     */
    View view;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    private TwFloatViewOntouch() {
    }

    public static TwFloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new TwFloatViewOntouch();
        }
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                lastX = downX;
                lastY = downY;
                // Returning false lets the button receive the down event too, so a press can still
                // become a normal click.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event. Example: the raw x goes from 200 to
                // 215, so the view moves 15 pixels right.
                v.setX(v.getX() + event.getRawX() - lastX);
                v.setY(v.getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // 几乎没有移动时当作点击
                if (Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) < 10) {
                    return false;
                }
                // Consuming the release keeps the click from firing after a drag, and clearing the
                // pressed state removes the highlight left over from the down event.
                v.setPressed(false);
                return true;
        }
        return false;
    }

    public void floatViewToGo() {
        if (view == null) {
            return;
        }
        // Requires the view to be attached, because the parent is cast without a check.
        int parentWidth = ((View) view.getParent()).getWidth();
        // Compares centres. Example: parent 1080 wide, button 100 wide at x=400, centre 450 < 540,
        // so it goes to x=0; at x=600 the centre is 650, so it goes to x=980.
        boolean isLeft = view.getX() + view.getWidth() / 2f < parentWidth / 2f;
        view.setX(isLeft ? 0 : parentWidth - view.getWidth());
    }
}
