package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.jalnenor.logmanager.guide.PowerGuideAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;

import cn.com.jalnenor.calverel.viper70my.R;
import state.AppState;
import testsupport.DashcamStandIn;

/** C1: the connect button runs the checks and the five probes; the camera that answers gets its live screen, none the guide. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * Extra key under which the live screen gets its stream URL.
     */
    private static final String URL = "arg_key_file_browse_url";
    private DomesticMainActivity home;

    @Before
    public void phoneOnTheCameraWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
    }

    /** Clicks connect on a fresh home screen and waits (real time) for the first screen it opens. */
    private Intent connect() throws InterruptedException {
        home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Drains activities started during setup, so only the one started by connect is returned.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        // Up to 200 rounds of 50 ms real sleep and 50 ms looper time, about ten seconds, before
        // giving up with null.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /** Connects with the stand-in as family; a camera of another family is then no JL camera (the JL probe ends with no answer and no screen). */
    private Intent connectTo(String family, String... options) throws Exception {
        try (DashcamStandIn cam = new DashcamStandIn(family, options)) {
            Intent live = connect();
            assertNotNull(family + ": no live screen opened", live);
            // For non-JL families, waits until home.jlReady shows the JL probe has ended, so the
            // no-second-screen check below is meaningful.
            for (int i = 0; i < 200 && !family.equals("jl") && !home.jlReady; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertTrue(family + ": JL probe not ended", family.equals("jl") || home.jlReady);
            assertNull(family + ": a second live screen opened", shadowOf(home).getNextStartedActivity());
            return live;
        }
    }

    @Test
    public void eachFamilyOpensItsLiveScreenWithWhatTheProbeRead() throws Exception {
        Intent live = connectTo("nova");
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1/xxx.mov", live.getStringExtra(URL));

        live = connectTo("mstar", "--model", "KM300");
        assertEquals(LiveMStarActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("KM300", AppState.model);

        live = connectTo("hi");
        assertEquals(LiveHiActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("HI-DC", AppState.modelName);
        assertTrue(live.getStringExtra(URL).endsWith("/livestream/12"));

        live = connectTo("gs");
        assertEquals(LiveGSActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(5, AppState.cameraType);

        // Cleared first so that only the JL probe can set it true again.
        AppState.sdCardInserted = false;
        live = connectTo("jl");
        assertEquals(LiveJlActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1:554/264_rt/XXX.sd", live.getStringExtra(URL));
        assertTrue(AppState.sdCardInserted);
    }

    @Test
    public void withNoCameraTheGuideShows() throws Exception {
        int closed;
        // Opens and closes a server socket to get a port nothing listens on, so every probe fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("camera.host", "127.0.0.1:" + closed);
        try {
            DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
            home.findViewById(R.id.cv_domestic_wifi).performClick();
            PopupWindow guide = null;
            for (int i = 0; i < 200 && (guide == null || !guide.isShowing()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            }
            assertTrue("no guide popup", guide != null && guide.isShowing());
            // Drains starts so the next check sees only the guide's.
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            guide.getContentView().findViewById(R.id.tv_connect_error_next).performClick();
            assertEquals(PowerGuideAty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Cleared so later tests use the default camera host.
            System.clearProperty("camera.host");
        }
    }
}
