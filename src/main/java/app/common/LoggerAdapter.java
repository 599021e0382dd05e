package app.common;

public class LoggerAdapter implements wc.d_2 {

    private final wc.c_2 logger;

    // 自定义实现
    public LoggerAdapter(String tag) {
        logger = LogFormatStrategy.newBuilder(tag).build();
    }

    @Override public void a(int priority, String tag, String message) {
        logger.a(priority, tag, message);
    }

    /**
     * Returns true for every priority and tag, so no message is filtered out here.
     */
    @Override public boolean b(int priority, String tag) {
        return true;
    }

}
