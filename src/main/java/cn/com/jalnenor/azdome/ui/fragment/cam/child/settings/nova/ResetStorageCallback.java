/*
 * Handles the reply to the TF format command 3010. On success it empties the three cached file
 * lists in CalveRelApplication, hides loading, shows a done toast, then sends command 3017 so
 * SdStorageCallback can refresh storageView. On failure it only hides loading and shows an error.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.widget.TextView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;

import loading.LoadingDialog;

import app.common.ToastUtils;

import app.camera.api2.ResponseCallback;

class ResetStorageCallback extends ResponseCallback<CamListCmdBean> {
    final NovaSettingsFragment fragment;
    /**
     * The footer TextView showing used and total storage, rewritten by SdStorageCallback after a
     * format.
     */
    final TextView storageView;

    ResetStorageCallback(NovaSettingsFragment fragment, TextView storageView) {
        super();
        this.fragment = fragment;
        this.storageView = storageView;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {


        // Emptied before the storage refresh so that no cached entry from before the format
        // remains.
        CalveRelApplication.calveRelFiles.clear();
        CalveRelApplication.remoteFilesA.clear();
        CalveRelApplication.remoteFilesB.clear();
        LoadingDialog.dismiss();

        ToastUtils.showShortRes(R.string.note_settings_done);
        fragment.cgiClient.getSd(1, 3017, new SdStorageCallback(this));
    }

    @Override
    protected void onFailure(Throwable t) {
        LoadingDialog.dismiss();
        ToastUtils.showLongRes(R.string.dash_setting_error);
    }
}
