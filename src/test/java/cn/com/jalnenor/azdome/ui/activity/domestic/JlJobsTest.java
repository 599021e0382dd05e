/*
 * Drives the JL dashcam screens end to end under Robolectric against a DashcamStandIn camera
 * (cam). Each test opens the home screen, taps the wifi card and follows the started intents to
 * the live, settings or gallery screen. Assertions check both what the app shows and what the
 * camera reports on its /standin/state HTTP page, which state() reads and waitFor() polls while
 * also turning the main looper so app callbacks run. cam, service, screens and galleryScreen are
 * set by setup or by the helpers and are released in stop(), which also resets static app state so
 * the next test connects afresh.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.GalleryAdapter;
import app.dialog.DownloadVideoFragment;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.jl.JlSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.JlSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewJlWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import manager.DashCamManager;
import state.AppState;
import testsupport.DashcamStandIn;
import testsupport.ShadowGifInfoHandle;

/** JL jobs (L1-L6) from the live screen that the connect flow opens against the stand-in as a JL camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class JlJobsTest {
    /**
     * The camera the app talks to; its port field serves the state page and the player's HTTP
     * video URLs, and its sdCard folder holds the files the gallery lists.
     */
    private DashcamStandIn cam;
    /**
     * Stays null until live() sees the home screen start CommunicationService; from then on it is
     * the one running instance, and stop() destroys it.
     */
    private ServiceController<CommunicationService> service;
    /**
     * Every live screen a test builds is added here so stop() can pause, stop and destroy each
     * one, even when an assertion fails halfway through the test.
     */
    private final List<ActivityController<LiveJlActivity>> screens = new ArrayList<>();

    /**
     * Before the app runs, GPS is reported enabled, external storage mounted and the phone joined
     * to the camera's wifi, so the connect flow finds what it checks for already in place.
     */
    @Before
    public void connectToTheJlStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The LocationManager shadow enables the GPS provider, so any location check made during
        // the connect flow passes.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, as on a phone
        // DashcamStandIn.joinCameraWifi(app) joins the phone to the camera's wifi before any
        // screen is built.
        DashcamStandIn.joinCameraWifi(app);
        int ctp;
        // Port 0 asks the OS for any free port; the socket is closed straight away so the port is
        // unused when cam is started on it.
        try (ServerSocket free = new ServerSocket(0)) {
            ctp = free.getLocalPort();
        }
        // The same free port goes under the property name that stop() clears and into cam's --sock
        // argument after "3333=".
        System.setProperty("camera.port.3333", String.valueOf(ctp));
        cam = new DashcamStandIn("jl", "--sock", "3333=" + ctp);
    }

    private ActivityController<JlCameraPhotosActivity> galleryScreen;

    /**
     * Releases what the test opened, screens before the service and the camera last, so nothing
     * left over reaches into the next test.
     */
    @After
    public void stop() {
        if (galleryScreen != null) galleryScreen.close(); // its tabs leave the bus
        for (ActivityController<LiveJlActivity> screen : screens) screen.pause().stop().destroy(); // its camera listener goes with it
        if (service != null) service.destroy();
        // DashCamManager is a process-wide singleton, so without this disconnect the next test
        // would start already connected.
        DashCamManager.getInstance().disconnect(); // the next test's app connects afresh, as after a restart
        // AppState is static and survives from test to test, so the camera index is set back to 1
        // after tests that switch the view.
        AppState.streamState.cameraIndex = 1;
        // Both dialogs are dismissed through static calls, so one a test leaves showing does not
        // carry over.
        TipDialog.dismiss();
        WaitDialog.dismiss();
        System.clearProperty("camera.port.3333");
        if (cam != null) cam.close();
    }

    /**
     * Polls done up to 200 times. Each round sleeps 50 ms of real time so the camera and
     * background threads can move, then advances the main looper 50 ms so posted app work runs.
     * That gives about 10 s in all. It returns false on timeout instead of throwing, so callers
     * wrap it in assertTrue with a message.
     */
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
        // Each call builds a new home screen, so tests that need a live screen reach it through
        // the same connect flow the phone uses.
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Drains any activity the home screen started during setup, so the next
        // getNextStartedActivity call sees only what the wifi tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        // A one-slot array lets the lambda store the intent it found, because a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // The service is started inside the poll because the home screen may start it only
            // after some of the connect work. The live screen opens only once that service runs.
            startCommunicationService(home);
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        // waitFor's result is not checked; the null check here reports the timeout with a clearer
        // message.
        assertNotNull("no live screen opened", next[0]);
        assertEquals(LiveJlActivity.class.getName(), next[0].getComponent().getClassName());
        // setup() runs create, start and resume with the probe's intent; the controller is kept so
        // stop() can tear the screen down.
        screens.add(Robolectric.buildActivity(LiveJlActivity.class, next[0]).setup());
        return screens.get(screens.size() - 1);
    }

    /** Runs the JL service the home screen starts, as the phone would. */
    private void startCommunicationService(DomesticMainActivity home) {
        // Consumes started-service intents until a CommunicationService appears, and skips any
        // other service. Once service is set the loop stops, so later polls never build a second
        // instance.
        for (Intent i; service == null && (i = shadowOf(home).getNextStartedService()) != null; ) {
            if (CommunicationService.class.getName().equals(i.getComponent().getClassName())) {
                // create() then startCommand with flags 0 and start id 1, the same calls the
                // system makes when the service is started.
                service = Robolectric.buildService(CommunicationService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /**
     * Fetches the camera's state page and returns the text after "key=" on the first line starting
     * with it, or null if no line does. For example, with key "recording", the line
     * "recording=true" gives substring(10), which is "true".
     */
    private String state(String key) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * Returns false instead of throwing when the page cannot be read or the key is missing, so
     * waitFor keeps polling until the camera answers.
     */
    private boolean stateIs(String key, String value) {
        try {
            return value.equals(state(key));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void l1LiveViewShowsTheStreamAndTheCameraState() throws Exception {
        // The player's url field is read by reflection, because the assertion checks the stream
        // address the screen chose, not playback.
        LiveJlActivity a = live().get();
        IjkVideoView player = a.findViewById(R.id.live_video);
        assertEquals("rtsp://127.0.0.1:554/264_rt/XXX.sd", ReflectionHelpers.getField(player, "url"));
        // The SD card icon is shown and the no-card icon hidden, so the screen has read that the
        // camera has a card.
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.live_iv_sd_card_no).getVisibility());
        assertEquals(a.getString(R.string.live_video_start), ((TextView) a.findViewById(R.id.tv_live_record)).getText().toString());
    }

    @Test
    public void l2RecordStartsAndStopsOnTheCamera() throws Exception {
        LiveJlActivity a = live().get();
        TextView record = a.findViewById(R.id.tv_live_record);
        // Each tap is followed by a check of the camera's own recording flag first, then of the
        // label, so the button is shown to follow the camera and not just toggle locally.
        a.findViewById(R.id.cv_live_record).performClick();
        assertTrue("camera not recording", waitFor(() -> stateIs("recording", "true")));
        assertTrue(waitFor(() -> a.getString(R.string.live_video_stop).equals(record.getText().toString())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.giv_domestic).getVisibility());
        Thread.sleep(1600); // a second tap within 1.5 s (real time) counts as a double tap
        a.findViewById(R.id.cv_live_record).performClick();
        assertTrue("camera still recording", waitFor(() -> stateIs("recording", "false")));
        assertTrue(waitFor(() -> a.getString(R.string.live_video_start).equals(record.getText().toString())));
        // After "sd-full" the camera refuses a start. The toast is reset first so an earlier toast
        // cannot match, and the camera flag and label must both stay at not recording.
        cam.event("sd-full"); // the camera refuses to record on a full card
        Thread.sleep(1600);
        ShadowToast.reset();
        a.findViewById(R.id.cv_live_record).performClick();
        assertTrue("refusal not shown", waitFor(() -> a.getString(R.string.dash_setting_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("false", state("recording"));
        assertEquals(a.getString(R.string.live_video_start), record.getText().toString());
    }

    /**
     * Reads the resource id that the shown drawable was created from, so the icon can be compared
     * with a mipmap id.
     */
    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void l2MicTurnsOffOnTheCamera() throws Exception {
        LiveJlActivity a = live().get();
        // The mic starts on, so one tap must turn it off.
        assertEquals(R.mipmap.domestic_live_mic_on_w, resId(a.findViewById(R.id.iv_live_mic)));
        a.findViewById(R.id.cv_live_mic_v).performClick();
        // Success needs the camera's setting at "0", the off icon and the dash_setting_toast
        // confirmation.
        assertTrue("camera mic still on", waitFor(() -> stateIs("setting.VIDEO_MIC", "0")));
        assertTrue(waitFor(() -> resId(a.findViewById(R.id.iv_live_mic)) == R.mipmap.domestic_live_mic_off_w));
        assertEquals(a.getString(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l2SwitchShowsTheRearCamera() throws Exception {
        LiveJlActivity a = live().get();
        // Waits for the camera to report the front view (1) before the tap, so the later "2" can
        // only come from the switch.
        assertTrue(waitFor(() -> stateIs("viewCamera", "1")));
        a.findViewById(R.id.cv_live_s_camera).performClick();
        assertTrue("camera not told of the rear view", waitFor(() -> stateIs("viewCamera", "2")));
        IjkVideoView player = a.findViewById(R.id.live_video);
        // After the switch the stream path changes from XXX.sd to rear.sd, and the camera badge
        // shows the rear icon.
        assertEquals("rtsp://127.0.0.1:554/264_rt/rear.sd", ReflectionHelpers.getField(player, "url"));
        assertEquals(R.mipmap.ic_hifile_r, resId(a.findViewById(R.id.iv_live_cam_id)));
    }

    @Test
    public void cameraNoticeOfTheRearCameraGoneShowsTheFrontAgain() throws Exception {
        LiveJlActivity a = live().get();
        // The rear view is set up first, and the test waits for its URL, so the event has a rear
        // stream to take away.
        a.findViewById(R.id.cv_live_s_camera).performClick();
        IjkVideoView player = a.findViewById(R.id.live_video);
        assertTrue(waitFor(() -> "rtsp://127.0.0.1:554/264_rt/rear.sd".equals(ReflectionHelpers.getField(player, "url"))));
        cam.event("rear-out"); // the rear camera is unplugged: the camera pushes PULL_VIDEO_STATUS 0
        // The screen must go back to the front stream and front badge, and disable the switch
        // button while no rear camera is present.
        assertTrue("front not shown again", waitFor(() -> "rtsp://127.0.0.1:554/264_rt/XXX.sd".equals(ReflectionHelpers.getField(player, "url"))));
        assertEquals(R.mipmap.ic_hifile_f, resId(a.findViewById(R.id.iv_live_cam_id)));
        assertTrue(!a.findViewById(R.id.cv_live_s_camera).isEnabled());
    }

    /** The live screen once it has read the camera's menus (the resolution label shows their name). */
    private LiveJlActivity liveWithMenus() throws Exception {
        LiveJlActivity a = live().get();
        TextView res = a.findViewById(R.id.tv_live_resolution_h);
        assertTrue("menus not read", waitFor(() -> "1080P".equals(res.getText().toString())));
        return a;
    }

    @Test
    public void l2ResolutionChangesOnTheCamera() throws Exception {
        LiveJlActivity a = liveWithMenus();
        a.findViewById(R.id.cv_live_resolution).performClick();
        // The picker is whatever dialog opened last; its first ListView, found depth first, holds
        // the resolution choices.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        // performItemClick with position 1 and id 1 picks the second entry; the camera must then
        // report a height of 720 and the label read "720P".
        list.performItemClick(null, 1, 1);
        assertTrue("camera resolution unchanged", waitFor(() -> stateIs("VIDEO_PARAM.h", "720")));
        TextView res = a.findViewById(R.id.tv_live_resolution_h);
        assertTrue(waitFor(() -> "720P".equals(res.getText().toString())));
    }

    /**
     * Depth-first search that returns v itself if it matches, otherwise the first match among its
     * children in order, or null when none match.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The camera settings screen opened from the live screen's settings button. */
    private CameraSettingsActivity settings() throws Exception {
        LiveJlActivity a = liveWithMenus();
        // The settings intent is read once without polling, so this expects the tap to start the
        // activity at once.
        a.findViewById(R.id.ijk_settings).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
        CameraSettingsActivity s = Robolectric.buildActivity(CameraSettingsActivity.class, next).setup().get();
        // Runs the work the settings screen posted while starting, so its list is filled before
        // rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** The list's row at position, laid out. */
    private static View item(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only during layout, so it is scrolled to the row and
        // laid out at 1080x1920. Without that, findViewHolderForAdapterPosition returns null and
        // this throws a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The settings row named topic, laid out. */
    private static View row(RecyclerView rv, String topic) {
        // A 100000-pixel-tall layout lets one pass bind as many rows as fit, so rows can be found
        // by name without scrolling. The row is matched on the exact text of item_name_text.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.item_name_text);
            if (name != null && topic.equals(name.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + topic);
    }

    @Test
    public void l5SettingsShowTheCameraValuesAndChangeAnOption() throws Exception {
        // The mic is turned off on the camera before the screen opens, so an unchecked switch
        // shows the screen read the camera's value and not a default.
        cam.event("mic-off");
        CameraSettingsActivity s = settings();
        RecyclerView rv = s.findViewById(R.id.hi_recycler);
        assertTrue("mic shown on", waitFor(() -> !((SwitchCompat) row(rv, "VIDEO_MIC").findViewById(R.id.item_value_switch)).isChecked()));
        // A menu's title row is a title, an option row has no switch.
        assertEquals("Video", ((TextView) item(rv, 0).findViewById(R.id.tv_group_head)).getText().toString());
        assertNull("title row shows a switch", item(rv, 0).findViewById(R.id.item_value_switch));
        assertNull("option row shows a switch", row(rv, "VIDEO_LOOP").findViewById(R.id.item_value_switch));
        row(rv, "VIDEO_LOOP").performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(JlSettinglistActivity.class.getName(), next.getComponent().getClassName());
        JlSettinglistActivity list = Robolectric.buildActivity(JlSettinglistActivity.class, next).setup().get();
        RecyclerView options = list.findViewById(R.id.rv);
        // The loop list has three choices; the camera's current one (index 1) starts selected, and
        // picking index 2 must set the camera's value to "2" and move the mark.
        assertEquals(3, options.getAdapter().getItemCount());
        assertTrue("camera value not selected", item(options, 1).findViewById(R.id.iv_Select).isSelected());
        item(options, 2).findViewById(R.id.item_relat).performClick();
        assertTrue("camera loop length unchanged", waitFor(() -> stateIs("setting.VIDEO_LOOP", "2")));
        assertTrue(item(options, 2).findViewById(R.id.iv_Select).isSelected());
    }

    @Test
    public void l5SwitchChangesTheCamera() throws Exception {
        CameraSettingsActivity s = settings();
        RecyclerView rv = s.findViewById(R.id.hi_recycler);
        // The row is fetched again after every tap, because a relayout can rebind the list and
        // leave an earlier view stale.
        SwitchCompat rear = row(rv, "VIDEO_REAR_MIRROR").findViewById(R.id.item_value_switch);
        // The rear mirror starts off and KEY_VOICE and VIDEO_DATE start on, so together these
        // cover a switch in each direction.
        assertTrue(!rear.isChecked());
        rear.performClick();
        assertTrue("rear mirror not set on the camera", waitFor(() -> stateIs("setting.VIDEO_REAR_MIRROR", "1")));
        for (String topic : List.of("KEY_VOICE", "VIDEO_DATE")) { // on on the camera: shown on, a tap turns them off
            assertTrue(topic + " shown off", ((SwitchCompat) row(rv, topic).findViewById(R.id.item_value_switch)).isChecked());
            row(rv, topic).findViewById(R.id.item_value_switch).performClick();
            assertTrue(topic + " still on on the camera", waitFor(() -> stateIs("setting." + topic, "0")));
        }
    }

    /** The screen that the settings row opens. */
    private static <T extends android.app.Activity> T open(CameraSettingsActivity s, String topic, Class<T> type) {
        row(s.findViewById(R.id.hi_recycler), topic).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Idles the main looper first so the confirmation dialog is shown, then presses its positive
     * button.
     */
    private static void okOnTheDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void l5WifiNameAndPasswordChangeOnTheCamera() throws Exception {
        // Each JlSSIDActivity is built from the intent the wifi screen started last, so the
        // password page and the name page are separate instances.
        NewJlWifiActivity wifi = open(settings(), "AP_SSID_INFO", NewJlWifiActivity.class);
        assertEquals("JL_DASHCAM", ((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString());
        wifi.findViewById(R.id.hi_password_set).performClick();
        JlSSIDActivity pwd = Robolectric.buildActivity(JlSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.ssid_edit_pass)).setText("secret123");
        ((EditText) pwd.findViewById(R.id.ssid_edit_renew)).setText("secret124");
        // Different values in the two password fields must put an error on the confirm field; the
        // password is then retyped to match.
        pwd.findViewById(R.id.ssid_settings).performClick();
        assertNotNull("mismatch not shown", ((EditText) pwd.findViewById(R.id.ssid_edit_renew)).getError());
        ((EditText) pwd.findViewById(R.id.ssid_edit_renew)).setText("secret123");
        pwd.findViewById(R.id.ssid_settings).performClick();
        assertTrue("camera password unchanged", waitFor(() -> stateIs("password", "secret123")));
        // Checking the other value after each change shows that one change leaves the other alone:
        // the ssid keeps its name after the password change, and the password is kept after the
        // rename.
        assertEquals("JL_DASHCAM", state("ssid"));
        // Runs the wifi screen's pending work before the next tap, so it has handled the password
        // result first.
        shadowOf(Looper.getMainLooper()).idle();
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        JlSSIDActivity name = Robolectric.buildActivity(JlSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("MY_CAR");
        name.findViewById(R.id.ssid_settings).performClick();
        assertTrue("camera name unchanged", waitFor(() -> stateIs("ssid", "MY_CAR")));
        assertEquals("secret123", state("password"));
    }

    @Test
    public void l5FormatAndResetOnTheCamera() throws Exception {
        // Turning the mic off first makes the reset visible, because the reset must bring
        // VIDEO_MIC back to "1".
        cam.event("mic-off");
        CameraSettingsActivity s = settings();
        row(s.findViewById(R.id.hi_recycler), "FORMAT").performClick();
        okOnTheDialog();
        // The camera must then report 0 files on its card.
        assertTrue("card not formatted", waitFor(() -> stateIs("sdFiles", "0")));
        Thread.sleep(1600); // the settings list ignores a second tap within 1.5 s
        row(s.findViewById(R.id.hi_recycler), "SYSTEM_DEFAULT").performClick();
        okOnTheDialog();
        assertTrue("camera not reset", waitFor(() -> stateIs("setting.VIDEO_MIC", "1")));
        Intent[] next = new Intent[1];
        // After the reset the app starts the home screen; the test polls for that because the
        // intent comes later, after the camera answers.
        assertTrue(waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null));
        assertEquals(DomesticMainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The gallery opened from the live screen, its three tabs listed. */
    private JlCameraPhotosActivity gallery() throws Exception {
        LiveJlActivity a = live().get();
        a.findViewById(R.id.cv_live_galley).performClick();
        Intent[] next = new Intent[1];
        assertTrue("gallery not opened", waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        galleryScreen = Robolectric.buildActivity(JlCameraPhotosActivity.class, next[0]).setup();
        JlCameraPhotosActivity photos = galleryScreen.get();
        for (Class<? extends Fragment> tab : TABS) {
            assertTrue(tab.getSimpleName() + " not listed", waitFor(() -> files(photos, tab) != null));
        }
        return photos;
    }

    /**
     * The pager's page order is photos, videos, emergency videos, and tests use these indices with
     * setCurrentItem.
     */
    private static final List<Class<? extends Fragment>> TABS = List.of(JlDashCameraFragment.class, JlDashVideoFragment.class, JlDashEmerFragment.class);

    /**
     * Returns the rv_ijk_camera list of the first fragment of that tab class whose view exists, or
     * null while no such fragment has a view.
     */
    private static RecyclerView list(JlCameraPhotosActivity photos, Class<? extends Fragment> tab) {
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.rv_ijk_camera);
        }
        return null;
    }

    /** The camera paths the tab lists, or null before it has a list. */
    private static List<String> files(JlCameraPhotosActivity photos, Class<? extends Fragment> tab) {
        RecyclerView rv = list(photos, tab);
        if (rv == null || !(rv.getAdapter() instanceof GalleryAdapter)) return null;
        List<String> paths = new ArrayList<>();
        for (JlCameraDevice d : ((GalleryAdapter) rv.getAdapter()).getItems()) {
            if (!d.isTime()) paths.add(d.getStrPath());
        }
        Collections.sort(paths);
        return paths;
    }

    /** The tab's grid as shown: a date header's date, a file's time of day. */
    private static List<String> rows(JlCameraPhotosActivity photos, Class<? extends Fragment> tab) {
        List<String> rows = new ArrayList<>();
        for (JlCameraDevice d : ((GalleryAdapter) list(photos, tab).getAdapter()).getItems()) {
            rows.add(d.isTime() ? d.getStrNameTime() : d.getStrCreateTime());
        }
        return rows;
    }

    /** Position of the camera file in the tab's grid (date headers count). */
    private static int position(JlCameraPhotosActivity photos, Class<? extends Fragment> tab, String path) {
        List<JlCameraDevice> items = ((GalleryAdapter) list(photos, tab).getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (path.equals(items.get(i).getStrPath())) return i;
        }
        throw new AssertionError("not listed: " + path);
    }

    /**
     * A photo on the camera's card that the gallery tests select, download, delete and open.
     */
    private static final String PHOTO = "mnt/sdcard/DCIM/1/PIC_20240101_121000.JPG";

    @Test
    public void l3TabsListTheCameraFilesByKindAndSelect() throws Exception {
        // Each sample gets a copy on an earlier day. PIC_20240101_121000.JPG becomes
        // PIC_20231231_231000.JPG, and its file time is set 13 hours back, from 2024-01-01 12:10
        // to 2023-12-31 23:10, so the name and the time agree.
        for (String sample : List.of("PIC_20240101_121000.JPG", "VID_20240101_120000.MOV", "SOS/VID_20240101_120500.MOV")) {
            File source = new File(cam.sdCard, "jl/DCIM/1/" + sample);
            File earlierDay = new File(cam.sdCard, "jl/DCIM/1/" + sample.replace("20240101_12", "20231231_23")); // a later time of day on an earlier date
            Files.copy(source.toPath(), earlierDay.toPath());
            assertTrue(earlierDay.setLastModified(source.lastModified() - Duration.ofHours(13).toMillis()));
        }
        JlCameraPhotosActivity photos = gallery();
        // Visits the pages from the last to the first, and each time the tab strip must follow the
        // pager.
        for (int i = 2; i >= 0; i--) {
            ((ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(i);
            assertEquals(i, ((CommonTabLayout) photos.findViewById(R.id.tl_tabs)).getCurrentTab());
        }
        // Each tab holds only its own kind: photos, videos in DCIM/1, and emergency videos in
        // DCIM/1/SOS. The files PIC_…121100 and VID_…120300 are already on the camera's card.
        assertEquals(List.of("mnt/sdcard/DCIM/1/PIC_20231231_231000.JPG", PHOTO, "mnt/sdcard/DCIM/1/PIC_20240101_121100.JPG"), files(photos, JlDashCameraFragment.class));
        assertEquals(List.of("mnt/sdcard/DCIM/1/VID_20231231_230000.MOV", "mnt/sdcard/DCIM/1/VID_20240101_120000.MOV", "mnt/sdcard/DCIM/1/VID_20240101_120300.MOV"), files(photos, JlDashVideoFragment.class));
        assertEquals(List.of("mnt/sdcard/DCIM/1/SOS/VID_20231231_230500.MOV", "mnt/sdcard/DCIM/1/SOS/VID_20240101_120500.MOV"), files(photos, JlDashEmerFragment.class));
        // each tab: one header a date, the newest date first, and its files newest first
        assertEquals(List.of("2024-01-01", "12:11:00", "12:10:00", "2023-12-31", "23:10:00"), rows(photos, JlDashCameraFragment.class));
        assertEquals(List.of("2024-01-01", "12:03:00", "12:00:00", "2023-12-31", "23:00:00"), rows(photos, JlDashVideoFragment.class));
        assertEquals(List.of("2024-01-01", "12:05:00", "2023-12-31", "23:05:00"), rows(photos, JlDashEmerFragment.class));
        // In select mode the line_display bar shows, and tapping the photo sets the selected count
        // to "1".
        photos.findViewById(R.id.re_select).performClick();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.line_display).getVisibility());
        RecyclerView rv = list(photos, JlDashCameraFragment.class);
        item(rv, position(photos, JlDashCameraFragment.class, PHOTO)).performClick();
        assertEquals("1", ((TextView) photos.findViewById(R.id.text_digital)).getText().toString());
    }

    /** Selects the photo in select mode and presses the bar button. */
    private static void selectPhotoAnd(JlCameraPhotosActivity photos, int button) {
        photos.findViewById(R.id.re_select).performClick();
        RecyclerView rv = list(photos, JlDashCameraFragment.class);
        item(rv, position(photos, JlDashCameraFragment.class, PHOTO)).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next bound click through once the main loop has turned
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (f instanceof JlDashCameraFragment) f.getView().findViewById(button).performClick();
        }
    }

    @Test
    public void l4DownloadSavesTheSelectedPhoto() throws Exception {
        JlCameraPhotosActivity photos = gallery();
        selectPhotoAnd(photos, R.id.lien_down);
        // Forces the pending fragment transaction to run, so the progress dialog can be found by
        // its "dialog" tag.
        photos.getSupportFragmentManager().executePendingTransactions();
        assertTrue("no progress dialog", photos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DownloadVideoFragment);
        // The saved name is the file name prefixed with its date and time, 20240101121000_; the
        // same name shows in the photo viewer.
        File saved = new File(photos.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/photo/20240101121000_PIC_20240101_121000.JPG");
        long size = new File(cam.sdCard, "jl/DCIM/1/PIC_20240101_121000.JPG").length();
        assertTrue(size > 0);
        // Waits until the saved copy has the camera file's exact length and the success toast
        // shows, so a half-written file does not pass.
        assertTrue("photo not downloaded", waitFor(() -> saved.length() == size && photos.getString(R.string.success_saved).equals(ShadowToast.getTextOfLatestToast())));
        // Tapping select again refreshes the grid, and the photo's row must now show its
        // gallery_rep view.
        photos.findViewById(R.id.re_select).performClick();
        assertEquals(View.VISIBLE, item(list(photos, JlDashCameraFragment.class), position(photos, JlDashCameraFragment.class, PHOTO)).findViewById(R.id.gallery_rep).getVisibility());
    }

    @Test
    public void l4DeleteRemovesThePhotoFromTheCamera() throws Exception {
        JlCameraPhotosActivity photos = gallery();
        selectPhotoAnd(photos, R.id.lien_del);
        okOnTheDialog();
        // The file must be gone from the camera's card, not just from the grid.
        assertTrue("photo still on the camera", waitFor(() -> !new File(cam.sdCard, "jl/DCIM/1/PIC_20240101_121000.JPG").exists()));
        // The poll lets the list refresh; its result is ignored so that the assertEquals below
        // reports a failure with both lists.
        waitFor(() -> List.of("mnt/sdcard/DCIM/1/PIC_20240101_121100.JPG").equals(files(photos, JlDashCameraFragment.class)));
        assertEquals(List.of("mnt/sdcard/DCIM/1/PIC_20240101_121100.JPG"), files(photos, JlDashCameraFragment.class));
    }

    @Test
    public void l4DeletingVideosLeavesTheScreenAnswering() throws Exception {
        File source = new File(cam.sdCard, "jl/DCIM/1/VID_20240101_120000.MOV");
        // Copying a video under a third time makes three videos in DCIM/1, which the timing check
        // below depends on.
        Files.copy(source.toPath(), new File(cam.sdCard, "jl/DCIM/1/VID_20240101_120600.MOV").toPath());
        JlCameraPhotosActivity photos = gallery();
        photos.findViewById(R.id.re_select).performClick();
        // Each listed video is tapped in select mode, so every video in the tab is selected.
        for (String video : files(photos, JlDashVideoFragment.class)) {
            item(list(photos, JlDashVideoFragment.class), position(photos, JlDashVideoFragment.class, video)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (f instanceof JlDashVideoFragment) f.getView().findViewById(R.id.lien_del).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The OK press is timed: it must return within 300 ms, which is less than the deletes take
        // together, so the deletes cannot run during the tap.
        long start = System.nanoTime();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the tap waited out the deletes", System.nanoTime() - start < 300_000_000L); // three videos, 200 ms each
        // Lists only the top level of DCIM/1, so the SOS folder's videos are not counted.
        assertTrue("videos still on the camera", waitFor(() -> new File(cam.sdCard, "jl/DCIM/1").list((d, n) -> n.endsWith(".MOV")).length == 0));
    }

    @Test
    @Config(shadows = {ShadowGifInfoHandle.class, LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
    public void l4OpensAPhotoInTheViewerAndAVideoInThePlayer() throws Exception {
        JlCameraPhotosActivity photos = gallery();
        // Outside select mode a tap opens the file: the photo opens NewCameraImageActivity, titled
        // with the date-prefixed name.
        item(list(photos, JlDashCameraFragment.class), position(photos, JlDashCameraFragment.class, PHOTO)).performClick();
        Intent viewer = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), viewer.getComponent().getClassName());
        NewCameraImageActivity image = Robolectric.buildActivity(NewCameraImageActivity.class, viewer).setup().get();
        assertEquals("20240101121000_PIC_20240101_121000.JPG", ((TextView) image.findViewById(R.id.ijk_path_name)).getText().toString());
        ((ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        String video = "mnt/sdcard/DCIM/1/VID_20240101_120000.MOV";
        item(list(photos, JlDashVideoFragment.class), position(photos, JlDashVideoFragment.class, video)).performClick();
        Intent play = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets device index 0 and streams over HTTP from cam's port, with the camera
        // path of the file.
        assertEquals(0, play.getIntExtra("arg_key_device", -1));
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals("http://127.0.0.1:" + cam.port + "/" + video, ReflectionHelpers.getField(player.findViewById(R.id.video_view), "url"));
    }

    @Test
    public void l6LeavingDisconnectsAndClosesTheScreen() throws Exception {
        LiveJlActivity a = live().get();
        // Back must finish the screen and stop CommunicationService, so the next connect starts a
        // new service.
        a.findViewById(R.id.ijk_back).performClick();
        assertTrue("screen not closed", waitFor(a::isFinishing));
        assertEquals(CommunicationService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    }
}
