/*
 * Handles the camera's reply to command 3018 sent by NovaSSIDActivity. On success it stops
 * WiFiMonitorService and NovaMessageService, then posts WifiConnectRunnable 3.5 seconds later. On
 * failure it only closes the loading dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Handler;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;

import loading.LoadingDialog;

class StopServicesCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSSIDActivity activity;
    final String ssid;

    StopServicesCallback(NovaSSIDActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
        this.activity.stopService(new Intent(this.activity, WiFiMonitorService.class));
        this.activity.stopService(new Intent(this.activity, NovaMessageService.class));
        // The no-argument Handler binds to the calling thread's Looper, so this reply must arrive
        // on a thread that has one.
        new Handler().postDelayed(new WifiConnectRunnable(this), 3500L);
    }

    @Override
    protected void onFailure(Throwable t) {
        LoadingDialog.dismiss();
    }
}
