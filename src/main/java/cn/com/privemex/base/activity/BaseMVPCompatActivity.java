/*
 * Adds a presenter to the base activity: during initFields, and so before initContent, the
 * subclass supplies it through getPresenter, and it is cast to P and attached to this view;
 * onDestroy detaches it after the base teardown.
 */
package cn.com.privemex.base.activity;

import app.common.ToastUtils;

import app.mvp.BasePresenter2;
import app.mvp.MvpView;

import log.ErrorLog;

/**
 * 支持MV、MVP的activity基类
 *
 * @param <P> P
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter2> extends BaseCompatActivity implements MvpView {

    protected P presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // getPresenter may return null, in which case nothing is attached or detached.
        presenter = (P) getPresenter();
        // 绑定P与V
        if (presenter != null) {
            presenter.attach(this);
            ErrorLog.d("attach M V success.");
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
