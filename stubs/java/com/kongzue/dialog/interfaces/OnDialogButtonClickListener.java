// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    /** Returns true to keep the dialog open. */
    boolean onClick(BaseDialog baseDialog, View v);
}
