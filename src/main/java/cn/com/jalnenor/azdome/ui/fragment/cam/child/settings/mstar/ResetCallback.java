/*
 * Handles the camera's reply to the reset request sent by MStarKM300SettingsFragment.resetDevice.
 * On success it dismisses the TipDialog, shows the done message as a system toast and opens
 * DomesticMainActivity through the fragment; on failure it only dismisses the TipDialog, with no
 * message.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;

import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

class ResetCallback extends ResponseCallback<String> {
    ResetCallback(MStarKM300SettingsFragment fragment) {
        this.fragment = fragment;
    }

    final MStarKM300SettingsFragment fragment;

    @Override
    protected void onSuccess(String s) {
        TipDialog.dismiss();
        ToastUtils.showSystem(fragment.activity.getResources().getString(R.string.note_settings_done));
        fragment.openActivity(DomesticMainActivity.class);

    }

    @Override
    protected void onFailure(Throwable throwable) {
        TipDialog.dismiss();
    }
}
