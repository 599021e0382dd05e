/*
 * Empty Callback implementation whose behaviour all comes from BasePresenter; create() returns a
 * new instance.
 */
package provider;

import contract.Callback;
import app.mvp.BasePresenter;

/***
 * 默认的 Callback 实现者
 */
public class DefaultCallback extends BasePresenter implements Callback {

    public static DefaultCallback create() {
        return new DefaultCallback();
    }


}
