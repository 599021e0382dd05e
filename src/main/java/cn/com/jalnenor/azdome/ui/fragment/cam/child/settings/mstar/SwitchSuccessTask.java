package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

class SwitchSuccessTask implements Runnable {
    final SwitchCallback callback;
    final String response;

    SwitchSuccessTask(SwitchCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override

    public void run() {


        SYSDiaLogUtils.dismissProgress();
        callback.listener.fragment.showToast(R.string.note_settings_done);
        // The entry's item id changes only when the reply contains "OK". The done message is shown
        // in either case.
        if (response.contains("OK")) {
            callback.menu.setItemId(callback.state);
        }
    }
}
