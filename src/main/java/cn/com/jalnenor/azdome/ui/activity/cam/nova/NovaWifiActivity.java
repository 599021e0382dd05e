/*
 * Shows the phone's current Wi-Fi name and the camera's Wi-Fi password, and opens NovaSSIDActivity
 * to change either one. initContent reads the connected SSID into currentSsid, then asks the
 * camera for its Wi-Fi settings with command 3029. The reply fills the password label and the
 * shared DeviceConfig.wifiConfig. currentSsid is later passed on as the name to edit, so it is
 * loaded before any row can be tapped.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import state.AppState;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import config.DeviceConfig;

public class NovaWifiActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;

    /**
     * Raw SSID as Android reports it, possibly wrapped in quotes; only the label shows it without
     * them.
     */
    private String currentSsid;
    private CameraApi commandSender;

    public NovaWifiActivity() {
        commandSender = new CameraApi(); // Initialize in constructor
    }

    private void loadCurrentSsid() {
        // On HUAWEI and HONOR phones, the SSID comes from the saved network whose id matches the
        // connected one. It falls back to getSSID when none matches or the list is null. Other
        // brands use getSSID directly.
        WifiManager wifimanage = (WifiManager) this.context.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifimanage.getConnectionInfo();
        String wificurrent = Build.BRAND;
        if (wificurrent.equals("HUAWEI") || wificurrent.equals("HONOR")) {
            // 华为手机处理逻辑
            currentSsid = info.getSSID();
            int currentid = info.getNetworkId();
            // 获取已经配置的WIFI的连接信息
            List<WifiConfiguration> wificonnect = wifimanage.getConfiguredNetworks();
            // 遍历连接列表
            if (wificonnect != null) {
                for (WifiConfiguration configuration : wificonnect) {
                    if (configuration.networkId == currentid) {
                        currentSsid = configuration.SSID;
                        break;
                    }
                }
            }
        } else {
            // 非华为手机处理逻辑
            currentSsid = info.getSSID();
        }
        // Quotes are removed only for display; currentSsid keeps them for NovaSSIDActivity's
        // prefix parsing.
        hi_ssid_get.setText(currentSsid.replace("\"", ""));
    }

    private void applyWifiCredentials(CamWiFiCmdBean camWiFiCmdBean) {
        // From Android 10 on, the SSID reported by the camera is stored. Below that, the SSID of
        // the saved network matching the current connection is stored instead. Both paths store
        // the camera's password.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
            DeviceConfig.wifiConfig.setWifissid(camWiFiCmdBean.getSsid().replace("\"", ""));
            DeviceConfig.wifiConfig.setWifiPassword(camWiFiCmdBean.getPass());
        } else {
            WifiManager wifimanage = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo info = wifimanage.getConnectionInfo();
            int currentid = info.getNetworkId();
            // 获取已经配置的WIFI的连接信息
            List<WifiConfiguration> wificonnect = wifimanage.getConfiguredNetworks();
            // 遍历连接列表
            for (WifiConfiguration configuration : wificonnect) {
                // If no saved network matches the current id, nothing is stored and the password
                // label keeps its layout text.
                if (configuration.networkId == currentid) {
                    Log.d("test", "SSID  =-= " + configuration.SSID.replace("\"", ""));
                    DeviceConfig.wifiConfig.setWifissid(configuration.SSID.replace("\"", ""));
                    DeviceConfig.wifiConfig.setWifiPassword(camWiFiCmdBean.getPass());
                    hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
                    break;
                }
            }
        }
    }

    private void openSsidSettings(String type) {
        Intent intent = new Intent();
        // These are the two extras NovaSSIDActivity.initFields reads: the mode string and the raw
        // SSID.
        intent.putExtra("arg_key_nova_setting_picture", type);
        intent.putExtra("nova_wifi_name", currentSsid);
        openActivityWithIntent(NovaSSIDActivity.class, intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadCurrentSsid();

        // Command 3029 fetches the camera's Wi-Fi settings; a failure is only logged, leaving the
        // password label and DeviceConfig unchanged.
        commandSender.getWifiInfo(1, 3029, new ResponseCallback<CamWiFiCmdBean>() {
            @Override
            protected void onSuccess(CamWiFiCmdBean camWiFiCmdBean) {

                applyWifiCredentials(camWiFiCmdBean);
            }

            @Override
            protected void onFailure(Throwable t) {
                Log.d("ltnq", t.toString());
            }
        });
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }

    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        this.immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            this.immersionBar.statusBarDarkFont(false);
        } else {
            this.immersionBar.statusBarDarkFont(true);
        }
        this.immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }
}
