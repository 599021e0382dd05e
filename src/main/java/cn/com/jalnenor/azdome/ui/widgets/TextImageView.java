/*
 * A text view whose compound drawables are swapped or animated in place. setDrawableTop and
 * setDrawableLeft replace one side and keep the other three. rotateArrow wraps the right-hand
 * drawable in a RotateDrawable once, then animates its level; release cancels a running animation.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A label with an icon (compound drawable) above or beside it, used as a button on the live screens;
 * the drawable on its right is an arrow that turns over while the menu it opens is shown.
 */
public class TextImageView extends AppCompatTextView {
    /**
     * Created on the first rotateArrow call and reused afterwards, so later calls animate the same
     * wrapped drawable.
     */
    private RotateDrawable arrow;
    private ValueAnimator arrowAnimator;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getCompoundDrawables returns them in the order left, top, right, bottom; only the top slot
     * is replaced. The drawable is loaded with this view's context, but it is set on the view that
     * is passed in.
     */
    public void setDrawableTop(TextImageView view, int resId) {
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], ContextCompat.getDrawable(getContext(), resId), drawables[2], drawables[3]);
    }

    public void setDrawableLeft(TextImageView view, int resId) {
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), drawables[1], drawables[2], drawables[3]);
    }

    /** Turns the right-hand arrow down (expanded) or back up, animated. */
    public void rotateArrow(Context context, TextImageView view, boolean expanded) {
        // The right drawable (index 2) is wrapped only once; wrapping again would nest a
        // RotateDrawable inside the last one.
        if (arrow == null) {
            Drawable[] drawables = view.getCompoundDrawables();
            arrow = new RotateDrawable();
            arrow.setDrawable(drawables[2]);
            // A RotateDrawable maps level 0..10000 onto fromDegrees..toDegrees, here 0 to 180
            // degrees, so level 10000 points the arrow the other way.
            arrow.setToDegrees(180f);
            view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], arrow, drawables[3]);
        }
        // Any running animation is cancelled first, and the new one starts from the current level.
        // A flip reversed halfway at level 5000 (90 degrees) therefore runs 5000 to 0 and doesn't
        // jump.
        release();
        arrowAnimator = ValueAnimator.ofInt(arrow.getLevel(), expanded ? 10000 : 0);
        // Takes its length from the platform's short animation time, so it matches other short
        // system animations.
        arrowAnimator.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        arrowAnimator.addUpdateListener(animation -> arrow.setLevel((int) animation.getAnimatedValue()));
        arrowAnimator.start();
    }

    /** Stops a running arrow animation (the screen is going away). */
    public void release() {
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
    }
}
