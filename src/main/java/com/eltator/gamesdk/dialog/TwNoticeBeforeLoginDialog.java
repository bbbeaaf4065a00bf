/*
 * Shows a web page in the top half of the screen, above a close button. The page address travels
 * as the fragment's tag, so callers pass the URL as the tag argument of show.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 登录前公告：显示以 tag 传入的公告地址
 */
public class TwNoticeBeforeLoginDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        WebView noticeView = new WebView(getActivity());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an outside browser.
        noticeView.setWebViewClient(new WebViewClient());
        // getTag() is the address given to show; without a tag there is nothing to load.
        noticeView.loadUrl(getTag());
        // The height is fixed at half the screen height in pixels, and the width fills the dialog.
        root.addView(noticeView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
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
