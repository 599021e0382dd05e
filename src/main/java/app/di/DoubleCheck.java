package app.di;

import dagger.Lazy;

import javax.inject.Provider;

/**
 * A {@link Provider} and a {@link Lazy} that memoizes the instance provided by a delegate.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    /**
     * Sentinel separates "not computed yet" from a provider that returned null, so a null result
     * is cached too.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
    @Override
    public T get() {
        // A single volatile read; once initialized, callers never take the lock.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored the instance while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // provider.get() can re-enter get() on this same object from the same thread,
                    // since the lock is reentrant, and store an instance first; reentrantCheck
                    // keeps that only if it is the identical object, otherwise it throws.
                    instance = reentrantCheck(instance, result);
                    /* The provider is no longer needed. */
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** Returns a {@link Lazy} that caches the value from the given delegate provider. */
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
        // An existing Lazy is returned as is, so wrapping never adds a second cache.
        if (delegate instanceof Lazy) {
            return (Lazy<T>) delegate;
        }
        return new DoubleCheck<T>(Preconditions.checkNotNull(delegate));
    }

    /** Returns a {@link Provider} that caches the value from the given delegate provider. */
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // Already memoizing, so wrapping again would only add another lock.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<T>(delegate);
    }

    private static Object reentrantCheck(Object currentInstance, Object newInstance) {
        boolean isReentrant = currentInstance != UNINITIALIZED && currentInstance != newInstance;
        if (isReentrant) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a "
                            + "circular dependency.");
        }

        return newInstance;
    }
}
