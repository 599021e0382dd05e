// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private View customView;

    /** Inflates the layout into a dialog, lets the binder set it up and shows it. */
    public static CustomDialog create(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        runOnMain(() -> customDialog.build(activity, layoutId, onBindView));
        return customDialog;
    }

    public CustomDialog setAlign(ALIGN align) {
        runOnMain(() -> {
            if (dialog != null) {
                dialog.getWindow().setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
            }
        });
        return this;
    }

    public CustomDialog setLayoutParams(RelativeLayout.LayoutParams params) {
        runOnMain(() -> {
            if (customView != null) {
                customView.setLayoutParams(params);
            }
        });
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        runOnMain(() -> {
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
        });
        return this;
    }

    private void build(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout box = new RelativeLayout(activity);
        customView = LayoutInflater.from(activity).inflate(layoutId, box, false);
        box.addView(customView);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onBindView != null) {
            onBindView.onBind(this, customView);
        }
        dialog.show();
    }
}
