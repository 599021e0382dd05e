/*
 * Receives the camera's reply to a save. After a 2500 ms delay on the activity's handler, it runs
 * OkRunnable with the reply text, or ErrorRunnable on failure.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;

import app.camera.api2.ResponseCallback;

class SettingCallback extends ResponseCallback<String> {
    final ItemClickListener listener;
    /**
     * The item that was picked, kept so that OkRunnable can store it as the new selection.
     */
    final MstarMenuItem item;

    SettingCallback(ItemClickListener listener, MstarMenuItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    protected void onFailure(Throwable error) {
        listener.settingActivity.handler.postDelayed(new ErrorRunnable(this), 2500);
    }

    @Override
    protected void onSuccess(String result) {
        listener.settingActivity.handler.postDelayed(new OkRunnable(this, result), 2500);
    }
}
