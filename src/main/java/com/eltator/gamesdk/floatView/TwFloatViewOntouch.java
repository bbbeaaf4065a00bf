package com.eltator.gamesdk.floatView;

import android.view.MotionEvent;
import android.view.View;

/** 悬浮按钮拖动；floatViewToGo 贴到较近的左/右边 */
public class TwFloatViewOntouch implements View.OnTouchListener {
    private static TwFloatViewOntouch instance;
    View view;
    private float downX, downY, lastX, lastY;

    public static TwFloatViewOntouch getInstance() {
        if (instance == null) instance = new TwFloatViewOntouch();
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getRawX();
                downY = lastY = e.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                v.setX(v.getX() + e.getRawX() - lastX);
                v.setY(v.getY() + e.getRawY() - lastY);
                lastX = e.getRawX();
                lastY = e.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // 几乎没移动时交给点击
                if (Math.abs(e.getRawX() - downX) + Math.abs(e.getRawY() - downY) < 10) return false;
                v.setPressed(false);
                return true;
        }
        return false;
    }

    public void floatViewToGo() {
        if (view == null) return;
        int w = ((View) view.getParent()).getWidth();
        view.setX(view.getX() + view.getWidth() / 2f < w / 2f ? 0 : w - view.getWidth());
    }
}
