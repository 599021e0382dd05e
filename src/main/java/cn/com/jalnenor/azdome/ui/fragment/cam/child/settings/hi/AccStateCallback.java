/*
 * Handles the camera's reply to an ACC_STATE query made before a switch change is sent. The reply
 * is parsed as key/value text into a map. If its "value" entry is "0", a dialog that can only be
 * dismissed explains the wiring requirement, and no setting is sent. Any other reply, and a failed
 * query, forwards the switch state to the fragment's setting sender for the stored row.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogHandle;

import app.camera.api2.ResponseCallback;
import util.KeyValueParser;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AccStateCallback extends ResponseCallback<String> {
    /**
     * fragment supplies settingSender; items and position pick the HiSettingBean whose command is
     * sent; enabled is the switch state to send.
     */
    final NewHiSettingsFragment fragment;
    final List items;
    final int position;
    final boolean enabled;

    @Override
    protected void onSuccess(String s) {
        Map<String, String> resultMap = new TreeMap<>();
        KeyValueParser.parse(s, resultMap);
        // A reply without a "value" key gives null here, so the setting is sent.
        if ("0".equals(resultMap.get("value"))) {
            new LDDialog.Builder(fragment.getContext())
                    .setMessage("3-Lead Hard Wire Kit Required to utilize the Parking Mode")
                    .setWidthScale(0.8f)
                    .setPositiveButton(fragment.getResources().getString(R.string.cam_album_confirm), dialog -> dismissDialog(dialog))
                    .show();
        } else {
            fragment.settingSender.sendSetting(CalveRelApplication.getContext2(), ((HiSettingBean) items.get(position)).getCmd(), 0, null, enabled);
        }
    }

    AccStateCallback(NewHiSettingsFragment fragment, List items, int position, boolean enabled) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.enabled = enabled;
    }

    private static void dismissDialog(DialogHandle dialog) {
        dialog.dismiss();
    }

    @Override
    protected void onFailure(Throwable t) {
        // A failed query does not block the change; it is sent as for a non-zero reply.
        fragment.settingSender.sendSetting(CalveRelApplication.getContext2(), ((HiSettingBean) items.get(position)).getCmd(), 0, null, enabled);
    }

}
