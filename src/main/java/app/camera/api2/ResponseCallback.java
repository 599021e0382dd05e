/*
 * Turns an RxJava Observer into two callbacks: each reply goes to onSuccess and any error to
 * onFailure, while subscribe and complete events are ignored.
 */
package app.camera.api2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The subscriber of a camera request: the reply goes to onSuccess, any failure (no answer, bad
 * reply) to onFailure.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * Completion brings no callback, so a stream that ends without a reply calls neither onSuccess
     * nor onFailure.
     */
    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(Throwable throwable);
}
