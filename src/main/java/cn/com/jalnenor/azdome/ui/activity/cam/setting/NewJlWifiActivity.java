/*
 * Shows the device Wi-Fi name and password held in DeviceConfig.wifiConfig and opens
 * JlSSIDActivity to edit either one. Clicks on the back, name and password rows reach
 * onViewClicked through the binding class, which switches on the view id.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.common.PrefsWrapper;

import config.DeviceConfig;

public class NewJlWifiActivity extends BaseCompatActivity {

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

    private PrefsWrapper prefs;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        prefs = new PrefsWrapper(this, true);
        // The texts are read once here, so they reflect wifiConfig as it was when the page was
        // built.
        hi_ssid_get.setText(DeviceConfig.wifiConfig.getWifissid());
        hi_ssid_pass_get.setText(DeviceConfig.wifiConfig.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.jl_setting_wifi));
    }

    /**
     * One handler for three ids; each case matches a row that the binding class attached a
     * listener to.
     */
    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
        }
    }

    /**
     * The same page serves both edits, told apart only by the "arg_key_hi_setting" extra,
     * "ssidactivity" or "passwordactivity".
     */
    private void openSettingPage(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", type);

        openActivityWithIntent(JlSSIDActivity.class, intent);
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

}
