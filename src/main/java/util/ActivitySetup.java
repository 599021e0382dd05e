/*
 * Reads the "Domestic" integer from CalveRelApplication.client and, when it is 1 or 2, sets up the
 * activity's status bar with ImmersionBar.
 */
package util;

import android.app.Activity;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Gives a screen opened from the domestic home the status bar of that home: by the "Domestic"
 * preference, 1 a red bar with light icons, 2 a gray bar with dark icons, anything else the screen's
 * own bar.
 */
public class ActivitySetup {

    public static void apply(Activity activity) {
        switch (CalveRelApplication.client.getInt("Domestic", 0)) {
            case 1:
                // fitsSystemWindows(true) keeps the content below the coloured bar;
                // statusBarDarkFont(false) gives light icons on the red bar.
                ImmersionBar.with(activity).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
                break;
            case 2:
                ImmersionBar.with(activity).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.bg_gray).init();
                break;
            // Also reached when nothing is saved, since the default is 0; the bar is then left as
            // the screen set it.
            default:
                break;
        }
    }
}
