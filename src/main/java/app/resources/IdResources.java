/*
 * Holds int constants under field names, so other code can refer to each value by name instead of
 * by number. Most fields get their value from an initializer. Three are blank finals that the
 * static block at the end assigns while the class is initialized. In declaration order every value
 * is larger than the one before, so no two fields share a value.
 */
package app.resources;

/**
 * Final, so it can't be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, although every member is static.
 */
public final class IdResources {

    /**
     * Smallest value in the class. Each later field is larger, with gaps left in places, for
     * example 2131296389 for activity_chooser_view_content and then 2131296391 for add.
     */
    public static final int action_bar=2131296371;

    public static final int action_bar_activity_content=2131296372;

    public static final int action_bar_container=2131296373;

    public static final int action_bar_root=2131296374;

    public static final int action_bar_spinner=2131296375;

    public static final int action_bar_subtitle=2131296376;

    public static final int action_bar_title=2131296377;

    public static final int action_container=2131296378;

    public static final int action_context_bar=2131296379;

    public static final int action_divider=2131296380;

    public static final int action_image=2131296381;

    public static final int action_menu_divider=2131296382;

    public static final int action_menu_presenter=2131296383;

    public static final int action_mode_bar=2131296384;

    public static final int action_mode_bar_stub=2131296385;

    public static final int action_mode_close_button=2131296386;

    public static final int action_text=2131296387;

    public static final int actions=2131296388;

    public static final int activity_chooser_view_content=2131296389;

    public static final int add=2131296391;

    public static final int alertTitle=2131296392;

    public static final int async=2131296418;

    public static final int blocking=2131296440;

    public static final int buttonPanel=2131296494;

    public static final int checkbox=2131296509;

    public static final int chronometer=2131296516;

    public static final int contentPanel=2131296560;

    public static final int custom=2131296568;

    public static final int customPanel=2131296569;

    /**
     * Blank final: with no initializer it must be assigned exactly once in a static initializer,
     * and the block at the end does that. Its value is not a constant expression, so it is not
     * inlined into other classes at compile time and can't be used as a switch case label, unlike
     * the fields that have an initializer.
     */
    public static final int customactivityoncrash_error_activity_image;

    /**
     * Same blank-final rule. Callers read this value at runtime after class initialization, so a
     * change in the static block reaches them without recompiling them.
     */
    public static final int customactivityoncrash_error_activity_more_info_button;

    /**
     * Also assigned only in the static block; leaving it out there would be a compile error for an
     * unassigned final.
     */
    public static final int customactivityoncrash_error_activity_restart_button;

    public static final int decor_content_parent=2131296596;

    public static final int default_activity_button=2131296597;

    public static final int edit_query=2131296646;

    public static final int expand_activities_button=2131296699;

    public static final int expanded_menu=2131296700;

    public static final int forever=2131296724;

    public static final int home=2131296807;

    public static final int icon=2131296815;

    public static final int icon_group=2131296816;

    public static final int image=2131296840;

    public static final int info=2131296861;

    public static final int italic=2131296871;

    public static final int line1=2131296963;

    public static final int line3=2131296964;

    public static final int listMode=2131296980;

    public static final int list_item=2131296981;

    public static final int message=2131297065;

    public static final int multiply=2131297115;

    public static final int none=2131297124;

    public static final int normal=2131297125;

    public static final int notification_background=2131297130;

    public static final int notification_main_column=2131297131;

    public static final int notification_main_column_container=2131297132;

    public static final int parentPanel=2131297154;

    public static final int progress_circular=2131297193;

    public static final int progress_horizontal=2131297196;

    public static final int radio=2131297203;

    public static final int right_icon=2131297220;

    public static final int right_side=2131297223;

    public static final int screen=2131297268;

    public static final int scrollIndicatorDown=2131297270;

    public static final int scrollIndicatorUp=2131297271;

    public static final int scrollView=2131297272;

    public static final int search_badge=2131297279;

    public static final int search_bar=2131297280;

    public static final int search_button=2131297281;

    public static final int search_close_btn=2131297282;

    public static final int search_edit_frame=2131297283;

    public static final int search_go_btn=2131297284;

    public static final int search_mag_icon=2131297285;

    public static final int search_plate=2131297286;

    public static final int search_src_text=2131297287;

    public static final int search_voice_btn=2131297288;

    public static final int select_dialog_listview=2131297292;

    public static final int shortcut=2131297306;

    public static final int spacer=2131297318;

    public static final int split_action_bar=2131297325;

    public static final int src_atop=2131297332;

    public static final int src_in=2131297333;

    public static final int src_over=2131297334;

    public static final int submenuarrow=2131297371;

    public static final int submit_area=2131297372;

    public static final int tabMode=2131297379;

    public static final int tag_transition_group=2131297389;

    public static final int text=2131297401;

    public static final int text2=2131297402;

    public static final int textSpacerNoButtons=2131297404;

    public static final int textSpacerNoTitle=2131297405;

    public static final int time=2131297421;

    public static final int title=2131297424;

    public static final int titleDividerNoCustom=2131297425;

    public static final int title_template=2131297427;

    public static final int topPanel=2131297455;

    public static final int uniform=2131297594;

    public static final int up=2131297596;

    public static final int wrap_content=2131297634;

    static {
        // Static initializers run in textual order after the field initializers above. This block
        // gives the three blank finals 2131296570 to 2131296572, which fall between customPanel
        // (2131296569) and decor_content_parent (2131296596) and keep the ascending order.
        customactivityoncrash_error_activity_image=2131296570;
        customactivityoncrash_error_activity_more_info_button=2131296571;
        customactivityoncrash_error_activity_restart_button=2131296572;
    }

}
