/*
 * Empty Presenter implementation whose behaviour all comes from BasePresenter; create() returns a
 * new instance.
 */
package provider;

import app.mvp.BasePresenter;

/***
 * 默认的 Presenter 实现者
 */
public class DefaultPresenter extends BasePresenter implements Presenter {

    public static DefaultPresenter create() {
        return new DefaultPresenter();
    }


}
