/*
 * Two parallel lookup tables indexed by the same theme position, with 19 rows in each. A row in
 * themeStyles pairs a light style with a dark style. The row at the same index in paletteColors
 * pairs a 500 color shade with a second, darker or equal shade of the same hue, so one index
 * selects both a style and its colors.
 */
package app.common;

import res.Colors;
import res.Styles;

public class ThemeColors {
    public ThemeColors() {
    }

    /**
     * Column 0 holds the light style and column 1 the dark one. Rows run Red, Pink, Purple and
     * onward to BlueGrey, so the default of 5 from ThemeUtils.getThemeIndex would select the Blue
     * row.
     */
    public static int[][] themeStyles = new int[][]{{Styles.AppThemeLight_Red, Styles.AppThemeDark_Red}, {Styles.AppThemeLight_Pink, Styles.AppThemeDark_Pink}, {Styles.AppThemeLight_Purple, Styles.AppThemeDark_Purple}, {Styles.AppThemeLight_DeepPurple, Styles.AppThemeDark_DeepPurple}, {Styles.AppThemeLight_Indigo, Styles.AppThemeDark_Indigo}, {Styles.AppThemeLight_Blue, Styles.AppThemeDark_Blue}, {Styles.AppThemeLight_LightBlue, Styles.AppThemeDark_LightBlue}, {Styles.AppThemeLight_Cyan, Styles.AppThemeDark_Cyan}, {Styles.AppThemeLight_Teal, Styles.AppThemeDark_Teal}, {Styles.AppThemeLight_Green, Styles.AppThemeDark_Green}, {Styles.AppThemeLight_LightGreen, Styles.AppThemeDark_LightGreen}, {Styles.AppThemeLight_Lime, Styles.AppThemeDark_Lime}, {Styles.AppThemeLight_Yellow, Styles.AppThemeDark_Yellow}, {Styles.AppThemeLight_Amber, Styles.AppThemeDark_Amber}, {Styles.AppThemeLight_Orange, Styles.AppThemeDark_Orange}, {Styles.AppThemeLight_DeepOrange, Styles.AppThemeDark_DeepOrange}, {Styles.AppThemeLight_Brown, Styles.AppThemeDark_Brown}, {Styles.AppThemeLight_Grey, Styles.AppThemeDark_Grey}, {Styles.AppThemeLight_BlueGrey, Styles.AppThemeDark_BlueGrey}};
    /**
     * Column 0 holds the 500 shade and column 1 the 700 shade or, in some rows, the 500 shade
     * again. The row order matches themeStyles.
     */
    public static int[][] paletteColors = new int[][]{{Colors.md_red_500, Colors.md_red_700}, {Colors.md_pink_500, Colors.md_pink_700}, {Colors.md_purple_500, Colors.md_purple_700}, {Colors.md_deep_purple_500, Colors.md_deep_purple_700}, {Colors.md_indigo_500, Colors.md_indigo_700}, {Colors.md_blue_500, Colors.md_blue_700}, {Colors.md_light_blue_500, Colors.md_light_blue_700}, {Colors.md_cyan_500, Colors.md_cyan_700}, {Colors.md_teal_500, Colors.md_teal_500}, {Colors.md_green_500, Colors.md_green_500}, {Colors.md_light_green_500, Colors.md_light_green_500}, {Colors.md_lime_500, Colors.md_lime_700}, {Colors.md_yellow_500, Colors.md_yellow_700}, {Colors.md_amber_500, Colors.md_amber_700}, {Colors.md_orange_500, Colors.md_orange_700}, {Colors.md_deep_orange_500, Colors.md_deep_orange_700}, {Colors.md_brown_500, Colors.md_brown_700}, {Colors.md_grey_500, Colors.md_grey_700}, {Colors.md_blue_grey_500, Colors.md_blue_grey_700}};
}
