/*
 * Gives the layout its own VideoView type and adds no behaviour to VideoView.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video view of the share screen's layout: a plain VideoView. */
public class ZVideoView extends VideoView {
    /**
     * Passes a null AttributeSet, so code-made instances take the same path as inflated ones.
     */
    public ZVideoView(Context context) {
        this(context, null);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
