package com.eltator.gamesdk.floatView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltator.gamesdk.TwAPI;

/** 登录后显示在游戏界面上的悬浮按钮，点击打开账户中心 */
public class TwFloatView {
    private static TwFloatView instance;
    private Button floatBtn;

    public static TwFloatView getInstance() {
        if (instance == null) instance = new TwFloatView();
        return instance;
    }

    public void startFloatView(final Activity activity) {
        if (floatBtn != null && floatBtn.getContext() == activity) {
            resumePop();
            return;
        }
        onDestroyFloatView();
        floatBtn = new Button(activity);
        floatBtn.setText("E");
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwAPI.getInstance().accountCenter(activity);
            }
        });
        floatBtn.setOnTouchListener(TwFloatViewOntouch.getInstance());
        TwFloatViewOntouch.getInstance().view = floatBtn;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatBtn, new ViewGroup.LayoutParams(-2, -2));
    }

    public void resumePop() {
        if (floatBtn != null) floatBtn.setVisibility(View.VISIBLE);
    }

    public void ondismiss() {
        if (floatBtn != null) floatBtn.setVisibility(View.GONE);
    }

    public void onDestroyFloatView() {
        if (floatBtn != null && floatBtn.getParent() != null) ((ViewGroup) floatBtn.getParent()).removeView(floatBtn);
        floatBtn = null;
        TwFloatViewOntouch.getInstance().view = null;
    }
}
