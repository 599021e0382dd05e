/*
 * Camera command callback that ignores both the reply and any failure; requestCamInfo uses it for
 * the 3005 request carrying the date parameter, so only the paired 3006 request reports to the
 * user.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import app.camera.api2.ResponseCallback;

class DefaultCmdCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    DefaultCmdCallback(NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
    }

    @Override
    protected void onFailure(Throwable t) {
    }
}
