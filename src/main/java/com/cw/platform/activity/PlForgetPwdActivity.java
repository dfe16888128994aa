/*
 * A static help page: a grey prompt and a blue phone line under a title bar with a back button.
 * Tapping the phone line starts ACTION_DIAL with a tel: URI, which opens the dialer with the
 * number filled in but does not place the call.
 */
package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.base.BaseActivity;

/**
 * Forgot password: the customer-service line, dialled on a tap.
 */
public class PlForgetPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = titledPage("忘记密码", true);

        TextView tipTv = new TextView(this);
        // Colours are ARGB ints with full alpha, here a mid grey.
        tipTv.setTextColor(0xff676767);
        tipTv.setTextSize(16);
        tipTv.setText("找回密码请联系客服:");
        layout.addView(tipTv);

        TextView callServiceTv = new TextView(this);
        callServiceTv.setTextColor(0xff2364a5);
        callServiceTv.setTextSize(16);
        callServiceTv.setText("客服电话：010-00000000");
        callServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
            }
        });
        layout.addView(callServiceTv);
        setContentView(layout);
    }
}
