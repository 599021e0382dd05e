/*
 * addTab appends a tab at equal width and stores its index as its position; taps feed select,
 * which compares that position with currentPosition. select updates the selected flags and then
 * calls the listener.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTabs sharing the width; the first tab starts selected. Tapping another tab
 * selects it and tells the listener; tapping the selected tab again reports a reselect.
 */
public class BottomBar extends LinearLayout {
    /**
     * A tab's index in this list is the position reported to the listener.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();
    /**
     * Starts at 0, so the first tab added is marked selected before anyone taps it.
     */
    private int currentPosition;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addTab(BottomBarTab tab) {
        int position = tabs.size();
        // The position is captured when the tab is added, so tabs must only be appended, never
        // inserted or removed.
        tab.setOnClickListener(v -> select(position));
        tab.setSelected(position == currentPosition);
        tabs.add(tab);
        // A width of 0 with weight 1 makes all tabs share the row equally, e.g. four tabs on a
        // 1080 px bar get 270 px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // Tapping the tab that is already selected changes nothing and only reports
        // onTabReselected.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // State and visuals are updated before the callbacks, so a listener sees the new
        // selection. From tab 0, tapping tab 2 calls onTabSelected(2, 0) and then
        // onTabUnselected(0).
        int previous = currentPosition;
        currentPosition = position;
        tabs.get(previous).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            listener.onTabSelected(position, previous);
            listener.onTabUnselected(previous);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
