package cn.com.jalnenor.azdome.ui.activity.domestic;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.UnicastSubject;

/**
 * The camera's BLE side, a plain stand-in put in place of the RxBleClient that SydaLinManager builds
 * (RxAndroidBle's mock client is not served). It advertises under its Wi-Fi name; once the app has
 * set up notifications on 15f1e601-… and written 0x01 to 15f1e602-…, it notifies its Wi-Fi
 * credentials as one JSON {"ssid","pwd"}.
 */
final class CameraBle extends RxBleClient {
    private static final UUID NOTIFY = UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100");
    private static final UUID TRIGGER = UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100");
    private static final String MAC = "C0:FF:EE:00:35:01";

    private String name;
    private byte[] credentials;
    /** Keeps the notification until the app subscribes, as the radio delivers it after the write. */
    private final UnicastSubject<byte[]> notifications = UnicastSubject.create();
    /**
     * requestMtu echoes the size asked for, as if the camera accepted it.
     */
    private final RxBleConnection connection = proxy(RxBleConnection.class, (p, m, a) -> {
        switch (m.getName()) {
            case "requestMtu":
                return Single.just(a[0]);
            case "setupNotification":
                if (a.length == 1 && NOTIFY.equals(a[0])) {
                    // Hands out the subject as the inner observable, then never completes, so the
                    // notification stays set up. A UnicastSubject takes only one subscriber.
                    return Observable.just((Observable<byte[]>) notifications).concatWith(Observable.never());
                }
                // Other UUIDs fall through to the throw below.
                break;
            case "writeCharacteristic":
                // Only a single 0x01 byte on the trigger releases the credentials; every write
                // returns its bytes as written.
                if (TRIGGER.equals(a[0]) && Arrays.equals((byte[]) a[1], new byte[]{1})) {
                    notifications.onNext(credentials);
                }
                return Single.just(a[1]);
        }
        throw new UnsupportedOperationException(m.toString());
    });
    private final RxBleDevice device = proxy(RxBleDevice.class, (p, m, a) -> {
        switch (m.getName()) {
            case "getName":
            case "toString":
                return name;
            case "getMacAddress":
                return MAC;
            case "establishConnection":
                // Never completing keeps the connection open for as long as the app subscribes.
                return Observable.just(connection).concatWith(Observable.never());
        }
        throw new UnsupportedOperationException(m.toString());
    });

    CameraBle(String ssid, String pwd) {
        name = ssid;
        // For ("A", "B") this builds {"ssid":"A","pwd":"B"} in UTF-8, with no escaping of the
        // inputs.
        credentials = ("{\"ssid\":\"" + ssid + "\",\"pwd\":\"" + pwd + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(CameraBle.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
        // Emits one connectable result at -45 dBm and completes; settings and filters are ignored.
        return Observable.just(new ScanResult(device, -45, 0, ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, null, IsConnectable.CONNECTABLE));
    }

    @Override
    public RxBleDevice getBleDevice(String mac) {
        // Only the advertised MAC resolves; any other throws.
        if (!MAC.equals(mac)) throw new IllegalArgumentException(mac);
        return device;
    }

    @Override public Set<RxBleDevice> getBondedDevices() { throw new UnsupportedOperationException(); }
    @Override public Set<RxBleDevice> getConnectedPeripherals() { throw new UnsupportedOperationException(); }
    @Override public Observable<RxBleScanResult> scanBleDevices(UUID... uuids) { throw new UnsupportedOperationException(); }
    @Override public BackgroundScanner getBackgroundScanner() { throw new UnsupportedOperationException(); }
    @Override public Observable<State> observeStateChanges() { throw new UnsupportedOperationException(); }
    @Override public State getState() { throw new UnsupportedOperationException(); }
    @Override public boolean isScanRuntimePermissionGranted() { throw new UnsupportedOperationException(); }
    @Override public boolean isConnectRuntimePermissionGranted() { throw new UnsupportedOperationException(); }
    @Override public String[] getRecommendedScanRuntimePermissions() { throw new UnsupportedOperationException(); }
    @Override public String[] getRecommendedConnectRuntimePermissions() { throw new UnsupportedOperationException(); }
}
