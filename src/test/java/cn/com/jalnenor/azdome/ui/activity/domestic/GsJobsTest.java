package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.calverel.viper70my.R;
import testsupport.DashcamStandIn;

/** GS jobs L1-L6 from the live screen the connect flow opens, against the stand-in as --family gs. */
@RunWith(RobolectricTestRunner.class)
public class GsJobsTest {
    private DashcamStandIn cam;
    private ActivityController<LiveGSActivity> controller;
    private LiveGSActivity live;

    @Before
    public void phoneOnTheCameraWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"DASHCAM_01\"");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        cam = new DashcamStandIn("gs");
    }

    /** Opens the live screen with the intent the connect flow starts (no extras). */
    private void open(Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(LiveGSActivity.class, intent).setup();
        live = controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cam.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private String streamUrl() {
        return ReflectionHelpers.getField(live.findViewById(R.id.live_video), "url");
    }

    /** What the stand-in answers to a plain Config.cgi get, read the way the camera would be. */
    private String camera(String property) throws Exception {
        URL url = new URL("http://127.0.0.1:" + cam.port + "/cgi-bin/Config.cgi?action=get&property=" + property);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(1600); // the screen drops a second click within 1.5 s (wall clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's shared debouncer re-enable clicks
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void l1LiveViewShowsTheStreamAndTheCameraState() throws Exception {
        {
            DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            home.findViewById(R.id.cv_domestic_wifi).performClick();
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(LiveGSActivity.class.getName(), next[0].getComponent().getClassName());
            open(next[0]);
        }
        String front = "rtsp://127.0.0.1/liveRTSP/av4";
        waitFor(() -> front.equals(streamUrl()) && live.findViewById(R.id.live_iv_sd_card).getVisibility() == View.VISIBLE);
        assertEquals(front, streamUrl());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.live_iv_sd_card_no).getVisibility());
    }

    @Test
    public void l2RecordAndMicRequestsChangeTheCameraAndTheScreen() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        // the screen starts recording by itself when the camera stands by
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_stop)));
        assertTrue(camera("Camera.Preview.MJPEG.status.*").contains("=Recording"));
        File photos = new File(cam.sdCard, "gs/SD/Photo/F");
        int before = photos.list().length;
        click(R.id.tv_live_snap);
        waitFor(() -> photos.list().length > before);
        assertEquals(before + 1, photos.list().length);
        click(R.id.cv_live_record);
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_start)));
        assertTrue(camera("Camera.Preview.MJPEG.status.*").contains("=Standby"));
        assertEquals(live.getString(R.string.live_video_start), text(R.id.tv_live_record_data));
        click(R.id.cv_live_mic_v);
        waitFor(() -> {
            try {
                return camera("SoundRecord").contains("SoundRecord=OFF");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(camera("SoundRecord").contains("SoundRecord=OFF"));
    }

    @Test
    public void l3GalleryListsTheCamerasPhotosInTheFirstTab() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_stop)));
        click(R.id.cv_live_record);
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_start)));
        click(R.id.cv_live_galley);
        Intent gallery = shadowOf(live).getNextStartedActivity();
        assertEquals(GsCameraPhotosActivity.class.getName(), gallery.getComponent().getClassName());
        GsCameraPhotosActivity photos = Robolectric.buildActivity(GsCameraPhotosActivity.class, gallery).setup().get();
        RecyclerView list = photos.findViewById(R.id.rv_ijk_camera);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        int items = list.getAdapter().getItemCount();
        assertTrue("photo rows: " + items, items >= 2);
    }

    @Test
    public void l6LeavingUnregistersStopsTheServicesAndFinishes() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        click(R.id.ijk_back);
        assertTrue(live.isFinishing());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(GSMessageService.class.getName(), stopped.getComponent().getClassName());
    }
}
