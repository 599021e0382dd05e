/*
 * Rounds a ConstraintLayout's corners by giving it an outline and clipping to it; the only
 * constructor takes attributes, so the view is made by inflating a layout.
 */
package com.jalnenor.logmanager.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout whose background and content are clipped to rounded corners of 8dp. */
public class RoundConstraintLayout extends ConstraintLayout {

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels: at density 3 the radius is 24px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would shape only the shadow, not the drawn background and
        // children.
        setClipToOutline(true);
    }
}
