/*
 * Applies a save reply on the activity's thread. A reply that contains OK makes the chosen item
 * the selection and confirms it; the progress dialog closes either way.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class OkRunnable implements Runnable {
    final String result;
    final SettingCallback callback;

    OkRunnable(SettingCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.contains("OK")) {
            callback.listener.settingActivity.selectedItem = callback.item;
            callback.listener.settingActivity.showMessage(R.string.note_settings_done);
            // A Wi-Fi change is followed by a network reset
            if ("wifi".equals(callback.listener.settingActivity.menu.getId().toLowerCase())) {
                callback.listener.settingActivity.resetNetwork();
            }
        }
        SYSDiaLogUtils.dismissProgress();
    }
}
