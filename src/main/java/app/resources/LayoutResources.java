/*
 * Holds int constants for layouts under field names, in the same form as the other resource
 * classes. One field is a blank final assigned by the static block at the end, and the values rise
 * in declaration order, so each is distinct.
 */
package app.resources;

public final class LayoutResources {

    /**
     * Values run consecutively from here, except for a gap after abc_alert_dialog_title_material
     * (2131492889), where the next value is 2131492891.
     */
    public static final int abc_action_bar_title_item=2131492879;

    public static final int abc_action_bar_up_container=2131492880;

    public static final int abc_action_menu_item_layout=2131492881;

    public static final int abc_action_menu_layout=2131492882;

    public static final int abc_action_mode_bar=2131492883;

    public static final int abc_action_mode_close_item_material=2131492884;

    public static final int abc_activity_chooser_view=2131492885;

    public static final int abc_activity_chooser_view_list_item=2131492886;

    public static final int abc_alert_dialog_button_bar_material=2131492887;

    public static final int abc_alert_dialog_material=2131492888;

    public static final int abc_alert_dialog_title_material=2131492889;

    public static final int abc_dialog_title_material=2131492891;

    public static final int abc_expanded_menu_layout=2131492892;

    public static final int abc_list_menu_item_checkbox=2131492893;

    public static final int abc_list_menu_item_icon=2131492894;

    public static final int abc_list_menu_item_layout=2131492895;

    public static final int abc_list_menu_item_radio=2131492896;

    public static final int abc_popup_menu_header_item_layout=2131492897;

    public static final int abc_popup_menu_item_layout=2131492898;

    public static final int abc_screen_content_include=2131492899;

    public static final int abc_screen_simple=2131492900;

    public static final int abc_screen_simple_overlay_action_mode=2131492901;

    public static final int abc_screen_toolbar=2131492902;

    public static final int abc_search_dropdown_item_icons_2line=2131492903;

    public static final int abc_search_view=2131492904;

    public static final int abc_select_dialog_material=2131492905;

    /**
     * Blank final with no initializer. It is set only in the static block, so its value is read at
     * runtime rather than inlined into callers, and it can't serve as a switch case label.
     */
    public static final int customactivityoncrash_default_error_activity;

    public static final int notification_action=2131493171;

    public static final int notification_action_tombstone=2131493172;

    public static final int notification_template_custom_big=2131493182;

    public static final int notification_template_icon_group=2131493183;

    public static final int notification_template_part_chronometer=2131493187;

    public static final int notification_template_part_time=2131493188;

    public static final int select_dialog_item_material=2131493195;

    public static final int select_dialog_multichoice_material=2131493196;

    public static final int select_dialog_singlechoice_material=2131493197;

    public static final int support_simple_spinner_dropdown_item=2131493199;

    static {
        // Assigns 2131492987, which sits between abc_select_dialog_material (2131492905) and
        // notification_action (2131493171), so the ascending order still holds.
        customactivityoncrash_default_error_activity=2131492987;
    }

}
