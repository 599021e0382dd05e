/*
 * Package-private static helpers for empty-text checks, content comparison, null checks and log
 * level names.
 */
package app.common;

import android.util.Log;

import java.util.Objects;

final class ValueUtils {

    static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        // The same reference, including both null, counts as equal. Otherwise lengths are compared
        // first, Strings use equals, and any other CharSequences are compared char by char, so a
        // StringBuilder holding "ab" equals the String "ab".
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        int length1 = cs1.length();
        int length2 = cs2.length();
        if (length1 != length2) {
            return false;
        }
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length1; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static <T> T checkNotNull(T obj) {
        // Throws NullPointerException on null and otherwise returns the argument, so it can be
        // used inline in an assignment.
        return Objects.requireNonNull(obj);
    }

    static String logLevelName(int priority) {
        switch (priority) {
            case Log.ASSERT:
                return "ASSERT";
            case Log.DEBUG:
                return "DEBUG";
            case Log.ERROR:
                return "ERROR";
            case Log.INFO:
                return "INFO";
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.WARN:
                return "WARN";
            default:
                // Any priority outside the six android.util.Log levels maps to UNKNOWN.
                return "UNKNOWN";
        }
    }

}
