/*
 * Wraps a platform AlertDialog that Builder.show creates and shows. Once it is shown, each button
 * that has a listener gets a new click handler, which passes the LDDialog so the listener decides
 * when to call dismiss. An optional width scale sizes the window after it is shown.
 */
package cn.com.jalnenor.lddialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * The app's prompt: title, message and up to two buttons. A button does not close the dialog by
 * itself; its listener gets the dialog and dismisses it when it is done.
 */
public class LDDialog implements DialogHandle {
    /**
     * The platform dialog; dismiss() on this wrapper simply passes the call on to it.
     */
    private final AlertDialog dialog;

    private LDDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnButtonClickListener {
        void onClick(DialogHandle dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * 0 by default, which leaves the window at its standard width; show() applies only
         * positive values.
         */
        private float widthScale;
        private String positiveText;
        private String negativeText;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The dialog's width as a share of the screen width, e.g. 0.8f.
         */
        public Builder setWidthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnButtonClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public LDDialog show() {
            // The buttons are first added with null listeners, only so that AlertDialog creates
            // them with their texts; the real handlers are attached after show().
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, null)
                    .setNegativeButton(negativeText, null)
                    .create();
            // show() comes first because AlertDialog builds its button views while it is being
            // shown, and getButton is used right after.
            alertDialog.show();
            LDDialog dialog = new LDDialog(alertDialog);
            if (positiveListener != null) {
                // Setting the click listener on the Button view takes over from AlertDialog's own
                // handling, so the dialog stays open until the listener calls dismiss. A button
                // without a listener keeps the default and closes on tap.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> positiveListener.onClick(dialog));
            }
            if (negativeListener != null) {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> negativeListener.onClick(dialog));
            }
            if (widthScale > 0) {
                // The width is the screen width times the scale, e.g. 1080 px * 0.8 = 864 px; the
                // height wraps its content.
                alertDialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
