/*
 * Carries the toggled menu entry and the "ON" or "OFF" value that SwitchListener sent; either
 * reply is posted 2.5 seconds later on the fragment's handler, as SwitchErrorTask on failure or as
 * SwitchSuccessTask with the reply text on success.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;

import app.camera.api2.ResponseCallback;

class SwitchCallback extends ResponseCallback<String> {
    final SwitchListener listener;
    final MstarMenu menu;
    final String state;

    SwitchCallback(SwitchListener listener, MstarMenu menu, String state) {
        this.listener = listener;
        this.menu = menu;
        this.state = state;
    }

    @Override
    protected void onFailure(Throwable throwable) {
        listener.fragment.handler.postDelayed(new SwitchErrorTask(this), 2500);
    }

    @Override
    protected void onSuccess(String s) {
        listener.fragment.handler.postDelayed(new SwitchSuccessTask(this, s), 2500);
    }

}
