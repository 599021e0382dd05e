/*
 * Exposes four layout-named int values; three are blank finals set in the static block, so only
 * dialog_x_alert is a compile-time constant.
 */
package app.sydalin;

public final class LayoutRes {
	public static final int ble_list_item;

	public static final int dialog_x_alert = 2131493024;

	public static final int layout_ble_list_dialog;

	public static final int layout_connect_tip_dialog;

	static {
		ble_list_item = 2131492979;
		layout_ble_list_dialog = 2131493101;
		layout_connect_tip_dialog = 2131493103;
	}
}
