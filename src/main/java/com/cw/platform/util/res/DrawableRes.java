/*
 * Names the login screens' drawable ids by role, so code asks for accountIcon or loginButton
 * rather than the R names. Each field only copies an R id, so swapping an image changes just its
 * right-hand side here.
 */
package com.cw.platform.util.res;

import com.cw.platform.R;

/**
 * The login screens' images.
 */
public final class DrawableRes {
    public static final int accountIcon = R.drawable.cw_account_tip;
    public static final int passwordIcon = R.drawable.cw_pwd_tip;
    public static final int rememberCheckBox = R.drawable.cw_check_chk;
    public static final int inputBackground = R.drawable.cw_input_bg;
    public static final int registerButton = R.drawable.cw_yellow_btn;
    public static final int loginButton = R.drawable.cw_blue_big_btn;
    public static final int buttonDivider = R.drawable.cw_center_btn_line;
    public static final int iaroundIcon = R.drawable.cw_third_iaround;
    public static final int weiboIcon = R.drawable.cw_third_weibo;
    public static final int qqIcon = R.drawable.cw_third_qq;
    public static final int serviceIcon = R.drawable.cw_service_tip;
    public static final int serviceInputBg = R.drawable.cw_service_bg;
}
