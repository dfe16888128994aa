/*
 * Gives the platform screen's generated R resource ids names by their use. Each field only aliases
 * an R id, so renaming a resource changes just the right-hand side here, and call sites that use
 * these names stay the same. The nested classes mirror R's layout, id, string and drawable groups,
 * so a call reads like ResourceIds.drawable.logo.
 */
package com.cw.platform.util;

import com.cw.platform.R;

/**
 * The platform screen's resources, named by their use.
 */
public final class ResourceIds {

    /**
     * The layout inflated for the platform screen.
     */
    public static final class layout {
        public static final int platform = R.layout.cw_activity_platform;
    }

    public static final class id {
        public static final int tab_host = R.id.tab_th;
        public static final int tab_container = R.id.cw_plat_tab_layout;
    }

    public static final class string {
        /**
         * The tab label uses the app-name string.
         */
        public static final int tab_label = R.string.cw_app_name;
    }

    public static final class drawable {
        public static final int tab_icon = R.drawable.cw_tab_btn;
        public static final int tab_selected_bg = R.drawable.cw_tab_item_sel;
        public static final int logo = R.drawable.cw_tab_logo;
        public static final int logo_bg = R.drawable.cw_tab_logo_bg;
        public static final int app_logo = R.drawable.cw_logo;
        /**
         * This name differs from the image it points at, cw_tab_item_sel1, so look up the R name
         * before changing it.
         */
        public static final int account_name_bg = R.drawable.cw_tab_item_sel1;
        public static final int account_normal = R.drawable.cw_tab_account_nor;
        public static final int account_selected = R.drawable.cw_tab_account_sel;
        public static final int login_normal = R.drawable.cw_tab_login_nor;
        public static final int login_selected = R.drawable.cw_tab_login_sel;
        public static final int recommend_normal = R.drawable.cw_tab_rcd_game_nor;
        public static final int recommend_selected = R.drawable.cw_tab_rcd_game_sel;
        public static final int download_normal = R.drawable.cw_tab_down_nor;
        public static final int download_selected = R.drawable.cw_tab_down_sel;
        public static final int exit_normal = R.drawable.cw_tab_exit_nor;
        /**
         * exit_pressed uses the cw_tab_exit_sel image, and exit_pressed_bg uses its _bg companion.
         */
        public static final int exit_pressed = R.drawable.cw_tab_exit_sel;
        public static final int exit_pressed_bg = R.drawable.cw_tab_exit_sel_bg;
    }
}
