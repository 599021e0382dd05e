/*
 * One static helper that turns a millisecond time into a fixed 14-character stamp.
 */
package date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** A time in ms as yyyyMMddHHmmss: 8 date digits then 6 time digits, sortable as text. */
    public static String formatTimestamp(long millis) {
        // A new SimpleDateFormat is made on each call, since that class is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
