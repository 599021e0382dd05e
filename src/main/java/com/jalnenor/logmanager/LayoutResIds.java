/*
 * Maps layout resource names to int ids. Each public static final field holds either a literal int
 * or the value of the same-named field in R.layout from the imported R class, and both kinds sit
 * in one alphabetical list. The class has no methods and no mutable state, so no call order
 * matters; callers only read the constants.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The class is final so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-arg one, but an instance carries nothing because every member is static.
 */
public final class LayoutResIds
{
  /**
   * Literal values rise in the same order as the field names, from 2131492879 here to 2131493214
   * on the last field. No two literals in this class are equal.
   */
  public static final int abc_action_bar_title_item = 2131492879;

  public static final int abc_action_bar_up_container = 2131492880;

  public static final int abc_action_menu_item_layout = 2131492881;

  public static final int abc_action_menu_layout = 2131492882;

  public static final int abc_action_mode_bar = 2131492883;

  public static final int abc_action_mode_close_item_material = 2131492884;

  public static final int abc_activity_chooser_view = 2131492885;

  public static final int abc_activity_chooser_view_list_item = 2131492886;

  public static final int abc_alert_dialog_button_bar_material = 2131492887;

  public static final int abc_alert_dialog_material = 2131492888;

  public static final int abc_alert_dialog_title_material = 2131492889;

  public static final int abc_cascading_menu_item_layout = 2131492890;

  public static final int abc_dialog_title_material = 2131492891;

  public static final int abc_expanded_menu_layout = 2131492892;

  public static final int abc_list_menu_item_checkbox = 2131492893;

  public static final int abc_list_menu_item_icon = 2131492894;

  public static final int abc_list_menu_item_layout = 2131492895;

  public static final int abc_list_menu_item_radio = 2131492896;

  public static final int abc_popup_menu_header_item_layout = 2131492897;

  public static final int abc_popup_menu_item_layout = 2131492898;

  public static final int abc_screen_content_include = 2131492899;

  public static final int abc_screen_simple = 2131492900;

  public static final int abc_screen_simple_overlay_action_mode = 2131492901;

  public static final int abc_screen_toolbar = 2131492902;

  public static final int abc_search_dropdown_item_icons_2line = 2131492903;

  public static final int abc_search_view = 2131492904;

  public static final int abc_select_dialog_material = 2131492905;

  public static final int abc_tooltip = 2131492906;

  /**
   * The step from abc_tooltip at 2131492906 to 2131492922 here shows that the literals skip
   * values. An id cannot be found by adding one to a neighbour's value, so each must be read from
   * its own field.
   */
  public static final int activity_easy_photos = 2131492922;

  /**
   * This field and the others set from R.layout take whatever value the R class holds at build
   * time, so they follow the resource table. The literal fields beside them do not follow it and
   * keep their fixed numbers.
   */
  public static final int activity_feed_back = R.layout.activity_feed_back;

  public static final int activity_preview_easy_photos = 2131492959;

  public static final int activity_puzzle_easy_photos = 2131492960;

  public static final int activity_puzzle_selector_easy_photos = 2131492961;

  /**
   * Like activity_feed_back, this value is taken from R.layout by the same name. Renaming the
   * field here does not rename the resource, and the right-hand side must still name an existing
   * R.layout entry or compilation fails.
   */
  public static final int activity_test = R.layout.activity_test;

  public static final int brvah_quick_view_load_more = 2131492984;

  /**
   * A literal field is a constant expression, so javac copies its number into each class that
   * reads it. A caller compiled while custom_dialog was 2131492985 keeps using 2131492985 after
   * this line changes, until that caller is recompiled too.
   */
  public static final int custom_dialog = 2131492985;

  public static final int design_bottom_navigation_item = 2131492988;

  public static final int design_bottom_sheet_dialog = 2131492989;

  public static final int design_layout_snackbar = 2131492990;

  public static final int design_layout_snackbar_include = 2131492991;

