/*
 * Runs after a failed switch request: it closes the progress dialog and shows the settings error
 * message, and the switch row is not redrawn here.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class SwitchErrorTask implements Runnable {
    final SwitchCallback callback;

    SwitchErrorTask(SwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        SYSDiaLogUtils.dismissProgress();
        callback.listener.fragment.showToast(R.string.dash_setting_error);
    }
}
