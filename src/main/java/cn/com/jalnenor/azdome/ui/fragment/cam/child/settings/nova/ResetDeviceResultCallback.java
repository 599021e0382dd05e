/*
 * Final step of the device reset chain, handling the reply to command 3018 sent by
 * ResetDeviceCallback. Both outcomes lead to the same end state, so the user sees the reset
 * reported as done whether or not the camera answered.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import app.sydalin.SydaLinManager;

import loading.LoadingDialog;

import app.common.ToastUtils;

import app.camera.api2.ResponseCallback;

/**
 * Success and error are handled identically: hide loading, report the reset as done, open
 * DomesticMainActivity, then clear the SydaLinManager cache and remove the Wi-Fi entry.
 */
class ResetDeviceResultCallback extends ResponseCallback<CamListCmdBean> {
    /**
     * The only link back to the fragment is through this owner, read as owner.fragment.
     */
    final ResetDeviceCallback owner;

    ResetDeviceResultCallback(ResetDeviceCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
        LoadingDialog.dismiss();
        ToastUtils.showShortRes(R.string.settings_reset_device_ok);
        // openActivity is called on the fragment; nothing here finishes the current activity.
        owner.fragment.openActivity(DomesticMainActivity.class);


        // The cache is cleared before the Wi-Fi entry is removed, and both calls go through the
        // application instance rather than the fragment.
        SydaLinManager.getInstance(CalveRelApplication.instance).clearCache();
        SydaLinManager.getInstance(CalveRelApplication.instance).removeWifi();
    }

    @Override
    protected void onFailure(Throwable t) {
        LoadingDialog.dismiss();
        ToastUtils.showShortRes(R.string.settings_reset_device_ok);
        owner.fragment.openActivity(DomesticMainActivity.class);


        SydaLinManager.getInstance(CalveRelApplication.instance).clearCache();
        SydaLinManager.getInstance(CalveRelApplication.instance).removeWifi();
    }
}
