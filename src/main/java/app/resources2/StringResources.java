/*
 * Declares only public static final int constants, one per name, in alphabetical order of the
 * names. Values start at 2131623936 and rise by one per name except where a number is left out, so
 * a value can't be inferred from its neighbour without checking. The 139 constants span 2131623936
 * to 2131624084, a range of 149 numbers, so ten numbers in that range are not declared here.
 */
package app.resources2;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that uses it
 * and the fields can serve as switch case labels; after a value changes, every class that refers
 * to it must be recompiled.
 */
public final class StringResources {
    /**
     * First and lowest value; abc_action_bar_up_description follows at 2131623937 and
     * abc_action_menu_overflow_description at 2131623938.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * The numbering continues without a break from abc_toolbar_collapse_description at 2131623962,
     * so the abc_ names and the rest share one run of values.
     */
    public static final int address_format = 2131623963;
    /**
     * Distinct from IntegerResources.agenda, which is 2131361794. The same simple name compiles in
     * both classes, so code using both must qualify them, and statically importing both by that
     * name is ambiguous.
     */
    public static final int agenda = 2131623964;
    public static final int agenda_admission = 2131623965;
    public static final int agenda_hours = 2131623966;
    public static final int agenda_type = 2131623967;
    public static final int agenda_where = 2131623968;
    public static final int all = 2131623969;
    public static final int all_filter = 2131623970;
    public static final int app_name = 2131623971;
    public static final int appbar_scrolling_view_behavior = 2131623972;
    public static final int auth_pay_off = 2131623973;
    public static final int begin_agenda = 2131623974;
    public static final int bottom_sheet_behavior = 2131623975;
    public static final int character_counter_content_description = 2131623976;
    public static final int character_counter_pattern = 2131623977;
    public static final int com_crashlytics_android_build_id = 2131623978;
    /**
     * The common_ names run consecutively from 2131623979 here to common_signin_button_text_long
     * at 2131623996.
     */
    public static final int common_google_play_services_enable_button = 2131623979;
    public static final int common_google_play_services_enable_text = 2131623980;
    public static final int common_google_play_services_enable_title = 2131623981;
    public static final int common_google_play_services_install_button = 2131623982;
    public static final int common_google_play_services_install_text = 2131623983;
    public static final int common_google_play_services_install_title = 2131623984;
    public static final int common_google_play_services_notification_channel_name = 2131623985;
    public static final int common_google_play_services_notification_ticker = 2131623986;
    public static final int common_google_play_services_unknown_issue = 2131623987;
    public static final int common_google_play_services_unsupported_text = 2131623988;
    public static final int common_google_play_services_update_button = 2131623989;
    public static final int common_google_play_services_update_text = 2131623990;
    public static final int common_google_play_services_update_title = 2131623991;
    public static final int common_google_play_services_updating_text = 2131623992;
    public static final int common_google_play_services_wear_update_text = 2131623993;
    public static final int common_open_on_phone = 2131623994;
    public static final int common_signin_button_text = 2131623995;
    public static final int common_signin_button_text_long = 2131623996;
    public static final int copy = 2131623997;
    public static final int date_agenda = 2131623998;
    /**
     * 2131623999 is skipped, because date_agenda is 2131623998 and this constant is 2131624000.
     */
    public static final int destination_id = 2131624000;
    /**
     * The dialog_ names run consecutively from 2131624001 to dialog_logout_undo at 2131624013.
     */
    public static final int dialog_attention = 2131624001;
    public static final int dialog_check_fields = 2131624002;
    public static final int dialog_create_guide = 2131624003;
    public static final int dialog_create_guide_description = 2131624004;
    public static final int dialog_description = 2131624005;
    public static final int dialog_filter = 2131624006;
    public static final int dialog_filter_cancel = 2131624007;
    public static final int dialog_filter_ok = 2131624008;
    public static final int dialog_loading = 2131624009;
    public static final int dialog_logout_description = 2131624010;
    public static final int dialog_logout_ok = 2131624011;
    public static final int dialog_logout_title = 2131624012;
    public static final int dialog_logout_undo = 2131624013;
    public static final int email = 2131624014;
    public static final int end_date = 2131624015;
    public static final int event_date = 2131624016;
    public static final int expand_button_title = 2131624017;

