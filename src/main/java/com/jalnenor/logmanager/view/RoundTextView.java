/*
 * Rounds an AppCompatTextView's corners through an outline that it clips to; it is made only by
 * inflation, as its one constructor takes attributes.
 */
package com.jalnenor.logmanager.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

/** An AppCompatTextView whose background and content are clipped to rounded corners of 8dp. */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle uses the size at the moment the outline is asked for, so it
                // follows the view's bounds as they change.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