  public static final int design_layout_tab_icon = 2131492992;

  public static final int design_layout_tab_text = 2131492993;

  public static final int design_menu_item_action_area = 2131492994;

  public static final int design_navigation_item = 2131492995;

  public static final int design_navigation_item_header = 2131492996;

  public static final int design_navigation_item_separator = 2131492997;

  public static final int design_navigation_item_subheader = 2131492998;

  public static final int design_navigation_menu = 2131492999;

  public static final int design_navigation_menu_item = 2131493000;

  public static final int design_text_input_end_icon = 2131493001;

  public static final int design_text_input_start_icon = 2131493002;

  public static final int dialog_loading_easy_photos = 2131493012;

  public static final int fragment_preview_easy_photos = 2131493055;

  public static final int fragment_text_sticker_easy_photos = 2131493056;

  public static final int item_ad_easy_photos = 2131493061;

  public static final int item_camera_easy_photos = 2131493067;

  public static final int item_dialog_album_items_easy_photos = 2131493068;

  public static final int item_img = 2131493073;

  public static final int item_preview_photo_easy_photos = 2131493082;

  public static final int item_preview_selected_photos_easy_photos = 2131493083;

  public static final int item_puzzle_easy_photos = 2131493084;

  public static final int item_puzzle_selector_easy_photos = 2131493085;

  public static final int item_puzzle_selector_preview_easy_photos = 2131493086;

  public static final int item_rv_photos_easy_photos = 2131493094;

  public static final int item_text_sticker_easy_photos = 2131493098;

  /**
   * From here to layout_wifi_guide, R.layout references are mixed with literals: layout_dialog and
   * layout_vpn are literals. The kind a field uses decides whether it follows changes in R.
   */
  public static final int layout_connect_error = R.layout.layout_connect_error;

  public static final int layout_dialog = 2131493104;

  public static final int layout_location_guide = R.layout.layout_location_guide;

  public static final int layout_mask = R.layout.layout_mask;

  public static final int layout_mobile_data = R.layout.layout_mobile_data;

  public static final int layout_mobile_pop = R.layout.layout_mobile_pop;

  public static final int layout_power_guide = R.layout.layout_power_guide;

  public static final int layout_title = R.layout.layout_title;

  public static final int layout_vpn = 2131493117;

  public static final int layout_wifi_guide = R.layout.layout_wifi_guide;

  /**
   * From here to notification_action_tombstone the literals form one unbroken run, 2131493128 to
   * 2131493172, with one value per field in name order.
   */
  public static final int material_chip_input_combo = 2131493128;

  public static final int material_clock_display = 2131493129;

  public static final int material_clock_display_divider = 2131493130;

  public static final int material_clock_period_toggle = 2131493131;

  public static final int material_clock_period_toggle_land = 2131493132;

  public static final int material_clockface_textview = 2131493133;

  public static final int material_clockface_view = 2131493134;

  public static final int material_radial_view_group = 2131493135;

  public static final int material_textinput_timepicker = 2131493136;

  public static final int material_time_chip = 2131493137;

  public static final int material_time_input = 2131493138;

  public static final int material_timepicker = 2131493139;

  public static final int material_timepicker_dialog = 2131493140;

  public static final int material_timepicker_textinput_display = 2131493141;

  /**
   * Every field is a plain int, so the compiler accepts any of them where another resource kind is
   * expected. The mismatch only shows at run time.
   */
  public static final int mtrl_alert_dialog = 2131493142;

  public static final int mtrl_alert_dialog_actions = 2131493143;

  public static final int mtrl_alert_dialog_title = 2131493144;

  public static final int mtrl_alert_select_dialog_item = 2131493145;

  public static final int mtrl_alert_select_dialog_multichoice = 2131493146;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131493147;

  public static final int mtrl_calendar_day = 2131493148;

  public static final int mtrl_calendar_day_of_week = 2131493149;

