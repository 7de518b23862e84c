/*
 * Holds layout ids for inflation by number. The literals sit either on the field or in the static
 * block, and together they ascend in declaration order from 2131492864 to 2131492968, with gaps.
 * The final twelve fields copy app.R layout values instead. Reading a blank final from another
 * class triggers this class's initialization, while the inline literals are copied into the caller
 * when it compiles.
 */
package app.resources2;

import app.R;

/**
 * Layout ids, with the same mix of inline constants and static-block assignments. They run one per
 * field from 2131492864 to 2131492891 in declaration order, then jump.
 */
public final class Layouts {
  /**
   * Blank final, set to 2131492864 in the static block. Callers read it at run time rather than
   * inlining it, unlike the inline constants.
   */
  public static final int abc_action_bar_title_item;

  public static final int abc_action_bar_up_container = 2131492865;

  /**
   * These two blank finals get 2131492866 and 2131492867, filling the slot between the inline
   * 2131492865 and 2131492868.
   */
  public static final int abc_action_menu_item_layout;

  public static final int abc_action_menu_layout;

  public static final int abc_action_mode_bar = 2131492868;

  public static final int abc_action_mode_close_item_material;

  /**
   * Five inline ids in a row, 2131492870 to 2131492874.
   */
  public static final int abc_activity_chooser_view = 2131492870;

  public static final int abc_activity_chooser_view_list_item = 2131492871;

  public static final int abc_alert_dialog_button_bar_material = 2131492872;

  public static final int abc_alert_dialog_material = 2131492873;

  public static final int abc_alert_dialog_title_material = 2131492874;

  /**
   * Nine blank finals from here to abc_popup_menu_item_layout take 2131492875 to 2131492883 in the
   * static block.
   */
  public static final int abc_cascading_menu_item_layout;

  public static final int abc_dialog_title_material;

  public static final int abc_expanded_menu_layout;

  public static final int abc_list_menu_item_checkbox;

  public static final int abc_list_menu_item_icon;

  public static final int abc_list_menu_item_layout;

  public static final int abc_list_menu_item_radio;

  public static final int abc_popup_menu_header_item_layout;

  public static final int abc_popup_menu_item_layout;

  public static final int abc_screen_content_include = 2131492884;

  /**
   * After the inline 2131492884, five blank finals take 2131492885 to 2131492889.
   */
  public static final int abc_screen_simple;

  public static final int abc_screen_simple_overlay_action_mode;

  public static final int abc_screen_toolbar;

  public static final int abc_search_dropdown_item_icons_2line;

  public static final int abc_search_view;

  public static final int abc_select_dialog_material = 2131492890;

  /**
   * abc_tooltip closes the contiguous run at 2131492891 and is assigned in the static block.
   */
  public static final int abc_tooltip;

  /**
   * The sequence jumps from 2131492891 to 2131492903 and has further gaps after this. The ids are
   * not contiguous.
   */
  public static final int custom_dialog = 2131492903;

  /**
   * Jumps from 2131492903 to 2131492934, then 2131492935 follows directly.
   */
  public static final int notification_action = 2131492934;

  public static final int notification_action_tombstone = 2131492935;

  /**
   * Next gap: 2131492935 to 2131492942, and after 2131492943 another to 2131492947.
   */
  public static final int notification_template_custom_big = 2131492942;

  public static final int notification_template_icon_group = 2131492943;

  public static final int notification_template_part_chronometer = 2131492947;

  public static final int notification_template_part_time = 2131492948;

  /**
   * Jumps from 2131492948 to 2131492965. The three select dialog ids run 2131492965 to 2131492967.
   */
  public static final int select_dialog_item_material = 2131492965;

  public static final int select_dialog_multichoice_material = 2131492966;

  public static final int select_dialog_singlechoice_material = 2131492967;

  /**
   * Last numbered field and a blank final, so it is the only field after the first run that the
   * static block sets.
   */
  public static final int support_simple_spinner_dropdown_item;

  /**
   * Twelve fields with no literal, each copied from the same-named app.R layout field.
   */
  public static final int activity_agenda = R.layout.activity_agenda;

  public static final int activity_auth = R.layout.activity_auth;

  public static final int activity_my_guide = R.layout.activity_my_guide;

  public static final int agenda_list_item = R.layout.agenda_list_item;

  public static final int dialog_filter = R.layout.dialog_filter;

  public static final int dialog_filter_item = R.layout.dialog_filter_item;

  public static final int dialog_info = R.layout.dialog_info;

  public static final int dialog_loader = R.layout.dialog_loader;

  public static final int dialog_logout = R.layout.dialog_logout;

  public static final int fragment_login = R.layout.fragment_login;

  public static final int fragment_register = R.layout.fragment_register;

  public static final int guide_list_item = R.layout.guide_list_item;

  static {
    // Assignments appear in the same order as their declarations above, skipping every number an
    // inline field already holds.
    abc_action_bar_title_item = 2131492864;

    abc_action_menu_item_layout = 2131492866;

    abc_action_menu_layout = 2131492867;

    abc_action_mode_close_item_material = 2131492869;

    abc_cascading_menu_item_layout = 2131492875;

    abc_dialog_title_material = 2131492876;

    abc_expanded_menu_layout = 2131492877;

    abc_list_menu_item_checkbox = 2131492878;

    abc_list_menu_item_icon = 2131492879;

    abc_list_menu_item_layout = 2131492880;

    abc_list_menu_item_radio = 2131492881;

    abc_popup_menu_header_item_layout = 2131492882;

    abc_popup_menu_item_layout = 2131492883;

    // 2131492884 is skipped because abc_screen_content_include holds it inline.
    abc_screen_simple = 2131492885;

    abc_screen_simple_overlay_action_mode = 2131492886;

    abc_screen_toolbar = 2131492887;

    abc_search_dropdown_item_icons_2line = 2131492888;

    abc_search_view = 2131492889;

    abc_tooltip = 2131492891;

    // 2131492968 follows the inline 2131492967 on select_dialog_singlechoice_material, keeping the
    // order ascending across both kinds of initializer.
    support_simple_spinner_dropdown_item = 2131492968;
  }
}
