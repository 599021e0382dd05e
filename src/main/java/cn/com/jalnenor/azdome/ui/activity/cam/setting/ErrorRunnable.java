/*
 * Runs on the activity's handler after a failed save, showing a setting-error message on the item
 * screen and closing the progress dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class ErrorRunnable implements Runnable {
    final SettingCallback callback;

    ErrorRunnable(SettingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.settingActivity.showMessage(R.string.dash_setting_error);
        SYSDiaLogUtils.dismissProgress();
    }
}
