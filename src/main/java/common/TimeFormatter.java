/*
 * Both methods are static and keep no state; formatting is pure arithmetic, while parsing goes
 * through SimpleDateFormat.
 */
package common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Durations as clock text and back.
 */
public class TimeFormatter {

    /**
     * A duration in seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    public static String format(long seconds) {
        // Hours are not capped: 360000 seconds gives "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The milliseconds a time text stands for when read with the given SimpleDateFormat pattern,
     * counted from 00:00:00 UTC, e.g. "00:01:10" with "HH:mm:ss" gives 70000.
     */
    public static long toMillis(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC keeps the phone's offset out, so the zero time reads as 0 ms.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            // A text the pattern can't read becomes an unchecked exception with the text as its
            // message.
            throw new IllegalArgumentException(time, e);
        }
    }
}
