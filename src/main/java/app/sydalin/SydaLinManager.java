/*
 * Finds a Wi-Fi network through a BLE device and joins it. scheduleScan posts a delayed
 * startBleScan, which scans for 15 seconds and passes each result to onScanResult; that method
 * keeps a list without duplicate MACs, shown in a bottom dialog. Picking a device calls
 * connectDevice, which reads a JSON credential payload from notifications; parseWifiCredentials
 * caches it, then ensureWifiEnabled and connectWifi join the network. The steps share ssid, psk,
 * both disposables, the preference cache and the flags openWlanTime, _enableState and
 * isFirstInvoking. The host activity must forward results to handleActivityResult, because request
 * codes 1, 2 and 123 continue the flow there.
 */
package app.sydalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.util.BaseDialog;
import cn.com.jalnenor.calverel.viper70my.R;
import com.ld.ble_wifi_util.bean.BleScanItem;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;

import com.kongzue.dialog.v3.CustomDialog;
import gc.BleDeviceAdapter;
import io.reactivex.schedulers.Schedulers;
import app.common.PrefsWrapper;
import bleconnect.ConnectStatusListener;
import hc.DeviceUtil2;
import log.Logger;
import com.polidea.rxandroidble2.scan.ScanResult;
import qd.StatusNotifier;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import task.DelayedTaskRunner;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.WifiConnectorBuilder;

/**
 * Scans for BLE devices, reads the Wi-Fi credentials sent by the chosen
 * device and connects the phone to that Wi-Fi network.
 */
public class SydaLinManager {

    /* -------------------------------------------------------------------- */
    /*  Singleton plumbing                                                   */
    /* -------------------------------------------------------------------- */

    private static volatile SydaLinManager sInstance;
    /**
     * Static, and assigned by every constructor call; used for preferences, the Wi-Fi builder and
     * toasts.
     */
    public static Application appContext;
    /**
     * Host for dialogs and startActivityForResult; set by requestWifi and scheduleScan, so one of
     * them must run before a scan, dialog or Wi-Fi panel is needed.
     */
    private Activity activity;
    private BluetoothAdapter bluetoothAdapter;
    /** Runs delayed tasks (retries, status updates). */
    private DelayedTaskRunner handler;

    /**
     * Holds the keys ssid_cache, pwd_cache and ble_mac_cache; clearCache writes empty strings, and
     * readers treat an empty string as no value.
     */
    public PrefsWrapper cacheStore;

    /**
     * True for 3 s after the Wi-Fi panel result (request code 1); while set, scheduleScan and
     * startBleScan return without scanning.
     */
    private boolean openWlanTime = false;
    /**
     * Reads the ssid and psk fields when it runs, not when it is posted; being one shared instance
     * lets handler.remove cancel a pending retry.
     */
    private         Runnable retryConnect = () -> {
        connectWifi(this.ssid, this.psk);
    };

    /** Rx disposable for the active BLE scan subscription. */
    private Disposable scanDisposable;
    /**
     * Null until the list dialog binds; onScanResult checks for null before notifying it.
     */
    private BleDeviceAdapter adapter;
    private RecyclerView recyclerView;
    private TextView viewMoreLabel;

    /**
     * Values of _enableState set from the Bluetooth enable request (code 123): OFF when the result
     * code is 0, ON for any other result.
     */
    private static final int LOCATION_MODE_OFF = 0;
    private static final int LOCATION_MODE_ON = 1;
    /**
     * Starts at 2, which is neither constant; only LOCATION_MODE_OFF makes startBleScan return,
     * and any state other than ON, with Bluetooth on, gives the 1 s delay in scheduleScan.
     */
    private int _enableState = 2; //2 = 等待用户请求  0 = 不在使用

    /**
     * Non-null while the list dialog is in use; showBleList uses it to avoid a second dialog, and
     * an item click or releaseResources sets it back to null.
     */
    private CustomDialog bleListDialog;
    private CustomDialog connectTipDialog;

