/*
 * Handles toggles of switch rows in the fragment's list. It looks up the entry by adapter position
 * in the fragment's menus list, refuses parking entries while ACC is not connected, and otherwise
 * shows a progress dialog and sends ON or OFF to the camera under the entry's id, leaving the
 * outcome to SwitchCallback and its posted tasks.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import app.common.ToastUtils;

import camera.gallery.SettingsMenuAdapter;

class SwitchListener implements SettingsMenuAdapter.SwitchChangeListener {
    final MstarDynamicSettingFragment fragment;

    SwitchListener(MstarDynamicSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchChanged(int position, boolean isChecked, SwitchCompat switchCompat) {
        // The position is the adapter's index into the same menus list the adapter was built on.
        MstarMenu menu = fragment.menus.get(position);
        if ((!fragment.accConnected && "ParkingMonitoring".equals(menu.getId())) ||
                (!fragment.accConnected && "ParkingMonitor".equals(menu.getId()))) {
            ToastUtils.showShort(fragment.activity.getResources().getString(R.string.mstar_settings_acc_tips));
            // Undoes the user's toggle so the row matches the unchanged camera value; no request
            // is sent.
            switchCompat.setChecked(!isChecked);
            return;
        }

        // E.g. a checked switch sends "ON"; SwitchCallback keeps this string, and
        // SwitchSuccessTask stores it as the entry's item id when the reply contains OK.
        String switchOnOff = isChecked ? "ON" : "OFF";

        SYSDiaLogUtils.showProgressDialog((AppCompatActivity) fragment.activity, SYSDiaLogUtils.SYSDiaLogType.IosType, fragment.getResources().getString(R.string.settings_in_settings));

        fragment.client.saveConfig("set", menu.getId(), switchOnOff, new SwitchCallback(this, menu, switchOnOff));
    }
}
