package app.util;

/**
 * 回调接口
 */
public interface ValueCallback<T> {
    /**
     * 回调操作
     */
    void onValue(T value);
}