    /** Rx disposable for the active BLE connection flow (get-mtu + subscribe). */
    private Disposable connectDisposable;
    /**
     * Set by parseWifiCredentials or by the reconnect dialog's confirm button; read by connectWifi
     * and retryConnect.
     */
    private String psk;
    private String ssid;
    /**
     * May be null; every status call goes through StatusNotifier rather than calling it directly.
     */
    private ConnectStatusListener statusListener;
    /**
     * Stored by requestWifi together with callbackType when it opens the Wi-Fi panel with request
     * code 2, and used by handleActivityResult when that request returns.
     */
    private Consumer<String> typeCallback;
    private String callbackType = "";
    private RxBleClient bleClient;
    /**
     * The same list backs the adapter, so changes here show in the dialog after
     * notifyDataSetChanged; startBleScan clears it at each scan start.
     */
    private List<BleScanItem> scanEntries;
    /**
     * While true, onScanResult lists only the first device found; tapping View More sets it false,
     * and an item click or releaseResources sets it true again.
     */
    private boolean isFirstInvoking = true;
    /** Wi-Fi builder used to enable, connect, check and remove networks. */
    private WifiConnectorBuilder.WifiUtilsBuilder wifiBuilder;

    /**
     * Public, but getInstance is the path that keeps a single instance.
     */
    public SydaLinManager(Application application) {
        appContext = application;
        scanEntries = new ArrayList<>();
        cacheStore = new PrefsWrapper(appContext, true);
        handler = new DelayedTaskRunner();
        wifiBuilder = WifiUtils.withContext(appContext);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bleClient = RxBleClient.create(application);
    }

    /** Set once the Wi-Fi connection has succeeded. */
    private boolean connectSucceeded = false;

    /**
     * If Wi-Fi is on, connects at once. If it is off, API 29 and later open the Wi-Fi settings
     * panel with request code 1, and the connection continues in handleActivityResult. Earlier
     * versions enable Wi-Fi through the library and connect only when that reports true; on false
     * nothing further happens.
     */
    private void ensureWifiEnabled() {
        if (!DeviceUtil2.isWifiEnabled(activity)) {
            if (Build.VERSION.SDK_INT >= 29) {
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                activity.startActivityForResult(intent, 1);
            } else {
                wifiBuilder.enableWifi(res -> {
                    if (res) {
                        connectWifi(ssid, psk);
                    }
                });
            }
        } else {
            connectWifi(ssid, psk);
        }


    }

