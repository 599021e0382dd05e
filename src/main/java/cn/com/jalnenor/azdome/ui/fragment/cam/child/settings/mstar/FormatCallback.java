/*
 * Reports the reply to the SD card format request sent by MStarKM300SettingsFragment.formatSdCard:
 * both outcomes dismiss the TipDialog, then show either a done note or a format failure note
 * through the fragment's showNote.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

class FormatCallback extends ResponseCallback<String> {
    FormatCallback(MStarKM300SettingsFragment fragment) {
        this.fragment = fragment;
    }

    final MStarKM300SettingsFragment fragment;

    @Override
    protected void onFailure(Throwable throwable) {
        TipDialog.dismiss();
        fragment.showNote(R.string.mstar_settings_restart_format_fail);

    }

    @Override
    protected void onSuccess(String s) {
        TipDialog.dismiss();
        fragment.showNote(R.string.note_settings_done);
    }
}
