package com.cw.platform.util.res;

import com.cw.platform.R;

public final class IdRes {
    /** The account field in LayoutRes.accountInput. */
    public static final int accountEdit = R.id.cw_login_account_et;
}
