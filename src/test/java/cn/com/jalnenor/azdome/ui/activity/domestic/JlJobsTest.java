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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import testsupport.DashcamStandIn;
import testsupport.ShadowGifInfoHandle;

/** JL jobs (L1-L6) from the live screen that the connect flow opens against the stand-in as a JL camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class JlJobsTest {
    private DashcamStandIn cam;

    @Before
    public void connectToTheJlStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"DASHCAM_01\"");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        int ctp;
        try (ServerSocket free = new ServerSocket(0)) {
            ctp = free.getLocalPort();
        }
        System.setProperty("camera.port.3333", String.valueOf(ctp));
        cam = new DashcamStandIn("jl", "--sock", "3333=" + ctp);
    }

    @After
    public void stop() {
        System.clearProperty("camera.port.3333");
        if (cam != null) cam.close();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    /** Home, connect, and the live screen built from the intent the probe sent. */
    private ActivityController<LiveJlActivity> live() throws InterruptedException {
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull("no live screen opened", next[0]);
        assertEquals(LiveJlActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(LiveJlActivity.class, next[0]).setup();
    }

    private String state(String key) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    private boolean stateIs(String key, String value) {
        try {
            return value.equals(state(key));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void l1LiveViewShowsTheStreamAndTheCameraState() throws Exception {
        LiveJlActivity a = live().get();
        IjkVideoView player = a.findViewById(R.id.live_video);
        assertEquals("rtsp://127.0.0.1:554/264_rt/XXX.sd", ReflectionHelpers.getField(player, "url"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.live_iv_sd_card_no).getVisibility());
        assertEquals(a.getString(R.string.live_video_start), ((TextView) a.findViewById(R.id.tv_live_record)).getText().toString());
    }

    @Test
    public void l2RecordStartsAndStopsOnTheCamera() throws Exception {
        LiveJlActivity a = live().get();
        TextView record = a.findViewById(R.id.tv_live_record);
        a.findViewById(R.id.cv_live_record).performClick();
        assertTrue("camera not recording", waitFor(() -> stateIs("recording", "true")));
        assertTrue(waitFor(() -> a.getString(R.string.live_video_stop).equals(record.getText().toString())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.giv_domestic).getVisibility());
        Thread.sleep(1600); // a second tap within 1.5 s (real time) counts as a double tap
        a.findViewById(R.id.cv_live_record).performClick();
        assertTrue("camera still recording", waitFor(() -> stateIs("recording", "false")));
        assertTrue(waitFor(() -> a.getString(R.string.live_video_start).equals(record.getText().toString())));
    }

    private static int rows(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return ((RecyclerView) v).getAdapter().getItemCount();
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n = Math.max(n, rows(((ViewGroup) v).getChildAt(i)));
        }
        return n;
    }

    @Test
    public void l3GalleryListsTheCameraFiles() throws Exception {
        LiveJlActivity a = live().get();
        a.findViewById(R.id.cv_live_galley).performClick();
        Intent[] next = new Intent[1];
        assertTrue("gallery not opened", waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(JlCameraPhotosActivity.class.getName(), next[0].getComponent().getClassName());
        JlCameraPhotosActivity photos = Robolectric.buildActivity(JlCameraPhotosActivity.class, next[0]).setup().get();
        assertTrue("no files listed", waitFor(() -> rows(photos.getWindow().getDecorView()) >= 2));
    }

    @Test
    public void l6LeavingDisconnectsAndClosesTheScreen() throws Exception {
        LiveJlActivity a = live().get();
        a.findViewById(R.id.ijk_back).performClick();
        assertTrue("screen not closed", waitFor(a::isFinishing));
        assertEquals(CommunicationService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    }
}
