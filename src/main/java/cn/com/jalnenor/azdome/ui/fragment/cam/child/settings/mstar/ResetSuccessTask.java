/*
 * Runs 2.5 seconds after a successful reset reply: it shows a system toast with the done text,
 * opens DomesticMainActivity, and only then closes the progress dialog; this list is not reloaded.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment.ResetCallback;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import app.common.ToastUtils;

class ResetSuccessTask implements Runnable {
    final ResetCallback callback;

    ResetSuccessTask(ResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {


        ToastUtils.showSystem(callback.fragment.activity.getResources().getString(R.string.note_settings_done));
        callback.fragment.openActivity(DomesticMainActivity.class);
        SYSDiaLogUtils.dismissProgress();
    }
}
