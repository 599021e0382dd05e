/*
 * Lets the user change either the dash camera's Wi-Fi name or its Wi-Fi password, choosing the
 * form from the "arg_key_hi_setting" intent extra read in initFields. initFields shows one of the
 * two layouts and attaches live length counters to its fields. onClick checks the visible form and
 * sends the change through DashCamManager.setWifi, pairing the new value with the other value
 * taken unchanged from CalveRelApplication's device settings. A result of 1 brings up a notice
 * whose OK button stops the communication and Wi-Fi monitor services and opens
 * DomesticMainActivity; any other result shows an error toast. settingType is the state shared by
 * initFields and onClick, and it decides which branch of each runs.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import manager.DashCamManager;

import dialog.AlertDialogHelper;

import app.common.ToastUtils;

import callback.IntegerCallback;

public class JlSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Layout group for the Wi-Fi name form, shown only in "ssidactivity" mode.
     */
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    /**
     * Layout group for the password and repeat-password form, shown only in "passwordactivity"
     * mode.
     */
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    /**
     * Form selector copied from the intent extra; onClick and initFields both switch on it, so a
     * null value throws NullPointerException there, and any other string makes both switches skip
     * every case.
     */
    private String settingType;
    /**
     * Wi-Fi name read from the device settings in initFields, used to prefill the name field and
     * start its counter.
     */
    private String savedWifiName;
    private HandlerThread cgiThread;
    private Handler cgiHandler;

    /**
     * Light status-bar icons on the toolbar colour, with content laid out clear of the system
     * bars.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only these two rows take clicks; the edit fields are handled through the text watchers
        // added in initFields.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                // The soft keyboard is closed before the screen finishes.
                KeyboardUtils.hideSoftInput(JlSSIDActivity.this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "passwordactivity": {
                        // Both entries need at least 8 characters, and a failed length check puts
                        // the error on the first field. The equality test below runs only once
                        // both lengths pass: "abc12345" and "abc12346" pass the lengths but
                        // differ, so the error goes on the repeat field.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            } else {
                                // The Wi-Fi name comes unchanged from the stored device settings,
                                // so only the password changes; the new password is trimmed before
                                // sending.
                                DashCamManager.getInstance().setWifi(CalveRelApplication.getDeviceSettingInfo().getWifiName(), ssid_edit_pass.getText().toString().trim(), true, new IntegerCallback() {
                                    @Override
                                    public void onResult(Integer integer) {
                                        // 1 is the only result treated as success. The OK handler
                                        // stops both services before opening DomesticMainActivity,
                                        // and this activity is not finished here.
                                        if (integer == 1) {
                                            AlertDialogHelper.show(JlSSIDActivity.this,
                                                            getResources().getString(R.string.album_note),
                                                            getResources().getString(R.string.mstar_settings_wifi_notify),
                                                            getResources().getString(R.string.cam_album_confirm))
                                                    .setOnOkButtonClickListener((dialog, view) -> {
                                                        stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                        stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                        startActivity(new Intent(JlSSIDActivity.this, DomesticMainActivity.class));
                                                        dialog.doDismiss();
                                                        return false;
                                                    });
                                        } else {
                                            showToast(getResources().getString(R.string.dash_setting_error));
                                        }
                                    }
                                });
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }
                    }
                    break;
                    case "ssidactivity": {
                        // A name of 2 characters or fewer is rejected: "AB" fails while "Cam"
                        // passes. Only this lower bound is checked on submit; the 22 limit appears
                        // only in the counter colour.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_wifi_name));
                        } else {
                            // The trimmed new name is sent with the stored password, so only the
                            // name changes.
                            DashCamManager.getInstance().setWifi(ssid_edit.getText().toString().trim(), CalveRelApplication.getDeviceSettingInfo().getWifiPwd(), true, new IntegerCallback() {
                                @Override
                                public void onResult(Integer integer) {
                                    // Same result handling as the password branch: 1 shows the
                                    // restart notice, anything else the error toast.
                                    if (integer == 1) {
                                        AlertDialogHelper.show(JlSSIDActivity.this,
                                                        getResources().getString(R.string.album_note),
                                                        getResources().getString(R.string.mstar_settings_wifi_notify),
                                                        getResources().getString(R.string.cam_album_confirm))
                                                .setOnOkButtonClickListener((dialog, view) -> {
                                                    stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                    stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                    startActivity(new Intent(JlSSIDActivity.this, DomesticMainActivity.class));
                                                    dialog.doDismiss();
                                                    return false;
                                                });
                                    } else {
                                        showToast(getResources().getString(R.string.dash_setting_error));
                                    }
                                }
                            });
                        }
                    }
                    break;
                }

                break;
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Needs to be non-null, since its length seeds the name counter below.
        savedWifiName = CalveRelApplication.getDeviceSettingInfo().getWifiName();
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());


        Intent intent = getIntent();
        // The extra is required; a missing one leaves settingType null, and switching on a null
        // String throws NullPointerException.
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingType) {
            case "ssidactivity":
                // Name mode shows only the name group, prefilled with the stored name; the counter
                // starts from that length, so "DashCam01" gives "9/22".
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(savedWifiName);
                ssid_edit.setTextColor(getResources().getColor(R.color.h_cc));
                ssid_edit_text.setText(savedWifiName.length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputed after every edit: 23 characters reads "23/22" in the
                        // ic_editt_bar colour, and the colour returns to ic_bg_view at 22 or
                        // fewer.
                        ssid_edit_text.setText(s.length() + "/" + 22);
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                // Password mode hides the name group and prefills nothing; its counters are first
                // written on the first edit.
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counted against 12 although submitting needs only 8: a 10-character
                        // password shows "10/12" in the normal colour, and 13 characters show
                        // "13/12" recoloured.
                        ssid_text_pass.setText(s.length() + "/" + 12);
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter rule for the repeat field, so both entries show their
                        // lengths side by side.
                        ssid_text_renew.setText(s.length() + "/" + 12);
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }

    }

    /**
     * Short-toast helper used only for the failed-setting path.
     */
    private void showToast(String str) {
        ToastUtils.showShort(str);
    }
}
