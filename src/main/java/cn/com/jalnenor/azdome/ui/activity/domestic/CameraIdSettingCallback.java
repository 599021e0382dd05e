/*
 * Handles the camera's reply to a command 3028 write sent by LiveNovaActivity.applyPipSetting. On
 * success it writes the new value into the host's status cache and settingStore, shows the done
 * tip, and then picks the camera-id icon from the option name. A failure does nothing.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.text.TextUtils;
import android.view.View;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

class CameraIdSettingCallback extends ResponseCallback<CamListCmdBean> {
  final LiveNovaActivity host;
  final int value;

  @Override
  protected void onFailure(Throwable e) {

  }

  @Override
  protected void onSuccess(CamListCmdBean data) {
    String settingValue = Integer.toString(value);
    host.updateCmdStatus(3028, settingValue);
    host.settingStore.putString(Integer.toString(3028), settingValue);
    host.showTip(host.getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
    // settingNames maps the option index to its id, so an index whose id is "3T3F" shows
    // ic_hifile_i. An unknown index gives null, which matches none of the three names and hides
    // the icon.
    String name = host.settingNames.get(Integer.parseInt(settingValue));
    if (!TextUtils.isEmpty(settingValue)) {
      if ("1T1F".equals(name)) {
        host.ivCamId.setVisibility(View.VISIBLE);
        host.ivCamId.setImageResource(R.mipmap.ic_hifile_f);
      } else if ("2T2F".equals(name)) {
        host.ivCamId.setVisibility(View.VISIBLE);
        host.ivCamId.setImageResource(R.mipmap.ic_hifile_r);
      } else if ("3T3F".equals(name)) {
        host.ivCamId.setVisibility(View.VISIBLE);
        host.ivCamId.setImageResource(R.mipmap.ic_hifile_i);
      } else {
        host.ivCamId.setVisibility(View.GONE);
      }
    }
  }

  CameraIdSettingCallback(LiveNovaActivity host, int value) {
    this.host = host;
    this.value = value;
  }
}
