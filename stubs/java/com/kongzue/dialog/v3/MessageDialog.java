// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;

    public static MessageDialog show(AppCompatActivity activity, String title, String message) {
        // The button shows the platform's OK string, unlike DialogV3, which uses its own default
        // button text.
        return show(activity, title, message, activity.getString(android.R.string.ok), null);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText) {
        return show(activity, title, message, okText, null);
    }

    public static MessageDialog show(AppCompatActivity activity, String title, String message,
                                     String okText, String cancelText) {
        MessageDialog messageDialog = new MessageDialog();
        runOnMain(() -> messageDialog.build(activity, title, message, okText, cancelText));
        return messageDialog;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    private void build(AppCompatActivity activity, String title, String message, String okText, String cancelText) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.show();
        bindButton(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), true);
        if (cancelText != null) {
            bindButton(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), false);
        }
    }

    private void bindButton(Button button, boolean ok) {
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener listener = ok ? okListener : cancelListener;
            if (listener == null || !listener.onClick(this, v)) {
                doDismiss();
            }
        });
    }
}
