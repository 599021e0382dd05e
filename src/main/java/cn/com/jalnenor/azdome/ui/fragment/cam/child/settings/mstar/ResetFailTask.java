/*
 * Runs on the fragment's handler 2.5 seconds after a failed reset request: it closes the progress
 * dialog and shows the same failure message used for a failed format.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment.ResetCallback;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class ResetFailTask implements Runnable {
    final ResetCallback callback;

    ResetFailTask(ResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        SYSDiaLogUtils.dismissProgress();
        callback.fragment.showToast(R.string.mstar_settings_restart_format_fail);
    }
}
