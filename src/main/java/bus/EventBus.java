/*
 * Methods are found by reflection on every post, walking each subscriber's class and its
 * superclasses. A method matches by its code and by having at most one parameter. Delivery is
 * synchronous when post is called on the main thread and is queued to it otherwise.
 */
package bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rxbus.Subscribe;

/**
 * The app's one event bus. Objects register themselves; post(code, payload) calls, on the main
 * thread, each of their methods annotated @Subscribe(code) whose parameter accepts the payload.
 * Registering an object twice keeps it once. A subscriber that throws is logged, and the others
 * still get the event.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    /**
     * Copy-on-write, so a register or unregister from inside a subscriber does not disturb the
     * loop in deliver, which walks a snapshot.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // contains uses equals, so two equal subscribers count as one.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(int code) {
        post(code, null);
    }

    public void post(int code, Object payload) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(code, payload);
        } else {
            mainHandler.post(() -> deliver(code, payload));
        }
    }

    private void deliver(int code, Object payload) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriberMethods(subscriber.getClass(), code)) {
                // A method with no parameter is called for every post of its code, whatever the
                // payload.
                boolean noArgument = method.getParameterCount() == 0;
                // isInstance(null) is false, so a post with no payload reaches only parameterless
                // methods.
                if (noArgument || boxed(method.getParameterTypes()[0]).isInstance(payload)) {
                    try {
                        if (noArgument) method.invoke(subscriber);
                        else method.invoke(subscriber, payload);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // The subscriber's own exception is unwrapped for the log, and the loop
                        // moves on to the next method.
                        Log.e("EventBus", method + ": " + e.getCause(), e.getCause());
                    }
                }
            }
        }
    }

    private static List<Method> subscriberMethods(Class<?> type, int code) {
        List<Method> found = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.code() == code && method.getParameterCount() <= 1) {
                    // Lets private and package-private methods be invoked.
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        return found;
    }

    private static Class<?> boxed(Class<?> type) {
        // Maps primitive parameters to their box, e.g. an int parameter accepts an Integer
        // payload; char, byte and short are left as they are, so they never match a payload.
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
