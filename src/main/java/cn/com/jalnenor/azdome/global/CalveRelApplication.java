/*
 * Starts the app process by wiring crash handling, logging, preferences and native library
 * loading, and by recording screen metrics and version info. It also tracks whether the phone's
 * Wi-Fi is a camera network. Connection state is derived from the SSID, first at startup and then
 * on each connectivity broadcast, and is published through AppState and event 10006. Static lists
 * and setting collections act as process-wide storage that other screens read and replace. When
 * the app goes to the background, it sends a Wi-Fi list request and, a second later, removes the
 * Wi-Fi through SydaLinManager.
 */
package cn.com.jalnenor.azdome.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.error.CustomErrorActivity;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.global.GlobalApplication;

import com.dueeeke.videoplayer.util.L;
import com.kongzue.dialog.util.DialogSettings;

import app.sydalin.SydaLinManager;

import app.common.LoggerAdapter;
import app.common.PrefsWrapper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import crash.CrashHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import state.AppState;

import task.DelayedTaskRunner;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import bus.EventBus;
import common.ForegroundTracker;
import init.AppInitializer;
import log.Logger;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Description : 程序启动加载
 */

public class CalveRelApplication extends GlobalApplication {
    public static CalveRelApplication instance;
    private static int versionCode;
    private String appLabel;
    private String versionName;
    /**
     * One shared settings object is created at class load, and getDeviceSettingInfo returns this
     * same instance to every caller.
     */
    private static DeviceSettingInfo deviceSettingInfo = new DeviceSettingInfo();
    /**
     * Screen metrics stay -1 until initScreenMetrics runs in onCreate.
     */
    public static int shortSide = -1;
    public static int longSide = -1;
    public static float density = -1;
    public static int densityDpi = -1;
    /***
     * 本地视频集合
     */
    public static List<CalveRelFileLocal> localFiles;
    /**
     * These lists are null until onCreate allocates them. The setters below replace the list
     * object itself rather than its contents.
     */
    public static List<CalveRelFilePreview> previewFiles;
    /***
     * 仪表文件
     */
    public static List<CalveRelFile> calveRelFiles;
    public static List<CalveRelFile> remoteFilesA;
    public static List<CalveRelFile> remoteFilesB;
    /**
     * These are the SSID substrings checkWifiSsid matches to recognise a camera network. They are
     * public and non-final, so changing one changes the matching.
     */
    public static String modelA305 = "A305";
    public static String modelZ350 = "Z350";
    public static String modelZ360 = "Z360";
    public static String modelLS01 = "LS01";
    public static String modelGS63 = "GS63";
    public static String modelZ320 = "Z320";
    public static String modelKPT = "KPT";
    public static String modelNameV380 = "V380";
    public static PrefsWrapper client;
    private CameraApi requestManager;
    /**
     * When true, an SSID containing the A305 name also sets AppState.legacyDevice to false.
     */
    public static boolean a305Enabled = true;
    public static List<NovaCallaTiaBean> novaSettings = new ArrayList<>();
    public static List<HiSettingListBean.MainTopicBean> hiSettingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();
    public static List<GsSettingListBean.MainTopicBean> gsSettingTopics = new ArrayList<>();
    public static List<GsGetSettingBean.CurrentValuesBean> gsCurrentValues = new ArrayList<>();
    public static List<JlSettingListBean.MenuListBean> jlMenus = new ArrayList<>();

