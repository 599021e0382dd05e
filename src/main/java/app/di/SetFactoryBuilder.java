package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builder for {@link Set} bindings.
 *
 * @param <T> the type of elements in the built set
 */
public final class SetFactoryBuilder<T> {

    private final List<T> contributions;

    /**
     * size is only the initial capacity; adding more elements still works.
     */
    private SetFactoryBuilder(int size) {
        contributions = new ArrayList<>(size);
    }

    public Set<T> build() {
        // Empty and single-element results skip building a HashSet.
        if (contributions.isEmpty()) {
            return Collections.emptySet();
        }
        if (contributions.size() == 1) {
            return Collections.singleton(contributions.get(0));
        }
        // Duplicates collapse: contributions a, b, a give a set of two. The set is a copy, so
        // later add() calls leave it unchanged.
        return Collections.unmodifiableSet(new HashSet<>(contributions));
    }

    /**
     * Returns a new instance of this builder.
     *
     * @param individualSize the initial capacity for the elements
     */
    public static <T> SetFactoryBuilder<T> newBuilder(int individualSize) {
        return new SetFactoryBuilder<>(individualSize);
    }

    /**
     * Adds an individual element {@code contribution}.
     *
     * @param contribution non-null contribution
     */
    public SetFactoryBuilder<T> add(T contribution) {
        // Null is rejected when added, so build() never sees null.
        contributions.add(Preconditions.checkNotNullWithMessage(contribution, "Set contributions cannot be null"));
        return this;
    }
}
