/*
 * Sets the shadow WifiManager's connection info before setup and checks the home's device label
 * and Wi-Fi icon. It then gives the info an SSID and address and runs pause and resume, checking
 * that both views update from the new info.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.net.InetAddress;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.com.jalnenor.calverel.viper70my.R;

/** S5: the connect home shows the Wi-Fi state and the device named by the SSID, again on resume. */
@RunWith(RobolectricTestRunner.class)
public class DomesticMainActivityTest {

    @Test
    public void showsWifiStateAndTheDeviceFromTheSsid() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With an empty connection info the home shows the add-device text and the Wi-Fi-off icon.
        shadowOf(wifi).setConnectionInfo(info);

        ActivityController<DomesticMainActivity> controller =
                Robolectric.buildActivity(DomesticMainActivity.class).setup();
        DomesticMainActivity home = controller.get();
        TextView device = home.findViewById(R.id.tv_domestic_add);
        ImageView wifiFlag = home.findViewById(R.id.iv_wifi_flag);
        assertEquals(home.getString(R.string.main_add_device), device.getText().toString());
        assertEquals(R.mipmap.domestic_main_wifi_off, shadowOf(wifiFlag.getDrawable()).getCreatedFromResId());

        shadowOf(info).setSSID("VIETMAP_G39_5G_01");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 5}));
        // Pause then resume makes the home read the Wi-Fi info again.
        controller.pause().resume();
        // The device name is the SSID with its trailing "_5G_01" dropped.
        assertEquals("VIETMAP_G39", device.getText().toString());
        assertEquals(R.mipmap.domestic_main_wifi_on, shadowOf(wifiFlag.getDrawable()).getCreatedFromResId());
    }
}
