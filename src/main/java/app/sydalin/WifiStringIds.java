/*
 * Groups string resource IDs as plain int constants, one per string name. The values are written
 * here as fixed numbers rather than looked up.
 */
package app.sydalin;

/**
 * String resource IDs.
 */
public final class WifiStringIds {

    public static final int dialog_activity_title = 2131820729;

    public static final int album_cancel = 2131820605;

    public static final int ble_found_tip = 2131820632;

    public static final int dialog_activity_gps_tips = 2131820727;

    public static final int dialog_activity_cancel = 2131820724;

    public static final int dialog_activity_confirm = 2131820725;

    public static final int dialog_activity_content = 2131820726;

    public static final int view_more = 2131821510;

    public static final int wlan_tip = 2131821527;

    public static final int connect = 2131820668;
}
