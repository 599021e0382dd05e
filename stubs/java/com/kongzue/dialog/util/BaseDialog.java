// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseDialog {

    public enum ALIGN { DEFAULT, BOTTOM }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Dialog dialog;

    public void doDismiss() {
        runOnMain(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    protected static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    protected static void runOnMainDelayed(Runnable action, long delayMs) {
        MAIN.removeCallbacks(action);
        MAIN.postDelayed(action, delayMs);
    }

    protected static int theme() {
        // STYLE_IOS only swaps the system alert theme here, unlike DialogV3, which draws its own
        // iOS-style layouts.
        return DialogSettings.style == DialogSettings.STYLE.STYLE_IOS
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert;
    }
}
