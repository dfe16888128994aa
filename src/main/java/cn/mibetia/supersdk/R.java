package cn.mibetia.supersdk;

public final class R {
    public static final class color {
        public static final int ewan_supersdk_background = 2130968612;
        public static final int ewan_supersdk_black = 2130968609;
        public static final int ewan_supersdk_blue = 2130968611;
        public static final int ewan_supersdk_blue_shadow = 2130968607;
        public static final int ewan_supersdk_grey = 2130968610;
        public static final int ewan_supersdk_white = 2130968608;
    }

    public static final class style {
        public static final int supersdk_dialog = 2131165194;
    }

    public static final class drawable {
        public static final int ewan_supersdk_bindrole_main_bg = 2130837673;
        public static final int ewan_supersdk_bindrole_main_title = 2130837674;
        public static final int ewan_supersdk_bindrole_input_phone_no = 2130837672;
        public static final int ewan_supersdk_bindrole_input_new_phone_no = 2130837670;
        public static final int ewan_supersdk_bindrole_input_old_phone_no = 2130837671;

        public static final int ewan_supersdk_bindrole_input_code = 2130837669;
        public static final int ewan_supersdk_bindrole_button_nor = 2130837658;
        public static final int ewan_supersdk_bindrole_button_sel = 2130837659;
        public static final int ewan_supersdk_bindrole_dialog_bg = 2130837661;
        public static final int ewan_supersdk_bindrole_close_btn = 2130837660;
        public static final int ewan_supersdk_bindrole_et_input_bg = 2130837662;
        public static final int ewan_supersdk_progressdialog = 2130837711;
        public static final int ewan_supersdk_progress_icon_1 = 2130837703;
        public static final int ewan_supersdk_progress_icon_2 = 2130837704;
        public static final int ewan_supersdk_progress_icon_3 = 2130837705;
        public static final int ewan_supersdk_progress_icon_4 = 2130837706;
        public static final int ewan_supersdk_progress_icon_5 = 2130837707;
        public static final int ewan_supersdk_progress_icon_6 = 2130837708;
        public static final int ewan_supersdk_progress_icon_7 = 2130837709;
        public static final int ewan_supersdk_progress_icon_8 = 2130837710;

        public static final int ewan_supersdk_bindrole_verity_fail = 2130837680;
        public static final int ewan_supersdk_bindrole_verity_pass = 2130837681;
        public static final int ewan_supersdk_bindrole_bottomtips_bg = 2130837657;
        public static final int ewan_supersdk_bindrole_getgift_btn_nor = 2130837667;
        public static final int ewan_supersdk_bindrole_getgift_btn_sel = 2130837668;
        public static final int ewan_supersdk_bindrole_bind_phone_no_tips = 2130837654;
        public static final int ewan_supersdk_bindrole_bindphone_btn_nor = 2130837655;
        public static final int ewan_supersdk_bindrole_bindphone_btn_sel = 2130837656;
        public static final int ewan_supersdk_bindrole_get_code_again_nor = 2130837663;
        public static final int ewan_supersdk_bindrole_get_code_again_sel = 2130837664;
        public static final int ewan_supersdk_bindrole_get_code_nor = 2130837665;
        public static final int ewan_supersdk_bindrole_get_code_sel = 2130837666;
        public static final int ewan_supersdk_bindrole_make_sure_bind_nor = 2130837675;
        public static final int ewan_supersdk_bindrole_make_sure_bind_sel = 2130837676;
        public static final int ewan_supersdk_bindrole_modify_phone_no_tips = 2130837677;
        public static final int ewan_supersdk_bindrole_modifyphone_btn_nor = 2130837678;
        public static final int ewan_supersdk_bindrole_modifyphone_btn_sel = 2130837679;

        public static final int ewan_supersdk_third_platfom_nor = 2130837714;
        public static final int ewan_supersdk_third_switch_account_btn = 2130837716;
        public static final int ewan_supersdk_third_switch_account_nor = 2130837717;
        public static final int ewan_supersdk_third_platform_btn = 2130837715;
        public static final int ewan_supersdk_back_nor = 2130837652;
        public static final int ewan_supersdk_back_sel = 2130837653;
        public static final int ewan_supersdk_close_nor = 2130837683;
        public static final int ewan_supersdk_close_sel = 2130837684;
        public static final int ewan_supersdk_check_chk = 2130837682;

        public static final int ewan_supersdk_cw_account_tip = 2130837685;
        public static final int ewan_supersdk_cw_card_tip_dialog_bg = 2130837686;
        public static final int ewan_supersdk_cw_chk_click = 2130837687;
        public static final int ewan_supersdk_cw_chk_unclick = 2130837688;
        public static final int ewan_supersdk_cw_input_et = 2130837690;
        public static final int ewan_supersdk_cw_platform_bg = 2130837691;
        public static final int ewan_supersdk_cw_pwd_tip = 2130837692;
        public static final int ewan_supersdk_cw_red_nor = 2130837693;
        public static final int ewan_supersdk_cw_red_sel = 2130837694;
        public static final int ewan_supersdk_cw_tip_dialog_btn_nor = 2130837695;
        public static final int ewan_supersdk_cw_tip_dialog_btn_sel = 2130837696;
        public static final int ewan_supersdk_cw_title_tip_bg = 2130837697;
        public static final int ewan_supersdk_cw_yellow_nor = 2130837698;
        public static final int ewan_supersdk_cw_yellow_sel = 2130837699;

        public static final int ewan_supersdk_suspension_left_window_nor = 2130837712;
        public static final int ewan_supersdk_suspension_right_window_nor = 2130837713;
        public static final int ewan_supersdk_window_bg_left = 2130837738;
        public static final int ewan_supersdk_window_bg_right = 2130837739;

        public static final int ewan_supersdk_newupdate_bg = 2130837700;
        public static final int ewan_supersdk_notice_frame = 2130837701;
        public static final int ewan_supersdk_cw_game_center_nor = 2130837689;
    }

    public static final class layout {
        public static final int ewan_supersdk_suspension_window_left_view = 2130903053;
        public static final int ewan_supersdk_suspension_window_right_view = 2130903054;
    }

    public static final class string {
        public static final int ewan_supersdk_cw_pl_packet = 2131230807;
        public static final int ewan_supersdk_cw_pl_platform = 2131230805;
        public static final int ewan_supersdk_cw_pl_switchaccount = 2131230806;
        public static final int ewan_supersdk_cw_user_agreement_content = 2131230808;
    }

    public static final class id {
        public static final int ewan_layout_suspension_menu_right = 2131034209;
        public static final int ewan_sus_account_tv = 2131034205;
        public static final int ewan_layout_suspension_menu_left = 2131034202;
        public static final int ewan_layout_suspension_platform_left = 2131034203;
        public static final int ewan_sus_account_left_iv = 2131034204;
        public static final int ewan_layout_suspension_switchaccount_left = 2131034206;
        public static final int ewan_sus_message_left_iv = 2131034207;
        public static final int ewan_sus_message_left_tv = 2131034208;
        public static final int ewan_layout_suspension_switchaccount_right = 2131034210;
        public static final int ewan_sus_message_right_iv = 2131034211;
        public static final int ewan_sus_message_right_tv = 2131034212;
        public static final int ewan_layout_suspension_platform_right = 2131034213;
        public static final int ewan_sus_account_right_iv = 2131034214;
        public static final int ewan_sus_account_right_tv = 2131034215;
    }
}
