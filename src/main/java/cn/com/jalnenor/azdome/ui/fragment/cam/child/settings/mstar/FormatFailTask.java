/*
 * Runs on the fragment's handler 2.5 seconds after a failed SD format request: it closes the
 * progress dialog and shows the failure message in the fragment's snackbar.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment.FormatCallback;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class FormatFailTask implements Runnable {

    final FormatCallback callback;

    FormatFailTask(FormatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        SYSDiaLogUtils.dismissProgress();
        callback.fragment.showToast(R.string.mstar_settings_restart_format_fail);
    }
}
