/*
 * Callback that drops both the reply and any error; showRecordingPrompt passes it with command
 * 2001, so that request gives the user no feedback of its own.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import app.camera.api2.ResponseCallback;

class QuietCmdCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    QuietCmdCallback(NovaSettingsFragment fragment) {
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
