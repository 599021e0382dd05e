// Stand-in for TitleBar (com.hjq:titlebar:6.5, not served by the registry here): only the members this app calls.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar with left, title and right texts, taken from the layout attributes leftTitle, title and
 * rightTitle; clicks on them go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each side holds plain text only, with no back-arrow icon, unlike TitleBar, which draws
        // one on the left by default.
        addText(attrs, "leftTitle", Gravity.START | Gravity.CENTER_VERTICAL).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        });
        addText(attrs, "title", Gravity.CENTER).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(v);
            }
        });
        addText(attrs, "rightTitle", Gravity.END | Gravity.CENTER_VERTICAL).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(v);
            }
        });
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    private TextView addText(AttributeSet attrs, String attrName, int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        if (attrs != null) {
            int resId = attrs.getAttributeResourceValue(NS, attrName, 0);
            view.setText(resId != 0 ? getContext().getText(resId) : attrs.getAttributeValue(NS, attrName));
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }
}
