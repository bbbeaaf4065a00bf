/*
 * Stops a payment until a logged-in account is verified by real name. checkAuthenticationBeforePay
 * decides whether to block the payment and shows this fragment when it does. The submit button
 * posts the name and ID number together with the session from TwBaseInfo. On success it flips the
 * session's real-name flag so later checks pass, reports code 0 through TwConnectSDK and closes;
 * on failure it only shows the message.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;

/**
 * 支付前实名认证：姓名、身份证号
 */
public class TwAuthenticationNoticeDialog extends DialogFragment {

    /**
     * 已登录的 SDK 帐号未实名时显示认证框并返回 true（支付中止）
     */
    public static boolean checkAuthenticationBeforePay(Activity activity) {
        // With no session (not logged in) or isrealname equal to 1 the payment goes ahead; any
        // other flag value blocks it.
        if (TwBaseInfo.gSessionObj == null || TwBaseInfo.gSessionObj.getIsrealname() == 1) {
            return false;
        }
        // Shown under the tag "twAuthenticationNoticeDialog"; the caller must stop the payment
        // because true is returned.
        new TwAuthenticationNoticeDialog().show(activity.getFragmentManager(), "twAuthenticationNoticeDialog");
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView title = new TextView(activity);
        title.setText("根据国家规定，支付前请先完成实名认证");
        root.addView(title);
        final EditText name = new EditText(activity);
        name.setHint("真实姓名");
        root.addView(name);
        final EditText idcard = new EditText(activity);
        idcard.setHint("身份证号");
        root.addView(idcard);
        Button submit = new Button(activity);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is read at click time, and its uid and session id authorize the
                // request.
                final LoginReturn session = TwBaseInfo.gSessionObj;
                TwHttpUtils.getInstance().postBASE_URL().addDo("realname")
                        .addParams("uid", session.getUid() + "")
                        .addParams("phpsessid", session.getSessionid())
                        .addParams("name", name.getText().toString().trim())
                        .addParams("idcard", idcard.getText().toString().trim())
                        .build().execute(new Callback<Object>(Object.class) {
                            @Override
                            protected void onNext(Object data) {
                                // Updates the shared session so the next
                                // checkAuthenticationBeforePay returns false without another
                                // request.
                                session.setIsrealname(1);
                                TwConnectSDK.getInstance().setAuthenticationSucc(0, "实名认证成功");
                                ToastUtils.toastShow(activity, "实名认证成功");
                                dismiss();
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                // On error the dialog stays open with the user's input, so they
                                // can correct it and submit again.
                                ToastUtils.toastShow(activity, msg);
                            }
                        });
            }
        });
        root.addView(submit);
        return root;
    }
}
