// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog extends WaitDialog {

    public enum TYPE { SUCCESS, WARNING, ERROR }

    private final TYPE type;
    private final Runnable autoDismiss = this::doDismiss;
    private int tipTime = 1500;

    private TipDialog(TYPE type) {
        this.type = type;
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tipDialog = new TipDialog(type);
        tipDialog.showContent(activity, message);
        return tipDialog;
    }

    public static TipDialog show(AppCompatActivity activity, int messageRes, TYPE type) {
        return show(activity, activity.getString(messageRes), type);
    }

    public TipDialog setTipTime(int timeMs) {
        tipTime = timeMs;
        runOnMain(() -> {
            if (dialog != null) {
                onShown();
            }
        });
        return this;
    }

    @Override
    protected View indicator(Context context) {
        // These are platform drawables, not the success, warning and error images DialogV3 draws.
        ImageView icon = new ImageView(context);
        switch (type) {
            case SUCCESS:
                icon.setImageResource(android.R.drawable.checkbox_on_background);
                break;
            case WARNING:
                icon.setImageResource(android.R.drawable.ic_dialog_alert);
                break;
            default:
                icon.setImageResource(android.R.drawable.ic_delete);
                break;
        }
        return icon;
    }

    @Override
    protected void onShown() {
        runOnMainDelayed(autoDismiss, tipTime);
    }
}
