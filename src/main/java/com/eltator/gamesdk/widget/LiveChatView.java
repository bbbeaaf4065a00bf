/*
 * WebView that loads the customer service page from the SDK server's datas endpoint with do=kefu
 * as soon as it is constructed.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.net.http.TwHttpUtils;

/**
 * 客服页面
 */
public class LiveChatView extends WebView {

    public LiveChatView(Context context) {
        super(context);
        // JavaScript is enabled for the page. Setting a plain WebViewClient makes links open
        // inside this view instead of handing them to an external browser.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        loadUrl(TwHttpUtils.serverUrl(TwHttpUtils.DATAS_URL) + "?do=kefu");
    }

    public void onDestroy() {
        // The view is detached from its parent first, so the layout no longer holds a destroyed
        // WebView.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // After destroy() the view must not be used or re-added.
        destroy();
    }
}
