/*
 * Builds its layout in code. The private constructor takes a Builder's context, starting progress
 * and cancelable flag, stacks a centred text over a 0–100 horizontal bar, and wraps them in a
 * plain Dialog. Callers then drive it through update(), which sets bar and text together and shows
 * the dialog on demand. isShowing and dismiss pass straight through to the Dialog.
 */
package progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a message and a horizontal bar showing a download's percent. */
public class DownloadProgressDialog {
    private final Dialog dialog;
    private final TextView message;
    private final ProgressBar bar;

    private DownloadProgressDialog(Builder builder) {
        Context context = builder.context;
        // 24 dp in pixels: 48 px at density 2.0. The cast truncates, so density 1.33 gives 31.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        // The horizontal style attribute is what makes this a bar with a level instead of a
        // spinner.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is in percent; the bar clamps values outside 0 to 100.
        bar.setMax(100);
        bar.setProgress(builder.progress);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(message);
        content.addView(bar);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // The builder's cancelable defaults to false, so the back key and outside touches do
        // nothing unless it is set.
        dialog.setCancelable(builder.cancelable);
    }

    /** Called when the user cancels the dialog (back key or a touch outside). */
    public void setListener(DialogInterface.OnCancelListener listener) {
        // Only a cancel reaches this listener; dismiss() closes the dialog without calling it.
        dialog.setOnCancelListener(listener);
    }

    /** Shows progress percent under the text messageRes, showing the dialog first when show is set. */
    public void update(int progress, int messageRes, boolean show) {
        bar.setProgress(progress);
        // The text is rebuilt from the resource each time: a string "Downloading" and 45 give
        // "Downloading 45%".
        message.setText(dialog.getContext().getString(messageRes) + " " + progress + "%");
        // With show false, a hidden dialog is updated but stays hidden; with show true, an open
        // dialog is not shown twice.
        if (show && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * progress defaults to 0 and cancelable to false until set.
     */
    public static class Builder {
        private final Context context;
        private int progress;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DownloadProgressDialog build() {
            return new DownloadProgressDialog(this);
        }
    }
}
