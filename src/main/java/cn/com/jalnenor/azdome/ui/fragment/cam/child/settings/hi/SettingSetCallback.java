/*
 * Reports the result of a setting request such as the time update: on success it logs the reply
 * and shows a short confirmation toast, and on failure it logs the error and shows a long error
 * toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.calverel.viper70my.R;

import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.ToastUtils;

class SettingSetCallback extends ResponseCallback<String> {
    final NewHiSettingsFragment fragment;

    @Override
    protected void onFailure(Throwable t) {
        LogUtils.debug(String.valueOf(t));
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }

    @Override
    protected void onSuccess(String args) {
        LogUtils.debug((args));
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    SettingSetCallback(NewHiSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
