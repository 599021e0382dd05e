/*
 * Confirm handler that closes the XAlertDialog it was created with; the fragment uses it for the
 * cable notice shown when a 6802 or 6820 row is blocked.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import app.dialog.XAlertDialog;

class DialogDismissListener implements XAlertDialog.ConfirmListener {
    final NovaSettingsFragment fragment;
    final XAlertDialog dialog;

    DialogDismissListener(NovaSettingsFragment fragment, XAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
