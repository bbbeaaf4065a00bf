/*
 * Stand-in for QQ's authorization page: the typed QQ number gives an openid per app id and a new
 * access_token; the back key cancels.
 */
package com.tencent.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

/** QQ授权页替身：输入QQ号即授权 */
public class QQLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText qqField = new EditText(this);
        qqField.setHint("QQ号");
        Button okButton = new Button(this);
        okButton.setText("授权并登录");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qqNumber = qqField.getText().toString();
                if (TextUtils.isEmpty(qqNumber)) {
                    return;
                }
                String appId = getIntent().getStringExtra("appid");
                // Any typed number passes, with no password check, unlike QQ; the openid is a
                // name-based UUID of appid and number, so the same number in the same app always
                // gets the same openid.
                setResult(RESULT_OK, new Intent()
                        .putExtra("openid", UUID.nameUUIDFromBytes((appId + ":" + qqNumber).getBytes()).toString().replace("-", ""))
                        .putExtra("access_token", UUID.randomUUID().toString().replace("-", "")));
                finish();
            }
        });
        root.addView(qqField);
        root.addView(okButton);
        setContentView(root);
    }
}
