package app.di;

import javax.inject.Provider;

/**
 * A marker interface used to tag factories of types that implement {@link Provider}.
 */
public interface FactoryProvider<T> extends Provider<T> {}
