/*
 * Builds a login screen entirely in code as a RelativeLayout, with a title bar on top, a
 * vertically centred block for account, password, server and the register and login buttons, and
 * an optional row of third-party login icons at the bottom. The single-argument constructor builds
 * every child view once. Sizes and margins are picked from a few fixed screen-width buckets.
 * Several views are shown or hidden according to static GameConfig flags. The screen attaches no
 * listeners; the caller reads the controls through the getters and wires up all behaviour.
 */
package com.cw.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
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
import com.cw.platform.util.DensityUtil;
import com.cw.platform.util.GameConfig;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.res.DrawableRes;
import com.cw.platform.util.res.IdRes;
import com.cw.platform.util.res.LayoutRes;
import com.cw.platform.util.res.StringRes;

/**
 * Root view of the login screen; it holds the title bar, the centred content block and the
 * third-party row as direct children.
 */
public class LoginLayout extends RelativeLayout {
    /**
     * 标题栏的id
     */
    private static final int titleBarId = 0x100;
    /**
     * 账号布局的id
     */
    private static final int accountLayoutId = 0x101;
    /**
     * 密码布局的id
     */
    private static final int pwdLayoutId = 0x102;
    /**
     * 中间布局的id
     */
    private static final int centerLayoutId = 0x103;
    /**
     * 账号图标的id
     */
    private static final int accountIconId = 0x104;
    /**
     * 密码图标的id
     */
    private static final int pwdIconId = 0x105;
    /** 密码输入框的id */
    private static final int pwdEtId = 0x106;
    /**
     * 服务布局的id
     */
    private static final int serviceLayoutId = 0x107;
    /**
     * 服务图标的id
     */
    private static final int serviceIconId = 0x108;
    private static final int reservedId = 0xc;
    /**
     * 客服地址Id
     */
    private static final int callServiceTvId = 0xd;
    /**
     * 内容布局
     */
    private static final int contentLayoutId = 0xe;

    /** 注册按钮 */
    private Button regBtn;
    /** 登录按钮 */
    private Button loginBtn;
    /** iaround账号的登录标志 */
    private ImageView iaroundIv;
    /** 微博账号的登录标志 */
    private ImageView weiboIv;
    /** qq账号的登录标志 */
    private ImageView qqIv;
    /** 账号输入框 */
    private EditText accountEt;
    /** 密码输入框 */
    private EditText pwdEt;
    /** 服务文本框 */
    private TextView serviceEt;
    /** 服务布局 */
    private RelativeLayout serviceLayout;
    /** 账号复选框 */
    private CheckBox accountCb;
    /** 返回按钮 **/
    private Button leftBtn;
    /** 客服地址Tv **/
    private TextView callServiceTv;
    /** 忘记密码Tv **/
    private TextView forgetPwdTv;
    /** 平台主页Tv **/
    private TextView homePageTv;


