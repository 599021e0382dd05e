/*
 * Wraps one target fixed at creation, so a caller writes one notifyTo call instead of repeating a
 * null check.
 */
package qd;

import java.util.function.Consumer;

/** Hands a possibly unset target (a listener or callback) to an action only when it is set. */
public class StatusNotifier<T> {
    private final T target;

    private StatusNotifier(T target) {
        this.target = target;
    }

    public static <T> StatusNotifier<T> of(T target) {
        return new StatusNotifier<>(target);
    }

    public void notifyTo(Consumer<T> action) {
        // A null target skips the action entirely; the action itself is never checked for null.
        if (target != null) {
            action.accept(target);
        }
    }
}
