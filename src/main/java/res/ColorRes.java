/*
 * Re-exports one colour id from R.
 */
package res;

import cn.com.jalnenor.calverel.viper70my.R;

/** Id of the toolbar and status-bar colour. */
public class ColorRes {
    public static final int ic_toolbar_ = R.color.ic_toolbar_;
}
