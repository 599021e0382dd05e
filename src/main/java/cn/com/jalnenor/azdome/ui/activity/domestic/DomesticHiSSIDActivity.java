/*
 * Lets the user rename the camera's Wi-Fi network or change its Wi-Fi password. The mode comes
 * from the intent extra "arg_key_hi_setting", which initFields reads. initFields also starts a
 * background HandlerThread, works out the fixed SSID prefix from the model name and attaches live
 * character counters to the edit fields. When the settings button is tapped, onClick checks the
 * input and builds a setwifi.cgi query from the fields and the stored Wi-Fi config. It posts that
 * request to the background thread and, without waiting for the reply, moves on to a main screen
 * chosen from a stored preference.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import http.CameraHosts;

import loading.LoadingDialog;

import cgi.CgiClient;

import state.AppState;

import config.DeviceConfig;

public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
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
    @BindView(R.id.ssid_default)
    TextView ssid_default;

    /**
     * Background looper thread and its handler. Every setwifi.cgi request is posted here, so the
     * network call stays off the main thread and requests run one at a time in posting order.
     */
    private HandlerThread cgiThread;
    private Handler cgiHandler;


    /**
     * Preferences opened in initFields; navigateAfterConnect reads their "Domestic" int to pick
     * the next screen.
     */
    private PrefsWrapper settingsStore;

    /**
     * Mode taken from the intent: "ssidactivity" shows the SSID editor and "passwordactivity"
     * shows the password editor. Other values match no case in either switch, so nothing is set up
     * and the settings button does nothing.
     */
    private String settingType;

    /**
     * Starts as the model name plus "_" and is shortened in initFields. It is shown in
     * ssid_default and prepended to the typed text only when a new SSID is saved.
     */
    private String ssidPrefix = AppState.model + "_";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ssid_back) {
            // The keyboard is hidden before finish so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else if (v.getId() == R.id.ssid_settings) {
            switch (settingType) {
                case "ssidactivity":
                    if (ssid_edit.getText() == null) {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        return;
                    }
                    // An SSID of 3 characters or fewer is rejected unless AppState.wifiMode is 1;
                    // for example "abc" fails and "abcd" passes.
                    if (ssid_edit.getText().length() <= 3 && AppState.wifiMode != 1) {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        return;
                    }

                    // Builds a query such as
                    // "/setwifi.cgi?&-wifissid=ABC_Car%201&-wifikey=...&-wifichannel=6". Every
                    // parameter starts with "&-", so the first one follows "?" directly.
                    StringBuilder sb = new StringBuilder();

                    sb.append("/setwifi.cgi?");

                    if (ssid_edit.getText() != null) {
                        sb.append("&-wifissid=");
                        // The prefix is joined to the typed text and the whole value is
                        // percent-encoded by Uri.encode, so a space becomes %20.
                        sb.append(Uri.encode(ssidPrefix + ssid_edit.getText().toString()));
                        LogUtils.info("setWifi:ssid = " + ssidPrefix + ssid_edit.getText().toString());
                    }
                    // Key and channel come from the stored DeviceConfig.wifiConfig, so an SSID
                    // change resends the current password and channel. Each is left out when null.
                    if (DeviceConfig.wifiConfig.getWifiPassword() != null) {
                        sb.append("&-wifikey=");
                        sb.append(Uri.encode(DeviceConfig.wifiConfig.getWifiPassword()));
                        LogUtils.info("setWifi:passwd = ***");
                    }
                    if (DeviceConfig.wifiConfig.getWifichannel() != null) {
                        sb.append("&-wifichannel=");
                        sb.append(DeviceConfig.wifiConfig.getWifichannel());
                        LogUtils.info("setWifi:channel = " + DeviceConfig.wifiConfig.getWifichannel());
                    }
                    // The request runs on cgiThread while onSsidSaved runs at once. onClick is
                    // already on the UI thread, so runOnUiThread calls it straight away and
                    // navigation does not wait for the camera's reply.
                    cgiHandler.post(() -> sendSetWifiCommand(sb));
                    runOnUiThread(this::onSsidSaved);
                    break;
                case "passwordactivity":

                    // Both password fields must hold at least 8 characters and match exactly.
                    // Length errors are shown on the first field, and a mismatch error on the
                    // confirmation field.
                    if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null) {
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        return;
                    }
                    if (ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        return;
                    }
                    if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                        ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        return;
                    }
                    StringBuilder sbpass = new StringBuilder();
                    sbpass.append("/setwifi.cgi?");
                    if (ssid_edit.getText() != null) {
                        sbpass.append("&-wifissid=");
                        // Unlike the SSID branch, no prefix is added here.
                        sbpass.append(Uri.encode(ssid_edit.getText().toString()));
                        LogUtils.info("setWifi:ssid = " + ssid_edit.getText().toString());
                    }
                    // Here the typed password is sent as wifikey, while the channel is still taken
                    // from DeviceConfig.
                    if (ssid_edit_pass.getText() != null) {
                        sbpass.append("&-wifikey=");
                        sbpass.append(Uri.encode(ssid_edit_pass.getText().toString()));
                        LogUtils.info("setWifi:passwd = ***");
                    }
                    if (DeviceConfig.wifiConfig.getWifichannel() != null) {
                        sbpass.append("&-wifichannel=");
                        sbpass.append(DeviceConfig.wifiConfig.getWifichannel());
                        LogUtils.info("setWifi:channel = " + DeviceConfig.wifiConfig.getWifichannel());
                    }
                    // As in the SSID branch, the request is queued on cgiThread and navigation
                    // follows immediately.
                    cgiHandler.post(() -> sendSetWifiPasswordCommand(sbpass));
                    runOnUiThread(this::onPasswordSaved);
                    break;
            }
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // The thread must be started before getLooper is called; the handler then runs posted
        // requests on that thread.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        settingsStore = new PrefsWrapper(this, true);
        // 前缀只保留第一个分隔符之前的部分
        if (ssidPrefix.contains("-")) {
            // For a model "ABC-X1", ssidPrefix is "ABC-X1_" and becomes "ABC_". Because ssidPrefix
            // always ends in "_", the else-if runs whenever there is no "-": "ABC" gives "ABC_"
            // unchanged and "AB_C" gives "AB_".
            ssidPrefix = ssidPrefix.split("-")[0] + "_";
        } else if (ssidPrefix.contains("_")) {
            ssidPrefix = ssidPrefix.split("_")[0] + "_";
        }
        ssid_default.setText(ssidPrefix);
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);

                // The full SSID may hold 22 characters including the prefix, so the field allows
                // 22 minus the prefix length; with "ABC_" that is 18.
                int i = 22;
                int j = i - ssid_default.getText().length();
                ssid_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(j)});
                // When the stored SSID contains the model name, as many leading characters as the
                // prefix has are cut off and only the rest is edited, e.g. "ABC_Car1" with prefix
                // "ABC_" gives "Car1". Otherwise the whole SSID goes into the field.
                if (DeviceConfig.wifiConfig.getWifissid().contains(AppState.model)) {
                    String sssid = DeviceConfig.wifiConfig.getWifissid().substring(ssidPrefix.length());
                    ssid_edit.setText(sssid);
                    if (DeviceConfig.wifiConfig.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(0);
                    }
                    // The first counter shows the whole stored SSID length, prefix included. It is
                    // set by hand because the TextWatcher is attached after setText, so it does
                    // not fire for this text.
                    String s = DeviceConfig.wifiConfig.getWifissid().length() + "/22";
                    ssid_edit_text.setText(s);
                } else {
                    ssid_edit.setText(DeviceConfig.wifiConfig.getWifissid());

                    if (DeviceConfig.wifiConfig.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(0);
                    }
                    String s = DeviceConfig.wifiConfig.getWifissid().length() + "/22";
                    ssid_edit_text.setText(s);
                    String sssid = ssid_edit.getText().toString();
                }

                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The count adds the prefix shown in ssid_default. Above 22 it switches to
                        // ic_editt_bar; for example "ABC_" plus 19 characters reads "23/22".
                        int j = s.length() + ssid_default.getText().length();
                        String s1 = j + "/22";
                        ssid_edit_text.setText(s1);

                        if (j > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));

                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The password counters show the raw length over 12 and turn ic_editt_bar above
                // 12. No length filter is set here, and onClick checks only the 8-character
                // minimum.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int j = s.length();
                        String s1 = j + "/12";
                        ssid_text_pass.setText(s1);

                        if (j > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));

                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                // Same counter for the confirmation field, shown in ssid_text_renew.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int j = s.length();
                        String s1 = j + "/12";
                        ssid_text_renew.setText(s1);

                        if (j > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));

                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Night mode uses light status-bar text and day mode dark text. init applies everything
        // chained before it, so it comes last.
        immersionBar =ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);/*状态栏字体为亮色*/
        } else {
            immersionBar.statusBarDarkFont(true);/*状态栏字体是深色*/
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();  //状态栏颜色
    }

    /**
     * Runs on cgiThread and sends the built query to the host given by CameraHosts.hi().
     */
    private static void sendSetWifiCommand(StringBuilder sb) {
        CgiClient.request(sb.toString(), CameraHosts.hi());
    }

    /**
     * Both save paths show the same connect_wifi_name message through navigateAfterConnect.
     */
    private void onSsidSaved() {
        navigateAfterConnect(getResources().getString(R.string.connect_wifi_name));

    }

    private static void sendSetWifiPasswordCommand(StringBuilder sb) {
        CgiClient.request(sb.toString(), CameraHosts.hi());
    }

    private void onPasswordSaved() {
        navigateAfterConnect(getResources().getString(R.string.connect_wifi_name));

    }

    /**
     * Hides the keyboard, stops WiFiMonitorService, dismisses any LoadingDialog and shows msg. It
     * then opens the next screen from the stored "Domestic" value: 1 or 2 opens
     * DomesticMainActivity, while 3, any other value or a missing key (default 0) opens
     * MainActivity.
     */
    private void navigateAfterConnect(String msg) {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
        LoadingDialog.dismiss();
        ToastUtils.showShort(msg);
        int i = settingsStore.getInt("Domestic", 0);
        switch (i) {
            case 1:
                openActivity(DomesticMainActivity.class);
                break;
            case 2:
                openActivity(DomesticMainActivity.class);
                break;
            case 3:
                openActivity(MainActivity.class);
                break;
            default:
                openActivity(MainActivity.class);
                break;
        }
    }
}