    /**
     * Connects to the BLE device, requests the MTU, enables notifications
     * and reads the Wi-Fi credentials the device sends.
     */
    private void connectDevice(RxBleDevice device) {
        Logger.log("connectDevice:" + device.getMacAddress());
        // The chain sleeps 500 ms on subscribe, asks for MTU 100 and ignores a failure, sets up
        // notifications and writes the trigger byte, then flattens the notification stream.
        // subscribeOn(io) keeps those blocking steps off the main thread, while scan, filter and
        // both callbacks run on the main thread.
        StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onStartConnectBle);
        // Notifications are joined until they form a complete JSON object, and take(1) keeps
        // that first complete payload. Ending the subscription also ends the BLE connection.
        connectDisposable = device.establishConnection(false)
                .doOnSubscribe(dispo -> sleepHalfSecond(dispo))
                .flatMap(connection -> negotiateMtu(connection))
                .flatMap(connection -> subscribeNotifications(connection))
                .flatMap(notificationObservable -> passThrough(notificationObservable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .scan(new byte[0], (acc, chunk) -> appendBytes(acc, chunk))
                .filter(bs -> isCompleteJson(bs))
                .take(1)
                .subscribe(bs -> {
                    // A JSONException thrown here, from a missing key, goes to the error consumer
                    // and leads to onConnectError and a new connection attempt.
                    parseWifiCredentials(device, bs);
                }, throwable -> onConnectError(device, throwable));
    }


    /**
     * Connects the phone to the given Wi-Fi network, retrying after 5 s on failure.
     */
    private void connectWifi(String ssid, String psk) {
        Logger.log("*********************** connectTartegWifi  ssid:" + ssid + "   ssid lenth:" + ssid.length());
        // Runs 300 ms after the library reports success. Removing retryConnect stops an earlier
        // failure's pending retry from starting another connection after success.
        Runnable wifiSettlingTask = new Runnable() {
            @Override
            public void run() {
                StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onConnectWifiSuccess);
                connectSucceeded = true;
                handler.remove(retryConnect);
            }
        };
        StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onStartConnectWifi);
        // Ends the BLE link before joining Wi-Fi; disposing an already-disposed RxJava Disposable
        // does nothing, so this is harmless when take(1) has already completed.
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        // The library gives up after 60 000 ms and reports the outcome through failed with an
        // error code.
        wifiBuilder.connectWith(ssid, psk)
                .setTimeout(60_000)
                .onConnectionResult(new ConnectionSuccessListener() {
                    @Override
                    public void success() {
                        handler.postDelayed(wifiSettlingTask, HANDSHAKE_WORKER_DELAY_MS);
                    }

                    @Override
                    public void failed(ConnectionErrorCode connectionErrorCode) {
                        Logger.log("ConnectionErrorCode:" + connectionErrorCode);

                        // COULD_NOT_CONNECT reports failure and retries after 5 s; each further
                        // failure posts another retry, so the loop stops only on success, which
                        // removes retryConnect.
                        if (connectionErrorCode == ConnectionErrorCode.COULD_NOT_CONNECT) {   //这个是连接热点失败的回调
                            StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onConnectWifiFail);
                            handler.postDelayed(retryConnect, 5000);
                        } else if (connectionErrorCode == ConnectionErrorCode.COULD_NOT_SCAN) {
                            WifiConnector.getInstance().connect(activity, ssid, psk, new WifiConnector.ConnectCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    Logger.log("AndroidTenWifiTool res:" + success);
                                    if (success) {
                                        WifiConnector.getInstance().clearCallback();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onConnectWifiSuccess);
                                                connectSucceeded = true;
                                            }
                                        }, 300);
                                    } else {
                                        StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onConnectWifiFail);
                                    }
                                }
                            });
                        } else {              //其他回调，延迟5秒重连
                            // Any other code retries after 5 s without reporting failure first.
                            handler.postDelayed(retryConnect, 5000);
                        }
                    }
                })
                .start();

    }


    /**
     * Double-checked locking on the volatile sInstance; the application argument is used only by
     * the call that creates the instance.
     */
    public static SydaLinManager getInstance(Application application) {
        if (sInstance == null) {
            synchronized (SydaLinManager.class) {
                if (sInstance == null) {
                    sInstance = new SydaLinManager(application);
                }
            }
        }
        return sInstance;
    }


    /**
     * The payload may span several notifications, which connectDevice joins before calling this.
     * With the requested MTU of 100, a notification carries at most 100 - 3 = 97 bytes. If the
     * MTU request fails, the default MTU of 23 allows only 20 bytes.
     */
    private void parseWifiCredentials(RxBleDevice device, byte[] bytes) throws JSONException {
        Logger.log("wifi bytes: " + bytes.length);
        // new String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
        JSONObject wifiJson = new JSONObject(new String(bytes));
        // Two key schemes are accepted. If "pwd" is present, lowercase "ssid" and "pwd" are read;
        // otherwise, if "PSK" is present, uppercase "SSID" and "PSK" are read. For example,
        // {"ssid":"Lab","pwd":"abc"} gives ssid Lab. With neither key, ssid and psk keep their
        // previous values, and those are cached.
        if (wifiJson.has("pwd")) {
            ssid = wifiJson.getString("ssid");
            psk = wifiJson.getString("pwd");
        } else if (wifiJson.has("PSK")) {
            ssid = wifiJson.getString("SSID");
            psk = wifiJson.getString("PSK");
        }
        // These cached values make showBleList skip the list and let onScanResult offer to
        // reconnect when this MAC is seen again.
        cacheStore.putString("ssid_cache", ssid);
        cacheStore.putString("pwd_cache", psk);
        cacheStore.putString("ble_mac_cache", device.getMacAddress());

        ensureWifiEnabled();
    }

    /**
     * Each failure reconnects at once, without delay or count. The loop ends only when a
     * complete JSON payload arrives or connectDisposable is disposed.
     */
    private void onConnectError(RxBleDevice device, Throwable throwable) {
        Logger.log("throwable:" + throwable.toString());
        StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onConnectBleFail);
        // Disposing first releases the failed subscription before connectDevice overwrites
        // connectDisposable with the new one.
        connectDisposable.dispose();
        connectDevice(device);
    }

    /**
     * Asks for an MTU of 100, discards the agreed value and turns an error into completion, so the
     * flow always continues with the same connection, possibly at the default MTU.
     */
    private static ObservableSource<RxBleConnection> negotiateMtu(RxBleConnection connection) {
        return connection.requestMtu(100)
                .ignoreElement()
                .doOnError(throwable -> ignoreError(throwable))
                .onErrorComplete()
                .andThen(Observable.just(connection));
    }


    /**
     * Runs from the delayed post in scheduleScan.
     */
    private void onScanTick() {
        Logger.log("isOpenWlanTime scanBle()");
        startBleScan();
    }

    /**
     * Adds a named, valid device that is not yet listed (deduplication by MAC).
     * Until "View More" is tapped only the first device is listed. When the
     * cached device is found, a dialog offers to reconnect to it.
     *
     * @param scanResult the scan result.
     */
    private void onScanResult(ScanResult scanResult) {
        // Results with an empty name, or a name that DeviceUtil2 rejects, are dropped before any
        // list change.
        if (!TextUtils.isEmpty(scanResult.getBleDevice().getName())) {
            if (DeviceUtil2.isBleNameValid(scanResult.getBleDevice().getName())) {
                // A device is new only if no entry has the same MAC; a repeated MAC skips
                // everything below, including the reconnect dialog.
                List<BleScanItem> filtered = scanEntries.stream().filter(scanEntry ->
                        matchesScanResult(scanResult, scanEntry)).collect(Collectors.toList());
                if (filtered.size() == 0) {
                    // In first-invoking mode an entry is added only while the list is empty, so at
                    // most one device is listed until View More is tapped.
                    if (isFirstInvoking && scanEntries.size() == 0) {

                        scanEntries.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(), Integer.toString(scanResult.getRssi())));

                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // After View More, every new MAC is added. The two branches never both add,
                    // because both depend on isFirstInvoking.
                    if (!isFirstInvoking) {
                        scanEntries.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(), Integer.toString(scanResult.getRssi())));

                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Called for each new device; showBleList returns early if its dialog exists
                    // or credentials are cached.
                    showBleList();
                    if (cacheStore.getString("ble_mac_cache", "").equals(scanResult.getBleDevice().getMacAddress())) { //如果扫描到缓存的ble
                        Logger.log("dialog.showDefaultDialog");
                        (connectTipDialog = CustomDialog.create((AppCompatActivity) activity, R.layout.layout_connect_tip_dialog, new CustomDialog.OnBindView() {

                            @Override
                            public void onBind(CustomDialog dialog, View view) {

                                // The four arguments give 10 px padding on every side.
                                view.setPadding(10, 10, 10, 10);

                                ((TextView) view.findViewById(R.id.tv_ble_name)).setText(scanResult.getBleDevice().getName());

                                ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(v -> {
                                    onCancel(dialog, v);
                                });

                                ((TextView) view.findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
                                    onConfirm(dialog, v);

                                });
                            }

                            // Loads the cached credentials into the fields and connects through
                            // the same Wi-Fi-enable path used after a BLE read.
                            private void onConfirm(CustomDialog dialog, View v) {
                                ssid = cacheStore.getString("ssid_cache", "");
                                psk = cacheStore.getString("pwd_cache", "");
                                ensureWifiEnabled();
                                dialog.doDismiss();
                            }

                            // Clearing the cache means later list and scan checks no longer see
                            // cached credentials.
                            private void onCancel(CustomDialog dialog, View v) {
                                clearCache();
                                dialog.doDismiss();
                            }
                        })).setAlign(BaseDialog.ALIGN.BOTTOM);
                        // Both -1 values are MATCH_PARENT.
                        connectTipDialog.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                        // Ends the 15 s scan early once the cached device has been seen.
                        scanDisposable.dispose();

                    }
                }
            }
        }
    }


    /**
     * Clears cached credentials if any. On JSC-AL50 or Android 10 with
     * {@code needEnable} it asks the user to open the Wi-Fi panel and hands
     * {@code type} to the consumer afterwards; otherwise it hands it over at once.
     */
    public void requestWifi(Consumer<String> consumer, String type, boolean needEnable, Activity activity) {
        // The activity is stored on every call, whichever branch runs below.
        this.activity = activity;
        boolean ssidEmpty = TextUtils.isEmpty(cacheStore.getString("ssid_cache", ""));
        if (!ssidEmpty) {
            clearCache();
            // Applies only to the JSC-AL50 model or exactly API 29, and only with needEnable; in
            // every other case the type goes straight to the consumer.
            if ((DeviceUtil2.getModel().equals("JSC-AL50") || Build.VERSION.SDK_INT == 29) && needEnable) {
                String wlan_tip = getActivityApplication().getResources().getString(R.string.wlan_tip);
                Toast.makeText(appContext, wlan_tip, Toast.LENGTH_LONG).show();
                typeCallback = consumer;
                callbackType = type;
                // Request code 2 is the one handleActivityResult uses to pass callbackType to the
                // stored typeCallback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                        SydaLinManager.this.activity.startActivityForResult(intent, 2);
                    }
                }, 2000);
            } else {
                Logger.log("consumer.accept(type)");
                consumer.accept(type);
            }
        } else {
            Logger.log("consumer.accept(type)");
            consumer.accept(type);
        }
    }

    /**
     * Writes empty strings instead of removing keys; hasCachedSsid, showBleList and startBleScan
     * treat empty as not cached.
     */
    public void clearCache() {
        cacheStore.putString("ssid_cache", "");
        cacheStore.putString("pwd_cache", "");
        cacheStore.putString("ble_mac_cache", "");
    }

    /**
     * Schedules a BLE scan: after 1 s if Bluetooth is on and was not just
     * enabled by the user, otherwise after 5 s.
     */
    public void scheduleScan(Activity activity) {
        Logger.log("get model:" + DeviceUtil2.getModel());
        this.activity = activity;
        // Delays in milliseconds. alpha only feeds the log line; the post below chooses between
        // borderAlpha and glowStart.
        final int  borderAlpha = 1000;
        final int  gradientStart = 3000;
        final int  glowStart = 5000;
        // Example: _enableState 2 with Bluetooth on gives 1000. After the user has just enabled
        // Bluetooth (state ON), the posted delay is glowStart, 5000.
        int        alpha = _enableState != LOCATION_MODE_ON && bluetoothAdapter.isEnabled() ? borderAlpha : gradientStart;
        Logger.log("isOpenWlanTime stalk:" + alpha);
        // This check comes after the logging, so a skipped scan still logs the delay it would have
        // used.
        if (openWlanTime) { //如果需要去手动打开wlan，那长时间不会自动连接热点
            Logger.log("isOpenWlanTime stalk: return");
            return;
        }
        handler.postDelayed(() -> onScanTick(), _enableState != LOCATION_MODE_ON && bluetoothAdapter.isEnabled() ? borderAlpha : glowStart);
    }


    public void removeWifi() {
        if (wifiBuilder == null) {
            Logger.log("builder == null");
            return;
        }
        // Checks the current ssid field, while the removal below uses the cached SSID.
        if (!isWifiConnected(ssid)) {
            Logger.log("isWifiConnected == false");
            return;
        }

        Logger.log("本地 ssid_cache：" + cacheStore.getString("ssid_cache", ""));
        try {
            wifiBuilder.remove(cacheStore.getString("ssid_cache", ""), new RemoveSuccessListener() {
                @Override
                public void success() {
                    Logger.log("wifi RemoveSuccessListener success");
                }

                @Override
                public void failed(RemoveErrorCode removeErrorCode) {
                    Logger.log("wifi RemoveSuccessListener failed");
                }
            });
        } catch (Exception e) {
            Logger.log("e:");
        }
        // Runs after the removal request even if it threw, since the remove callbacks only log.
        WifiConnector.unbindNetwork();
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResultInvoke requestCode:" + requestCode + "   resultCode:" + resultCode);
        // 123 is the Bluetooth enable request from startBleScan; result code 0 is
        // Activity.RESULT_CANCELED. The answer is only recorded here, and no scan is started.
        if (requestCode == 123) {
            if (resultCode == 0) {
                _enableState = LOCATION_MODE_OFF;
            } else {
                _enableState = LOCATION_MODE_ON;
            }
        }

        // 1 is the Wi-Fi panel from ensureWifiEnabled. Scans are held off for 3 s, and the
        // connection is attempted whatever the panel's result code.
        if (requestCode == 1) {
            openWlanTime = true;
            Logger.log("isOpenWlanTime stalk: isOpenWlanTime = true");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openWlanTime = false;
                    Logger.log("isOpenWlanTime stalk: isOpenWlanTime = false");
                }
            }, 3000);
            connectWifi(ssid, psk);
        }

        // 2 is the panel opened by requestWifi; deliverType passes the stored callbackType to
        // typeCallback.
        if (requestCode == 2) {
            StatusNotifier.of(typeCallback).notifyTo(this::deliverType);
        }
    }


    /**
     * Dialog fields are set to null so that showBleList can build new ones. Resetting
     * isFirstInvoking makes the next list show one device until View More is tapped.
     */
    public void releaseResources() {
        Logger.log("removeSth()");
        if (this.bleListDialog != null) {
            this.bleListDialog.doDismiss();
            this.bleListDialog = null;
        }
        if (this.connectTipDialog != null) {
            this.connectTipDialog.doDismiss();
            this.connectTipDialog = null;
        }
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        handler.removeAll(null);
        isFirstInvoking = true;
    }

    /**
     * Starts a 15 second BLE scan unless the cached Wi-Fi is already
     * connected; asks the user to enable Bluetooth if it is off.
     */
    @SuppressLint("MissingPermission")
    public void startBleScan() {
        Logger.log("ssid_cache:" + cacheStore.getString("ssid_cache", ""));
        // The scan is skipped when the cached network is already connected.
        if (!TextUtils.isEmpty(cacheStore.getString("ssid_cache", "")) && wifiBuilder.isWifiConnected(cacheStore.getString("ssid_cache", ""))) {
            Logger.log("returnreturn");
            return;
        }
        if (openWlanTime) { //如果需要去手动打开wlan，那长时间不会自动连接热点
            Logger.log("isOpenWlanTime stalk: return");
            return;
        }

        // A declined Bluetooth request blocks every later scan until a new request returns a
        // result other than 0.
        if (_enableState == LOCATION_MODE_OFF) { //如果是用户不想使用，return
            return;
        }

        if (bluetoothAdapter.isEnabled()) { //1.蓝牙启用
            // The adapter shares this list, so the dialog empties at the next notify.
            scanEntries.clear();
            StatusNotifier.of(statusListener).notifyTo(ConnectStatusListener::onStartBleScan);

            // take(15, SECONDS) completes the stream after 15 s, which stops the scan.
            scanDisposable = bleClient.scanBleDevices(
                            new ScanSettings.Builder()
                                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                    .build()
                    )
                    .take(15, TimeUnit.SECONDS)
                    .subscribe(scanResult -> {
                        onScanResult(scanResult);
                    }, throwable -> {
                        logScanError(throwable);
                    });
        } else {
            // Bluetooth off: the enable request goes out with code 123, and this call starts no
            // scan.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, 123);
        }
    }


    /**
     * Shows the bottom dialog listing the scanned BLE devices, unless
     * credentials are cached or the dialog is already shown. Tapping a
     * device stops the scan, closes the dialog and connects to it.
     */
    public void showBleList() {
        Logger.log("showBleList CalveRelUtil.isConnectedBle(activity):" + DeviceUtil2.isConnectedBle(activity));
        // With cached credentials the list is never shown.
        if (hasCachedSsid()) {
            Logger.log("return");
            return;
        }

        // showBleList runs for each new device, so an existing dialog is never rebuilt.
        if (bleListDialog != null && adapter != null) {
            Logger.log("return");
            return;
        }

        if (bleListDialog != null) {
            Logger.log("return");
            return;
        }

        (bleListDialog = CustomDialog.create((AppCompatActivity) activity, R.layout.layout_ble_list_dialog, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                recyclerView = view.findViewById(R.id.ble_list_rv);
                viewMoreLabel = view.findViewById(R.id.tv_view_more);

                viewMoreLabel.setOnClickListener(v -> {
                    expand(view, v);
                });

                ((ImageView) view.findViewById(R.id.x_icon)).setOnClickListener(v -> {
                    close(dialog, v);
                });

                // The adapter wraps scanEntries itself, so entries added by onScanResult appear
                // after notifyDataSetChanged.
                adapter = new BleDeviceAdapter(scanEntries, new BleDeviceAdapter.OnItemClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onItemClick(BleScanItem bleScanItem) {
                        // The item click resets the first-invoking mode, stops the scan and sets
                        // the dialog field to null before connecting, so a later scan can open a
                        // new list.
                        isFirstInvoking = true;
                        scanDisposable.dispose();
                        if (bleListDialog != null) {
                            bleListDialog.doDismiss();
                            bleListDialog = null;
                        }
                        // The device is looked up again by its MAC from the list entry.
                        RxBleDevice bleDevice = bleClient.getBleDevice(bleScanItem.getBleMac());
                        connectDevice(bleDevice);
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);

                // Not cancelable, so only the X icon or an item click closes it.
                dialog.setCancelable(false);
            }

            // Switches to listing every device, resizes the root view to dp_354 and the card to
            // dp_340, then starts a new scan, which clears the list.
            private void expand(View view, View v) {
                Log.d("clicked", "onBind: ");
                isFirstInvoking = false;

                v.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int alpha = (int) getActivityApplication().getResources().getDimension(R.dimen.dp_354);
                layoutParams.height = alpha;
                view.setLayoutParams(layoutParams);

                CardView cv = view.findViewById(R.id.cv);

                ViewGroup.LayoutParams layoutParams1 = cv.getLayoutParams();
                int height = (int) getActivityApplication().getResources().getDimension(R.dimen.dp_340);
                layoutParams1.height = height;
                cv.setLayoutParams(layoutParams1);
                startBleScan();
            }

            // Dismisses without setting bleListDialog to null, so showBleList keeps returning
            // early until releaseResources sets it to null.
            private void close(CustomDialog dialog, View v) {


                dialog.doDismiss();

            }
        })).setAlign(BaseDialog.ALIGN.BOTTOM);
        bleListDialog.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


    /**
     * Because subscribeOn(io) in connectDevice comes after doOnSubscribe in the chain, this sleep
     * blocks an io thread, not the main thread.
     */
    private static void sleepHalfSecond(Disposable disposable) throws InterruptedException {
        Thread.sleep(500);

    }

    /** Delay before reporting a successful Wi-Fi connection. */
    private static final long HANDSHAKE_WORKER_DELAY_MS = 300L;

    /**
     * Deliberately empty; negotiateMtu follows it with onErrorComplete.
     */
    private static void ignoreError(Throwable throwable) {
    }

    /** Byte written to the device once notifications are set up. */
    private static final byte BLE_HANDSHAKE_TRIGGER = (byte) 1;

    /**
     * The write is started and not awaited, so notifications may arrive before it completes.
     */
    private static void writeDeviceFlag(RxBleConnection connection, Observable<byte[]> observable) {
        UUID SEND_FLAG = UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100");
        connection.writeCharacteristic(SEND_FLAG, new byte[]{BLE_HANDSHAKE_TRIGGER}).subscribe();
    }

    /**
     * Notifications are set up on the characteristic with this UUID. doOnNext writes the trigger
     * byte once the setup emits, so the device is signalled only after notifications are on.
     */
    private static ObservableSource<Observable<byte[]>> subscribeNotifications(RxBleConnection connection) {
        UUID SERVICE_UUID = UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100");
        return connection.setupNotification(SERVICE_UUID)
                .doOnNext(notificationObservable ->
                        writeDeviceFlag(connection, notificationObservable));
    }

    /**
     * Identity function; the flatMap in connectDevice uses it to flatten the inner notification
     * stream.
     */
    private static ObservableSource<byte[]> passThrough(Observable<byte[]> notificationObservable) {
        return notificationObservable;
    }

    /** Returns the bytes of {@code head} followed by those of {@code tail}. */
    private static byte[] appendBytes(byte[] head, byte[] tail) {
        // Example: a 3-byte head and a 2-byte tail give a 5-byte array, with the tail copied from
        // index 3. Each chunk allocates a new array.
        byte[] joined = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, joined, head.length, tail.length);
        return joined;
    }

    /** {@code true} when the bytes parse as a JSON object. */
    private static boolean isCompleteJson(byte[] bytes) {
        // scan emits its empty seed first, and this rejects it. A partial payload such as
        // {"ssid":"A" fails to parse and also gives false until the rest arrives.
        if (bytes.length == 0) {
            return false;
        }
        try {
            new JSONObject(new String(bytes));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Hands the stored {@code callbackType} to the given consumer. */
    private void deliverType(Consumer c) {
        c.accept(callbackType);
    }

    private static boolean matchesScanResult(ScanResult scanResult, BleScanItem scanEntry) {
        // Exact string equality of MAC addresses, so letter case matters.
        return scanEntry.getBleMac().equals(scanResult.getBleDevice().getMacAddress());
    }

    private static void logScanError(Throwable throwable) {
        Logger.log("****** throwable:" + throwable.toString());
    }

    public Application getActivityApplication() {
        // Needs activity to have been set by requestWifi or scheduleScan.
        return activity.getApplication();
    }

    /** {@code true} when a Wi-Fi SSID is cached. */
    public boolean hasCachedSsid() {
        String wifiSsid = cacheStore.getString("ssid_cache", "");
        return !TextUtils.isEmpty(wifiSsid);
    }

    public boolean isWifiConnected(String ssid) {
        return wifiBuilder.isWifiConnected(ssid);
    }

    /** Sets the listener that receives scan and connection status updates. */
    public void setStatusListener(ConnectStatusListener connectStatusListener) {
        this.statusListener = connectStatusListener;
    }

}
