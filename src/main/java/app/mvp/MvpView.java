/*
 * Contract for a view that exposes its presenter and shows a text message.
 */
package app.mvp;

public interface MvpView {

    BasePresenter2 getPresenter();

    void showMessage(String msg);

}
