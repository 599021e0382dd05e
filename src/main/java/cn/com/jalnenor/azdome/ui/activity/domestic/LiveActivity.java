/*
 * Maps the base activity's hooks onto subclass hooks: getLayoutId returns getLayoutResId, which is
 * 0 unless a subclass overrides it, and initContent always runs initData, initViews and
 * initAfterViews in that order. initStatusBar hands off to initImmersionBar.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.os.Bundle;

import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

/**
 * Base of the live preview screens. A screen gives its layout through getLayoutResId and builds
 * itself in steps: initData (views bound), initViews, initAfterViews; initImmersionBar styles the
 * status bar. It listens to its own player's state changes.
 */
public abstract class LiveActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initData(savedInstanceState);
        initViews(savedInstanceState);
        initAfterViews();
    }

    protected void initData(Bundle bundle) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initAfterViews() {
    }

    @Override
    protected void initStatusBar() {
        initImmersionBar();
    }

    protected void initImmersionBar() {
        // Goes to the base initStatusBar through super, because calling initStatusBar here would
        // come back to initImmersionBar and recurse; an override that skips super drops the base
        // styling.
        super.initStatusBar();
    }
}
