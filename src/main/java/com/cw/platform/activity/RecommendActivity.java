/*
 * A placeholder recommend tab: a title bar without a back button and one centred notice. The
 * static page helper builds that title-plus-one-line layout for any tab page and returns it
 * without setting it. Callers such as the download tab can therefore add views below it before
 * calling setContentView.
 */
package com.cw.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * The recommend tab's page.
 */
public class RecommendActivity extends TabPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(page(this, "精品推荐", "暂无推荐游戏."));
    }

    /** A page with a title bar over one centred line of text. */
    static LinearLayout page(TabPageActivity activity, String title, String text) {
        LinearLayout layout = activity.titledPage(title, false);
        TextView textTv = new TextView(activity);
        textTv.setTextColor(Color.BLACK);
        textTv.setTextSize(16);
        textTv.setGravity(Gravity.CENTER);
        textTv.setText(text);
        layout.addView(textTv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
