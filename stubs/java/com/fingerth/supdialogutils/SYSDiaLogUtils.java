// Stand-in for SupDialogUtils (com.github.fingerth:FingerthAndroidUtils:1.0.3, not served by the registry here): only the members this app calls.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SYSDiaLogUtils {

    /** IosType stacks the spinner over the text; DefaultTpye puts them side by side. */
    public enum SYSDiaLogType { IosType, DefaultTpye }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Dialog progressDialog;

    public static void showProgressDialog(Context context, SYSDiaLogType type, String message) {
        MAIN.post(() -> {
            closeProgress();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            boolean ios = type == SYSDiaLogType.IosType;
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(ios ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(ios ? 0 : padding, ios ? padding / 2 : 0, 0, 0);
            box.addView(text);
            int theme = ios ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                    : android.R.style.Theme_Material_Light_Dialog_Alert;
            progressDialog = new AlertDialog.Builder(context, theme).setView(box).setCancelable(false).create();
            progressDialog.show();
        });
    }

    public static void dismissProgress() {
        MAIN.post(SYSDiaLogUtils::closeProgress);
    }

    private static void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
