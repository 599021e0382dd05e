/*
 * Three overloads that pass their arguments straight to MessageDialog.show and return its dialog.
 * Buttons and listeners are then configured on that returned object, and nothing is kept here
 * between calls.
 */
package dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;

/**
 * The app's message boxes: a kongzue MessageDialog with a title, a message and an OK button,
 * plus a cancel button when one is given. The caller sets the OK action on the returned dialog.
 */
public class AlertDialogHelper {

    public static MessageDialog show(AppCompatActivity activity, String title, String message) {
        return MessageDialog.show(activity, title, message);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String ok) {
        return MessageDialog.show(activity, title, message, ok);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String ok, String cancel) {
        return MessageDialog.show(activity, title, message, ok, cancel);
    }
}
