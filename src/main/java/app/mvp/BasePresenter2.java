/*
 * Base presenter holding a model and a view. attach() creates the model and sets the view before
 * onViewAttached(), so that hook can use both. detach() disposes tracked subscriptions, then
 * clears both.
 */
package app.mvp;

import rx.DisposableBag;

public abstract class BasePresenter2<M, V> {

    protected DisposableBag disposables = new DisposableBag();
    public V view;
    public M model;

    public void attach(V v) {
        model = createModel();
        view = v;
        onViewAttached();
    }

    public void detach() {
        disposables.clear();
        view = null;
        model = null;
    }

    public abstract M createModel();

    public abstract void onViewAttached();

}
