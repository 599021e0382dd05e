/*
 * Drives the log manager screens: sending feedback with photos and a log file to a local HTTP
 * server started from a script, walking the connect guides from the home screen, and exercising
 * the manager's test page. The external pieces are real processes and sockets, so the tests mix
 * Thread.sleep for real time with main-looper idling for posted work. System properties point the
 * app at local addresses and are cleared in finally blocks. MediaStoreProvider answers the photo
 * picker's queries from a temp folder, while next and guideAfterConnect carry a test from one
 * recorded activity start or popup to the next.
 */
package com.jalnenor.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.logmanager.guide.LocationGuideAty;
import com.jalnenor.logmanager.guide.MobileDataAty;
import com.jalnenor.logmanager.guide.PowerGuideAty;
import com.jalnenor.logmanager.guide.WifiGuideAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import testsupport.DashcamStandIn;

/** P5: feedback from the about screen's "feedback" row, with two photos, sent to the upload stand-in (stubs/feedback). */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Test
    public void feedbackWithLogIsUploaded() throws Exception {
        // An earlier test may end right after a debounced click, before the debouncer re-enables clicks.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        int port;
        // Binding port 0 asks the system for a free port; the socket is closed at once so the
        // server script can bind that number.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        File store = Files.createTempDirectory("feedback").toFile();
        // The script path is relative to the working directory, and stderr is merged into stdout
        // so one reader sees all of its output.
        Process server = new ProcessBuilder("bash", "../stubs/feedback/run.sh", "--port", "" + port,
                "--store", store.getPath()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Blocks until the server prints its ready line; if the process exits first, readLine
            // returns null and the loop ends without that line.
            while ((line = out.readLine()) != null && !line.startsWith("feedback stand-in: listening")) {
            }
            // The app reads feedback.url, so uploads go to the server just started; the finally
            // block clears it.
            System.setProperty("feedback.url", "http://127.0.0.1:" + port + "/api/feedback");
            File logs = new File(CalveRelApplication.getExternalPath() + "/viper70my_log");
            logs.mkdirs();
            // A single log file in the app's log folder gives the upload a log to attach.
            Files.write(new File(logs, "logs_0.csv").toPath(), "12:00 app log line".getBytes(StandardCharsets.UTF_8));

            PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class,
                    new Intent().putExtra("NovaAbout", false)).setup().get();
            about.findViewById(R.id.rl_feed_back).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();

            // Two photos of the phone's media store, picked through the add area, fill the grid with the add tile.
            MediaStoreProvider.folder = Files.createTempDirectory("photos").toFile();
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            // Two URIs in one ClipData form a multi-select result; the provider maps each one by
            // its last segment, for example road.jpg to folder/road.jpg.
            ClipData picked = ClipData.newRawUri("photos", Uri.parse("content://media/external/images/media/road.jpg"));
            picked.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/plate.jpg")));
            for (String name : new String[]{"road.jpg", "plate.jpg"}) {
                // Each photo file holds its own name as bytes, so the paths the provider returns
                // point at files that exist.
                Files.write(new File(MediaStoreProvider.folder, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
            }
            activity.findViewById(IdRes.layout_add_feedback).performClick();
            // The add area starts a picker for a result; receiveResult below hands it the picked
            // clip as if the picker had returned OK.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Intent result = new Intent();
            result.setClipData(picked);
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
            // getChildCount counts rows that have been laid out, and the idle above lets the list
            // produce them.
            assertEquals(3, ((RecyclerView) activity.findViewById(IdRes.photo_feed_recycler_view)).getChildCount());

            ((EditText) activity.findViewById(IdRes.et_feedback_text)).setText("The picture freezes");
            ((EditText) activity.findViewById(IdRes.et_feedback_phone)).setText("12345");
            activity.findViewById(IdRes.layout_submit).performClick();
            // With 12345 in the contact field the submit is refused with the input4 message and
            // the screen stays open.
            assertEquals(activity.getString(R.string.input4), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(IdRes.et_feedback_phone)).setText("driver@example.com");
            activity.findViewById(IdRes.layout_submit).performClick();
            // Polls at most 100 times, about 5 s of real time, because the upload goes over a real
            // socket. Each round sleeps so that work can progress, then idles so its main-thread
            // results, such as finish and the toast, can run.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.input7), ShadowToast.getTextOfLatestToast());
            // The request is read back from feedback-1.txt in the store folder, and the checks
            // search its raw text for the typed fields and the multipart filenames.
            String sent = new String(Files.readAllBytes(new File(store, "feedback-1.txt").toPath()), StandardCharsets.UTF_8);
            assertTrue(sent.contains("The picture freezes"));
            assertTrue(sent.contains("driver@example.com"));
            assertTrue(sent.contains("filename=\"road.jpg\"") && sent.contains("filename=\"plate.jpg\""));
            boolean logAttached = false; // one file of the log folder (the last listed) goes along
            // Any file in the log folder counts, so the check still holds if other files sit
            // beside logs_0.csv.
            for (File log : logs.listFiles()) {
                logAttached |= sent.contains("filename=\"" + log.getName() + "\"");
            }
            assertTrue(logAttached);
        } finally {
            System.clearProperty("feedback.url");
            // destroy followed by waitFor makes sure the server process has ended, freeing its
            // port before the next test.
            server.destroy();
            server.waitFor();
        }
    }

    /** The phone's media store, as a picker's result is read: each picked photo's file and type. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test before the provider is queried, and shared by every instance because it
         * is static.
         */
        static File folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with only the DATA column, holding the path of the file named by the
            // URI's last segment inside folder, whether or not that file exists.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{new File(folder, uri.getLastPathSegment()).getPath()});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG, so each pick is typed as an image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Sleeps 50 ms of real time so background threads can move, then advances the main looper by
     * 50 ms so delayed posts due in that window run.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks connect on the home screen and waits (real time) for the guide popup it shows. */
    private static PopupWindow guideAfterConnect(DomesticMainActivity home) throws InterruptedException {
        Thread.sleep(1600); // the home screen drops a second click within 1.5 s
        idle();
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        PopupWindow popup = null;
        // Polls up to 600 rounds, about 30 s, until the latest popup is showing, because the popup
        // appears only after the failed connect attempt.
        for (int i = 0; i < 600 && (popup == null || !popup.isShowing()); i++) {
            idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue("no guide popup", popup != null && popup.isShowing());
        // Empties the queue of recorded starts, so the next call to next reads the activity opened
        // from the popup and not one started during connect.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return popup;
    }

    /**
     * Pops the oldest recorded start from from, asserts its class and builds that activity through
     * setup; if nothing was started, NullPointerException is thrown.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * P5: a failed connect on the home screen shows the power popup, which leads through the power,
     * location and Wi-Fi guides; the next failed connect shows the mobile-data popup and its guide.
     */
    @Test
    public void guidesAndPopupsFromTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is off at the start, which decides which popup the first failed connect shows;
        // it is switched on later in the test.
        shadowOf(location).setLocationEnabled(false);
        // Puts the phone on a camera-like Wi-Fi so the home screen attempts a connection.
        DashcamStandIn.joinCameraWifi(app);
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            // The port was bound and then released, so nothing listens on it and the connection is
            // refused.
            closed = s.getLocalPort();
        }
        System.setProperty("camera.host", "127.0.0.1:" + closed); // no camera answers
        try {
            DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
            // Location off: connect shows the power popup at once; its button opens the power guide.
            guideAfterConnect(home).getContentView().findViewById(IdRes.tv_connect_error_next).performClick();
            PowerGuideAty power = next(home, PowerGuideAty.class);
            power.findViewById(IdRes.ll_power_ll).performClick();
            // Tapping the row ticks the keep box and hides the first go button.
            assertTrue(((CheckBox) power.findViewById(IdRes.cb_power_keep)).isChecked());
            assertEquals(View.GONE, power.findViewById(IdRes.btn_power_go1).getVisibility());
            power.findViewById(IdRes.btn_power_go2).performClick();
            LocationGuideAty locationGuide = next(power, LocationGuideAty.class);
            assertFalse(power.isFinishing()); // location is off, so the power guide stays behind

            // Location guide: with the permission granted but location still off, its settings open.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
            locationGuide.findViewById(IdRes.btn_power_go1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(locationGuide).getNextStartedActivity().getAction());
            assertFalse(locationGuide.isFinishing());
            // Back from the settings with location on: "next" opens the Wi-Fi guide.
            shadowOf(location).setLocationEnabled(true);
            // Both location on and the GPS provider on are set, so whichever check the guide makes
            // sees location enabled.
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            locationGuide.findViewById(IdRes.btn_power_go2).performClick();
            WifiGuideAty wifiGuide = next(locationGuide, WifiGuideAty.class);
            // Unlike the power guide, the location guide closes once it has opened the next guide.
            assertTrue(locationGuide.isFinishing());

            // Wi-Fi guide: on a named network the "connected" box shows; ticked, "next" closes the guide.
            assertEquals(View.VISIBLE, wifiGuide.findViewById(IdRes.ll_power_ll).getVisibility());
            wifiGuide.findViewById(IdRes.ll_power_ll).performClick();
            TextView go = wifiGuide.findViewById(IdRes.btn_power_go2);
            assertEquals(wifiGuide.getString(StringResIds.next), go.getText().toString());
            go.performClick();
            assertTrue(wifiGuide.isFinishing());
            // Robolectric keeps every broadcast sent, so the check finds the finish broadcast
            // however many others were sent.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "WIFI_ACTIVITY_FINISH".equals(i.getAction())));

            // The Wi-Fi guide counted the visit: the next failed connect offers the mobile-data guide.
            PopupWindow mobile = guideAfterConnect(home);
            TextView confirm = mobile.getContentView().findViewById(IdRes.tv_connect_error_next);
            // The second popup's button shows the go_setting text, which tells it apart from the
            // power popup.
            assertEquals(app.getString(StringResIds.go_setting), confirm.getText().toString());
            confirm.performClick();
            assertFalse(mobile.isShowing());
            MobileDataAty mobileGuide = next(home, MobileDataAty.class);
            mobileGuide.findViewById(IdRes.btn_power_go1).performClick();
            // No data-roaming or settings screen on this phone: the app's own settings page opens.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(mobileGuide).getNextStartedActivity().getAction());
            assertTrue(mobileGuide.isFinishing());
        } finally {
            System.clearProperty("camera.host");
        }
    }

    /** P5: the log manager's test page (nothing opens it: started directly). */
    @Test
    public void testPageOpensLogsAndTheGuideAndHearsTheWifiGuideClose() throws Exception {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        page.findViewById(IdRes.btn_log).performClick();
        assertEquals(LogActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(IdRes.btn_guide).performClick();
        // The guide popup is read from the application's record of the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(IdRes.tv_connect_error_next).performClick();
        assertFalse(popup.isShowing());
        assertEquals(PowerGuideAty.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Idling delivers the broadcast to the test page's receiver, whose toast text is then
        // checked.
        page.sendBroadcast(new Intent("WIFI_ACTIVITY_FINISH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wifi 页面关闭", ShadowToast.getTextOfLatestToast());
    }
}