    /**
     * Returns the manifest meta-data entry named channel. It returns "" only when the package
     * lookup fails, and null when the meta-data lacks that key.
     */
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "";
    }
    // 根据WIFI名称判断是否连上记录仪
    private void checkWifiSsid(String ssid) {
        // Matching is by substring, so quotes around the SSID or extra text do not prevent a
        // match; for example, "Z360_1234" counts as connected. A match sets cameraConnected and
        // posts "1". Any other SSID, including null, posts "0" and then clears the flag.
        if (ssid != null && (ssid.contains(CalveRelApplication.modelA305) ||
                ssid.contains(CalveRelApplication.modelZ360) ||
                ssid.contains(CalveRelApplication.modelLS01) ||
                ssid.contains(CalveRelApplication.modelGS63) ||
                ssid.contains(CalveRelApplication.modelKPT) ||
                ssid.contains(CalveRelApplication.modelZ320) ||
                ssid.contains(modelNameV380)||
                ssid.contains(CalveRelApplication.modelZ350)
        )) {
            AppState.cameraConnected = true;
            EventBus.getDefault().post(10006,"1");
            // This method only ever clears legacyDevice and never sets it back to true, so
            // non-A305 matches leave it unchanged.
            if(a305Enabled && ssid.contains(CalveRelApplication.modelA305)){
                AppState.legacyDevice = false;
            }
        } else {
            EventBus.getDefault().post(10006,"0");
            AppState.cameraConnected = false;
        }
    }
    private void initLog() {
        AndroidLogAdapter alog = new AndroidLogAdapter(
                PrettyFormatStrategy.newBuilder()
                        .showThreadInfo(false)
                        .tag("calverel_log")
                        .build());
        com.orhanobut.logger.Logger.addLogAdapter(alog);
        // getExternalPath is static, so this sink can be set up before instance is assigned.
        com.orhanobut.logger.Logger.addLogAdapter(new LoggerAdapter(getExternalPath() + "/viper70my_log"));
    }
    private void checkWifiName() {
        // Any failure, such as a missing Wi-Fi service, is printed and swallowed, leaving the
        // connection state as it was.
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            checkWifiSsid(ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Listens for connectivity, Wi-Fi state, network and scan broadcasts. The receiver is kept in
     * a field so onTerminate can unregister the same object.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        // API 26 and later use the overload that takes flags, passing RECEIVER_EXPORTED; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(connectionReceiver,intentFilter,RECEIVER_EXPORTED );
        }else {
            registerReceiver(connectionReceiver, intentFilter);
        }
    }
    /**
     * Stores orientation-independent sizes. A 1080x2340 portrait screen and its 2340x1080
     * landscape form both give shortSide 1080 and longSide 2340, and on a square screen both sides
     * take the same value.
     */
    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        density = dm.density / 1.0f;
        densityDpi = dm.densityDpi;
        if (screenWidth > screenHeight) {
            shortSide = screenHeight;
            longSide = screenWidth;
        } else {
            longSide = screenHeight;
            shortSide = screenWidth;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        android.os.LocaleList list = getResources().getConfiguration().getLocales();
        Locale locale = list.get(0);
        locale.getLanguage();
        locale.getCountry();
    }

    /**
     * Order matters here: the preferences client, crash handler, logging and AppInitializer.init
     * all run before instance is assigned.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Routes Mapbox native library loading straight to System.loadLibrary.
        com.mapbox.mapboxsdk.LibraryLoader.setLibraryLoader(new com.mapbox.mapboxsdk.LibraryLoader() {
            @Override
            public void load(String name) {
                System.loadLibrary(name);
            }
        });
        requestManager = new CameraApi();
        taskScheduler = new DelayedTaskRunner();
        client = new PrefsWrapper(this, true);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        initLog();
        AppInitializer.init(this);

        RxFFmpegInvoke.getInstance().setDebug(false);
        L.setDebug(false);

        // getInstance and getContext2 both read this field.
        instance = this;

        initScreenMetrics();

        registerNetworkReceiver();
        // Sets the initial connection state right away instead of waiting for the first broadcast.
        checkWifiName();

        // Fresh empty lists are created on each process start, and code that reads them before
        // this point sees null.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        calveRelFiles = new ArrayList<>();
        remoteFilesA = new ArrayList<>();
        remoteFilesB = new ArrayList<>();

        DeviceType.setCurrent(DeviceType.Devices.DRIVING_RECORD);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        //下面是用来Application程序崩溃界面处理的
        CaocConfig.Builder.create().backgroundMode(1)
                .enabled(true)
                .showErrorDetails(false)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.ic_launcher)//错误界面icon
                .restartActivity(MainActivity.class)//重启时打开的activity
                .errorActivity(CustomErrorActivity.class)//自定义的错误显示的activity
                .eventListener(new CustomEventListener())//事件，便于做一些记录性的分析
                .apply();

        // appLabel is loaded only while it is empty, so the first onCreate fills it. A failed
        // package lookup leaves versionCode at 0 and versionName null.
        PackageManager pm = getPackageManager();
        if (TextUtils.isEmpty(appLabel)) {
            appLabel = getApplicationInfo().loadLabel(pm).toString();
        }
        try {
            versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ForegroundTracker.register(this, new ForegroundTracker.Listener() {
            @Override
            public void onBackground() {
                Logger.log("********* app处理到到后台的逻辑");
                requestManager.getWifiList(1, 2001, 1, new ResponseCallback<CamListCmdBean>() {

                    @Override
                    protected void onFailure(Throwable throwable) {
                        Logger.log("onErrorResponse");
                    }

                    @Override
                    protected void onSuccess(CamListCmdBean response) {
                        Logger.log("onNextResponse");
                    }
                });
                // Wi-Fi removal is scheduled 1000 ms later on the task runner and does not wait
                // for the request above to finish; that request's outcome is only logged.
                taskScheduler.postDelayed(()-> clearWifi(),1000);

            }
            private static void clearWifi(){
                // Relies on instance, which is set by the time the app can reach the background.
                SydaLinManager sydaLinManager = SydaLinManager.getInstance(getInstance());
                sydaLinManager.removeWifi();
            }
            @Override
            public void onForeground() {
                Logger.log("********* 处理app到前台的逻辑");
            }
        });
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterNetworkReceiver();
    }

    public static Context getContext2() {
        return instance;
    }
    public static int getVersionCode() {
        return versionCode;
    }
    public static DeviceSettingInfo getDeviceSettingInfo() {
        return deviceSettingInfo;
    }
    /**
     * Returns the external storage root path; initLog appends /viper70my_log to it for the file
     * log sink.
     */
    public static String getExternalPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        return path;
    }
    public static CalveRelApplication getInstance() {
        return instance;
    }
    /**
     * Crash-screen lifecycle callbacks registered with CaocConfig; each one only logs an
     * error-level message under the tag ltnq.
     */
    private static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            com.orhanobut.logger.Logger.e("ltnq", "程序崩溃回调");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            com.orhanobut.logger.Logger.e("ltnq", "重启程序时回调");
        }

        //点击关闭按钮
        @Override
        public void onCloseAppFromErrorActivity() {
            com.orhanobut.logger.Logger.e("ltnq", "在崩溃提示页面关闭程序时回调");
        }

    }
    /**
     * Non-static so it can call the outer checkWifiName and getApplicationContext.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        public ConnectionChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo mNetworkWifi = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager)(getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE));
            // A disconnected Wi-Fi network clears the state directly. When connected, the SSID is
            // rechecked only if Wi-Fi is enabled; otherwise the broadcast changes nothing.
            if (!mNetworkWifi.isConnected()) {
                //未连接Wifi
                EventBus.getDefault().post(10006, "0");
                AppState.cameraConnected = false;
            } else {
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    checkWifiName();
                }
            }
        }

    }
    private void unregisterNetworkReceiver() {
        unregisterReceiver(connectionReceiver);
    }
    public ConnectionChangeReceiver connectionReceiver;
    private DelayedTaskRunner taskScheduler;
    /**
     * These instance setters assign static fields, so the new list replaces the shared one for
     * every reader. References to the old list taken earlier are not updated.
     */
    public void setRemoteFilesA(List<CalveRelFile> remoteFiles) {
        this.remoteFilesA = remoteFiles;
    }
    public void setCalveRelFiles(List<CalveRelFile> calveRelFiles) {
        this.calveRelFiles = calveRelFiles;
    }
    public void setRemoteFilesB(List<CalveRelFile> remoteFiles) {
        this.remoteFilesB = remoteFiles;
    }
    public void setLocalFiles(List<CalveRelFileLocal> localFiles) {
        this.localFiles = localFiles;
    }
}
