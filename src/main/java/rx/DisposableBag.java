/*
 * Keeps one RxJava CompositeDisposable. Callers add subscriptions as they start and dispose all of
 * them at once with clear().
 */
package rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects subscriptions so they can be disposed together; the bag stays usable after clear().
 */
public class DisposableBag {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