    /**
     * Only calls the superclass, so no children are built and every getter returns null for a
     * layout made this way, for example when it is inflated from XML.
     */
    public LoginLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same as the three-argument constructor: children are not built, so the view fields stay
     * null.
     */
    public LoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the whole view tree right away; this is the only constructor that fills the fields
     * the getters return.
     */
    public LoginLayout(Context context) {
        super(context);
        this.initViews(context);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        // Everything below depends on this width. The buckets compare exact pixel widths, so any
        // width outside the listed values keeps the defaults. For example, 1080 matches no branch
        // and keeps margins of 30, 13 and 20, while 960 gives 70, 14 and 86.
        int screenWidth = ScreenUtil.getWidth(context);
        int marginWidth = 30;
        int topHeight = 13;
        int marginCustomWidth = 20;

        // The order of checks matters only for the >= 1280 branch. Any width of 1280 or more takes
        // the large values, and 480 is an exact match that is checked last.
        if (screenWidth == 800 || screenWidth == 854) {
            marginWidth = 60;
            topHeight = 11;
            marginCustomWidth = 48;
        } else if (screenWidth == 960) {
            marginWidth = 70;
            topHeight = 14;
            marginCustomWidth = 86;
        } else if (screenWidth >= 1280) {
            marginWidth = 80;
            topHeight = 15;
            marginCustomWidth = 80;
        } else if (screenWidth == 480) {
            marginWidth = 40;
            topHeight = 8;
            marginCustomWidth = 28;
        }

        this.setBackgroundColor(0xffdfdfdf);

        // 标题栏
        TitleBar titleBar = new TitleBar(context);
        // The title bar is fixed at 45dp and pinned to the top. Its id is set before addView so
        // that later rules can refer to it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
        layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
        titleBar.setLayoutParams(layoutParams);
        // The left button is kept for the caller through getLeftBtn. The right button is made
        // INVISIBLE rather than GONE, so it still takes up space and the title stays where it is.
        leftBtn = titleBar.getLeftBtn();
        titleBar.getRightBtn().setVisibility(View.INVISIBLE);
        titleBar.getTitleTv().setText("登录");
        titleBar.setId(titleBarId);
        this.addView(titleBar);

        // Wrapper for the account, password, server, button and contact rows. CENTER_IN_PARENT
        // centres the whole stack vertically in the free space, and the rows are stacked inside it
        // by their own BELOW rules.
        RelativeLayout contentLayout = new RelativeLayout(context);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setId(contentLayoutId);
        frameParams.addRule(CENTER_IN_PARENT);
        contentLayout.setLayoutParams(frameParams);
        this.addView(contentLayout);

        // 账号布局
        RelativeLayout accountLayout = new RelativeLayout(context);
        // Account row. Its side margins come from marginWidth, so the rows below line up only if
        // they use the same marginWidth.
        LayoutParams aLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        aLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        aLayoutParams.addRule(BELOW, titleBarId);
        aLayoutParams.topMargin = DensityUtil.dip2px(context, 10);
        aLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        aLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        accountLayout.setLayoutParams(aLayoutParams);
        accountLayout.setId(accountLayoutId);
        {
            // 账号图片
            ImageView accountIv = new ImageView(context);
            // The account icon is the left anchor of the row. The input is placed RIGHT_OF it
            // through accountIconId, so this id must be set before the row is laid out.
            LayoutParams lLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            lLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
            lLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            accountIv.setLayoutParams(lLayoutParams);
            accountIv.setImageResource(DrawableRes.accountIcon);
            accountIv.setId(accountIconId);
            accountLayout.addView(accountIv);
            // 账号输入框
            LinearLayout lLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(LayoutRes.accountInput, null, false);
            // The height is forced only for 480 wide (34dp) and 800 or 854 wide (36dp). Every
            // other width keeps WRAP_CONTENT from the inflated layout.
            LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (480 == screenWidth) {
                llLayoutParams.height = DensityUtil.dip2px(context, 34);
            } else if (800 == screenWidth || 854 == screenWidth) {
                llLayoutParams.height = DensityUtil.dip2px(context, 36);
            }
            llLayoutParams.addRule(RIGHT_OF, accountIconId);
            // The 130dp right margin leaves room on the right of the row. In the password row
            // below, the 70dp forgot-password text plus its 20dp margin uses 90dp of it, leaving a
            // 40dp gap between input and text.
            llLayoutParams.rightMargin = DensityUtil.dip2px(context, 130);
            llLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            lLayout.setLayoutParams(llLayoutParams);
            // The inflated layout must contain a view with IdRes.accountEdit, and that view must
            // be an EditText. Otherwise this cast fails or accountEt is null and the next call
            // throws.
            accountEt = (EditText) lLayout.findViewById(IdRes.accountEdit);
            accountEt.setTextSize(14);
            accountEt.setTextColor(Color.parseColor("#8598A8"));
            accountEt.setHintTextColor(Color.parseColor("#8598A8"));
            accountLayout.addView(lLayout);

            // The remember checkbox starts checked but GONE, so it takes no space in the row. The
            // caller can still read or show it through getAccountCb.
            accountCb = new CheckBox(context);
            LayoutParams rbParams = new LayoutParams(DensityUtil.dip2px(context, 35),
                    DensityUtil.dip2px(context, 35));
            rbParams.leftMargin = DensityUtil.dip2px(context, 10);
            rbParams.rightMargin = DensityUtil.dip2px(context, 85);
            rbParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            rbParams.addRule(CENTER_VERTICAL, TRUE);
            accountCb.setLayoutParams(rbParams);
            accountCb.setButtonDrawable(DrawableRes.rememberCheckBox);
            accountCb.setButtonDrawable(null);
            accountCb.setChecked(true);
            accountCb.setVisibility(View.GONE);
            accountLayout.addView(accountCb);

            // This label is added GONE together with the checkbox, and no field keeps a reference
            // to it, so it cannot be shown again from outside.
            TextView rememberTv = new TextView(context);
            LayoutParams tvParams = new LayoutParams(DensityUtil.dip2px(context, 70), LayoutParams.WRAP_CONTENT);
            tvParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            tvParams.addRule(CENTER_VERTICAL, TRUE);
            tvParams.rightMargin = DensityUtil.dip2px(context, 20);
            rememberTv.setLayoutParams(tvParams);
            rememberTv.setText("记住密码");
            rememberTv.setTextColor(0xff676767);
            rememberTv.setVisibility(View.GONE);

            accountLayout.addView(rememberTv);
        }
        contentLayout.addView(accountLayout);

        // 密码布局
        RelativeLayout pwdLayout = new RelativeLayout(context);
        LayoutParams pLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // topHeight sets the gap between the stacked rows. The password and server rows both use
        // it, so changing the bucket values changes both gaps at once.
        pLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight);
        pLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        pLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        pLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        pLayoutParams.addRule(BELOW, accountLayoutId);
        pwdLayout.setLayoutParams(pLayoutParams);
        pwdLayout.setId(pwdLayoutId);
        {

            // 密码图标
            ImageView pwdIv = new ImageView(context);
            LayoutParams llLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            llLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
            llLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            pwdIv.setLayoutParams(llLayoutParams);
            pwdIv.setImageResource(DrawableRes.passwordIcon);
            pwdIv.setId(pwdIconId);
            pwdLayout.addView(pwdIv);
            // 密码输入框
            pwdEt = new EditText(context);
            LayoutParams iLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (480 == screenWidth) {
                iLayoutParams.height = DensityUtil.dip2px(context, 34);
            } else if (800 == screenWidth || 854 == screenWidth) {
                iLayoutParams.height = DensityUtil.dip2px(context, 36);
            }
            // The password input is anchored to the password icon by pwdIconId, in the same way as
            // the account row.
            iLayoutParams.addRule(RIGHT_OF, pwdIconId);
            iLayoutParams.rightMargin = DensityUtil.dip2px(context, 130);
            iLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            pwdEt.setLayoutParams(iLayoutParams);
            pwdEt.setHint(StringRes.passwordHint);
            pwdEt.setId(pwdEtId);
            pwdEt.setBackgroundResource(DrawableRes.inputBackground);
            pwdEt.setGravity(Gravity.CENTER_VERTICAL);
            pwdEt.setPadding(DensityUtil.dip2px(context, 6), 0, 0, 0);
            pwdEt.setSingleLine(true);
            // Combining the text class with the password variation makes the field mask its
            // characters instead of showing them in plain text.
            pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Only a MaxLengthFilter built with 20 is installed. Setting new filters later
            // replaces this array rather than adding to it.
            pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
            pwdEt.setTextSize(14);
            pwdEt.setHintTextColor(Color.parseColor("#8598A8"));
            pwdEt.setTextColor(Color.parseColor("#8598A8"));
            // Moves the cursor to the end of the current text. At construction the text is empty,
            // so the cursor is placed at position 0.
            Editable pwdEdit = pwdEt.getText();
            Selection.setSelection(pwdEdit, pwdEdit.length());

            pwdLayout.addView(pwdEt);

            // 忘记密码
            forgetPwdTv = new TextView(context);
            // This TextView uses the 70dp width and 20dp right margin that the 130dp input margin
            // leaves room for.
            LayoutParams forgetPwdParams = new LayoutParams(DensityUtil.dip2px(context, 70),
                    LayoutParams.WRAP_CONTENT);
            forgetPwdParams.rightMargin = DensityUtil.dip2px(context, 20);
            forgetPwdParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            forgetPwdParams.addRule(CENTER_VERTICAL, TRUE);
            forgetPwdTv.setLayoutParams(forgetPwdParams);
            forgetPwdTv.setTextColor(0xff2364a5);
            // setFlags replaces the paint's flags with UNDERLINE_TEXT_FLAG alone instead of adding
            // it to the existing flags.
            forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            forgetPwdTv.setTextSize(14);
            forgetPwdTv.setText("忘记密码");

            pwdLayout.addView(forgetPwdTv);
        }
        contentLayout.addView(pwdLayout);

