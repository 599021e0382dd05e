package contract;

/** Marks the callback side of a screen's MVP contract. */
public interface Callback {
}
