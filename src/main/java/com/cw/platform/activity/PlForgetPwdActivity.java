package com.cw.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.view.TitleBar;

/**
 * Forgot password: the customer-service line, dialled on a tap.
 */
public class PlForgetPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffdfdfdf);

        TitleBar titleBar = new TitleBar(this);
        titleBar.getRightBtn().setVisibility(View.INVISIBLE);
        titleBar.getTitleTv().setText("忘记密码");
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(titleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45)));

        TextView tipTv = new TextView(this);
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
