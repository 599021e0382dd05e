/*
 * Holds int constants for strings under field names. Six of them are blank finals that the static
 * block at the end assigns, and in declaration order every value exceeds the previous one, so none
 * repeat.
 */
package app.resources;

public final class StringResources {

    public static final int abc_action_bar_home_description=2131820569;

    public static final int abc_action_bar_up_description=2131820570;

    public static final int abc_action_menu_overflow_description=2131820571;

    public static final int abc_action_mode_done=2131820572;

    public static final int abc_activity_chooser_view_see_all=2131820573;

    public static final int abc_activitychooserview_choose_application=2131820574;

    public static final int abc_capital_off=2131820575;

    public static final int abc_capital_on=2131820576;

    public static final int abc_search_hint=2131820587;

    public static final int abc_searchview_description_clear=2131820588;

    public static final int abc_searchview_description_query=2131820589;

    public static final int abc_searchview_description_search=2131820590;

    public static final int abc_searchview_description_submit=2131820591;

    public static final int abc_searchview_description_voice=2131820592;

    public static final int abc_shareactionprovider_share_with=2131820593;

    public static final int abc_shareactionprovider_share_with_application=2131820594;

    public static final int abc_toolbar_collapse_description=2131820595;

    public static final int customactivityoncrash_error_activity_close_app=2131820673;

    public static final int customactivityoncrash_error_activity_error_details=2131820674;

    /**
     * Blank final: its value comes only from the static block, so callers read it at runtime and
     * it can't appear as a switch case label, unlike fields with an initializer.
     */
    public static final int customactivityoncrash_error_activity_error_details_clipboard_label;

    public static final int customactivityoncrash_error_activity_error_details_close;

    public static final int customactivityoncrash_error_activity_error_details_copied;

    public static final int customactivityoncrash_error_activity_error_details_copy;

    public static final int customactivityoncrash_error_activity_error_details_title;

    /**
     * Keeps its initializer, 2131820680, which falls between details_title (2131820679) and
     * restart_app (2131820681), both of which the static block assigns.
     */
    public static final int customactivityoncrash_error_activity_error_occurred_explanation=2131820680;

    /**
     * Another blank final that must be assigned exactly once in the static block.
     */
    public static final int customactivityoncrash_error_activity_restart_app;

    public static final int search_menu_title=2131821197;

    public static final int status_bar_notification_info_overflow=2131821480;

    static {
        // Runs after the field initializers and fills 2131820675 to 2131820679 and 2131820681.
        // Together with the initialized 2131820673, 2131820674 and 2131820680 this forms an
        // unbroken run from 2131820673 to 2131820681.
        customactivityoncrash_error_activity_error_details_clipboard_label=2131820675;
        customactivityoncrash_error_activity_error_details_close=2131820676;
        customactivityoncrash_error_activity_error_details_copied=2131820677;
        customactivityoncrash_error_activity_error_details_copy=2131820678;
        customactivityoncrash_error_activity_error_details_title=2131820679;
        customactivityoncrash_error_activity_restart_app=2131820681;
    }

}
