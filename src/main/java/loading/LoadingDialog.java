/*
 * Offers two separate loading dialogs. The static show methods delegate to WaitDialog, while built
 * instances wrap a plain Dialog holding a progress view above a message view. The static field
 * shown ties the two together, so the static dismiss() closes the WaitDialog and also the built
 * dialog that was shown last.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

/**
 * The app's loading dialog, a spinner over a message. The static show methods put it up as the
 * kongzue WaitDialog, so TipDialog.dismiss() closes it as well; a Builder makes one that the caller
 * keeps and shows itself. dismiss() closes whichever is up.
 */
public class LoadingDialog {
    /**
     * Holds only the last built dialog whose show() ran. Showing another built dialog replaces it
     * here, and the static dismiss() then no longer reaches the earlier one.
     */
    private static LoadingDialog shown;
    private final Dialog dialog;
    private final TextView message;

    private LoadingDialog(Builder builder) {
        Context context = builder.context;
        // 24 dp in pixels, for example 48 at density 2.0, used around the content. The message
        // gets half of it above, which is 24 px at that density.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        // Style 2 is the round spinner, any other style an endless horizontal bar.
        ProgressBar bar = builder.style == 2 ? new ProgressBar(context)
                : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding / 2, 0, 0);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(bar);
        content.addView(message);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(builder.cancelable);
    }

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void show(Context context, String message) {
        // context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
        WaitDialog.show((AppCompatActivity) context, message);
    }

    public static void show(Context context, String message, boolean cancelable) {
        WaitDialog.show((AppCompatActivity) context, message).setCancelable(cancelable);
    }

    /**
     * When nothing is up, WaitDialog.dismiss() is still called and the null check skips the built
     * dialog.
     */
    public static void dismiss() {
        WaitDialog.dismiss();
        if (shown != null) {
            shown.dialog.dismiss();
            shown = null;
        }
    }

    public void show(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        dialog.show();
        // Recorded after dialog.show() so the static dismiss() can close it. The listener is set
        // before show so it hears this showing.
        shown = this;
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    /**
     * Reports only the built dialog, never a WaitDialog.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: style 0 gives the horizontal bar, and cancelable false keeps the back key from
         * closing the dialog.
         */
        private int style;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
