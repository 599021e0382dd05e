/*
 * Builds an icon and a 12 sp title stacked and centred, and colours both through the setSelected
 * override, so BottomBar switches the tint just by calling setSelected.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a BottomBar: an icon over a title, both in the theme's primary colour while selected
 * and grey otherwise.
 */
public class BottomBarTab extends LinearLayout {
    /**
     * The grey used for both icon and title while the tab is not selected.
     */
    private static final int UNSELECTED_COLOR = Color.parseColor("#8A8A8A");

    private final ImageView icon;
    private final TextView title;
    private final int selectedColor;

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedValue primary = new TypedValue();
        // Reads the theme's colorPrimary; with resolveRefs true a colour reference is followed, so
        // data holds the colour value itself.
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        selectedColor = primary.data;

        // Converts 24 dp to pixels, e.g. 48 px at density 2, and uses it for both sides of the
        // icon.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Paints the starting grey; a BottomBar then marks its selected tab through
        // setSelected(true).
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Also keeps the view's own selected state, so selectors and state-based drawables still
        // follow it.
        super.setSelected(selected);
        int color = selected ? selectedColor : UNSELECTED_COLOR;
        icon.setColorFilter(color);
        title.setTextColor(color);
    }
}
