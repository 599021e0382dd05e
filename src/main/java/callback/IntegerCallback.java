/*
 * Single-method interface, so callers can pass a lambda.
 */
package callback;

/** Result of a JL camera command: 1 = done, anything else = failed. */
public interface IntegerCallback {
    void onResult(Integer result);
}
