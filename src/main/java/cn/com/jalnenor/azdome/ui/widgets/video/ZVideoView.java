package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that plays its video over and over. */
public class ZVideoView extends VideoView {
    public ZVideoView(Context context) {
        this(context, null);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(player -> player.setLooping(true));
    }
}
