/*
 * Re-exports a set of the imported R.id identifiers under the same names, so code in this package
 * can refer to them through IdRes without importing that R class.
 */
package app.sydalin;

import cn.com.jalnenor.calverel.viper70my.R;
public final class IdRes {
	/**
	 * Each field takes its value from the R.id field of the same name.
	 */
	public static final int ble_list_rv = R.id.ble_list_rv;

	public static final int btn_x_dialog_cancel = R.id.btn_x_dialog_cancel;

	public static final int btn_x_dialog_confirm = R.id.btn_x_dialog_confirm;

	public static final int cv = R.id.cv;

	public static final int iv = R.id.iv;

	public static final int tv_ble_name = R.id.tv_ble_name;

	public static final int tv_cancel = R.id.tv_cancel;

	public static final int tv_confirm = R.id.tv_confirm;

	public static final int tv_view_more = R.id.tv_view_more;

	public static final int tv_x_dialog_content = R.id.tv_x_dialog_content;

	public static final int tv_x_dialog_title = R.id.tv_x_dialog_title;

	public static final int v_x_dialog_line = R.id.v_x_dialog_line;

	public static final int x_icon = R.id.x_icon;
}
