/*
 * Formats each log call into one CSV line and posts it to FileLogHandler on its own HandlerThread,
 * so the calling thread does not wait for the disk write.
 */
package app.common;

import android.os.HandlerThread;

import com.orhanobut.logger.FormatStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each log line as "time,level,tag,message" to the CSV files of a folder (FileLogHandler,
 * a new file every 500 KB), on a background thread.
 */
public class LogFormatStrategy implements FormatStrategy {
    /**
     * 500 * 1024 = 512000 bytes per file before FileLogHandler starts a new one.
     */
    private static final int MAX_FILE_SIZE = 500 * 1024;
    private final FileLogHandler handler;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private LogFormatStrategy(String folder) {
        // The thread must be started before getLooper, otherwise it has no looper yet.
        HandlerThread thread = new HandlerThread("FileLogger." + folder);
        thread.start();
        handler = new FileLogHandler(thread.getLooper(), folder, MAX_FILE_SIZE);
    }

    public static Builder newBuilder(String folder) {
        return new Builder(folder);
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Commas and newlines in the message become spaces, so every entry stays one row of four
        // fields: "a,b\nc" is written as "a b c".
        String line = dateFormat.format(new Date()) + "," + ValueUtils.logLevelName(priority) + ","
                + tag + "," + message.replace(',', ' ').replace('\n', ' ') + "\n";
        // The priority travels as the message's what, and the finished line as its obj.
        handler.sendMessage(handler.obtainMessage(priority, line));
    }

    public static class Builder {
        private final String folder;

        private Builder(String folder) {
            this.folder = folder;
        }

        public LogFormatStrategy build() {
            return new LogFormatStrategy(folder);
        }
    }
}
