package app.mvp;

/**
 * Base of the default MVP parts (provider.Default*): a part with no model or view of its own, so
 * there is nothing to attach, load or release.
 */
public class BasePresenter {
}
