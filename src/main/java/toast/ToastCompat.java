/*
 * Holds one Toast made by makeText and forwards text, duration, gravity, show and cancel to it. A
 * caller can keep this object and show the same toast again after changing it.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** A toast that can be updated and shown again: text, duration and gravity go to the toast. */
public class ToastCompat {
    private final Toast toast;

    /**
     * Private, so makeText is the only way in, and the wrapped toast always comes from
     * Toast.makeText.
     */
    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, String text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
