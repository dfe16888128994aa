/*
 * Builds the logged-in account tab in code: a title bar without a back button, a centred line with
 * the stored login's username, and a fixed-size logout button. A logout clears the login through
 * UserLogic and then broadcasts tab_log_change through RefreshEventManager, so listeners for that
 * event can redraw the tabs. The activity itself neither finishes nor navigates on logout.
 */
package com.cw.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.R;
import com.cw.platform.logic.RefreshEventManager;
import com.cw.platform.logic.RefreshEventManager.RefreshType;
import com.cw.platform.logic.UserLogic;
import com.cw.platform.util.DensityUtil;

/**
 * The account tab while logged in: the account name and a logout.
 */
public class AccountSettingActivity extends TabPageActivity {

    private TextView accountTv;
    private Button logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, or Android refuses the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = titledPage("账号管理", false);

        accountTv = new TextView(this);
        accountTv.setTextColor(Color.BLACK);
        accountTv.setTextSize(18);
        accountTv.setGravity(Gravity.CENTER);
        // The username is read once, at creation; nothing in this class updates the line later.
        accountTv.setText("当前账号：" + UserLogic.getLoginInfo(this).getUsername());
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        accountParams.topMargin = DensityUtil.dip2px(this, 30);
        layout.addView(accountTv, accountParams);

        logoutBtn = new Button(this);
        logoutBtn.setBackgroundResource(R.drawable.cw_red_btn);
        logoutBtn.setTextColor(Color.WHITE);
        logoutBtn.setText("注销");
        LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 200), DensityUtil.dip2px(this, 45));
        logoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoutParams.topMargin = DensityUtil.dip2px(this, 25);
        layout.addView(logoutBtn, logoutParams);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is cleared before the notice goes out, so listeners that check the
                // login already find it gone.
                UserLogic.clearCache(AccountSettingActivity.this);
                RefreshEventManager.notifyRefresh(RefreshType.tab_log_change);
            }
        });

        setContentView(layout);
    }
}
