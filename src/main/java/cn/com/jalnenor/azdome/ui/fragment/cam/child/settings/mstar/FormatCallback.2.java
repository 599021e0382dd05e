package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;

import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * Handles the SD format reply: both outcomes call TipDialog.dismiss() and then show a toast. The
 * fragment is held only to read a string resource.
 */
class FormatCallback extends ResponseCallback<String> {
    final MstarSettingsFragment fragment;

    FormatCallback(MstarSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onFailure(Throwable e) {
        TipDialog.dismiss();
        ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
    }

    @Override
    protected void onSuccess(String t) {
        TipDialog.dismiss();
        ToastUtils.showShort(this.fragment.getResources().getString(R.string.note_settings_done));
    }
}
