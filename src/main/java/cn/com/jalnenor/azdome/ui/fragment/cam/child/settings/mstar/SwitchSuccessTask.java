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
        // Only a reply containing "OK" changes the entry's item id and shows the done message.
        // Otherwise an error shows and the list is redrawn, so the switch shows the unchanged id.
        if (response.contains("OK")) {
            callback.listener.fragment.showToast(R.string.note_settings_done);
            callback.menu.setItemId(callback.state);
        } else {
            callback.listener.fragment.showToast(R.string.dash_setting_error);
            callback.listener.fragment.adapter.notifyDataSetChanged();
        }
    }
}
