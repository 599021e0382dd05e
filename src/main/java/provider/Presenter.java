package provider;

/** Marks the presenter side of a screen's MVP contract. */
public interface Presenter {
}
