package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import app.camera.api2.ResponseCallback;

/**
 * Finishes the reset after a 2500 ms delay on the fragment's handler, whether it succeeded or
 * failed.
 */
class ResetCallback extends ResponseCallback<String> {
    final MstarDynamicSettingFragment fragment;

    ResetCallback(MstarDynamicSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onFailure(Throwable throwable) {
        fragment.handler.postDelayed(new ResetFailTask(this), 2500);
    }

    @Override
    protected void onSuccess(String s) {
        fragment.handler.postDelayed((new ResetSuccessTask(this)), 2500);
    }

}
