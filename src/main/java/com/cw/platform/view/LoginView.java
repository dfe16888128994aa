/*
 * Builds a login screen entirely in code as a RelativeLayout: a title bar on top, a centered form
 * with account and password rows, register and login buttons and a contact line, and a bottom band
 * of third-party login icons. The single-argument constructor calls buildLayout, which creates
 * each child, wires RelativeLayout position rules through the fixed ids declared below, and stores
 * the interactive widgets in fields. Margins come from a table keyed on screen width, and
 * GameConfig flags decide which contact and third-party views show. The getters then return those
 * widgets so that other code can read input and attach behaviour.
 */
package com.cw.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.GameConfig;
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.res.DrawableRes;
import com.cw.platform.util.res.IdRes;
import com.cw.platform.util.res.LayoutRes;
import com.cw.platform.util.res.StringRes;

public class LoginView extends RelativeLayout {

    /**
     * Ids given to children so that RIGHT_OF and BELOW rules can name them; a rule only resolves
     * against a sibling in the same RelativeLayout, so ACCOUNT_ICON_ID and PWD_ICON_ID are anchors
     * inside their own rows, while the layout ids anchor rows inside the content layout.
     */
    private static final int TITLE_BAR_ID = 256;
    private static final int ACCOUNT_LAYOUT_ID = 257;
    private static final int PWD_LAYOUT_ID = 258;
    private static final int CENTER_LAYOUT_ID = 259;
    private static final int ACCOUNT_ICON_ID = 260;
    private static final int PWD_ICON_ID = 261;
    private static final int PWD_EDIT_ID = 262;
    private static final int CONTENT_LAYOUT_ID = 263;
    /**
     * Widget references assigned only in buildLayout or by the three setters; if a constructor
     * that skips buildLayout is used, they all stay null and the getters return null.
     */
    private TextView forgetPwdTv;
    private EditText accountEt;
    private CheckBox accountCb;
    private EditText pwdEt;
    private Button regBtn;
    private Button loginBtn;
    private ImageView iaroundIv;
    private ImageView weiboIv;
    private ImageView qqIv;
    private TextView callServiceTv;
    private TextView homePageTv;

    /**
     * This constructor and the next only pass arguments to RelativeLayout and never call
     * buildLayout, so a view made through them has no children.
     */
    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginView(Context context) {
        super(context);
        buildLayout(context);
    }


    /**
     * Creates and attaches every child in one pass; the order matters because the BELOW and
     * RIGHT_OF rules use ids that must be set on a sibling in the same parent by the time layout
     * runs.
     */
    private void buildLayout(Context context) {

        // The side margin (marginWidth) and the gap before the home-page text (marginCustomWidth)
        // are chosen from the width that ScreenUtil reports; both are in dp and go through
        // DensityUtil.dip2px when applied.
        int width = ScreenUtil.getWidth(context);

        int marginWidth = 15;
        int  marginCustomWidth = 0;

        // Margins tuned for common screen widths
        if (width == 800 || width == 854) {
            marginWidth = 15;
            marginCustomWidth = 28;
        } else if (width == 960 && ScreenUtil.getHeight(context) == 640) {
            marginWidth = 10;
            marginCustomWidth = 66;
        } else if (width == 960) {
            marginWidth = 30;
            marginCustomWidth = 66;
        } else if (width >= 1280) {
            marginWidth = 35;
            marginCustomWidth = 60;
        } else if(width == 480){
            marginWidth = 0;
            marginCustomWidth=5;
        }

        setBackgroundColor(0xffdfdfdf);

        // TitleBar's two side buttons are hidden with INVISIBLE, not GONE, so they still take
        // their space and the title stays where it would be with them shown.
        TitleBar barView = new TitleBar(context);
        LayoutParams titleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        barView.setLayoutParams(titleParams);
        barView.getLeftBtn().setVisibility(View.INVISIBLE);
        barView.getRightBtn().setVisibility(View.INVISIBLE);
        barView.getTitleTv().setText("登录");
        barView.setId(TITLE_BAR_ID);
        addView(barView);

        // CENTER_IN_PARENT centers the whole form inside this view, measured independently of the
        // title bar; the rows inside it are chained with BELOW.
        RelativeLayout contentLayout = new RelativeLayout(context);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentLayout.setId(CONTENT_LAYOUT_ID);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentParams);
        addView(contentLayout);

