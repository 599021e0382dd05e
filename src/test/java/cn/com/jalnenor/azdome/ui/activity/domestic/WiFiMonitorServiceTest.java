/*
 * Drives the camera Wi-Fi watch end to end under Robolectric. The live activity starts the monitor
 * service, the test starts that service itself from the captured intent, fakes a Wi-Fi disconnect,
 * and follows the resulting dialog activity to its OK button. Robolectric records started services
 * and activities instead of running them, so each step pops the recorded intent and builds the
 * component by hand, in the order the app would.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.common.PrefsWrapper;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/** C4: the live screen's Wi-Fi watch opens the dialog screen when the camera Wi-Fi drops; OK goes home. */
@RunWith(RobolectricTestRunner.class)
public class WiFiMonitorServiceTest {

    @After
    public void tearDown() {
        // camera.host is a JVM-wide property, so clearing it after each test keeps the address set
        // below from reaching later tests in the same run.
        System.clearProperty("camera.host");
    }

    @Test
    public void cameraWifiDropOpensTheDialogScreenAndOkGoesHome() {
        System.setProperty("camera.host", "127.0.0.1:9");
        Application app = RuntimeEnvironment.getApplication();
        new PrefsWrapper(app, true).putInt("Domestic", 2); // as the splash sets it for channel My70
        // The connection info reports SSID G39_CAM, so when the watch starts the phone appears to
        // be on the camera's network.
        WifiInfo camera = ShadowWifiInfo.newInstance();
        shadowOf(camera).setSSID("G39_CAM");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(camera);

        Robolectric.buildActivity(LiveGSActivity.class).setup(); // as the GS probe opens it
        // Pops the service start that the activity's setup recorded; if setup started no service
        // this is null and the next line throws.
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(WiFiMonitorService.class.getName(), watch.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
        // start id 1, so the watch is running before the broadcast below is sent.
        Robolectric.buildService(WiFiMonitorService.class, watch).create().startCommand(0, 1);

        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // The connectivity service is given the same disconnected Wi-Fi state as the broadcast
        // extra, so a receiver that asks the service instead of reading the extra also sees the
        // drop.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
        // Broadcast delivery and any work it posts run only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialogScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialogScreen.getComponent().getClassName());
        DialogActivity screen = Robolectric.buildActivity(DialogActivity.class, dialogScreen).setup().get();
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.connect_wifi_name), shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
