/*
 * Copies the slide animation ids out of R into one class, in pairs of an entering and an exiting
 * animation.
 */
package res;

import cn.com.jalnenor.calverel.viper70my.R;

/** Ids of the activity transition animations. */
public class AnimRes {
    public static final int slide_in_from_right = R.anim.slide_in_from_right;
    public static final int slide_out_from_left = R.anim.slide_out_from_left;
    public static final int slide_in_from_left = R.anim.slide_in_from_left;
    public static final int slide_out_from_right = R.anim.slide_out_from_right;
}
