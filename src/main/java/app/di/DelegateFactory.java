package app.di;

import javax.inject.Provider;

/**
 * A {@link Provider} that delegates the {@link #get()} call to another {@link Provider} set later.
 */
public final class DelegateFactory<T> implements FactoryProvider<T> {
    private Provider<T> delegate;

    /**
     * Sets {@code delegateFactory}'s delegate to {@code delegate}.
     *
     * @throws NullPointerException if {@code delegate} is null
     * @throws IllegalStateException if {@code delegateFactory} already has a delegate
     */
    public static <T> void setDelegate(Provider<T> delegateFactory, Provider<T> delegate) {
        Preconditions.checkNotNull(delegate);
        // The cast assumes delegateFactory was created as a DelegateFactory; any other Provider
        // fails here with ClassCastException.
        DelegateFactory<T> asDelegateFactory = (DelegateFactory<T>) delegateFactory;
        // A delegate can be set only once; a second call throws rather than replacing the first.
        if (asDelegateFactory.delegate != null) {
            throw new IllegalStateException();
        }
        asDelegateFactory.delegate = delegate;
    }

    @Override
    public T get() {
        // Calling get() before setDelegate throws, so the delegate must be wired before first use.
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
