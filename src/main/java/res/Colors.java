/*
 * Re-exports palette colour ids from R so theme code can name them without the R class. Most hues
 * come as a 500 shade followed by its 700 shade.
 */
package res;

import cn.com.jalnenor.calverel.viper70my.R;

/** Ids of the material palette colours of the themes (ThemeColors). */
public class Colors {
    /**
     * Each constant holds the same id as the R field of the same name.
     */
    public static final int md_red_500 = R.color.md_red_500;
    public static final int md_red_700 = R.color.md_red_700;
    public static final int md_pink_500 = R.color.md_pink_500;
    public static final int md_pink_700 = R.color.md_pink_700;
    public static final int md_purple_500 = R.color.md_purple_500;
    public static final int md_purple_700 = R.color.md_purple_700;
    public static final int md_deep_purple_500 = R.color.md_deep_purple_500;
    public static final int md_deep_purple_700 = R.color.md_deep_purple_700;
    public static final int md_indigo_500 = R.color.md_indigo_500;
    public static final int md_indigo_700 = R.color.md_indigo_700;
    public static final int md_blue_500 = R.color.md_blue_500;
    public static final int md_blue_700 = R.color.md_blue_700;
    public static final int md_light_blue_500 = R.color.md_light_blue_500;
    public static final int md_light_blue_700 = R.color.md_light_blue_700;
    public static final int md_cyan_500 = R.color.md_cyan_500;
    public static final int md_cyan_700 = R.color.md_cyan_700;
    /**
     * Teal, green and light green have only a 500 entry here, so code that pairs 500 with 700
     * finds no darker shade for them.
     */
    public static final int md_teal_500 = R.color.md_teal_500;
    public static final int md_green_500 = R.color.md_green_500;
    public static final int md_light_green_500 = R.color.md_light_green_500;
    public static final int md_lime_500 = R.color.md_lime_500;
    public static final int md_lime_700 = R.color.md_lime_700;
    public static final int md_yellow_500 = R.color.md_yellow_500;
    public static final int md_yellow_700 = R.color.md_yellow_700;
    public static final int md_amber_500 = R.color.md_amber_500;
    public static final int md_amber_700 = R.color.md_amber_700;
    public static final int md_orange_500 = R.color.md_orange_500;
    public static final int md_orange_700 = R.color.md_orange_700;
    public static final int md_deep_orange_500 = R.color.md_deep_orange_500;
    public static final int md_deep_orange_700 = R.color.md_deep_orange_700;
    public static final int md_brown_500 = R.color.md_brown_500;
    public static final int md_brown_700 = R.color.md_brown_700;
    /**
     * Grey and blue grey end the list with both shades.
     */
    public static final int md_grey_500 = R.color.md_grey_500;
    public static final int md_grey_700 = R.color.md_grey_700;
    public static final int md_blue_grey_500 = R.color.md_blue_grey_500;
    public static final int md_blue_grey_700 = R.color.md_blue_grey_700;
}
