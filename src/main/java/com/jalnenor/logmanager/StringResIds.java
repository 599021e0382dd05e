/*
 * Maps string resource names to int ids. Most fields hold literal ints, while feedback_problem,
 * go_setting, location_tip3 and next take the value of the same-named R.string field from the
 * imported R class. There are no methods and no state; callers read the constants and pass them to
 * whatever string lookup they use.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The class is final and has only static fields. The implicit public constructor exists, but an
 * instance holds no data.
 */
public final class StringResIds
{
  /**
   * Literals rise in the same order as the field names, from 2131820569 here to 2131821526 on
   * wifi_tip33, and no value is repeated.
   */
  public static final int abc_action_bar_home_description = 2131820569;

  public static final int abc_action_bar_up_description = 2131820570;

  public static final int abc_action_menu_overflow_description = 2131820571;

  public static final int abc_action_mode_done = 2131820572;

  public static final int abc_activity_chooser_view_see_all = 2131820573;

  public static final int abc_activitychooserview_choose_application = 2131820574;

  public static final int abc_capital_off = 2131820575;

  public static final int abc_capital_on = 2131820576;

  public static final int abc_menu_alt_shortcut_label = 2131820577;

  public static final int abc_menu_ctrl_shortcut_label = 2131820578;

  public static final int abc_menu_delete_shortcut_label = 2131820579;

  public static final int abc_menu_enter_shortcut_label = 2131820580;

  public static final int abc_menu_function_shortcut_label = 2131820581;

  public static final int abc_menu_meta_shortcut_label = 2131820582;

  public static final int abc_menu_shift_shortcut_label = 2131820583;

  public static final int abc_menu_space_shortcut_label = 2131820584;

  public static final int abc_menu_sym_shortcut_label = 2131820585;

  public static final int abc_prepend_shortcut_label = 2131820586;

  public static final int abc_search_hint = 2131820587;

  public static final int abc_searchview_description_clear = 2131820588;

  public static final int abc_searchview_description_query = 2131820589;

  public static final int abc_searchview_description_search = 2131820590;

  public static final int abc_searchview_description_submit = 2131820591;

  public static final int abc_searchview_description_voice = 2131820592;

  public static final int abc_shareactionprovider_share_with = 2131820593;

  public static final int abc_shareactionprovider_share_with_application = 2131820594;

  public static final int abc_toolbar_collapse_description = 2131820595;

  /**
   * app_name at 2131820626 follows abc_toolbar_collapse_description at 2131820595, so values
   * between neighbours are skipped. Ids cannot be worked out from adjacent fields and must be read
   * one by one.
   */
  public static final int app_name = 2131820626;

  /**
   * app_name_log at 2131820628 skips 2131820627 after app_name, so even close neighbours need not
   * hold adjacent numbers.
   */
  public static final int app_name_log = 2131820628;

  public static final int appbar_scrolling_view_behavior = 2131820630;

  public static final int bottom_sheet_behavior = 2131820633;

  public static final int bottomsheet_action_expand_halfway = 2131820634;

  /**
   * brvah_load_complete through brvah_loading run from 2131820635 to 2131820638, one value per
   * field. brvah_loading gets the highest value because it sorts after brvah_load_failed.
   */
  public static final int brvah_load_complete = 2131820635;

  public static final int brvah_load_end = 2131820636;

  public static final int brvah_load_failed = 2131820637;

  public static final int brvah_loading = 2131820638;

  public static final int camera_temp_file_error_easy_photos = 2131820658;

  public static final int cancel_easy_photos = 2131820659;

  public static final int character_counter_content_description = 2131820660;

  public static final int character_counter_overflowed_content_description = 2131820661;

  public static final int character_counter_pattern = 2131820662;

  public static final int chip_text = 2131820663;

  public static final int clear_text_end_icon_content_description = 2131820664;

  /**
   * Each id is a bare int, so passing one of these where a layout id is expected compiles without
   * complaint. Only the value at run time shows the mismatch.
   */
  public static final int done_easy_photos = 2131820741;

  public static final int edit_easy_photos = 2131820754;

  public static final int empty_easy_photos = 2131820755;

  public static final int error_icon_content_description = 2131820760;

  public static final int exposed_dropdown_menu_content_description = 2131820796;

  public static final int fab_transformation_scrim_behavior = 2131820797;

  public static final int fab_transformation_sheet_behavior = 2131820798;

  /**
   * This is one of the four fields here taken from R.string instead of being written as a number.
   * It follows any change to R's value, while the literals keep theirs.
   */
  public static final int feedback_problem = R.string.feedback_problem;

  public static final int gif_easy_photos = 2131820816;

