/*
 * A builder gathers the look and the action of a note, and show() makes a Snackbar on the
 * activity's content view and restyles it. Every setter is optional: a resource or gravity left at
 * 0 keeps the Snackbar's own default, and with no action no button is added.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A short note shown as a snackbar over the activity's content: a text, optionally an icon before
 * it, a background colour, a position (Gravity) and one action button.
 */
public class NoteToast {

    /**
     * Collects settings through chained setters; nothing is shown until show(), and each show()
     * call builds a new Snackbar.
     */
    public static class SnackBarBuilder {
        private final Activity activity;
        private int textRes;
        private int iconRes;
        private int colorRes;
        private int gravity;
        /**
         * In milliseconds, 1500 unless setDuration is called. show() casts it to int, so a value
         * above Integer.MAX_VALUE wraps around.
         */
        private long duration = 1500;
        private int actionRes;
        private Runnable action;

        public SnackBarBuilder(Activity activity) {
            this.activity = activity;
        }

        public SnackBarBuilder setText(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public SnackBarBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public SnackBarBuilder setBackgroundColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public SnackBarBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SnackBarBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /** The button's tap runs action; the note closes with it. */
        public SnackBarBuilder setAction(int actionRes, Runnable action) {
            this.actionRes = actionRes;
            this.action = action;
            return this;
        }

        public void show() {
            View content = activity.findViewById(android.R.id.content);
            // The note is attached to the activity's android.R.id.content frame, so the activity
            // must have set its content first.
            Snackbar snackbar = Snackbar.make(content, textRes, (int) duration);
            View view = snackbar.getView();
            if (colorRes != 0) {
                view.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            }
            if (iconRes != 0) {
                // Reaches into the Snackbar's layout and assumes its first child is a
                // SnackbarContentLayout, whose message TextView gets the icon on its left.
                TextView text = ((SnackbarContentLayout) ((ViewGroup) view).getChildAt(0)).getMessageView();
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                // Uses the text's left padding as the gap between icon and text, so the spacing
                // tracks the layout's own padding.
                text.setCompoundDrawablePadding(text.getPaddingLeft());
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Gravity is set only when the view sits in FrameLayout params. A value such as
            // Gravity.TOP then moves the note to the top of the content frame; with other params
            // it keeps its default place.
            if (gravity != 0 && params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = gravity;
                view.setLayoutParams(params);
            }
            // Without an action no button is added, and the note just times out.
            if (action != null) {
                snackbar.setAction(actionRes, v -> action.run());
            }
            snackbar.show();
        }
    }
}
