/*
 * Builds the title bar in code as a RelativeLayout. Two buttons, each 60dp wide and full height,
 * are pinned to the left and right edges, with a title TextView centred on the bar. All three
 * children are made once in the constructor and handed out through getters, where callers can set
 * the title, the right label and the click handlers.
 */
package com.cw.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.R;
import com.cw.platform.util.DensityUtil;

/**
 * The platform's title bar: a left button ("返回"), the centred title and a right button.
 */
public class TitleBar extends RelativeLayout {

    private final Button leftBtn;
    private final TextView titleTv;
    private final Button rightBtn;

    public TitleBar(Context context) {
        super(context);
        setBackgroundResource(R.drawable.cw_title_bg);

        leftBtn = new Button(context);
        // 60dp passes through DensityUtil, so the button is 90px wide at density 1.5; MATCH_PARENT
        // makes it as tall as the bar.
        LayoutParams leftParams = new LayoutParams(DensityUtil.dip2px(context, 60), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        leftBtn.setLayoutParams(leftParams);
        leftBtn.setBackgroundResource(R.drawable.cw_back_btn);
        leftBtn.setTextColor(Color.WHITE);
        leftBtn.setText(R.string.cw_back);
        addView(leftBtn);

        titleTv = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not on the space between the buttons, so a long
        // title can run under either button.
        titleParams.addRule(CENTER_IN_PARENT, TRUE);
        titleTv.setLayoutParams(titleParams);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.WHITE);
        // TextView.setTextSize with one argument takes sp, so the title scales with the user's
        // font setting.
        titleTv.setTextSize(20);
        addView(titleTv);

        rightBtn = new Button(context);
        LayoutParams rightParams = new LayoutParams(DensityUtil.dip2px(context, 60), LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        rightBtn.setLayoutParams(rightParams);
        // It has the same background as the left button but no text, so it stays blank until a
        // caller sets a label.
        rightBtn.setBackgroundResource(R.drawable.cw_back_btn);
        rightBtn.setTextColor(Color.WHITE);
        addView(rightBtn);
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public Button getRightBtn() {
        return rightBtn;
    }
}
