/*
 * Subclasses supply a layout id and override only the hooks they need, since every hook has an
 * empty default. onAttach keeps the context and activity, onCreateView builds the layered view,
 * and onViewCreated wires up the views and presenter. onDestroyView undoes that in reverse order:
 * presenter first, then the view binding. The class also offers helpers for opening activities and
 * for ignoring repeated clicks.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import app.common.ToastUtils;
import app.mvp.BasePresenter2;
import app.mvp.MvpView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base: inflates getLayoutId() with a loading spinner laid over it, binds the views, creates
 * and attaches the presenter, runs initData, then initView and onViewReady (which may use what
 * initData made), then initImmersionBar.
 */
public abstract class BaseFragment<P extends BasePresenter2> extends SupportFragment implements MvpView {

    /**
     * Set in onAttach, so openActivity only works while the fragment is attached.
     */
    public Activity activity;
    protected Context context;
    protected P presenter;
    protected ImmersionBar immersionBar;
    /**
     * Created in onCreateView; it is null before the view exists.
     */
    protected Loading loading;
    private Unbinder unbinder;
    /**
     * Starts at 0, so the first click always passes isFastClick.
     */
    private long lastClickTime;

    protected abstract int getLayoutId();

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    protected void initImmersionBar() {
    }

    /**
     * Returns the presenter to attach to this fragment as its view, or null for none.
     */
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return presenter;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated against root for its layout params but added by hand first, so the page sits
        // below the spinner in drawing order.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        spinner.setVisibility(View.GONE);
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new Loading(spinner);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is cast to P without a check, so createPresenter must return the type the
        // subclass declares.
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        initData();
        onViewBound(view, savedInstanceState);
        initImmersionBar();
    }

    /**
     * Runs after initData; BaseFragment2 adds its one-argument initView here.
     */
    void onViewBound(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while the bound views are still valid, and only then is the
        // binding released.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    public void openActivity(Class<?> clz) {
        openActivityWithIntent(clz, new Intent());
    }

    public void openActivity(Class<?> clz, Bundle bundle) {
        // The bundle's extras are copied into a fresh Intent before the class is set.
        openActivityWithIntent(clz, new Intent().putExtras(bundle));
    }

    public void openActivityWithIntent(Class<?> clz, Intent intent) {
        intent.setClass(activity, clz);
        startActivity(intent);
    }

    /**
     * True for a click within 1.5 s of the last one let through, which is then ignored.
     */
    protected boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 0, 1000 and 2000 ms; the one at 1000 is within 1500 of 0 and ignored,
        // while the one at 2000 passes and becomes the new reference.
        if (now - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The loading spinner shown over this fragment's content; it does not block touches.
     */
    public static class Loading {
        private final View spinner;

        Loading(View spinner) {
            this.spinner = spinner;
        }

        public void show() {
            spinner.setVisibility(View.VISIBLE);
        }

        public void dismiss() {
            spinner.setVisibility(View.GONE);
        }
    }
}
