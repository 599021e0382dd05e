/*
 * Gives each shown dialog a ten-second timer on the main looper. When the timer fires, the dialog
 * is dismissed only if it is still showing and its activity is still reachable and not destroyed.
 */
package listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Shown-listener of a screen's loading dialog: the dialog closes by itself once the camera request
 * it waits for would have timed out (10 s), unless it is closed before or its screen is gone.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {
    private static final long TIMEOUT_MS = 10_000;
    /**
     * Held weakly so the pending timer does not keep a finished activity reachable. A collected
     * activity reads as null, and then the dismiss is skipped.
     */
    private final WeakReference<Activity> activity;

    public DialogShowListener(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(dialog), TIMEOUT_MS);
    }

    private void dismiss(DialogInterface dialog) {
        Activity host = activity.get();
        // The cast requires the listener to be set on a Dialog.
        if (((Dialog) dialog).isShowing() && host != null && !host.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
