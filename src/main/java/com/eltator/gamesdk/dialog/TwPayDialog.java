/*
 * Shows a payment sheet for the TWPayParams given by setParams and hands the purchase to
 * ZFTSdk.pay. While it is shown it sets the Constants flags and listens for PayResultEvent on the
 * EventBus. An event marks the payment finished and closes the sheet. onDismiss is the single
 * exit: it unregisters, clears the showing flag and, unless a result arrived, reports cancel to
 * TWSDK, so every way out reports at most once.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.mobile.eventbus.PayResultEvent;
import com.eltator.mobile.eventbus.event.EventBus;
import com.eltator.twsdk.ZFTSdk;

/**
 * 支付页面：显示商品和价格，支付交给 ZFTSdk，结果经 onActivityResult 回到 TwConnectSDK
 */
public class TwPayDialog extends DialogFragment implements EventBus.Subscriber<PayResultEvent> {
    /**
     * Must be set before the view is created, because onCreateView reads it directly.
     */
    private TWPayParams mParams;
    /** 已收到支付结果或已上报取消 */
    private boolean mDone;

    public void setParams(TWPayParams params) {
        mParams = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 新的支付：清除上次的回调标记（否则关闭页面的取消也会被丢掉）
        Constants.ISPAYCALLBACK = false;
        // 页面显示期间 payActivityResult 才处理支付结果
        Constants.TWPAYDIALOGSHOWING = true;
        // Paired with the unregister call in onDismiss, so the subscription lasts exactly as long
        // as the sheet is shown.
        EventBus.getDefault().register(PayResultEvent.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        // Three text lines: name, description and the price with a "￥" prefix.
        for (String line : new String[]{mParams.getProductName(), mParams.getProductDesc(), "￥" + mParams.getPrice()}) {
            TextView lineView = new TextView(getActivity());
            lineView.setText(line);
            root.addView(lineView);
        }
        Button pay = new Button(getActivity());
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button again starts another ZFTSdk payment; the sheet stays open
                // until a result event or a close.
                ZFTSdk.pay(getActivity(), mParams);
            }
        });
        root.addView(pay);
        Button close = new Button(getActivity());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant still dismisses after the activity has saved its state,
                // for example when the payment flow put it in the background.
                dismissAllowingStateLoss();
            }
        });
        root.addView(close);
        return root;
    }

    @Override
    public void onEvent(PayResultEvent event) {
        // Set before dismissing, so the onDismiss that follows does not also report a cancel.
        mDone = true;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every way out ends here: the close button, the back key and a result event.
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        // 未支付就关闭（关闭按钮、返回键）：支付取消
        if (!mDone) {
            // Setting the flag again makes any later dismissal skip the report, so code 33 is sent
            // at most once per sheet.
            mDone = true;
            TWSDK.getInstance().onResult(33, "pay cancel");
        }
    }
}