  public static final int mtrl_calendar_days_of_week = 2131493150;

  public static final int mtrl_calendar_horizontal = 2131493151;

  public static final int mtrl_calendar_month = 2131493152;

  public static final int mtrl_calendar_month_labeled = 2131493153;

  public static final int mtrl_calendar_month_navigation = 2131493154;

  public static final int mtrl_calendar_months = 2131493155;

  public static final int mtrl_calendar_vertical = 2131493156;

  public static final int mtrl_calendar_year = 2131493157;

  public static final int mtrl_layout_snackbar = 2131493158;

  public static final int mtrl_layout_snackbar_include = 2131493159;

  public static final int mtrl_navigation_rail_item = 2131493160;

  public static final int mtrl_picker_actions = 2131493161;

  public static final int mtrl_picker_dialog = 2131493162;

  public static final int mtrl_picker_fullscreen = 2131493163;

  public static final int mtrl_picker_header_dialog = 2131493164;

  public static final int mtrl_picker_header_fullscreen = 2131493165;

  public static final int mtrl_picker_header_selection_text = 2131493166;

  public static final int mtrl_picker_header_title_text = 2131493167;

  public static final int mtrl_picker_header_toggle = 2131493168;

  public static final int mtrl_picker_text_input_date = 2131493169;

  public static final int mtrl_picker_text_input_date_range = 2131493170;

  public static final int notification_action = 2131493171;

  public static final int notification_action_tombstone = 2131493172;

  /**
   * The notification_ literals jump from 2131493172 on notification_action_tombstone to 2131493176
   * here, another gap between fields that are adjacent in name order.
   */
  public static final int notification_media_action = 2131493176;

  public static final int notification_media_cancel_action = 2131493177;

  public static final int notification_template_big_media = 2131493178;

  public static final int notification_template_big_media_custom = 2131493179;

  public static final int notification_template_big_media_narrow = 2131493180;

  public static final int notification_template_big_media_narrow_custom = 2131493181;

  public static final int notification_template_custom_big = 2131493182;

  public static final int notification_template_icon_group = 2131493183;

  public static final int notification_template_lines_media = 2131493184;

  public static final int notification_template_media = 2131493185;

  public static final int notification_template_media_custom = 2131493186;

  public static final int notification_template_part_chronometer = 2131493187;

  public static final int notification_template_part_time = 2131493188;

  public static final int select_dialog_item_material = 2131493195;

  public static final int select_dialog_multichoice_material = 2131493196;

  public static final int select_dialog_singlechoice_material = 2131493197;

  public static final int support_simple_spinner_dropdown_item = 2131493199;

  public static final int test_action_chip = 2131493200;

  public static final int test_chip_zero_corner_radius = 2131493201;

  public static final int test_design_checkbox = 2131493202;

  public static final int test_design_radiobutton = 2131493203;

  public static final int test_navigation_bar_item_layout = 2131493204;

  public static final int test_reflow_chipgroup = 2131493205;

  public static final int test_toolbar = 2131493206;

  public static final int test_toolbar_custom_background = 2131493207;

  public static final int test_toolbar_elevation = 2131493208;

  public static final int test_toolbar_surface = 2131493209;

  /**
   * The five text_view_ fields hold the consecutive values 2131493210 through 2131493214, matching
   * their alphabetical order.
   */
  public static final int text_view_with_line_height_from_appearance = 2131493210;

  public static final int text_view_with_line_height_from_layout = 2131493211;

  public static final int text_view_with_line_height_from_style = 2131493212;

  public static final int text_view_with_theme_line_height = 2131493213;

  /**
   * This is the last and highest layout literal, 2131493214. Every layout literal stays below
   * 2131820569, the lowest literal in StringResIds, so the literals of the two tables never share
   * a number. Each literal is also below Integer.MAX_VALUE (2147483647), the largest value an int
   * literal may have.
   */
  public static final int text_view_without_line_height = 2131493214;
}
