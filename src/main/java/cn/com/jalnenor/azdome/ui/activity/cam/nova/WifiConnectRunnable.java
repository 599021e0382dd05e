/*
 * Final step of the reconnect chain, run after StopServicesCallback's delay; it reaches both the
 * activity and the target SSID through that callback.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import app.sydalin.SydaLinManager;

import java.util.function.Consumer;

/**
 * Asks SydaLinManager to join the target SSID. On completion it hands the reported SSID to
 * finishSetupAndNavigate.
 */
class WifiConnectRunnable implements Runnable {
    final StopServicesCallback callback;

    WifiConnectRunnable(StopServicesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Consumer<String> consumer = ssid -> {
            this.callback.activity.finishSetupAndNavigate(ssid);
        };
        SydaLinManager sydaLinManager = SydaLinManager.getInstance(CalveRelApplication.getInstance());
        String targetSsid = this.callback.ssid;
        // True when the target equals the app's default network-name resource, which is the value
        // both NovaSSIDActivity commands pass on success.
        boolean isDefaultName = targetSsid.equals(this.callback.activity.getResources().getString(R.string.connect_wifi_name));
        sydaLinManager.requestWifi(consumer, targetSsid, isDefaultName, this.callback.activity);
    }
}
