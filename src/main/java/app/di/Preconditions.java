package app.di;

import java.util.Objects;

/** Simple static checks to be used at the beginning of methods. */
public final class Preconditions {

    /**
     * Throws IllegalStateException rather than NullPointerException, naming the type: a missing
     * builder of class app.Foo gives "app.Foo must be set".
     */
    public static <T> void checkBuilderRequirement(T builder, Class<T> clazz) {
        if (builder == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /**
     * Checks that the argument is not-null.
     *
     * @param t the value in question
     * @throws NullPointerException if {@code t} is null
     */
    public static <T> T checkNotNull(T t) {
        // Returns t so the check can be written inline inside an assignment or argument.
        return Objects.requireNonNull(t);
    }

    /**
     * Checks that the argument is not-null, throwing a {@link NullPointerException} with the {@code
     * errorMessage} when the argument is null.
     *
     * @param t the value in question
     * @param message the exception message
     * @throws NullPointerException if {@code t} is null
     */
    public static <T> T checkNotNullWithMessage(T t, String message) {
        return Objects.requireNonNull(t, message);
    }

    /**
     * Checks that the value returned from a {@code @Provides @Nullable} method is not-null, throwing
     * a {@link NullPointerException} when the argument is null.
     *
     * @param t the value in question
     * @throws NullPointerException if {@code t} is null
     */
    public static <T> T checkNotNullFromProvides(T t) {
        // The message is fixed, so every failing @Provides method reports the same text.
        return Objects.requireNonNull(t, "Cannot return null from a non-@Nullable @Provides method");
    }
}
