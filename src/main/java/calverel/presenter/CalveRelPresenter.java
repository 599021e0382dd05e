/*
 * Base for the CalveRel presenters, adding error and refresh hooks to BasePresenter2.
 */
package calverel.presenter;

import app.mvp.BasePresenter2;

public abstract class CalveRelPresenter<M, V extends CalveRelView, T> extends BasePresenter2<M, V> {

    public abstract void onError(String msg);

    public abstract void onRefresh();

}