  public static final int go_setting = R.string.go_setting;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820856;

  public static final int hint_feeback = 2131820857;

  public static final int icon_content_description = 2131820858;

  /**
   * The names sort as text, so input10 (2131820861) sits between input1 (2131820860) and input2
   * (2131820862). The values follow that text order rather than the numeric suffix, and input9
   * ends the run at 2131820869.
   */
  public static final int input1 = 2131820860;

  public static final int input10 = 2131820861;

  public static final int input2 = 2131820862;

  public static final int input3 = 2131820863;

  public static final int input4 = 2131820864;

  public static final int input5 = 2131820865;

  public static final int input6 = 2131820866;

  public static final int input7 = 2131820867;

  public static final int input8 = 2131820868;

  public static final int input9 = 2131820869;

  public static final int item_view_role_description = 2131820870;

  public static final int link_error = 2131820893;

  public static final int link_error_tip1 = 2131820894;

  public static final int link_error_tip2 = 2131820895;

  public static final int location_tip1 = 2131820932;

  public static final int location_tip2 = 2131820933;

  /**
   * location_tip3 comes from R.string, while location_tip1, location_tip2 (2131820933) and
   * location_tip4 (2131820935) are literals. Only this one of the four follows R.
   */
  public static final int location_tip3 = R.string.location_tip3;

  public static final int location_tip4 = 2131820935;

  public static final int look_link_guide = 2131820936;

  /**
   * This field shares its name with LayoutResIds.material_clock_display_divider but holds a
   * different number: 2131820983 here and 2131493130 there. A static import of both classes makes
   * the bare name ambiguous, so qualify it with the class name.
   */
  public static final int material_clock_display_divider = 2131820983;

  public static final int material_clock_toggle_content_description = 2131820984;

  public static final int material_hour_selection = 2131820985;

  public static final int material_hour_suffix = 2131820986;

  public static final int material_minute_selection = 2131820987;

  public static final int material_minute_suffix = 2131820988;

  public static final int material_motion_easing_accelerated = 2131820989;

  public static final int material_motion_easing_decelerated = 2131820990;

  public static final int material_motion_easing_emphasized = 2131820991;

  public static final int material_motion_easing_linear = 2131820992;

  public static final int material_motion_easing_standard = 2131820993;

  public static final int material_slider_range_end = 2131820994;

  public static final int material_slider_range_start = 2131820995;

  public static final int material_timepicker_am = 2131820996;

  public static final int material_timepicker_clock_mode_description = 2131820997;

  public static final int material_timepicker_hour = 2131820998;

  public static final int material_timepicker_minute = 2131820999;

  public static final int material_timepicker_pm = 2131821000;

  public static final int material_timepicker_select_time = 2131821001;

  public static final int material_timepicker_text_input_mode_description = 2131821002;

  public static final int mobile_data_tips1 = 2131821021;

  public static final int mobile_data_tips2 = 2131821022;

  public static final int mobile_tip1 = 2131821023;

  public static final int mobile_tip2 = 2131821024;

  public static final int msg_no_camera_easy_photos = 2131821027;

  /**
   * The mtrl_ entries run unbroken from 2131821045 here to 2131821079, one value per field. The
   * run continues into network_error_tip at 2131821080.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821045;

  public static final int mtrl_chip_close_icon_content_description = 2131821046;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821047;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821048;

  public static final int mtrl_picker_a11y_next_month = 2131821049;

  public static final int mtrl_picker_a11y_prev_month = 2131821050;

  public static final int mtrl_picker_announce_current_selection = 2131821051;

  public static final int mtrl_picker_cancel = 2131821052;

  public static final int mtrl_picker_confirm = 2131821053;

  public static final int mtrl_picker_date_header_selected = 2131821054;

  public static final int mtrl_picker_date_header_title = 2131821055;

  public static final int mtrl_picker_date_header_unselected = 2131821056;

  public static final int mtrl_picker_day_of_week_column_header = 2131821057;

  public static final int mtrl_picker_invalid_format = 2131821058;

  public static final int mtrl_picker_invalid_format_example = 2131821059;

  public static final int mtrl_picker_invalid_format_use = 2131821060;

  public static final int mtrl_picker_invalid_range = 2131821061;

  public static final int mtrl_picker_navigate_to_year_description = 2131821062;

  public static final int mtrl_picker_out_of_range = 2131821063;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821064;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821065;

  public static final int mtrl_picker_range_header_selected = 2131821066;

  public static final int mtrl_picker_range_header_title = 2131821067;

  public static final int mtrl_picker_range_header_unselected = 2131821068;

  public static final int mtrl_picker_save = 2131821069;

  public static final int mtrl_picker_text_input_date_hint = 2131821070;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821071;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821072;

  public static final int mtrl_picker_text_input_day_abbr = 2131821073;

  public static final int mtrl_picker_text_input_month_abbr = 2131821074;

  public static final int mtrl_picker_text_input_year_abbr = 2131821075;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821076;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821077;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821078;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821079;

  public static final int network_error_tip = 2131821080;

  /**
   * As an R reference, this value is fixed only when R's value is. If R.string.next is a final
   * constant, javac inlines it into callers just as it does the literals.
   */
  public static final int next = R.string.next;

