/*
 * Shows toasts through ToastCompat, holding one app toast and one centered system-style toast in
 * static fields. Each public show call first cancels and clears both fields, then sends creation
 * to the main thread through AppUtils.runOnMainThread, so a new message replaces the one on
 * screen. cancel touches the fields on the caller's thread, while showing touches them on the main
 * thread.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import toast.ToastCompat;

public class ToastUtils {
    private static ToastCompat toast = null;
    private static ToastCompat systemToast = null;
    private static int systemMessageId = 0;

    private static void showToast(Context context, String message, int type) {
        // The reuse branch runs when two posted shows reach the main thread with no cancel in
        // between, for example after two calls from a background thread. The second show then
        // updates the first toast's text and duration.
        if (toast == null) {
            toast = ToastCompat.makeText(context, message, type);
        } else {
            toast.setText(message);
            toast.setDuration(type);
        }
        toast.show();
    }

    private static void showSystemToast(String message) {
        if (systemToast == null) {
            // Always uses the application context, whichever caller asked.
            systemToast  = ToastCompat.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            systemToast.setText(message);
            systemToast.setDuration(Toast.LENGTH_SHORT);
        }
        if (systemMessageId == 0) {
            // 0 means not yet resolved. getIdentifier also returns 0 when no match is found, so a
            // failed lookup is retried on every call.
            systemMessageId = Resources.getSystem().getIdentifier("message", "id", "android");
        }
        systemToast.setGravity(Gravity.CENTER, 0, 0);
        systemToast.show();
    }

    private static void show(String message, int duration) {
        cancel();
        postShow(AppUtils.getContext(), message, duration);
    }

    public static void showSystem(String message) {
        cancel();
        postSystem(message);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (systemToast != null) {
            systemToast.cancel();
            systemToast = null;
        }
    }

    public static void showShortRes(int resId) {
        // A resId of 0 shows an empty string, because ResourceUtils.getString returns "" for 0.
        showShort(ResourceUtils.getString(resId));
    }

    private static void postShow(final Context context, final String message, final int type) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(context, message, type);
            }
        });
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongRes(int resId) {
        showLong(ResourceUtils.getString(resId));
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void postSystem(final String message) {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showSystemToast(message);
            }
        });
    }

}
