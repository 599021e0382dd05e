package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import app.camera.api2.ResponseCallback;

/**
 * Reports the format outcome after a 2500 ms delay on the fragment's handler, for both success and
 * failure.
 */
class FormatCallback extends ResponseCallback<String> {
    final MstarDynamicSettingFragment fragment;

    FormatCallback(MstarDynamicSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onFailure(Throwable throwable) {
        fragment.handler.postDelayed(new FormatFailTask(this), 2500);

    }

    @Override
    protected void onSuccess(String s) {
        fragment.handler.postDelayed(new FormatSuccessTask(this), 2500);
    }

}