        // First row: account icon at the left, input to its right, and the remember checkbox plus
        // its label pinned to the right edge.
        RelativeLayout accountLayout = new RelativeLayout(context);
        LayoutParams accountLParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        accountLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        accountLParams.topMargin = DensityUtil.dip2px(context, 10);
        accountLParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        accountLParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        accountLayout.setLayoutParams(accountLParams);
        accountLayout.setId(ACCOUNT_LAYOUT_ID);
        ImageView accountIv = new ImageView(context);
        LayoutParams accountIvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountIvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        accountIvParams.rightMargin = DensityUtil.dip2px(context, 10);
        accountIvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        accountIv.setLayoutParams(accountIvParams);
        accountIv.setImageResource(DrawableRes.accountIcon);
        accountIv.setId(ACCOUNT_ICON_ID);

        accountLayout.addView(accountIv);

        // Inflated with a null root, so the layout_ attributes on the XML root are not applied;
        // that is why the params are built and set by hand right after.
        LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                LayoutRes.accountInput, null, false);
        LayoutParams accountParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.RIGHT_OF, ACCOUNT_ICON_ID);
        // The 130dp right margin keeps the input clear of the right-aligned checkbox (35dp wide,
        // 85dp from the edge) and the 70dp label (20dp from the edge).
        accountParams.rightMargin = DensityUtil.dip2px(context, 130);
        accountParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        outLayout.setLayoutParams(accountParams);

        // The account field comes from inside the inflated layout by IdRes.accountEdit, so that
        // resource must contain an EditText with that id or the cast fails.
        accountEt = (EditText) outLayout.findViewById(IdRes.accountEdit);
        accountEt.setTextSize(14);
        accountEt.setTextColor(Color.BLACK);

        accountLayout.addView(outLayout);

        accountCb = new CheckBox(context);
        LayoutParams accountCbParams = new LayoutParams(
                DensityUtil.dip2px(context, 35),
                DensityUtil.dip2px(context, 35));
        accountCbParams.leftMargin = DensityUtil.dip2px(context, 10);
        accountCbParams.rightMargin = DensityUtil.dip2px(context, 85);
        accountCbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        accountCbParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        accountCb.setLayoutParams(accountCbParams);

        accountLayout.addView(accountCb);
        accountCb.setButtonDrawable(DrawableRes.rememberCheckBox);
        // The remember checkbox starts checked every time the view is built; any saved preference
        // has to be applied afterwards through getAccountCb.
        accountCb.setChecked(true);

        TextView rememberTv = new TextView(context);
        LayoutParams rememberTvParams = new LayoutParams(
                DensityUtil.dip2px(context, 70),
                LayoutParams.WRAP_CONTENT);
        rememberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        rememberTvParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        rememberTvParams.rightMargin = DensityUtil.dip2px(context, 20);
        rememberTv.setLayoutParams(rememberTvParams);
        rememberTv.setText("记住密码");
        rememberTv.setTextColor(0xff676767);

        accountLayout.addView(rememberTv);

        contentLayout.addView(accountLayout);

        // Second row uses the same icon, input and right-side text layout as the account row, and
        // is placed under it by BELOW ACCOUNT_LAYOUT_ID.
        RelativeLayout pwdLayout = new RelativeLayout(context);
        LayoutParams pwdLParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pwdLParams.topMargin = DensityUtil.dip2px(context, 15);
        pwdLParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        pwdLParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        pwdLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pwdLParams.addRule(RelativeLayout.BELOW,ACCOUNT_LAYOUT_ID);
        pwdLayout.setLayoutParams(pwdLParams);
        pwdLayout.setId(PWD_LAYOUT_ID);

        ImageView pwdIv = new ImageView(context);
        LayoutParams pwdIvParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pwdIvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        pwdIvParams.rightMargin = DensityUtil.dip2px(context, 10);
        pwdIvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        pwdIv.setLayoutParams(pwdIvParams);
        pwdIv.setImageResource(DrawableRes.passwordIcon);
        pwdIv.setId(PWD_ICON_ID);
        pwdLayout.addView(pwdIv);

        pwdEt = new EditText(context);
        LayoutParams pwdEtParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pwdEtParams.addRule(RelativeLayout.RIGHT_OF, PWD_ICON_ID);
        pwdEtParams.rightMargin = DensityUtil.dip2px(context, 130);
        pwdEtParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        pwdEt.setLayoutParams(pwdEtParams);
        pwdEt.setHint(StringRes.passwordHint);
        pwdEt.setId(PWD_EDIT_ID);
        pwdEt.setBackgroundResource(DrawableRes.inputBackground);
        pwdEt.setSingleLine(true);
        // TYPE_TEXT_VARIATION_PASSWORD masks the characters as they are typed.
        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so MaxLengthFilter, built with 20, is the
        // only input filter on this field.
        pwdEt.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
        pwdEt.setTextSize(14);
        pwdEt.setTextColor(Color.BLACK);

        // The field has just been created and only has a hint, so the text length is 0 here and
        // the cursor is placed at position 0.
        Editable editable = pwdEt.getText();
        Selection.setSelection(editable, editable.length());

        pwdLayout.addView(pwdEt);

        // This text is styled to look like a link (blue, underlined) but gets no click handling
        // here; callers reach it through getForgetPwdTv.
        forgetPwdTv = new TextView(context);
        LayoutParams forgetPwdTvParams = new LayoutParams(
                DensityUtil.dip2px(context, 70),
                LayoutParams.WRAP_CONTENT);
        forgetPwdTvParams.leftMargin = DensityUtil.dip2px(context, 5);
        forgetPwdTvParams.rightMargin = DensityUtil.dip2px(context, 20);
        forgetPwdTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        forgetPwdTvParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        forgetPwdTv.setLayoutParams(forgetPwdTvParams);
        forgetPwdTv.setTextColor(0xff2364a5);
        // setFlags sets the paint's flag set to exactly the given value, not in addition to the
        // existing flags.
        forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdTv.setText("忘记密码");

        pwdLayout.addView(forgetPwdTv);

        contentLayout.addView(pwdLayout);

        // Button row under the password row: register, a divider image and login laid out side by
        // side in a LinearLayout, which is horizontal by default.
        LinearLayout centerLayout = new LinearLayout(context);
        LayoutParams bottomLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.topMargin = DensityUtil.dip2px(context, 25);
        bottomLayoutParams.addRule(RelativeLayout.BELOW, PWD_LAYOUT_ID);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        bottomLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        centerLayout.setLayoutParams(bottomLayoutParams);
        centerLayout.setId(CENTER_LAYOUT_ID);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);

        regBtn = new Button(context);
        LinearLayout.LayoutParams regBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        // All three children ask for MATCH_PARENT width, so LinearLayout splits the negative
        // leftover space by weight and a larger weight shrinks a child. Ignoring margins, in a row
        // of width W each button gets W - 2W*3/11 = 5W/11 and the divider (weight 5) gets W -
        // 2W*5/11 = W/11.
        regBtnParams.weight = 3;
        regBtn.setLayoutParams(regBtnParams);
        regBtn.setTextColor(Color.WHITE);
        regBtn.setBackgroundResource(DrawableRes.registerButton);
        regBtn.setTextSize(18);
        regBtn.setShadowLayer(1f, 0, 1f, 0xff6b1900);
        regBtn.setText("注册");

        centerLayout.addView(regBtn);

        ImageView lineView = new ImageView(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        lineParams.leftMargin = DensityUtil.dip2px(context, 5);
        lineParams.rightMargin = DensityUtil.dip2px(context, 5);
        lineParams.weight = 5;
        // ScaleType.CENTER draws the divider image at its own size in the middle of whatever slot
        // the weights leave it, without scaling.
        lineView.setScaleType(ScaleType.CENTER);
        lineView.setImageResource(DrawableRes.buttonDivider);
        lineView.setLayoutParams(lineParams);

        centerLayout.addView(lineView);

        loginBtn = new Button(context);
        LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        loginBtnParams.weight = 3;
        loginBtn.setLayoutParams(loginBtnParams);
        loginBtn.setBackgroundResource(DrawableRes.loginButton);
        loginBtn.setTextColor(Color.WHITE);
        loginBtn.setTextSize(18);
        loginBtn.setShadowLayer(1f, 0, 1f, 0xff959395);
        loginBtn.setText("登录");

        centerLayout.addView(loginBtn);

        contentLayout.addView(centerLayout);

        // Contact row under the buttons; it is attached before its children are created, which is
        // fine because only its own id-free params depend on the content layout.
        LinearLayout customLayout = new LinearLayout(context);
        LayoutParams customLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        customLayoutParams.topMargin = DensityUtil.dip2px(context, 10);
        customLayoutParams.addRule(RelativeLayout.BELOW, CENTER_LAYOUT_ID);
        customLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        customLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        customLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        customLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        customLayout.setLayoutParams(customLayoutParams);
        customLayout.setGravity(Gravity.CENTER_VERTICAL);

        contentLayout.addView(customLayout);

        callServiceTv = new TextView(context);
        LinearLayout.LayoutParams callServiceTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // GONE, unlike INVISIBLE, takes the phone text out of the row's measurement entirely, so
        // hiding contacts leaves no empty gap.
        if (GameConfig.hideContact) {
            callServiceTv.setVisibility(View.GONE);
        } else {
            callServiceTv.setVisibility(View.VISIBLE);
        }
        callServiceTvParams.weight = 3;
        callServiceTv.setLayoutParams(callServiceTvParams);
        callServiceTv.setTextColor(0xff959395);
        String callTell = "客服电话：010-00000000";
        SpannableString ss = new SpannableString(callTell);
        // The label prefix before the number is five characters (indices 0 to 4), and the number
        // that follows is twelve, so the range 5 to 17 (end exclusive) covers just the number for
        // the underline, colour and link spans.
        ss.setSpan(new UnderlineSpan(), 5, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xff959395), 5, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The URLSpan holds its own tel: URI; tapping the spanned range opens that URI, not the
        // text shown.
        ss.setSpan(new URLSpan("tel:01000000000"), 5, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        callServiceTv.setTextSize(16);
        callServiceTv.setText(ss);
        // LinkMovementMethod is what makes the URLSpan react to taps; without it the number would
        // only look underlined.
        callServiceTv.setMovementMethod(LinkMovementMethod.getInstance());

        customLayout.addView(callServiceTv);

        homePageTv = new TextView(context);
        LinearLayout.LayoutParams homePageTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // marginCustomWidth from the width table sets the gap between the phone text and the
        // home-page text; on widths matching no branch it is 0.
        homePageTvParams.leftMargin = DensityUtil.dip2px(context, marginCustomWidth);
        if (GameConfig.hideContact) {
            homePageTv.setVisibility(View.GONE);
        } else {
            homePageTv.setVisibility(View.VISIBLE);
        }
        homePageTvParams.weight = 3;
        homePageTv.setLayoutParams(homePageTvParams);
        homePageTv.setTextColor(0xff959395);
        homePageTv.setTextSize(16);
        homePageTv.setText("游戏平台：www.gameplatform.example");

        customLayout.addView(homePageTv);

        // Bottom band with a fixed 70dp height pinned to the bottom edge; it also carries a BELOW
        // rule on the content layout, so both rules take part in placing it.
        LinearLayout thirdLayout = new LinearLayout(context);
        LayoutParams thirdLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 70));
        thirdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);
        thirdLayoutParams
                .addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        thirdLayoutParams.addRule(RelativeLayout.BELOW, CONTENT_LAYOUT_ID);
        thirdLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        thirdLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        thirdLayout.setLayoutParams(thirdLayoutParams);
        thirdLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView thirdTv = new TextView(context);
        LinearLayout.LayoutParams thirdTvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thirdTvParams.bottomMargin = DensityUtil.dip2px(context, 5);
        thirdTv.setLayoutParams(thirdTvParams);
        thirdTv.setText("可使用以下账号登录");
        thirdTv.setTextColor(0xff676767);

        // The heading shows if at least one of the three third-party flags is set. INVISIBLE
        // rather than GONE keeps the band's contents in place when all three are off.
        if (GameConfig.iaroundLogin || GameConfig.weiboLogin || GameConfig.qqLogin) {
            thirdTv.setVisibility(View.VISIBLE);
        } else {
            thirdTv.setVisibility(View.INVISIBLE);
        }
        thirdLayout.addView(thirdTv);

        LinearLayout thirdImageLayout = new LinearLayout(context);
        LinearLayout.LayoutParams thirdImageLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thirdImageLayout.setLayoutParams(thirdImageLayoutParams);
        thirdImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Same condition as the heading above; the two must stay in step, or the heading and icon
        // row could disagree.
        if ( GameConfig.iaroundLogin || GameConfig.weiboLogin || GameConfig.qqLogin) {
            thirdImageLayout.setVisibility(View.VISIBLE);
        } else {
            thirdImageLayout.setVisibility(View.INVISIBLE);
        }

        iaroundIv = new ImageView(context);
        LinearLayout.LayoutParams iaroundIvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iaroundIvParams.rightMargin = DensityUtil.dip2px(context, 15);
        iaroundIv.setLayoutParams(iaroundIvParams);
        iaroundIv.setImageResource(DrawableRes.iaroundIcon);

        // Each icon is INVISIBLE, not GONE, when its flag is off, so it keeps its slot and 15dp
        // margin: with only QQ enabled, the QQ icon still sits in third position after two blank
        // slots.
        if (GameConfig.iaroundLogin) {
            iaroundIv.setVisibility(View.VISIBLE);
        } else {
            iaroundIv.setVisibility(View.INVISIBLE);
        }

        thirdImageLayout.addView(iaroundIv);

        weiboIv = new ImageView(context);
        LinearLayout.LayoutParams weiboIvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weiboIvParams.rightMargin = DensityUtil.dip2px(context, 15);
        weiboIv.setLayoutParams(weiboIvParams);
        weiboIv.setImageResource(DrawableRes.weiboIcon);

        if (GameConfig.weiboLogin) {
            weiboIv.setVisibility(View.VISIBLE);
        } else {
            weiboIv.setVisibility(View.INVISIBLE);
        }

        thirdImageLayout.addView(weiboIv);

        qqIv = new ImageView(context);
        LinearLayout.LayoutParams qqIvParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        qqIvParams.rightMargin = DensityUtil.dip2px(context, 15);
        qqIv.setLayoutParams(qqIvParams);
        qqIv.setImageResource(DrawableRes.qqIcon);

        if (GameConfig.qqLogin) {
            qqIv.setVisibility(View.VISIBLE);
        } else {
            qqIv.setVisibility(View.INVISIBLE);
        }

        thirdImageLayout.addView(qqIv);

        thirdLayout.addView(thirdImageLayout);

        addView(thirdLayout);
    }

    public TextView getForgetPwdTv() {
        return forgetPwdTv;
    }

    public EditText getAccountEt() {
        return accountEt;
    }

    public CheckBox getAccountCb() {
        return accountCb;
    }

    public EditText getPwdEt() {
        return pwdEt;
    }

    public Button getRegBtn() {
        return regBtn;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public ImageView getIaroundIv() {
        return iaroundIv;
    }

    /**
     * Only replaces the stored reference; the ImageView built in buildLayout stays in the
     * hierarchy, and the passed view is not added, so later getIaroundIv calls return a view that
     * may not be on screen.
     */
    public void setIaroundIv(ImageView iaroundIv) {
        this.iaroundIv = iaroundIv;
    }

    public ImageView getWeiboIv() {
        return weiboIv;
    }

    /**
     * Same as setIaroundIv: swaps the field only and leaves the displayed weibo icon untouched.
     */
    public void setWeiboIv(ImageView weiboIv) {
        this.weiboIv = weiboIv;
    }

    public ImageView getQqIv() {
        return qqIv;
    }

    /**
     * Same as the other setters: the field changes but the QQ icon already in thirdImageLayout
     * remains the one displayed.
     */
    public void setQqIv(ImageView qqIv) {
        this.qqIv = qqIv;
    }

}
