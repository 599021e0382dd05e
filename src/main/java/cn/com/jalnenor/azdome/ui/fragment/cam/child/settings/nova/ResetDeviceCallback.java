/*
 * Second step of the device reset: after command 3011 succeeds, it sends command 3018 with a
 * ResetDeviceResultCallback that finishes the flow, and on failure it shows an error toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ToastUtils;

import app.camera.api2.ResponseCallback;

class ResetDeviceCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    ResetDeviceCallback(NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
        // Reaches cgiClient through the fragment reference, which is why that field is
        // package-visible.
        fragment.cgiClient.getImageList(1,
                3018, new ResetDeviceResultCallback(this));
    }

    @Override
    protected void onFailure(Throwable t) {
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }
}
