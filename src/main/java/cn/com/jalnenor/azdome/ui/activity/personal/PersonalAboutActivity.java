/*
 * Personal about screen. It shows the app and camera firmware versions and the cache size, and its
 * rows let the user clear the cache, check the store for an app update, open agreement pages, or
 * open a feedback log screen with network and location details. PersonalAboutActivity_ViewBinding
 * binds the rows, and onViewClicked dispatches them by id. initFields fills the version and cache
 * labels and hides the device row; initContent fills the camera version and shows or hides the
 * extra version row from an intent extra. The three agreement rows all open AboutProtocolActivity
 * and differ only in the "click" value 1, 2 or 3 that picks its page.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.sydalin.SydaLinManager;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.LogActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.XAlertDialog;
import storage.FileHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

import state.AppState;
import util.PackageUtils;

public class PersonalAboutActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.progress_version)
    TextView p_version;
    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_privacy_policy)
    RelativeLayout about_privacy_policy;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;

    /**
     * Shown as the camera version whenever AppState.CameraSettings.firmwareVersion is null.
     */
    public String version = "v1.0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    //清除缓存提示
    private void showClearCacheDialog() {
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        // The two method references are the dialog's button callbacks: one dismisses the dialog
        // and the other runs clearCache.
        xAlertDialog.showRes(xAlertDialog, true, 0, R.string.main_clean_cache, xAlertDialog::dismiss, this::clearCache);
    }


    /**
     * Returns the device's IPv4 address on Wi-Fi as dotted text, or an empty string when there is
     * no active network or it is not Wi-Fi.
     */
    public static String getLocalIpAddress(Context context) {
        String ipAddr = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi = wifiManager.getConnectionInfo();
                    // The int holds the first octet in its lowest byte, so the bytes are taken
                    // from low to high. For example, 0x0101A8C0 gives C0, A8, 01, 01, which is
                    // 192.168.1.1.
                    int ipAddress = wi.getIpAddress();
                    ipAddr = InetAddress.getByAddress(new byte[]{(byte) (ipAddress & 0xff),
                            (byte) (ipAddress >> 8 & 0xff), (byte) (ipAddress >> 16 & 0xff),
                            (byte) (ipAddress >> 24 & 0xff)}).getHostAddress();

                }
            }

        } catch (UnknownHostException e) {
            // getByAddress throws only for an illegal array length, and the fixed four bytes rule
            // that out. The catch is there because the exception is checked.
            e.printStackTrace();
        }
        return ipAddr;
    }

    /**
     * Returns the SSID string exactly as WifiInfo reports it, with no trimming.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  //获取当前连接wifi的信息
        return wifiInfo.getSSID();   //获取连接的wifi ssid
    }

    /**
     * Builds the extras that LogActivity receives: current SSID, whether any location provider is
     * on, Wi-Fi IP, a fixed brand tag and a log folder under the application's external path.
     */
    private void openFeedback() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, LogActivity.class);
        bundle.putString("link_wifi", getWifiSsid(this));
        bundle.putBoolean("isGPSOpen", isGpsEnabled(context));
        bundle.putString("ling_wifi_ip", getLocalIpAddress(this));
        bundle.putString("brand", "azdome");
        bundle.putString("logPath", CalveRelApplication.getExternalPath() + "/viper70my_log");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns true when either the GPS or the network provider is on, so network-only location
     * also counts as enabled.
     */
    private static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasGps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean hasNetwork = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return hasGps || hasNetwork;
    }

    /**
     * Clears the SydaLinManager cache and its stored Wi-Fi, then the app's file caches. Only after
     * that is the size measured again, so the label shows what is left after clearing. The success
     * tip comes last.
     */
    private void clearCache() {
        SydaLinManager.getInstance(CalveRelApplication.instance).clearCache();
        SydaLinManager.getInstance(CalveRelApplication.instance).removeWifi();
        FileHelper.clearAllCache(this);
        String cacheSize = FileHelper.getTotalCacheSize(this);
        about_clear_size.setText(cacheSize);
        TipDialog.show(this, R.string.about_cache_done, TipDialog.TYPE.SUCCESS);
    }

    //检查是否有新版本
    private void startUpdateIfAvailable(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        LogUtils.debug(appUpdateInfo.toString());
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // 当检测到更新时，此块将请求更新文档。
            try {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    //在此处申请即时更新文档.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10087);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    //在此请求灵活更新文件。
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 10087);
                }
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch the update flow is only printed; the user gets no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the update info query fails; shows a short tip and logs the exception text.
     */
    private static void showUpdateError(Exception e) {
        ToastUtils.showShortRes(R.string.settings_update_app_tips);
        LogUtils.debug(e.toString());
    }

    private void checkForAppUpdate() {
        // getAppUpdateInfo is asynchronous, so the result arrives later in one of the two
        // listeners below.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        com.google.android.gms.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener((com.google.android.gms.tasks.OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> startUpdateIfAvailable(appUpdateManager, appUpdateInfo));
        appUpdateInfoTask.addOnFailureListener(e -> showUpdateError(e));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (AppState.CameraSettings.firmwareVersion != null) {
            p_cam_version.setText(AppState.CameraSettings.firmwareVersion);
        } else {
            p_cam_version.setText(version);
        }
        // the Nova version row is shown only when NovaAbout is set
        Bundle bundle = getIntent().getExtras();
        // Without extras, the row keeps the visibility set in the layout.
        if (bundle != null) {
            if (bundle.getBoolean("NovaAbout")) {
                nova_version.setVisibility(View.VISIBLE);
            } else {
                nova_version.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every listed id reaches this method through the binding's debounced listeners; an id without
     * a case here does nothing.
     */
    @OnClick({R.id.ijk_back, R.id.about_device, R.id.about_clear, R.id.about_upgrade, R.id.about_protocol, R.id.about_user, R.id.rl_feed_back, R.id.about_privacy_policy, R.id.about_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:
                // initFields hides the device row, so this branch runs only if something makes the
                // row visible again.
                openActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                showClearCacheDialog();
                break;
            case R.id.about_upgrade:
                checkForAppUpdate();
                break;
            case R.id.about_protocol:
                // Value 1 makes AboutProtocolActivity load its first bundled asset page.
                Bundle bundle = new Bundle();
                bundle.putInt("click", 1);
                openActivityWithBundle(AboutProtocolActivity.class, bundle);
                break;
            case R.id.about_user:
                // Value 2 selects the second bundled asset page.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("click", 2);
                openActivityWithBundle(AboutProtocolActivity.class, bundle2);
                break;
            case R.id.rl_feed_back:
                openFeedback();
                break;
            case R.id.about_privacy_policy:
                // Value 3 makes AboutProtocolActivity take both title and URL from string
                // resources.
                Bundle bundlePrivacyPolicy = new Bundle();
                bundlePrivacyPolicy.putInt("click", 3);
                openActivityWithBundle(AboutProtocolActivity.class, bundlePrivacyPolicy);
                break;
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        about_device.setVisibility(View.GONE);
        p_version.setText(PackageUtils.getVersionName(this));
        about_clear_size.setText(FileHelper.getTotalCacheSize(this));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Night mode uses light text on the connection colour; otherwise dark text on the toolbar
        // colour.
        if (AppState.nightMode) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false).fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_connection_cam)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true).fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }
    }
}
