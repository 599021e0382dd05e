/*
 * Exposes the toolbar back-arrow drawable id taken from the generated R class.
 */
package res;

import cn.com.jalnenor.calverel.viper70my.R;

/** Id of the toolbar's back arrow. */
public class DrawableRes {
    public static final int ic_arrow_back_white = R.drawable.ic_arrow_back_white;
}
