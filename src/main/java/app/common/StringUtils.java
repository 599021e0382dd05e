/*
 * Checks text for emptiness: null, "" and "   " all give true, " a " gives false.
 */
package app.common;

public class StringUtils {

    /**
     * Null, "" and text of blanks only all count as empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }
}
