/*
 * Sends one setting change, and only when the camera accepts it, refreshes the app-wide copy of
 * the current values so other screens read the new state. Both requests go through one api2
 * CameraApi owned by this presenter. Their callbacks report only through toasts, and nothing is
 * returned to the caller.
 */
package presenter;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Sets one GS camera setting by its command number (Config.cgi action=set, property = the cmd of
 * CameraCapability, value = an option id), then reads getcameravalues again into
 * CalveRelApplication.gsCurrentValues. A toast tells the result.
 */
public class SettingPresenter {
    private final CameraApi cameraApi = new CameraApi();

    /**
     * value is the chosen option id; a switch passes null and its state as enabled ("ON"/"OFF").
     * position is the option's place in its list.
     */
    public void applySetting(int cmd, int position, String value, boolean enabled) {
        // An explicit option id wins over the switch state. For example, cmd 5 with value null and
        // enabled true sends set, "5", "ON".
        String id = value != null ? value : enabled ? "ON" : "OFF";
        cameraApi.postCgiParams("set", String.valueOf(cmd), id, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Acceptance is a substring test on the raw reply, so any reply containing OK
                // counts. Any other reply gets the error toast and no reload.
                if (response.contains("OK")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                    reloadValues();
                } else {
                    ToastUtils.showShortRes(R.string.dash_setting_error);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showShortRes(R.string.dash_setting_error);
            }
        });
    }

    private void reloadValues() {
        cameraApi.getGsSetting("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
            @Override
            protected void onSuccess(GsGetSettingBean values) {
                // Overwrites the shared static values. If this read fails, the previous values
                // stay in place.
                CalveRelApplication.gsCurrentValues = values.getCurrentValues();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showShortRes(R.string.dash_setting_error);
            }
        });
    }
}
