package app.di;

import dagger.Lazy;

/**
 * A {@link javax.inject.Provider} implementation that returns a single instance every time.
 */
public final class InstanceFactory<T> implements FactoryProvider<T>, Lazy<T> {
    /**
     * Holds null, which of() itself can never produce since it rejects null.
     */
    private static final InstanceFactory<Object> NULL_FACTORY = new InstanceFactory<>(null);

    private final T instance;

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    /**
     * Returns an {@link InstanceFactory} that will always return {@code instance}.
     *
     * @param <T> the type of instance provided by the factory
     * @param instance the instance that will be returned by {@code get()}
     * @throws NullPointerException if {@code instance} is null
     */
    public static <T> FactoryProvider<T> of(T instance) {
        return new InstanceFactory<>(
                Preconditions.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    /**
     * Because this class is also a Lazy, DoubleCheck.lazy hands it back unwrapped instead of
     * caching it again.
     */
    @Override
    public T get() {
        // Every call returns the very reference given to of().
        return instance;
    }
}
