/*
 * Zooms and pans by setting the view's own scale and translation, not an image matrix. A scale
 * detector and a gesture detector both read every touch, and every change goes through zoomTo and
 * clamp so the view never drops below 1x or pans past its edges.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that zooms with two fingers (1x to 4x), pans while zoomed and returns to 1x on a
 * double tap; a single tap goes to the listener given to setOnMyClickListener.
 */
public class ScaleImageView extends AppCompatImageView {
    /**
     * The upper limit zoomTo enforces; the lower limit is 1x.
     */
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnClickListener myClickListener;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this step's factor, so pinches build up from
                // where the last one ended.
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (myClickListener != null) {
                    myClickListener.onClick(ScaleImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap resets to 1x, and the clamp in zoomTo then brings the translation
                // back to 0.
                zoomTo(1f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only while zoomed; distanceX and distanceY are the old position
                // minus the new one, so they are subtracted to follow the finger.
                if (getScaleX() > 1f) {
                    setTranslationX(clamp(getTranslationX() - dx, getWidth()));
                    setTranslationY(clamp(getTranslationY() - dy, getHeight()));
                }
                return true;
            }
        });
    }

    public void setOnMyClickListener(OnClickListener listener) {
        myClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors get every event; returning true keeps the gesture coming. super is never
        // called, so a normal OnClickListener won't fire, and taps reach only the listener set
        // with setOnMyClickListener.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomTo(float scale) {
        // Clamps to 1..4, e.g. a pinch to 5x stops at 4x and one to 0.5x stops at 1x.
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        // Clamps the translation again after a scale change, because zooming out shrinks the
        // allowed offset.
        setTranslationX(clamp(getTranslationX(), getWidth()));
        setTranslationY(clamp(getTranslationY(), getHeight()));
    }

    /** Keeps the zoomed picture covering the view: at most half the overflow either way. */
    private float clamp(float translation, int size) {
        // At scale s the view overflows by size*(s-1), half on each side. A 400 px width at 2x
        // allows at most 200 px either way; at 1x it allows 0.
        float max = size * (getScaleX() - 1f) / 2f;
        return Math.max(-max, Math.min(max, translation));
    }
}
