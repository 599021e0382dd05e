// Stand-in for DKPlayer's controller (com.github.dueeeke.dkplayer:dkplayer-ui 2.5.x, not served by the registry here): only the members this app calls.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/** Tap toggles play/pause; in edit mode a "Mark" button hands the current position to the view's edit listener. */
public class StandardVideoController extends BaseVideoController {
    private final TextView markButton;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        markButton = new TextView(context);
        markButton.setText("Mark");
        markButton.setTextColor(Color.WHITE);
        markButton.setBackgroundColor(0x80000000);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        markButton.setPadding(pad, pad, pad, pad);
        markButton.setVisibility(GONE);
        markButton.setOnClickListener(v -> {
            if (mediaPlayer != null) {
                mediaPlayer.markEditTime();
            }
        });
        addView(markButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        // This controller has none of the library controller's seek bar, title or full-screen
        // controls, and a tap plays or pauses the video directly.
        setOnClickListener(v -> {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        });
    }

    /** Member of the modified library copy: shows or hides the position-mark button. */
    public void setVideoEdit(boolean enabled) {
        markButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
