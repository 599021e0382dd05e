/*
 * Extends the base hook order for paged tabs without changing BaseFragment's lifecycle steps.
 */
package base;

import android.os.Bundle;
import android.view.View;

import app.mvp.BasePresenter2;

/**
 * BaseFragment for the pages of a tab pager: adds initView(View) before initView(View, Bundle), and
 * onFragmentStart(), run once when the page is first shown, before onLazyInitView's own work.
 */
public abstract class BaseFragment2<P extends BasePresenter2> extends BaseFragment<P> {

    protected void initView(View view) {
    }

    protected void onFragmentStart() {
    }

    /**
     * onRetryClick and onReload are empty hooks that nothing in this class calls.
     */
    protected void onRetryClick(View view) {
    }

    protected void onReload() {
    }

    @Override
    void onViewBound(View view, Bundle savedInstanceState) {
        // initView(View) runs before the base initView and onViewReady, and still after initData.
        initView(view);
        super.onViewBound(view, savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onFragmentStart();
    }
}
