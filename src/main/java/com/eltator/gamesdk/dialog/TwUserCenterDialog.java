/*
 * Builds the account center panel from TwControlCenter's account and user ID plus the TwBaseInfo
 * upgrade flag. All of them are read once, when the view is created, so changes appear only after
 * reopening. The support button opens a separate half-screen Dialog holding the LiveChatView kept
 * on TwConnectSDK, so the chat view and its state survive between openings.
 */
package com.eltator.gamesdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.widget.LiveChatView;

/**
 * 账户中心：帐号、ID、帐号升级状态、客服
 */
public class TwUserCenterDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        String account = TwControlCenter.getInstance().getAccount(getActivity());
        String userID = TwControlCenter.getInstance().getUserID();
        // The extra line appears only while isHaveAccountUpgrade is true; otherwise nothing is
        // appended.
        String upgrade = TwBaseInfo.isHaveAccountUpgrade ? "\n帐号可升级，请绑定手机" : "";
        TextView info = new TextView(getActivity());
        info.setText("帐号：" + account + "\nID：" + userID + upgrade);
        root.addView(info);
        Button kefu = new Button(getActivity());
        kefu.setText("客服");
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwConnectSDK connectSDK = TwConnectSDK.getInstance();
                // Created once, on the first support click, then reused for every later opening.
                if (connectSDK.liveChatView == null) {
                    connectSDK.liveChatView = new LiveChatView(getActivity());
                }
                LiveChatView liveChatView = connectSDK.liveChatView;
                // A View can have only one parent, and adding it to a new Dialog while it is still
                // attached to the last one would throw IllegalStateException.
                if (liveChatView.getParent() != null) {
                    ((ViewGroup) liveChatView.getParent()).removeView(liveChatView);
                }
                Dialog liveChatDialog = new Dialog(getActivity());
                // Full width and half the screen height in pixels.
                liveChatDialog.setContentView(liveChatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().heightPixels / 2));
                liveChatDialog.show();
            }
        });
        root.addView(kefu);
        Button close = new Button(getActivity());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        return root;
    }
}