  public static final int no_photos_easy_photos = 2131821083;

  public static final int no_videos_easy_photos = 2131821084;

  public static final int original_easy_photos = 2131821109;

  public static final int password_toggle_content_description = 2131821111;

  public static final int path_password_eye = 2131821112;

  public static final int path_password_eye_mask_strike_through = 2131821113;

  public static final int path_password_eye_mask_visible = 2131821114;

  public static final int path_password_strike_through = 2131821115;

  public static final int permissions_again_easy_photos = 2131821116;

  public static final int permissions_die_easy_photos = 2131821117;

  public static final int picture_selection_easy_photos = 2131821120;

  /**
   * power_tip1, power_tip2 and power_tip3 hold the consecutive values 2131821139, 2131821140 and
   * 2131821141, in name order.
   */
  public static final int power_tip1 = 2131821139;

  public static final int power_tip2 = 2131821140;

  public static final int power_tip3 = 2131821141;

  public static final int preview_current_number_easy_photos = 2131821188;

  public static final int puzzle_easy_photos = 2131821191;

  public static final int search_menu_title = 2131821197;

  public static final int select_puzzle_photos = 2131821200;

  public static final int selector_action_done_easy_photos = 2131821201;

  public static final int selector_easy_photos = 2131821202;

  public static final int selector_folder_all_easy_photos = 2131821203;

  public static final int selector_folder_all_video_photo_easy_photos = 2131821204;

  public static final int selector_folder_video_easy_photos = 2131821205;

  public static final int selector_image_size_error_easy_photos = 2131821206;

  public static final int selector_image_type_error_easy_photos = 2131821207;

  public static final int selector_permission_error_easy_photos = 2131821208;

  public static final int selector_preview_easy_photos = 2131821209;

  public static final int selector_reach_max_hint_easy_photos = 2131821210;

  public static final int selector_reach_max_image_hint_easy_photos = 2131821211;

  public static final int selector_reach_max_video_hint_easy_photos = 2131821212;

  public static final int selector_single_type_hint_easy_photos = 2131821213;

  /**
   * Between selector_single_type_hint_easy_photos at 2131821213 and this field at 2131821480 the
   * values jump by 267. This is the largest gap between neighbouring literals in this class.
   */
  public static final int status_bar_notification_info_overflow = 2131821480;

  /**
   * Because submit is a constant expression, javac copies 2131821481 into each class that uses it.
   * Changing this literal without recompiling those classes leaves them on the old number.
   */
  public static final int submit = 2131821481;

  public static final int template_easy_photos = 2131821484;

  public static final int text_sticker_date_easy_photos = 2131821485;

  public static final int text_sticker_easy_photos = 2131821486;

  public static final int text_sticker_hint_easy_photos = 2131821487;

  public static final int text_sticker_hint_name_easy_photos = 2131821488;

  public static final int try_again_later = 2131821494;

  public static final int turn_off_mobile_data = 2131821495;

  public static final int video_easy_photos = 2131821500;

  public static final int video_selection_easy_photos = 2131821504;

  /**
   * vpn_ok through vpn_title hold the consecutive values 2131821511 to 2131821514, following name
   * order.
   */
  public static final int vpn_ok = 2131821511;

  public static final int vpn_tips1 = 2131821512;

  public static final int vpn_tips2 = 2131821513;

  public static final int vpn_title = 2131821514;

  /**
   * wifi_tip2, wifi_tip22, wifi_tip3 and wifi_tip33 hold 2131821523 through 2131821526 in that
   * order because the names sort as text. This places wifi_tip22 before wifi_tip3.
   */
  public static final int wifi_tip1 = 2131821522;

  public static final int wifi_tip2 = 2131821523;

  public static final int wifi_tip22 = 2131821524;

  public static final int wifi_tip3 = 2131821525;

  /**
   * This is the highest string literal in the table. Every string literal lies between 2131820569
   * and 2131821526, which is above every layout literal in LayoutResIds, and each fits in an int
   * because it stays below 2147483647.
   */
  public static final int wifi_tip33 = 2131821526;
}
