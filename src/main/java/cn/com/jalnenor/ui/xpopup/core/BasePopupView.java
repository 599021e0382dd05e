/*
 * Puts any content view in a title-less Dialog with a clear background. setSize and setCancelable
 * store or apply options, and show() displays it and then sizes the window, so a size set while it
 * is showing only applies on the next show().
 */
package cn.com.jalnenor.ui.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import listener.OnPopupDismissListener;

/**
 * A popup shown centred over the screen in its own window.
 */
public class BasePopupView {

    private final Dialog dialog;
    /**
     * WRAP_CONTENT until setSize gives a positive size.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BasePopupView(Context context, View content) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // A clear window background, so only the content view is visible rather than the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Sizes in px; 0 or less keeps the content's own size. */
    public void setSize(int width, int height) {
        this.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Whether back and a touch outside close it. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnDismissListener(OnPopupDismissListener listener) {
        // Attaches both callbacks through one listener, replacing any set earlier. onDismiss runs
        // whenever the dialog closes, whether by dismiss() or by a cancel.
        dialog.setOnShowListener(d -> listener.onShow());
        dialog.setOnDismissListener(d -> listener.onDismiss());
    }

    public BasePopupView show() {
        dialog.show();
        // The size is applied after showing, on every show, using the values setSize stored last.
        dialog.getWindow().setLayout(width, height);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
