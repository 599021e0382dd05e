// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout:1.1.3, not served by the registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    /** A SimpleDateFormat pattern; plain text gets the time appended. */
    public static String REFRESH_HEADER_UPDATE = "'Last update' M-d HH:mm";

    private final TextView titleText;
    private final TextView updateText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        updateText = new TextView(context);
        addView(titleText);
        addView(updateText);
        titleText.setText(REFRESH_HEADER_REFRESHING);
        updateText.setVisibility(GONE);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(getContext().getColor(colorId));
        return this;
    }

    public ClassicsHeader setAccentColorId(int colorId) {
        int color = getContext().getColor(colorId);
        titleText.setTextColor(color);
        updateText.setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /**
     * Whatever the state, the title stays at REFRESH_HEADER_REFRESHING, and a finished refresh
     * only adds the update time. The library's ClassicsHeader changes its title through pull,
     * release, refreshing and finished texts and shows an arrow and progress icon beside it.
     */
    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        titleText.setText(REFRESH_HEADER_REFRESHING);
        if (!refreshing) {
            updateText.setText(updateLine(new Date()));
            updateText.setVisibility(VISIBLE);
        }
    }

    private static String updateLine(Date time) {
        try {
            return new SimpleDateFormat(REFRESH_HEADER_UPDATE, Locale.getDefault()).format(time);
        } catch (IllegalArgumentException notAPattern) {
            return REFRESH_HEADER_UPDATE + " " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(time);
        }
    }
}