        // 服务布局
        serviceLayout = new RelativeLayout(context);
        // Server row, placed BELOW the password row. The row and its text field are kept in fields
        // so the caller can fill the text or hide the whole row.
        LayoutParams sLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sLayoutParams.topMargin = DensityUtil.dip2px(context, topHeight);
        sLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        sLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        sLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        sLayoutParams.addRule(BELOW, pwdLayoutId);
        serviceLayout.setLayoutParams(sLayoutParams);
        serviceLayout.setId(serviceLayoutId);
        {
            // 服务图标
            ImageView serviceIv = new ImageView(context);
            LayoutParams lLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            lLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
            lLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            serviceIv.setLayoutParams(lLayoutParams);
            serviceIv.setImageResource(DrawableRes.serviceIcon);
            serviceIv.setId(serviceIconId);
            serviceLayout.addView(serviceIv);
            // 服务文本框
            serviceEt = new TextView(context);
            LayoutParams iLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (480 == screenWidth) {
                iLayoutParams.height = DensityUtil.dip2px(context, 34);
            } else if (800 == screenWidth || 854 == screenWidth) {
                iLayoutParams.height = DensityUtil.dip2px(context, 36);
            }

            iLayoutParams.addRule(RIGHT_OF, serviceIconId);
            iLayoutParams.rightMargin = DensityUtil.dip2px(context, 130);
            iLayoutParams.addRule(CENTER_VERTICAL, TRUE);
            serviceEt.setLayoutParams(iLayoutParams);
            serviceEt.setTextColor(0xff676767);
            serviceEt.setGravity(Gravity.CENTER_VERTICAL);
            // Unlike the password field's 6dp, this left padding is 10 raw pixels and is not
            // converted through dip2px.
            serviceEt.setPadding(10, 0, 0, 0);
            serviceEt.setTextSize(14);
            // Single line plus END ellipsizing cuts a long server name off with an ellipsis
            // instead of wrapping it into a taller row.
            serviceEt.setEllipsize(TextUtils.TruncateAt.END);
            serviceEt.setBackgroundResource(DrawableRes.serviceInputBg);
            serviceEt.setSingleLine(true);

            serviceLayout.addView(serviceEt);

        }
        contentLayout.addView(serviceLayout);