    /**
     * The blank line above marks no gap: expand_button_title is 2131624017 and this constant is
     * 2131624018.
     */
    public static final int fab_transformation_scrim_behavior = 2131624018;
    public static final int fab_transformation_sheet_behavior = 2131624019;
    public static final int facebook = 2131624020;
    public static final int filter = 2131624021;
    /**
     * Seven numbers, 2131624022 to 2131624028, are skipped between filter at 2131624021 and
     * guest_user at 2131624029.
     */
    public static final int guest_user = 2131624029;
    public static final int guide_module_format = 2131624030;
    public static final int guide_name = 2131624031;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624032;
    public static final int home_title = 2131624033;
    public static final int instagram = 2131624034;
    public static final int link_recover = 2131624035;
    public static final int login = 2131624036;
    public static final int login_title = 2131624037;
    /**
     * The module_ names run consecutively from 2131624038 to 2131624053; module_custom,
     * module_custom2 and module_custom3 take 2131624044, 2131624045 and 2131624046.
     */
    public static final int module_agenda = 2131624038;
    public static final int module_art_itineraries = 2131624039;
    public static final int module_art_spaces = 2131624040;
    public static final int module_artist = 2131624041;
    public static final int module_base = 2131624042;
    public static final int module_committee = 2131624043;
    public static final int module_custom = 2131624044;
    public static final int module_custom2 = 2131624045;
    public static final int module_custom3 = 2131624046;
    public static final int module_dubai = 2131624047;
    public static final int module_events = 2131624048;
    public static final int module_exhibitions = 2131624049;
    public static final int module_leisure = 2131624050;
    public static final int module_my_guide = 2131624051;
    public static final int module_other_base = 2131624052;
    public static final int module_sharjah = 2131624053;
    public static final int mtrl_chip_close_icon_content_description = 2131624054;
    public static final int my_art_guides_app = 2131624055;
    public static final int name = 2131624056;
    public static final int no_data_available = 2131624057;
    public static final int no_guide_description = 2131624058;
    public static final int no_guides = 2131624059;
    public static final int not_set = 2131624060;
    public static final int password = 2131624061;
    public static final int password_toggle_content_description = 2131624062;
    public static final int path_password_eye = 2131624063;
    public static final int path_password_eye_mask_strike_through = 2131624064;
    public static final int path_password_eye_mask_visible = 2131624065;
    public static final int path_password_strike_through = 2131624066;
    public static final int pay_off = 2131624067;
    public static final int preference_copied = 2131624068;
    /**
     * 2131624069 is skipped between preference_copied at 2131624068 and recover at 2131624070.
     */
    public static final int recover = 2131624070;
    public static final int register = 2131624071;
    public static final int register_title = 2131624072;
    public static final int repeat_password = 2131624073;
    public static final int search = 2131624074;
    public static final int search_menu_title = 2131624075;
    public static final int slogan = 2131624076;
    /**
     * 2131624077 is skipped between slogan at 2131624076 and start_date at 2131624078.
     */
    public static final int start_date = 2131624078;
    public static final int status_bar_notification_info_overflow = 2131624079;
    public static final int summary_collapsed_preference_list = 2131624080;
    public static final int surname = 2131624081;

    /**
     * The blank line above marks no gap: surname is 2131624081 and this constant is 2131624082.
     */
    public static final int tumblr = 2131624082;
    public static final int v7_preference_off = 2131624083;
    /**
     * Highest value: 2131624084 minus 2131623936, plus one, gives the 149-number range. The gaps
     * at 2131623999, at 2131624022 to 2131624028, at 2131624069 and at 2131624077 account for its
     * ten undeclared numbers.
     */
    public static final int v7_preference_on = 2131624084;
}
