/*
 * Maps names to fixed int identifiers for string resources, one public static final int per entry,
 * for other code to read by name. Every field except error is a compile-time constant, so its
 * value is copied into each class that reads it. error alone gets its value in the static
 * initializer when this class is first initialized. Fields are listed in alphabetical order of
 * name, and their values rise in the same order without being consecutive.
 */
package app.resources2;

/**
 * A final class holding only static fields, so everything here is read through the class name and
 * nothing depends on an instance.
 */
public final class StringResources {
	/**
	 * The abc_ entries run from 0x7f110019 through 0x7f110033, one apart each. Within this prefix
	 * an entry's value is 0x7f110019 plus its position, e.g. abc_capital_off, the seventh, is
	 * 0x7f110019 + 6 = 0x7f11001f.
	 */
	public static final int abc_action_bar_home_description = 0x7f110019;
	public static final int abc_action_bar_up_description = 0x7f11001a;
	public static final int abc_action_menu_overflow_description = 0x7f11001b;
	public static final int abc_action_mode_done = 0x7f11001c;
	public static final int abc_activity_chooser_view_see_all = 0x7f11001d;
	public static final int abc_activitychooserview_choose_application = 0x7f11001e;
	public static final int abc_capital_off = 0x7f11001f;
	public static final int abc_capital_on = 0x7f110020;
	public static final int abc_menu_alt_shortcut_label = 0x7f110021;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f110022;
	public static final int abc_menu_delete_shortcut_label = 0x7f110023;
	public static final int abc_menu_enter_shortcut_label = 0x7f110024;
	public static final int abc_menu_function_shortcut_label = 0x7f110025;
	public static final int abc_menu_meta_shortcut_label = 0x7f110026;
	public static final int abc_menu_shift_shortcut_label = 0x7f110027;
	public static final int abc_menu_space_shortcut_label = 0x7f110028;
	public static final int abc_menu_sym_shortcut_label = 0x7f110029;
	public static final int abc_prepend_shortcut_label = 0x7f11002a;
	public static final int abc_search_hint = 0x7f11002b;
	public static final int abc_searchview_description_clear = 0x7f11002c;
	public static final int abc_searchview_description_query = 0x7f11002d;
	public static final int abc_searchview_description_search = 0x7f11002e;
	public static final int abc_searchview_description_submit = 0x7f11002f;
	public static final int abc_searchview_description_voice = 0x7f110030;
	public static final int abc_shareactionprovider_share_with = 0x7f110031;
	public static final int abc_shareactionprovider_share_with_application = 0x7f110032;
	public static final int abc_toolbar_collapse_description = 0x7f110033;
	/**
	 * After the abc_ run the values jump from 0x7f110033 to 0x7f110052, so the distance between
	 * two values says nothing about how many names lie between them.
	 */
	public static final int app_name = 0x7f110052;
	public static final int appbar_scrolling_view_behavior = 0x7f110056;
	public static final int bottom_sheet_behavior = 0x7f110059;
	public static final int character_counter_content_description = 0x7f110074;
	public static final int character_counter_overflowed_content_description = 0x7f110075;
	public static final int character_counter_pattern = 0x7f110076;
	public static final int chip_text = 0x7f110077;
	public static final int clear_text_end_icon_content_description = 0x7f110078;
	public static final int done = 0x7f1100c4;
	/**
	 * Declared without an initializer, this is a blank final that the compiler requires to be
	 * assigned exactly once, in the static block below. Because it is not a constant expression,
	 * callers read it from this class at run time instead of inlining it. Unlike the other fields,
	 * it cannot be used as a switch case label.
	 */
	public static final int error;
	public static final int error_icon_content_description = 0x7f1100d8;
	public static final int exposed_dropdown_menu_content_description = 0x7f1100fc;
	public static final int fab_transformation_scrim_behavior = 0x7f1100fd;
	public static final int fab_transformation_sheet_behavior = 0x7f1100fe;
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f110138;
	public static final int icon_content_description = 0x7f11013a;
	/**
	 * The mtrl_ block is contiguous from 0x7f1101f5 except for one step, 0x7f1101f6 to 0x7f1101f8
	 * at mtrl_exceed_max_badge_number_suffix. After that the picker entries climb by one up to
	 * 0x7f110217.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7f1101f5;
	public static final int mtrl_chip_close_icon_content_description = 0x7f1101f6;
	public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101f8;
	public static final int mtrl_picker_a11y_next_month = 0x7f1101f9;
	public static final int mtrl_picker_a11y_prev_month = 0x7f1101fa;
	public static final int mtrl_picker_announce_current_selection = 0x7f1101fb;
	public static final int mtrl_picker_cancel = 0x7f1101fc;
	public static final int mtrl_picker_confirm = 0x7f1101fd;
	public static final int mtrl_picker_date_header_selected = 0x7f1101fe;
	public static final int mtrl_picker_date_header_title = 0x7f1101ff;
	public static final int mtrl_picker_date_header_unselected = 0x7f110200;
	public static final int mtrl_picker_day_of_week_column_header = 0x7f110201;
	public static final int mtrl_picker_invalid_format = 0x7f110202;
	public static final int mtrl_picker_invalid_format_example = 0x7f110203;
	public static final int mtrl_picker_invalid_format_use = 0x7f110204;
	public static final int mtrl_picker_invalid_range = 0x7f110205;
	public static final int mtrl_picker_navigate_to_year_description = 0x7f110206;
	public static final int mtrl_picker_out_of_range = 0x7f110207;
	public static final int mtrl_picker_range_header_only_end_selected = 0x7f110208;
	public static final int mtrl_picker_range_header_only_start_selected = 0x7f110209;
	public static final int mtrl_picker_range_header_selected = 0x7f11020a;
	public static final int mtrl_picker_range_header_title = 0x7f11020b;
	public static final int mtrl_picker_range_header_unselected = 0x7f11020c;
	public static final int mtrl_picker_save = 0x7f11020d;
	public static final int mtrl_picker_text_input_date_hint = 0x7f11020e;
	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11020f;
	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110210;
	public static final int mtrl_picker_text_input_day_abbr = 0x7f110211;
	public static final int mtrl_picker_text_input_month_abbr = 0x7f110212;
	public static final int mtrl_picker_text_input_year_abbr = 0x7f110213;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110214;
	public static final int mtrl_picker_toggle_to_day_selection = 0x7f110215;
	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110216;
	public static final int mtrl_picker_toggle_to_year_selection = 0x7f110217;
	/**
	 * password_toggle_content_description and the four path_ entries take the consecutive values
	 * 0x7f110237 to 0x7f11023b.
	 */
	public static final int password_toggle_content_description = 0x7f110237;
	public static final int path_password_eye = 0x7f110238;
	public static final int path_password_eye_mask_strike_through = 0x7f110239;
	public static final int path_password_eye_mask_visible = 0x7f11023a;
	public static final int path_password_strike_through = 0x7f11023b;
	public static final int pull_down_cancel = 0x7f110286;
	public static final int search_menu_title = 0x7f11028d;
	public static final int status_bar_notification_info_overflow = 0x7f1103a8;
	/**
	 * wifi_name is 0x7f1103cd and wifi_pwd is 0x7f1103cf, stepping over 0x7f1103ce, so the wifi_
	 * group is not one unbroken run.
	 */
	public static final int wifi_format = 0x7f1103cc;
	public static final int wifi_name = 0x7f1103cd;
	public static final int wifi_pwd = 0x7f1103cf;
	public static final int wifi_pwd_format = 0x7f1103d0;
	public static final int wifi_settings = 0x7f1103d1;

	static {
		// 0x7f1100d6 falls between done at 0x7f1100c4 and error_icon_content_description at
		// 0x7f1100d8, so the ascending order holds even though the value is set here. The
		// assignment runs once, during class initialization, which completes before any outside
		// read of error returns.
		error = 0x7f1100d6;
	}
}
