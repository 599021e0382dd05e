/*
 * Turns a row pick in the menu list into a save request to the camera. It first checks the menu
 * and the item, then shows a progress dialog and hands the chosen item to a SettingCallback.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.calverel.viper70my.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import adapter.QueryParser;

import java.util.List;

class ItemClickListener implements QueryParser.ItemSelectListener {
    final MstarSettingItemActivity settingActivity;

    ItemClickListener(MstarSettingItemActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(int position) {
        List<MstarMenuItem> items = settingActivity.menu.getItemList();
        if (items == null || items.size() == 0) {
            return;
        }

        // Items of the SpeechCmd menu are not sent to the camera
        if ("SpeechCmd".equals(settingActivity.menu.getId())) {
            return;
        }

        // position indexes the menu's item list, so it must lie within the list size.
        MstarMenuItem item = items.get(position);
        if (item == null) {
            return;
        }

        String menuId = settingActivity.menu.getId();
        String menuItemId = item.getId();
        SYSDiaLogUtils.showProgressDialog(settingActivity, SYSDiaLogUtils.SYSDiaLogType.IosType, settingActivity.getResources().getString(R.string.settings_in_settings));

        // The callback keeps this listener and the item, so the later reply can mark that item as
        // the activity's selection.
        settingActivity.api.saveConfig("set", menuId, menuItemId, new SettingCallback(this, item));
    }
}
