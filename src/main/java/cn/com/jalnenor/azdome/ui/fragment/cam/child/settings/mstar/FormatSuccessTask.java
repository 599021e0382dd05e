/*
 * Runs 2.5 seconds after a successful format reply: it closes the progress dialog, shows the done
 * message, then rereads all camera values with no emitter, so any failure of that reread is
 * dropped.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment.FormatCallback;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class FormatSuccessTask implements Runnable {

    final FormatCallback callback;

    FormatSuccessTask(FormatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {


        SYSDiaLogUtils.dismissProgress();
        callback.fragment.showToast(R.string.note_settings_done);

        callback.fragment.fetchCameraSettings(null);
    }
}
