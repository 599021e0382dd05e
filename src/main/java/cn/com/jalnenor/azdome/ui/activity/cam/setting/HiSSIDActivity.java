/*
 * Lets the user change either the camera's Wi-Fi network name or its Wi-Fi password, picking the
 * mode from a string extra on the launching intent. initFields starts a background HandlerThread,
 * reads the mode, shows the matching input group and attaches length counters. The settings button
 * then validates input in onClick, builds a setwifi.cgi query and posts it to the background
 * handler. The query carries the edited value plus the other value and the channel from
 * DeviceConfig.wifiConfig, each only when non-null. Straight after posting, the UI moves on to
 * MainActivity, so initFields must have run before any click.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.net.Uri;
import android.text.Editable;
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
import app.common.ToastUtils;
import http.CameraHosts;

import loading.LoadingDialog;

import cgi.CgiClient;

import config.DeviceConfig;

/**
 * Description：设置WiFi密码和ssid
 */
public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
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

    /**
     * Holds WIFI_PASS or "ssidactivity" from the "arg_key_hi_setting" extra; it picks both the
     * visible layout in initFields and the validation branch in onClick.
     */
    private String settingType;
    /**
     * Bound to cgiThread's looper, so posted CGI requests run off the main thread, one at a time
     * in posting order.
     */
    private Handler cgiHandler;
    private HandlerThread cgiThread;
    /**
     * Extra value that selects password mode; SSID mode is matched by the literal "ssidactivity"
     * instead.
     */
    private static final String WIFI_PASS = "passwordactivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // These are the only two click targets; onClick dispatches on their ids.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ssid_back :
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings :
            // Dispatches on the mode set in initFields; a value matching neither case makes the
            // button do nothing.
            switch (settingType){
                case WIFI_PASS:
                    // Both fields need at least 8 characters: "abc12345" (8) passes, while
                    // "abc1234" (7) puts the error on the first field; the 12 shown by the
                    // counters is not enforced here.
                    if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null &&
                                ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                           // On a mismatch the error goes on the repeat field and no request is
                           // sent.
                           if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())){
                               ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                           }else{
                               // Each parameter is appended as "&-name=value", e.g.
                               // "/setwifi.cgi?&-wifissid=Cam%201&-wifikey=abcd1234&-wifichannel=6"
                               // for the SSID "Cam 1".
                               StringBuilder builder = new StringBuilder("/setwifi.cgi?");
                               if (ssid_edit.getText() != null){
                                   builder.append("&-wifissid=");
                                   // Uri.encode percent-escapes spaces, '&' and '=' so a value
                                   // cannot break into extra query parameters.
                                   builder.append(Uri.encode(ssid_edit.getText().toString()));
                                   LogUtils.info("setWifi:ssid = " + ssid_edit.getText().toString());
                               }
                               if (ssid_edit_pass.getText() != null){
                                   builder.append("&-wifikey=");
                                   builder.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                   // Only a masked marker is logged for the key, unlike the SSID
                                   // and channel, whose values are logged.
                                   LogUtils.info("setWifi:passwd = ******");
                               }
                               // The channel is copied from the stored config, so it is resent as
                               // it is; the parameter is left out when it is null.
                               if (DeviceConfig.wifiConfig.getWifichannel() != null){
                                   builder.append("&-wifichannel=");
                                   builder.append(DeviceConfig.wifiConfig.getWifichannel());
                                   LogUtils.info("setWifi:channel = " + DeviceConfig.wifiConfig.getWifichannel());
                               }
                               // The lambda captures the builder, and the string is built and sent
                               // on cgiThread.
                               cgiHandler.post(()->sendPasswordCommand(builder));
                               // Runs right after posting, without waiting for the request's
                               // outcome; onClick is already on the UI thread, so runOnUiThread
                               // runs it at once.
                               this.runOnUiThread(()->onPasswordSetSuccess());
                           }
                    } else {
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                    }
                    break;
                case "ssidactivity":
                    // The name must be longer than 3 characters: "Cam1" (4) passes, "Cam" fails;
                    // the 22 shown by the counter does not block longer names.
                    if (ssid_edit.getText() != null &&  ssid_edit.getText().length() > 3) {
                        StringBuilder builder = new StringBuilder("/setwifi.cgi?");
                        if (ssid_edit.getText() != null){
                            builder.append("&-wifissid=");
                            builder.append(Uri.encode(ssid_edit.getText().toString()));
                            LogUtils.info("setWifi:ssid = " + ssid_edit.getText().toString());
                        }
                        // SSID mode resends the stored key, so renaming the network carries over
                        // the existing password.
                        if (DeviceConfig.wifiConfig.getWifiPassword() != null){
                            builder.append("&-wifikey=");
                            builder.append(Uri.encode(DeviceConfig.wifiConfig.getWifiPassword()));
                            LogUtils.info("setWifi:passwd = ******");
                        }
                        if (DeviceConfig.wifiConfig.getWifichannel() != null){
                            builder.append("&-wifichannel=");
                            builder.append(DeviceConfig.wifiConfig.getWifichannel());
                            LogUtils.info("setWifi:channel = " + DeviceConfig.wifiConfig.getWifichannel());
                        }
                        cgiHandler.post(()->sendSsidCommand(builder));
                        this.runOnUiThread(()->onSsidSetSuccess());
                    } else {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                    }
                    break;
            }
                break;
        }
    }

    /**
     * Shared ending of both modes: it stops WiFiMonitorService and dismisses the loading dialog
     * before showing the given text as a short toast and opening MainActivity.
     */
    private void connectWifiAndOpenMain(String ssid){
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        ToastUtils.showShort(ssid);
        startActivity(new Intent(this,MainActivity.class));
    }

    private void onPasswordSetSuccess() {
        connectWifiAndOpenMain(this.getResources().getString(R.string.connect_wifi_name));
    }

    /**
     * Runs on cgiThread and sends the query to the host from CameraHosts.hi(); sendSsidCommand
     * does the same for SSID mode.
     */
    private static void sendPasswordCommand(StringBuilder builder) {
        CgiClient.request(builder.toString(),CameraHosts.hi());
    }

    private static void sendSsidCommand(StringBuilder builder){
        CgiClient.request(builder.toString(),CameraHosts.hi());
    }

    private void onSsidSetSuccess() {
        connectWifiAndOpenMain(this.getResources().getString(R.string.connect_wifi_name));
    }

    @Override
    protected void initFields() {
        super.initFields();
        // The thread must be started before getLooper(), otherwise no looper exists to bind the
        // handler to.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        // Shows one input group and hides the other, then attaches counters only to the fields
        // that mode uses.
        switch (settingType) {
            case WIFI_PASS://密码设置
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
                        // The counter reads "length/12", e.g. "9/12"; only above 12 does it turn
                        // ic_editt_bar, so exactly 12 keeps the normal colour.
                        ssid_text_pass.setText(s.length() + "/"+12);
                        if (s.length() > 12){
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else{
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
                        // The repeat field gets the same "n/12" counter and colour rule as the
                        // first password field.
                        ssid_text_renew.setText(s.length() + "/"+12);
                        if (s.length() > 12){
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else{
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "ssidactivity"://名称设置
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // Prefilled with the stored SSID so the counter starts at its length, e.g. "MyCam"
                // shows "5/22" before any edit.
                ssid_edit.setText(DeviceConfig.wifiConfig.getWifissid());
                ssid_edit_text.setText(DeviceConfig.wifiConfig.getWifissid().length() + "/"+22);
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_edit_text.setText(s.length() + "/"+22);
                        // At 23 characters or more the counter switches to the warning colour; 22
                        // still counts as normal.
                        if (s.length() > 22){
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else{
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar icons, fitting to system windows and the ic_toolbar_ colour keep the bar
        // readable over this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

}
