/*
 * setCount rebuilds the dot views and highlights the first, and select repaints every dot so that
 * only the given position is white.
 */
package cn.com.privemex.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the dot of the current page is white, the others grey.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Drops the old dots first, so calling it again replaces them and doesn't add more.
     */
    public void setCount(int count) {
        removeAllViews();
        // Dots are 8 dp square with half that as margin on each side, e.g. at density 3 a 24 px
        // dot with 12 px on either side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        // The first dot starts highlighted; with a count of 0 there are no children and select
        // does nothing.
        select(0);
    }

    /**
     * Gives each dot a new oval drawable on every call. A position outside 0..count-1 leaves every
     * dot grey.
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
