// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout:1.1.3, not served by the registry here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling the content down past the header's height starts a refresh; pulling it up at the end
 * of the content starts a load-more. The finish calls slide the content back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private enum State { IDLE, DRAGGING, REFRESHING, LOADING }

    private final int touchSlop;
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private State state = State.IDLE;
    private boolean pullingDown;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        View view = refreshHeader.getView();
        view.setVisibility(INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == State.REFRESHING) {
            state = State.IDLE;
            header.onRefreshStateChanged(false);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == State.LOADING) {
            state = State.IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        // Nothing in this stub sets noMoreData to true, so this only restores the default, whereas
        // SmartRefreshLayout sets it through finishLoadMoreWithNoMoreData.
        noMoreData = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == State.IDLE) {
            startDragIfAllowed(ev.getY() - downY);
        }
        return state == State.DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == State.IDLE) {
                    startDragIfAllowed(dy);
                }
                if (state == State.DRAGGING) {
                    moveTo(pullingDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == State.DRAGGING) {
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfAllowed(float dy) {
        View content = content();
        if (Math.abs(dy) < touchSlop || content == null) {
            return;
        }
        boolean pullDown = dy > 0 && enableRefresh && header != null && !content.canScrollVertically(-1);
        boolean pullUp = dy < 0 && enableLoadMore && !noMoreData && loadMoreListener != null
                && !content.canScrollVertically(1);
        if (pullDown || pullUp) {
            state = State.DRAGGING;
            pullingDown = pullDown;
            downY += dy > 0 ? touchSlop : -touchSlop;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        float threshold = threshold();
        if (offset >= threshold && refreshListener != null) {
            state = State.REFRESHING;
            header.onRefreshStateChanged(true);
            animateTo(threshold);
            refreshListener.onRefresh(this);
        } else if (offset <= -threshold) {
            // No footer is shown during load-more here, and the content just slides up, unlike
            // SmartRefreshLayout, which shows a refresh footer.
            state = State.LOADING;
            animateTo(-threshold);
            loadMoreListener.onLoadMore(this);
        } else {
            state = State.IDLE;
            animateTo(0);
        }
    }

    private float threshold() {
        int height = header != null ? header.getView().getHeight() : 0;
        return height > 0 ? height : 60 * getResources().getDisplayMetrics().density;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.start();
    }

    private void moveTo(float newOffset) {
        offset = newOffset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View view = header.getView();
            view.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            view.setTranslationY(header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : offset - view.getHeight());
        }
    }
}
