// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {

    private static WaitDialog current;

    public static WaitDialog show(AppCompatActivity activity, String message) {
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.showContent(activity, message);
        return waitDialog;
    }

    /** Closes the wait or tip dialog shown last. */
    public static void dismiss() {
        WaitDialog shown = current;
        current = null;
        if (shown != null) {
            shown.doDismiss();
        }
    }

    public WaitDialog setCancelable(boolean cancelable) {
        runOnMain(() -> {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
        });
        return this;
    }

    protected View indicator(Context context) {
        // A platform ProgressBar here, where DialogV3 draws its own progress view.
        return new ProgressBar(context);
    }

    protected void onShown() {
    }

    protected void showContent(AppCompatActivity activity, String message) {
        runOnMain(() -> {
            if (activity.isFinishing()) {
                return;
            }
            dismiss();
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            box.addView(indicator(activity));
            if (message != null) {
                TextView text = new TextView(activity);
                text.setText(message);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, padding / 2, 0, 0);
                box.addView(text);
            }
            dialog = new AlertDialog.Builder(activity, theme()).setView(box).setCancelable(false).create();
            dialog.show();
            current = this;
            onShown();
        });
    }
}
