/*
 * Lets a button listener close the dialog it was called from, without reaching the dialog's
 * window.
 */
package cn.com.jalnenor.lddialog;

/**
 * The shown dialog, as handed to its button listeners.
 */
public interface DialogHandle {

    void dismiss();
}
