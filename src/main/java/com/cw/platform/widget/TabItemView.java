/*
 * Builds one tab cell in code. A column fills the whole cell and centers a 30dp-square icon above
 * a name label colored 0xff2364a5. An 18dp badge square is pinned to the top right, with a white
 * 11sp count text added over it. The four getters hand these children to the owner, which sets the
 * icon, name, count and badge visibility; the view itself sets no content beyond the badge
 * drawable.
 */
package com.cw.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.R;
import com.cw.platform.util.DensityUtil;

/**
 * One tab of the platform's tab bar: an icon over its name, and a count badge at the top right.
 */
public class TabItemView extends RelativeLayout {

    private final ImageView iconIv;
    private final TextView tabNameTv;
    private final ImageView countIv;
    private final TextView countTv;

    public TabItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        LayoutParams columnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        column.setLayoutParams(columnParams);

        iconIv = new ImageView(context);
        column.addView(iconIv, new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30)));

        tabNameTv = new TextView(context);
        tabNameTv.setGravity(Gravity.CENTER);
        tabNameTv.setTextColor(0xff2364a5);
        column.addView(tabNameTv);
        addView(column);

        // One side length, shared by the badge image and the count text so that the number sits on
        // the badge.
        int badge = DensityUtil.dip2px(context, 18);
        LayoutParams badgeParams = new LayoutParams(badge, badge);
        badgeParams.addRule(ALIGN_PARENT_TOP, TRUE);
        badgeParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        countIv = new ImageView(context);
        countIv.setImageResource(R.drawable.cw_tip_count);
        addView(countIv, badgeParams);

        countTv = new TextView(context);
        countTv.setGravity(Gravity.CENTER);
        countTv.setTextColor(Color.WHITE);
        countTv.setTextSize(11);
        // A separate params object built from badgeParams; added after countIv, so the text draws
        // above the badge image.
        addView(countTv, new LayoutParams(badgeParams));
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public TextView getTabNameTv() {
        return tabNameTv;
    }

    public ImageView getCountIv() {
        return countIv;
    }

    public TextView getCountTv() {
        return countTv;
    }
}
