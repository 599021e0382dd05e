/*
 * Shows the camera's current Wi-Fi SSID and password from DeviceConfig.wifiConfig and opens an
 * editing screen for either one. Clicks reach onViewClicked through the binding class; the SSID
 * and password rows pass "ssidactivity" or "passwordactivity" to navigateToHiSetting. That method
 * picks the target activity from the "Domestic" preference read through hiSettings. hiSettings is
 * created in initContent, so navigation depends on initContent having run first.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.PrefsWrapper;

import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import config.DeviceConfig;

public class NewHiWifiActivity extends BaseCompatActivity {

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
     * Assigned in initContent; navigateToHiSetting reads the "Domestic" value from it.
     */
    private PrefsWrapper hiSettings;

    /**
     * Starts an editing screen and passes arg under the key "arg_key_hi_setting".
     */
    private void navigateToHiSetting(final String arg) {
        final Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", arg);
        // Domestic 1 or 2 opens DomesticHiSSIDActivity. A value of 3, any other value, and the
        // default 0 used when the key is unset all open HiSSIDActivity.
        final int domestic = this.hiSettings.getInt("Domestic", 0);
        switch (domestic) {
            case 1:
            case 2:
                this.openActivityWithIntent(DomesticHiSSIDActivity.class, intent);
                break;
            case 3:
                this.openActivityWithIntent(HiSSIDActivity.class, intent);
                break;
            default:
                this.openActivityWithIntent(HiSSIDActivity.class, intent);
                break;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        this.hiSettings = new PrefsWrapper(this, true);

        // 获取返回值赋值
        hi_ssid_get.setText(DeviceConfig.wifiConfig.getWifissid());
        hi_ssid_pass_get.setText(DeviceConfig.wifiConfig.getWifiPassword());

        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    /**
     * The binding class attaches debounced listeners for these three ids and forwards each click
     * here.
     */
    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {

        // Each clickable id maps to one action; a view with any other id does nothing.
        switch (view.getId()) {

            // 返回
            case R.id.ijk_back:
                finish();
                break;

            case R.id.hi_ssid_set:
                this.navigateToHiSetting("ssidactivity");
                break;

            case R.id.hi_password_set:
                this.navigateToHiSetting("passwordactivity");
                break;

        }

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        // Unlike the GPS/SD screen, this status bar always uses dark icons, whatever
        // AppState.nightMode is set to.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
