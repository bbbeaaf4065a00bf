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

public class QQLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText qq = new EditText(this);
        qq.setHint("QQ号");
        Button ok = new Button(this);
        ok.setText("授权并登录");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String n = qq.getText().toString();
                if (TextUtils.isEmpty(n)) {
                    return;
                }
                String app = getIntent().getStringExtra("appid");
                setResult(RESULT_OK, new Intent()
                        .putExtra("openid", UUID.nameUUIDFromBytes((app + ":" + n).getBytes()).toString().replace("-", ""))
                        .putExtra("access_token", UUID.randomUUID().toString().replace("-", "")));
                finish();
            }
        });
        root.addView(qq);
        root.addView(ok);
        setContentView(root);
    }
}
