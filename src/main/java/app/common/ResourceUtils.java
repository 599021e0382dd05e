/*
 * Resolves color and string resource ids through the application context, treating id 0 as no
 * resource: color 0 and an empty string.
 */
package app.common;

public class ResourceUtils {

    public static int getColor2(int id) {
        if(id == 0)
            return 0;
        return AppUtils.getContext().getResources().getColor(id);
    }

    public static String getString(int id) {
        if(id == 0)
            return "";
        return AppUtils.getContext().getResources().getString(id);
    }

}
