/*
 * Formats values for camera commands from the phone's own state: its clock and time zone in
 * several patterns, byte counts as sized text, and a video file's length read from its metadata.
 * Every date pattern goes through format, which uses Locale.US so the digits stay ASCII whatever
 * the phone's language.
 */
package command;

import android.media.MediaMetadataRetriever;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Values sent with camera commands (clock, sizes, durations), built from the phone's state.
 */
public class CamCommands {

    /** Hi setsystime "-time": the phone clock as yyyyMMddHHmmss. */
    public static String currentDate() {
        return format("yyyyMMddHHmmss");
    }

    /** Hi setsystime "-timezone": the phone's offset, e.g. "GMT+08:00". */
    public static String currentTime() {
        // Uses the offset at the current instant, so daylight saving is included; a +5:30 zone
        // gives 330 minutes and "GMT+05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Nova 3005 str: yyyy-MM-dd. */
    public static String getDateParam() {
        return format("yyyy-MM-dd");
    }

    /** Nova 3006 str: HH:mm:ss. */
    public static String getTimeParam() {
        return format("HH:mm:ss");
    }

    /** A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.50KB". */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB with a value of 1024 or more.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Whole bytes print without decimals: 1023 gives "1023B", while 1048576 gives "1.00MB".
        return (unit == 0 ? String.valueOf(size) : new DecimalFormat("0.00").format(value)) + units[unit];
    }

    /** The length of a video file as mm:ss, "" when it can't be read. */
    public static String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration is in milliseconds and the division truncates: 125900 ms gives 125 s,
            // "02:05"; minutes are not capped at 59. A missing duration makes parseLong throw, and
            // the catch returns the empty string.
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            return "";
        } finally {
            // release can throw as well, so its failure is swallowed to keep the result already
            // chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String format(String pattern) {
        // Creates a new formatter on every call, in the phone's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
