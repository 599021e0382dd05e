/*
 * Reports the outcome of the 3006 request that requestCamInfo sends with the time parameter: a
 * short done toast on success and a long error toast on failure. Only this reply reaches the user;
 * the paired 3005 reply goes to DefaultCmdCallback.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ToastUtils;

import app.camera.api2.ResponseCallback;

class SettingDoneCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    SettingDoneCallback(NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
        ToastUtils.showShortRes(R.string.note_settings_done);
    }

    @Override
    protected void onFailure(Throwable t) {
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }
}
