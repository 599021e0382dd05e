/*
 * Changes the access-point password of a camera reached over Wi-Fi, showing the connected
 * network's name as a read-only field above a new-password field. On confirm, submitNewPassword
 * sends the key through CameraApi.saveConfig, waits 2.5 seconds on the main-thread handler, then
 * calls resetWifiAp. resetWifiAp asks the camera to reset its network in AP mode, and success
 * there opens DomesticMainActivity and finishes this screen. A failure at either step shows the
 * same long failure toast. cgiClient is created in initContent and must exist before the settings
 * button is used.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.common.ToastUtils;

import app.dialog.XAlertDialog;

import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import java.util.List;

public class MstarSSIDActivity extends BaseCompatActivity {
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;

    /**
     * Created with the looper of the thread building the activity, so the delayed runnables below
     * run there and can update views and dialogs.
     */
    private Handler handler = new Handler();

    /**
     * Camera request client shared by the save and reset steps.
     */
    private CameraApi cgiClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Reads tvTitle and tvComplete, so views must already be bound. Night mode turns both
        // labels white and uses light status-bar icons; day mode uses dark icons on the toolbar
        // colour.
        if (AppState.nightMode) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvComplete.setTextColor(getResources().getColor(R.color.white));
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_connection_cam)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        cgiClient = new CameraApi();
    }

    /**
     * The back row and the hardware back key both end here, so the keyboard is hidden before every
     * exit through them.
     */
    private void exitActivity() {
        KeyboardUtils.hideSoftInput(MstarSSIDActivity.this);
        finish();
    }

    private void toggleInputMethod(View v, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding uses v's window token, so v must be attached to a window.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * With all four off the field is display-only: TYPE_NULL keeps the soft keyboard away, and
     * without focus or long-press there is no selection or paste menu.
     */
    private void setEditEnabled(EditText edit, boolean enabled) {
        edit.setFocusable(enabled);
        edit.setFocusableInTouchMode(enabled);
        edit.setLongClickable(enabled);
        edit.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    private void submitNewPassword() {
        toggleInputMethod(ssid_edit_renew, false);

        // Null and empty are rejected along with anything shorter than 8 characters, so "1234567"
        // fails and "12345678" passes; no upper limit is checked.
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText())
                || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
            return;
        }
        final XAlertDialog alertDialog = XAlertDialog.create(this);
        alertDialog.show(alertDialog,
                true,
                getResources().getString(R.string.album_note),
                getResources().getString(R.string.mstar_wifi_change),
                new XAlertDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        alertDialog.dismiss();
                    }
                }, new XAlertDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        alertDialog.dismiss();

                        // 显示进度框
                        SYSDiaLogUtils.showProgressDialog(MstarSSIDActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));
                        cgiClient.saveConfig("set",
                                "Net.WIFI_AP.CryptoKey",
                                ssid_edit_renew.getText().toString(),
                                new ResponseCallback<String>() {
                                    @Override
                                    protected void onFailure(Throwable e) {

                                        // Failure also waits 2.5 seconds before closing the
                                        // progress dialog and showing the failure toast.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toggleInputMethod(ssid_edit_renew, false);
                                                ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
                                                SYSDiaLogUtils.dismissProgress();
                                            }
                                        }, 2500);
                                    }

                                    @Override
                                    protected void onSuccess(String response) {
                                        // After 2.5 seconds the reset request goes out and the
                                        // progress dialog closes at once, before the reset
                                        // answers; resetWifiAp's own callbacks report that
                                        // outcome.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                resetWifiAp();
                                                SYSDiaLogUtils.dismissProgress();
                                            }
                                        }, 2500);

                                    }
                                });
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initFields() {
        super.initFields();
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Display only: unlike the other counters, this one never changes colour, so 9
                // characters simply read "9/12".
                String text = s.length() + "/" + 12;
                ssid_text_renew.setText(text);
            }
        });

        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        // The name field above is read-only, so its counter is hidden.
        ssid_text_pass.setVisibility(View.INVISIBLE);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // getSSID wraps a UTF-8 name in double quotes, which are stripped here: "\"Cam_1\""
        // becomes Cam_1.
        String ssid = info.getSSID().replace("\"", "");
        int netId = info.getNetworkId();
        // A saved configuration whose networkId matches the connection supplies the name instead;
        // a null or empty list keeps the name from WifiInfo.
        List<WifiConfiguration> wfcs = wm.getConfiguredNetworks();
        if (wfcs != null && wfcs.size() > 0) {
            for (WifiConfiguration configuration : wfcs) {
                if (configuration.networkId == netId) {
                    ssid = configuration.SSID.replace("\"", "");
                    break;
                }
            }
        }
        // The label string is prefixed to the name, and then the field is locked against editing.
        ssid = getResources().getString(R.string.mstar_settings_restart_wifi_name) + ssid;
        ssid_edit_pass.setText(ssid);
        setEditEnabled(ssid_edit_pass, false);
    }

    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                exitActivity();
                break;
            case R.id.ssid_settings:
                submitNewPassword();
                break;
        }
    }

    /**
     * Sets "Net.Dev.1.Type" to "AP" with a "Net" reset. On failure the user stays here with the
     * failure toast; on success the main screen opens, this one finishes, and a short confirmation
     * toast follows.
     */
    private void resetWifiAp() {
        cgiClient.getPropertyExtended("set",
                "Net.Dev.1.Type",
                "AP",
                "Net",
                "reset",
                new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        toggleInputMethod(ssid_edit_renew, false);
                        ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        openActivity(DomesticMainActivity.class);
                        finish();
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                    }
                });
    }

}
