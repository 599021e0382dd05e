// Stand-in for Fragmentation (me.yokeyword:fragmentationx:1.0.2, not served by the registry here): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    private Bundle savedState;
    private boolean lazyInitDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** As Fragmentation does, a created page visible to the user gets its first showing on the next main-loop turn, resumed or not (pager pages kept at STARTED too). */
    @Override
    public void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(this::lazyInitIfVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).post(this::lazyInitIfVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInitIfVisible();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        new Handler(Looper.getMainLooper()).post(this::lazyInitIfVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    /**
     * Called once per view, the first time the fragment is resumed, not hidden and visible to the user;
     * posted, as Fragmentation does, so a page that its pager shows starts after the pager's own callbacks.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @SuppressWarnings("deprecation")
    private void lazyInitIfVisible() {
        if (!lazyInitDone && isAdded() && getView() != null && !isHidden() && getUserVisibleHint()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> type) {
        return type.cast(getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
