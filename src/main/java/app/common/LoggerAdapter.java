/*
 * Logger adapter that forwards every message, whatever its priority or tag, to a FormatStrategy
 * that LogFormatStrategy builds with the tag given here.
 */
package app.common;

public class LoggerAdapter implements com.orhanobut.logger.LogAdapter {

    private final com.orhanobut.logger.FormatStrategy logger;

    // 自定义实现
    public LoggerAdapter(String tag) {
        logger = LogFormatStrategy.newBuilder(tag).build();
    }

    @Override public void log(int priority, String tag, String message) {
        logger.log(priority, tag, message);
    }

    @Override public boolean isLoggable(int priority, String tag) {
        // No filtering is done; every priority is logged.
        return true;
    }

}
