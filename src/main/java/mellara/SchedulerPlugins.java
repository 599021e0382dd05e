/*
 * Optional hooks around building and using schedulers. initScheduler builds a scheduler through
 * onInitHandler when one is set, or else by calling the given Callable. onSchedule passes a
 * scheduler through onSchedulerHandler or returns it unchanged. Failures are rethrown unchecked,
 * and a null scheduler becomes a NullPointerException.
 */
package mellara;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;

public final class SchedulerPlugins {
    private static volatile Function<Callable<Scheduler>, Scheduler> onInitHandler;
    private static volatile Function<Scheduler, Scheduler> onSchedulerHandler;

    static  <T, R> R applyHandler(Function<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
            // checked ones in a RuntimeException.
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler callInitHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> callable) {
        Scheduler ret = applyHandler(f, callable);
        Objects.requireNonNull(ret, "Scheduler Callable returned null");
        return ret;
    }

    static Scheduler callScheduler(Callable<Scheduler> e) {
        try {
            Scheduler ret = e.call();
            if (ret == null) {
                // Thrown inside the try, so the catch passes it through propagate unchanged.
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return ret;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "scheduler == null");

        // Reading the volatile field once means the null check and the call use the same handler.
        Function<Callable<Scheduler>, Scheduler> f = onInitHandler;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        // The hook receives the Callable itself, so it decides whether the default scheduler is
        // built at all.
        return callInitHandler(f, defaultScheduler);
    }

    public static Scheduler onSchedule(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");

        Function<Scheduler, Scheduler> f = onSchedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }
}