        // 注册登陆布局
        LinearLayout centerLayout = new LinearLayout(context);
        // Register and login button row, placed BELOW the server row. Its children are laid out
        // horizontally because a LinearLayout defaults to that orientation.
        LayoutParams cLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cLayoutParams.topMargin = DensityUtil.dip2px(context, 25);
        cLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        cLayoutParams.addRule(BELOW, serviceLayoutId);
        cLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        cLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        cLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        centerLayout.setLayoutParams(cLayoutParams);
        centerLayout.setId(centerLayoutId);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);
        {
            // 注册按钮
            regBtn = new Button(context);
            // The button height defaults to 45dp and drops to 38dp at 480 wide or 40dp at 800 or
            // 854 wide. The divider uses the same rule so that all three children match in height.
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 45));
            if (480 == screenWidth) {
                rLayoutParams.height = DensityUtil.dip2px(context, 38);
            } else if (800 == screenWidth || 854 == screenWidth) {
                rLayoutParams.height = DensityUtil.dip2px(context, 40);
            }

            // All three children are MATCH_PARENT wide, so LinearLayout shares out negative extra
            // space by weight, and a larger weight makes a child narrower. Ignoring the 5dp
            // margins, with weights 3, 5 and 3 each button gets about 5/11 of the row and the
            // divider about 1/11.
            rLayoutParams.weight = 3;
            regBtn.setLayoutParams(rLayoutParams);
            regBtn.setTextColor(Color.WHITE);
            regBtn.setBackgroundResource(DrawableRes.registerButton);
            regBtn.setTextSize(18);
            regBtn.setText("注册");
            centerLayout.addView(regBtn);

            // 注册登陆布局中间的"或"的图片
            ImageView lineView = new ImageView(context);
            LinearLayout.LayoutParams orIvLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
            if (480 == screenWidth) {
                orIvLayoutParams.height = DensityUtil.dip2px(context, 38);
            } else if (800 == screenWidth || 854 == screenWidth) {
                orIvLayoutParams.height = DensityUtil.dip2px(context, 40);
            }
            orIvLayoutParams.leftMargin = DensityUtil.dip2px(context, 5);
            orIvLayoutParams.rightMargin = DensityUtil.dip2px(context, 5);
            orIvLayoutParams.weight = 5;
            lineView.setScaleType(ScaleType.CENTER);
            lineView.setImageResource(DrawableRes.buttonDivider);
            lineView.setLayoutParams(orIvLayoutParams);
            // The divider is INVISIBLE rather than GONE, so it keeps its weighted share and the
            // gap between the two buttons stays.
            lineView.setVisibility(View.INVISIBLE);

            centerLayout.addView(lineView);

            // 登陆按钮
            loginBtn = new Button(context);
            LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 45));
            if (480 == screenWidth) {
                lLayoutParams.height = DensityUtil.dip2px(context, 38);
            } else if (800 == screenWidth || 854 == screenWidth) {
                lLayoutParams.height = DensityUtil.dip2px(context, 40);
            }
            lLayoutParams.weight = 3;
            loginBtn.setLayoutParams(lLayoutParams);
            loginBtn.setBackgroundResource(DrawableRes.loginButton);
            loginBtn.setTextColor(Color.WHITE);
            loginBtn.setTextSize(18);
            loginBtn.setText("登录");
            centerLayout.addView(loginBtn);
        }
        contentLayout.addView(centerLayout);

        // 客服及平台信息
        LinearLayout customLayout = new LinearLayout(context);
        // Contact row under the buttons, with left and right margins taken from marginWidth like
        // the rows above.
        LayoutParams cusLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cusLayoutParams.topMargin = DensityUtil.dip2px(context, 20);
        cusLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        cusLayoutParams.addRule(BELOW, centerLayoutId);
        cusLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        cusLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        cusLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        customLayout.setLayoutParams(cusLayoutParams);
        customLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(customLayout);

        {
            callServiceTv = new TextView(context);
            LinearLayout.LayoutParams callServiceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The customer-service text is hidden entirely when GameConfig.hideContact is set,
            // and its weight then stops counting. No text is set on it in this class.
            if (GameConfig.hideContact) {
                callServiceTv.setVisibility(View.GONE);
            } else {
                callServiceTv.setVisibility(View.VISIBLE);
            }
            // With equal weights of 3 and WRAP_CONTENT widths, leftover width is split evenly
            // between the two texts after each has been measured.
            callServiceParams.weight = 3;
            callServiceTv.setLayoutParams(callServiceParams);
            callServiceTv.setTextColor(0xff959395);
            callServiceTv.setTextSize(16);
            callServiceTv.setId(callServiceTvId);

            customLayout.addView(callServiceTv);

            // 平台主页地址
            homePageTv = new TextView(context);
            LinearLayout.LayoutParams homePageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The gap between the two contact texts is the width-bucket value marginCustomWidth,
            // for example 86dp at 960 wide.
            homePageParams.leftMargin = DensityUtil.dip2px(context, marginCustomWidth);
            if (GameConfig.hideContact) {
                homePageTv.setVisibility(View.GONE);
            } else {
                homePageTv.setVisibility(View.VISIBLE);
            }
            homePageParams.weight = 3;
            homePageTv.setLayoutParams(homePageParams);
            homePageTv.setTextColor(0xff959395);
            homePageTv.setTextSize(16);
            homePageTv.setVisibility(View.INVISIBLE);
            homePageTv.setText("游戏中心：www.game-portal.example");

            customLayout.addView(homePageTv);
        }

        // 第三方账号登陆
        LinearLayout thirdLayout = new LinearLayout(context);
        // Third-party row pinned to the bottom of the root. The BELOW rule stops it from rising
        // above the content block when there is little room.
        LayoutParams thirdLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        thirdLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        thirdLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        thirdLayoutParams.addRule(BELOW, contentLayoutId);
        thirdLayoutParams.leftMargin = DensityUtil.dip2px(context, marginWidth);
        thirdLayoutParams.rightMargin = DensityUtil.dip2px(context, marginWidth);
        thirdLayout.setLayoutParams(thirdLayoutParams);
        thirdLayout.setOrientation(LinearLayout.VERTICAL);
        thirdLayout.setGravity(Gravity.CENTER_VERTICAL);
        {
            // 第三方账号登陆提示
            TextView thirdTv = new TextView(context);
            LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            thirdParams.bottomMargin = DensityUtil.dip2px(context, 5);
            thirdTv.setLayoutParams(thirdParams);
            thirdTv.setTextColor(0xff676767);
            thirdTv.setText("可使用以下账号登录");
            // The hint text, the icon strip and the whole row all use the same three-flag check.
            // If every flag is false the row becomes INVISIBLE, but it still takes up its height.
            if (GameConfig.iaroundLogin || GameConfig.weiboLogin || GameConfig.qqLogin) {
                thirdTv.setVisibility(View.VISIBLE);
            } else {
                thirdTv.setVisibility(View.INVISIBLE);
            }
            thirdLayout.addView(thirdTv);

            LinearLayout thirdImageLayout = new LinearLayout(context);
            LinearLayout.LayoutParams thirdImageLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            thirdImageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            thirdImageLayout.setLayoutParams(thirdImageLayoutParams);
            thirdImageLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (GameConfig.iaroundLogin || GameConfig.weiboLogin || GameConfig.qqLogin) {
                thirdImageLayout.setVisibility(View.VISIBLE);
            } else {
                thirdImageLayout.setVisibility(View.INVISIBLE);
            }
            {
                // iaround登陆按钮
                iaroundIv = new ImageView(context);
                LinearLayout.LayoutParams iarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                iarParams.rightMargin = DensityUtil.dip2px(context, 15);
                iaroundIv.setLayoutParams(iarParams);
                iaroundIv.setImageResource(DrawableRes.iaroundIcon);
                // A disabled provider's icon is INVISIBLE rather than GONE, so it keeps its slot
                // and 15dp margin. Each remaining icon stays at a fixed position whichever flags
                // are set.
                if (GameConfig.iaroundLogin) {
                    iaroundIv.setVisibility(View.VISIBLE);
                } else {
                    iaroundIv.setVisibility(View.INVISIBLE);
                }
                thirdImageLayout.addView(iaroundIv);

                // 微博登陆按钮
                weiboIv = new ImageView(context);
                LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                webParams.rightMargin = DensityUtil.dip2px(context, 15);
                weiboIv.setLayoutParams(webParams);
                weiboIv.setImageResource(DrawableRes.weiboIcon);
                if (GameConfig.weiboLogin) {
                    weiboIv.setVisibility(View.VISIBLE);
                } else {
                    weiboIv.setVisibility(View.INVISIBLE);
                }
                thirdImageLayout.addView(weiboIv);

                // qq登陆按钮
                qqIv = new ImageView(context);
                LinearLayout.LayoutParams qqParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                qqParams.rightMargin = DensityUtil.dip2px(context, 15);
                qqIv.setLayoutParams(qqParams);
                qqIv.setImageResource(DrawableRes.qqIcon);
                if (GameConfig.qqLogin) {
                    qqIv.setVisibility(View.VISIBLE);
                } else {
                    qqIv.setVisibility(View.INVISIBLE);
                }
                thirdImageLayout.addView(qqIv);

            }
            // An empty LinearLayout aligned to the bottom of the root and added directly to it. It
            // is not kept in a field and holds no children.
            LinearLayout forgetLayout = new LinearLayout(context);
            LayoutParams forgetLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            forgetLayoutParams.leftMargin = DensityUtil.dip2px(context, 5);
            forgetLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            forgetLayout.setLayoutParams(forgetLayoutParams);
            forgetLayout.setGravity(Gravity.RIGHT);
            this.addView(forgetLayout);

            // The icon strip is added after the hint text, so in this vertical LinearLayout the
            // icons appear below the hint.
            thirdLayout.addView(thirdImageLayout);
            if (GameConfig.iaroundLogin || GameConfig.weiboLogin || GameConfig.qqLogin) {
                thirdLayout.setVisibility(View.VISIBLE);
            } else {
                thirdLayout.setVisibility(View.INVISIBLE);
            }
        }
        this.addView(thirdLayout);
    }

    /**
     * Returns the forgot-password text so the caller can attach its click handling. It is null
     * unless the single-argument constructor ran.
     */
    public TextView getForgetPwdTv() {
        return forgetPwdTv;
    }

    /**
     * 获取 账号输入框
     */
    public EditText getAccountEt() {
        // Returns the EditText found inside the inflated account layout, not one created here.
        return accountEt;
    }

    /**
     * 获取 账号复选框
     */
    public CheckBox getAccountCb() {
        // Returns the checkbox, which starts checked and GONE.
        return accountCb;
    }

    /**
     * 获取 密码输入框
     */
    public EditText getPwdEt() {
        return pwdEt;
    }

    /**
     * 获取注册按钮
     */
    public Button getRegBtn() {
        // The register and login buttons have no listeners here; the caller must attach them
        // through these getters.
        return regBtn;
    }

    /**
     * 获取登录按钮
     */
    public Button getLoginBtn() {
        return loginBtn;
    }

    /**
     * 获取iaround图标
     */
    public ImageView getIaroundIv() {
        return iaroundIv;
    }

    /**
     * Only replaces the field. The new view is not added to the layout and the original icon stays
     * on screen, so later getIaroundIv calls return a view that may not be displayed.
     */
    public void setIaroundIv(ImageView iaroundIv) {
        this.iaroundIv = iaroundIv;
    }

    /**
     * 获取微博图标
     */
    public ImageView getWeiboIv() {
        return weiboIv;
    }

    /**
     * Like setIaroundIv, this swaps the stored reference only and leaves the view tree unchanged.
     */
    public void setWeiboIv(ImageView weiboIv) {
        this.weiboIv = weiboIv;
    }

    /**
     * 获取QQ图标
     */
    public ImageView getQqIv() {
        return qqIv;
    }

    /**
     * Like the other icon setters, this stores the reference without touching the displayed QQ
     * icon.
     */
    public void setQqIv(ImageView qqIv) {
        this.qqIv = qqIv;
    }

    /**
     * 服务文本框
     */
    public TextView getServiceEt() {
        // Returns the server TextView, which is created with no text, so the caller must fill it.
        return serviceEt;
    }

    /**
     * 服务布局
     */
    public RelativeLayout getServiceLayout() {
        // Returns the whole server row so the caller can hide or show the icon and text together.
        return serviceLayout;
    }

    /**
     * 返回按钮
     */
    public Button getLeftBtn() {
        // Returns the title bar's left button as handed over by TitleBar during construction.
        return leftBtn;
    }

    /**
     * 客服热线地址
     * */
    public TextView getCallServiceTv() {
        // Returns the contact TextView. It gets no text in this class and is GONE when
        // GameConfig.hideContact was set at construction.
        return callServiceTv;
    }
}
