/*
 * Shows the consent choice with two buttons. 同意 writes "yingsiOk" = "true" into the private
 * "yingsi" preferences and closes the dialog. 不同意 stores nothing and calls finishAffinity, so the
 * dialog comes back on the next launch.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Privacy consent dialog that the list page opens until the user agrees.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        Button tongyi = (Button) findViewById(R.id.tongyi);
        tongyi.setOnClickListener(new View.OnClickListener() {   //同意：记下后不再弹出
            @Override
            public void onClick(View view1) {
                SharedPreferences.Editor editor = getSharedPreferences("yingsi", MODE_PRIVATE).edit();
                editor.putString("yingsiOk", "true");
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a read after finish already sees the value.
                editor.apply();
                finish();
            }
        });
        Button butongyi = (Button) findViewById(R.id.butongyi);
        butongyi.setOnClickListener(new View.OnClickListener() {   //不同意：退出应用
            @Override
            public void onClick(View view1) {
                finishAffinity();
            }
        });
    }
}
