package com.cw.platform.util.res;

import com.cw.platform.R;

public final class LayoutRes {
    /** A LinearLayout holding the account field IdRes.accountEdit. */
    public static final int accountInput = R.layout.cw_layout_input_et;
}
