package com.cw.platform.util.res;

import com.cw.platform.R;

public final class StringRes {
    public static final int passwordHint = R.string.cw_tip_input_pwd;
    public static final int authFailed = R.string.cw_login_iaround_err;
    /** Takes the provider's reason as its one argument. */
    public static final int authFailedReason = R.string.cw_login_iaround_err_desc;
}
