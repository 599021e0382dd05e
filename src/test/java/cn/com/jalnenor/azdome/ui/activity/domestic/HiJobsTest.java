package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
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

import android.app.Dialog;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import adapter.DeviceAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import state.AppState;
import testsupport.DashcamStandIn;

/** Hi jobs L1-L6, each from the live screen the connect flow opens against the stand-in run as --family hi. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {testsupport.ShadowGifInfoHandle.class, LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
public class HiJobsTest {
    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();
    private DashcamStandIn cam;
    // The live screen that the connect flow opens; every test starts from it, directly or through
    // the screens it leads to.
    private ActivityController<LiveHiActivity> controller;
    // Set only by `openHiVideo`, so `stop` destroys that screen only when a test reached it.
    private ActivityController<HiVideoActivity> hiVideo;
    // Set by `albumFromLive`; `openHiVideo` destroys it early, which is why `stop` checks
    // `isDestroyed` first.
    private ActivityController<HiCameraPhotosActivity> album;
    // Set only by `listen` in the event tests; stays null otherwise, and `stop` skips it then.
    private org.robolectric.android.controller.ServiceController<MessageService> messages;

    @Before
    public void connect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The connect flow needs a location provider on; without GPS enabled the wifi card tap
        // would not lead to the live screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
        // a model of the old firmware (its version names the model) for the old settings screens
        java.util.List<String> args = new java.util.ArrayList<>();
        // Only tests whose names contain "OldFirmware" get this model, so its name also shows up
        // in the about screen's version text that the old-firmware test checks.
        if (test.getMethodName().contains("OldFirmware")) args.addAll(java.util.List.of("--model", "GS63T-ZX"));
        if (test.getMethodName().startsWith("event")) { // the app's push port 9002 moved to a free one on both sides
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                System.setProperty("camera.port.9002", String.valueOf(free.getLocalPort()));
                args.addAll(java.util.List.of("--sock", "9002=" + free.getLocalPort()));
            }
        }
        // The "hi" family with any options gathered above; the tests then read `cam.port` and
        // `cam.sdCard` from it.
        cam = new DashcamStandIn("hi", args.toArray(new String[0]));
        // `setup` runs create, start, resume and visible, so the wifi card below exists and is
        // clickable.
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Empties the queue of activities the home screen started on its own, so the next intent
        // taken after the click is the one connect opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // Butterknife's debouncer keeps a static flag; left false it would drop the wifi card
        // click below.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true); // a click that ended the last test
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        Intent live = null;
        // Up to 200 rounds of `idle` (about 100 ms each, 50 real and 50 of looper time) give the
        // connect flow roughly ten seconds to start its next screen.
        for (int i = 0; i < 200 && live == null; i++) {
            idle();
            live = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("connect opened no screen", live);
        // Connect must open the Hi live screen; any other class name fails here with both names
        // shown.
        assertEquals(LiveHiActivity.class.getName(), live.getComponent().getClassName());
        // Builds the live screen from the exact intent connect started, so it sees the same extras
        // the app passed.
        controller = Robolectric.buildActivity(LiveHiActivity.class, live).setup();
    }

    @After
    public void stop() {
        // `openHiVideo` already destroys the album, and destroying it twice is skipped by this
        // check.
        if (album != null && !album.get().isDestroyed()) {
            album.pause().stop().destroy(); // its tabs leave the bus
        }
        // Destroying runs each screen's own cleanup, so nothing from this test stays registered
        // for the next one.
        if (hiVideo != null) {
            hiVideo.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Only the event tests start this service through `listen`.
        if (messages != null) {
            MessageService.errorNotified = true; // its closed socket is no camera message for the screens the tests left open
            messages.destroy();
        }
        if (cam != null) {
            cam.close();
        }
        // Leaves no port override behind for a test that does not start with "event".
        System.clearProperty("camera.port.9002");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // Polls up to 100 times, about ten seconds in all, with one last check after the final `idle`;
    // returns whether the condition held, and callers wrap it in `assertTrue`.
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) return true;
            idle();
        }
        return done.getAsBoolean();
    }

    // Reads a private field by reflection; `getDeclaredField` looks only at the object's own
    // class, so a field declared in a superclass throws `NoSuchFieldException`.
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the stand-in camera answers to a hisnet cgi request. */
    private String ask(String cgi) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/cgi-bin/hisnet/" + cgi).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's whole state, as key=value lines. */
    private String standIn() {
        // Unlike `ask`, wraps an IO failure as unchecked so it can be called inside a
        // `BooleanSupplier` lambda.
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private int photos() {
        // Only names ending in upper-case ".JPG" count; `list` returns null when the folder is
        // missing, which counts as zero, as after a format removes it.
        String[] f = new File(cam.sdCard, "hi/front_photo").list((d, n) -> n.endsWith(".JPG"));
        return f == null ? 0 : f.length;
    }

    // Robolectric records which resource a drawable was inflated from, so an icon swap can be
    // checked against `R.mipmap` ids.
    private static int resId(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    // Each click costs about 1.7 s; consecutive controls on the same screen would otherwise be
    // ignored.
    private static void click(android.app.Activity live, int id) throws InterruptedException {
        Thread.sleep(1600); // the screen ignores a second click within 1.5 s
        idle(); // and butterknife's debouncer until the main looper runs
        live.findViewById(id).performClick();
    }

    // Covers shutter, record, mic, resolution and camera switch on the live screen, checking each
    // both on screen and at the camera.
    @Test
    public void l2PhotoRecordMicCameraAndResolutionReachTheCamera() throws Exception {
        LiveHiActivity live = controller.get();
        View gif = live.findViewById(R.id.giv_domestic);
        assertTrue(waitFor(() -> gif.getVisibility() == View.VISIBLE));
        // The chronometer reading 00:01 to 00:09 shows recording time is counting, so the record
        // control is live before the test starts pressing it.
        assertTrue(waitFor(() -> ((Chronometer) live.findViewById(R.id.live_tv_video_time)).getText().toString().matches("00:0[1-9]")));
        int before = photos();
        click(live, R.id.tv_live_snap);
        assertTrue("photo taken", waitFor(() -> photos() == before + 1));
        click(live, R.id.cv_live_record);
        assertTrue("record stopped", waitFor(() -> gif.getVisibility() == View.GONE));
        assertTrue(ask("getworkstate.cgi").contains("brecing=\"false\""));
        ImageView mic = live.findViewById(R.id.iv_live_mic);
        click(live, R.id.cv_live_mic_v);
        // The mic icon drawable changes to the white off mipmap when audio is turned off.
        assertTrue("mic off", waitFor(() -> resId(mic.getDrawable()) == R.mipmap.domestic_live_mic_off_w));
        assertTrue(waitFor(() -> {
            try { return ask("getcommparam.cgi?-type=AUDIO").contains("value=\"0\""); } catch (Exception e) { return false; }
        }));
        assertTrue(waitFor(() -> !AppState.CameraSettings.audioOn)); // what the settings screens show
        click(live, R.id.cv_live_resolution);
        ListView list = null;
        // Takes the last shown dialog whose content root is a `ListView`, which is the resolution
        // picker just opened; earlier dialogs that are no longer showing are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = ((android.view.ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            if (d.isShowing() && v instanceof ListView) list = (ListView) v;
        }
        // The picker lists 2160P30 first, and item 0 is what gets chosen next.
        assertEquals("2160P30", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        TextView res = live.findViewById(R.id.live_resolution_text);
        assertTrue("resolution shown", waitFor(() -> "2160P30".equals(res.getText().toString())));
        // The chosen size must reach the camera's normal-record media mode, not only the on-screen
        // label.
        assertTrue(ask("getcamparam.cgi?-workmode=NORM_REC&-type=MEDIAMODE").contains("2160P30"));
        ImageView camId = live.findViewById(R.id.iv_live_cam_id);
        click(live, R.id.cv_live_s_camera);
        assertTrue("rear camera shown", waitFor(() -> resId(camId.getDrawable()) == R.mipmap.ic_hifile_r));
        assertTrue(ask("getpreviewcamid.cgi").contains("previewcamid=\"1\""));
        // Recording was stopped earlier in this test, so this click starts it again and the camera
        // reports it as recording.
        click(live, R.id.cv_live_record);
        assertTrue("record started", waitFor(() -> gif.getVisibility() == View.VISIBLE));
        assertTrue(ask("getworkstate.cgi").contains("brecing=\"true\""));
    }

    /** Hears the live screen's exit event. */
    public static class Exits {
        /**
         * Copy-on-write lets the bus add from whatever thread it delivers on while the test thread
         * reads and compares the list.
         */
        final java.util.List<Object> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

        /**
         * Subscribes to bus code 10008; each delivery appends the posted integer, so a test can
         * check both count and value.
         */
        @rxbus.Subscribe(code = 10008)
        public void exit(Integer what) {
            heard.add(what);
        }
    }

    // The back control must finish the live screen, post the exit event once, and stop the wifi
    // monitor service.
    @Test
    public void l6LeavingUnregistersAndReturnsHome() throws Exception {
        LiveHiActivity live = controller.get();
        Exits exits = new Exits();
        bus.EventBus.getDefault().register(exits);
        try {
            assertTrue(waitFor(() -> live.findViewById(R.id.live_iv_sd_card).getVisibility() == View.VISIBLE));
            live.findViewById(R.id.ijk_back).performClick();
            assertTrue("screen closed", waitFor(live::isFinishing));
            // Exactly one event with value 6; a second post or another value fails the equality.
            assertEquals(java.util.List.of(6), exits.heard);
            // Checks that leaving stops the wifi monitor service, as the first service the screen
            // stopped.
            assertEquals(cn.com.jalnenor.azdome.service.WiFiMonitorService.class.getName(),
                    shadowOf(live).getNextStoppedService().getComponent().getClassName());
        } finally {
            bus.EventBus.getDefault().unregister(exits);
        }
    }

    /** From the live screen's gallery button: the album with its three kind tabs, each listing. */
    private HiCameraPhotosActivity openAlbum() throws Exception {
        HiCameraPhotosActivity photos = albumFromLive();
        androidx.viewpager.widget.ViewPager pager = photos.findViewById(R.id.vp_fragment);
        // The pager is filled asynchronously, so this waits for an adapter with exactly three
        // pages: photos, normal clips and emergency clips.
        assertTrue("tabs", waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        for (int i = 0; i < 3; i++) {
            int tab = i;
            Fragment page = ((java.util.List<Fragment>) field(photos, "fragments")).get(i);
            // a page the pager already started lists before the pager's page change reaches it
            waitFor(() -> !Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(page, "lazyInitDone")) || files(photos, tab).size() >= 2);
            // Each tab must list at least two files; the select and delete tests rely on a second
            // file existing.
            pager.setCurrentItem(i); // each page lists when first shown
            assertTrue("tab " + i + " lists", waitFor(() -> files(photos, tab).size() >= 2));
        }
        // Returns to the photo tab and lets the page change settle, since callers start on tab 0.
        pager.setCurrentItem(0);
        idle();
        return photos;
    }

    /** The live screen's gallery button (recording stopped first) opens the album. */
    private HiCameraPhotosActivity albumFromLive() throws Exception {
        LiveHiActivity live = controller.get();
        View gif = live.findViewById(R.id.giv_domestic);
        assertTrue(waitFor(() -> gif.getVisibility() == View.VISIBLE));
        click(live, R.id.cv_live_record);
        assertTrue("record stopped", waitFor(() -> gif.getVisibility() == View.GONE));
        click(live, R.id.cv_live_galley);
        // A one-slot array lets the lambda store the intent it found, as lambdas can only capture
        // effectively final locals.
        Intent[] album = new Intent[1];
        assertTrue("album opened", waitFor(() -> (album[0] = shadowOf(live).getNextStartedActivity()) != null));
        assertEquals(HiCameraPhotosActivity.class.getName(), album[0].getComponent().getClassName());
        // Opening the album must switch the camera into playback, as shown by its work state.
        assertTrue(ask("getworkstate.cgi").contains("PLAYBACK"));
        // Kept in the field so `stop` or `openHiVideo` destroys it later.
        this.album = Robolectric.buildActivity(HiCameraPhotosActivity.class, album[0]).setup();
        return this.album.get();
    }

    // Reads the activity's private `fragments` list; throws while the page has no view yet, which
    // `files` turns into an empty list so polling continues.
    private static RecyclerView list(HiCameraPhotosActivity photos, int tab) throws Exception {
        return ((java.util.List<Fragment>) field(photos, "fragments")).get(tab).getView().findViewById(R.id.rv_ijk_camera);
    }

    /** The files (not the date headers) a tab shows. */
    private static java.util.List<HiCameraDevice> files(HiCameraPhotosActivity photos, int tab) {
        try {
            RecyclerView rv = list(photos, tab);
            // Date headers are rows with `isTime()` true and are dropped, so indices here count
            // files only; any failure yields an empty list rather than an exception inside a
            // `waitFor` lambda.
            return rv.getAdapter() == null ? java.util.List.of()
                    : ((DeviceAdapter) rv.getAdapter()).getData().stream().filter(d -> !d.isTime()).toList();
        } catch (Exception e) {
            return java.util.List.of();
        }
    }

    /** Taps the row of a tab's list that shows the file. */
    private static void tap(HiCameraPhotosActivity photos, int tab, HiCameraDevice file) throws Exception {
        RecyclerView rv = list(photos, tab);
        // The index is taken from the unfiltered adapter data, headers included, so it matches the
        // adapter position that `row` needs.
        row(rv, ((DeviceAdapter) rv.getAdapter()).getData().indexOf(file)).performClick();
        idle();
    }

    // Each tab lists only its own folder, newest first, and select mode counts taps and toggles
    // select-all.
    @Test
    public void l3AlbumListsEachKindInTabsAndSelects() throws Exception {
        HiCameraPhotosActivity photos = openAlbum();
        assertTrue(files(photos, 0).stream().allMatch(f -> f.getStrNamePath().startsWith("sd//front_photo/") && f.getStrFileName().endsWith(".JPG")));
        assertTrue(files(photos, 1).stream().allMatch(f -> f.getStrNamePath().startsWith("sd//front_norm/")));
        assertTrue(files(photos, 2).stream().allMatch(f -> f.getStrNamePath().startsWith("sd//front_emr/")));
        assertEquals("2024_01_01_121100_00.JPG", files(photos, 0).get(0).getStrFileName()); // newest first
        // Waits past the screen's 1.5 s click guard before entering select mode.
        Thread.sleep(1600);
        photos.findViewById(R.id.re_select).performClick();
        idle();
        TextView count = photos.findViewById(R.id.text_digital);
        tap(photos, 0, files(photos, 0).get(1));
        // In select mode one tap selects one file and the counter reads 1.
        assertEquals("1", count.getText().toString());
        assertTrue(files(photos, 0).get(1).getSelect());
        // The bus post with code 10007 reaches the album as an event, not a tap on a control.
        bus.EventBus.getDefault().post(10007, 2); // select all
        idle();
        assertTrue(files(photos, 0).stream().allMatch(HiCameraDevice::getSelect));
        // A second identical post clears every selection and returns the counter to 0, so the
        // event toggles.
        bus.EventBus.getDefault().post(10007, 2);
        idle();
        assertTrue(files(photos, 0).stream().noneMatch(HiCameraDevice::getSelect));
        assertEquals("0", count.getText().toString());
    }

    // Downloads one photo, deletes another, then opens a photo and a clip through taps outside
    // select mode.
    @Test
    public void l4DownloadDeleteAndOpenCameraFiles() throws Exception {
        HiCameraPhotosActivity photos = openAlbum();
        Fragment photoTab = ((java.util.List<Fragment>) field(photos, "fragments")).get(0);
        HiCameraDevice first = files(photos, 0).get(0), second = files(photos, 0).get(1);
        Thread.sleep(1600);
        photos.findViewById(R.id.re_select).performClick();
        idle();
        tap(photos, 0, first);
        photoTab.getView().findViewById(R.id.lien_down).performClick();
        // The download lands under the app's external Downloads directory at "Lingdu/photo/" with
        // the camera's file name.
        File saved = new File(photos.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Lingdu/photo/" + first.getStrFileName());
        File onCard = new File(cam.sdCard, "hi/front_photo/" + first.getStrFileName());
        // A full copy has the same byte length as the source on the card; the non-zero check stops
        // an empty file on both sides from passing, and the success toast must be the latest one.
        assertTrue("downloaded", waitFor(() -> saved.length() == onCard.length() && onCard.length() > 0
                && photos.getString(R.string.success_saved).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // After the download the select button reads its normal label again, so select mode ended.
        assertEquals(photos.getString(R.string.album_select), ((TextView) photos.findViewById(R.id.txt_select)).getText().toString());
        Thread.sleep(1600);
        photos.findViewById(R.id.re_select).performClick();
        idle();
        tap(photos, 0, second);
        photoTab.getView().findViewById(R.id.lien_del).performClick();
        idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        File gone = new File(cam.sdCard, "hi/front_photo/" + second.getStrFileName());
        assertTrue("deleted on the camera", waitFor(() -> !gone.exists()));
        // Exactly one file is left, so the photo tab held exactly two before the delete.
        assertTrue("relisted", waitFor(() -> files(photos, 0).size() == 1));
        assertEquals(first.getStrFileName(), files(photos, 0).get(0).getStrFileName());
        // the delete left select mode: a tap opens the photo, then a clip of the video tab
        assertEquals(photos.getString(R.string.album_select), ((TextView) photos.findViewById(R.id.txt_select)).getText().toString());
        tap(photos, 0, files(photos, 0).get(0));
        // Outside select mode a tap opens the image viewer, which is built next to check it shows
        // the same file name.
        Intent viewer = shadowOf(photos).getNextStartedActivity();
        assertEquals(cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity.class.getName(), viewer.getComponent().getClassName());
        android.app.Activity image = Robolectric.buildActivity(cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity.class, viewer).setup().get();
        assertEquals(first.getStrFileName(), ((TextView) image.findViewById(R.id.ijk_path_name)).getText().toString());
        ((androidx.viewpager.widget.ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        idle();
        HiCameraDevice clip = files(photos, 1).get(0);
        tap(photos, 1, clip);
        Intent player = shadowOf(photos).getNextStartedActivity();
        assertEquals(cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets device extra 0 from the clip tab, with -1 as the default if the extra is
        // missing.
        assertEquals(0, player.getIntExtra("arg_key_device", -1));
        android.app.Activity play = Robolectric.buildActivity(cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity.class, player).setup().get();
        IjkVideoView video = play.findViewById(R.id.video_view);
        // The player's private url must equal the clip's URL path, so it plays the tapped clip.
        assertEquals(clip.getStrUrlPath(), field(video, "url"));
        assertTrue(waitFor(video::isPlaying));
    }

    /** From the live screen's settings button (recording stopped): the settings screen. */
    private cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity openSettings() throws Exception {
        // Stops recording first, as the live screen's settings button is used only after that
        // here, then builds the settings screen from its intent.
        LiveHiActivity live = controller.get();
        View gif = live.findViewById(R.id.giv_domestic);
        assertTrue(waitFor(() -> gif.getVisibility() == View.VISIBLE));
        click(live, R.id.cv_live_record);
        assertTrue("record stopped", waitFor(() -> gif.getVisibility() == View.GONE));
        click(live, R.id.ijk_settings);
        Intent[] next = new Intent[1];
        assertTrue("settings opened", waitFor(() -> (next[0] = shadowOf(live).getNextStartedActivity()) != null));
        cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity settings = (cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity) open(next[0]);
        idle();
        return settings;
    }

    /** Builds and starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private static android.app.Activity open(Intent intent) throws Exception {
        assertNotNull("no screen opened", intent);
        // The activity class comes from the intent's component name, so any screen can be built
        // from an intent without the caller naming its type.
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Takes and removes the oldest activity the screen started, or null when there is none.
    private static Intent next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The laid-out row of a list at a position. */
    private static View row(RecyclerView rv, int position) {
        // Robolectric does no real layout, so the list is scrolled, measured and laid out at 1080
        // by 4000 here to bind a view holder for the position.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the stand-in's answer to a cgi request holds a text. */
    private boolean has(String cgi, String text) {
        // Swallowing failures as false lets `waitFor` keep polling while a request still fails.
        try {
            return ask(cgi).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /** The new-firmware list: taps the row of a camera command. */
    private static void tapSetting(Fragment settings, int cmd) throws Exception {
        // Reads the fragment's private `settingItems`; the raw `List` cast is needed because the
        // field's declared type is not visible here.
        java.util.List<cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean> rows = (java.util.List) field(settings, "settingItems");
        int at = -1;
        // Rows with a null name are skipped; if several rows share the command the last one wins,
        // and if none match `at` stays -1 and `rows.get` throws.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getName() != null && rows.get(i).getCmd() == cmd) at = i;
        View row = row(settings.getView().findViewById(R.id.hi_recycler), at);
        // Rows whose switch value is "ON" take the tap on their `tv_nova_set` child; any other row
        // takes it on the whole row.
        if ("ON".equals(rows.get(at).getSwitch())) row.findViewById(R.id.tv_nova_set).performClick(); else row.performClick();
        idle();
    }

    // Returns the item title of the first named row with the command, or null if there is none.
    private static String rowValue(Fragment settings, int cmd) throws Exception {
        for (cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean b : (java.util.List<cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean>) field(settings, "settingItems")) {
            if (b.getName() != null && b.getCmd() == cmd) return b.getItem_title();
        }
        return null;
    }

    // New-firmware settings list: each kind of row, an option list, a switch, time sync, wifi,
    // plate, info screens, format and reset, must reach the camera.
    @Test
    public void l5NewFirmwareSettingsReadAndChangeTheCamera() throws Exception {
        cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity settings = openSettings();
        Fragment list = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals(cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment.class, list.getClass());
        // The row for command 1002 shows what the camera reported before anything changes.
        assertEquals("1080P30", rowValue(list, 1002));
        // an option list
        tapSetting(list, 1010);
        android.app.Activity options = open(next(settings));
        // Option row 3 is tapped; the check below shows it maps to volume HIGH on the camera.
        View high = row(options.findViewById(R.id.rv), 3);
        high.findViewById(R.id.item_relat).performClick();
        assertTrue("volume set", waitFor(() -> has("getcommparam.cgi?-type=VOLUME", "HIGH")));
        // Back from the option screen sets its result; Robolectric does not pass it to the
        // settings screen, so the next line delivers it by hand.
        options.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        // Feeds the option screen's result code and data into the settings screen's result
        // callback for the intent it started for a result.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals(((TextView) high.findViewById(R.id.tv_Resolution)).getText().toString(), rowValue(list, 1010));
        tapSetting(list, 1002); // the camera's front recording sizes
        // The option screen for command 1002 lists five sizes.
        assertEquals(5, ((RecyclerView) open(next(settings)).findViewById(R.id.rv)).getAdapter().getItemCount());
        // a switch
        tapSetting(list, 1004);
        assertTrue("LDC off", waitFor(() -> has("getcamparam.cgi?-workmode=NORM_REC&-type=LDC", "OFF")));
        // time sync: the camera's clock, years off, takes the phone's
        assertTrue(has("setsystime.cgi?-time=20200101000000", "Success"));
        // Counts toasts before the sync so the later wait sees a new toast rather than an old one.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        tapSetting(list, 1023);
        assertTrue("clock synced", waitFor(() -> {
            java.time.LocalDateTime clock = java.time.LocalDateTime.parse(standIn().replaceAll("(?s).*\\bclock=(\\S+).*", "$1"));
            return Math.abs(java.time.Duration.between(clock, java.time.LocalDateTime.now()).toMinutes()) < 2;
        }));
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts));
        assertEquals(settings.getString(R.string.dash_setting_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // SSID, once empty, then the password
        tapSetting(list, 1031);
        android.app.Activity wifi = open(next(settings));
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        android.app.Activity ssid = open(next(wifi));
        ((TextView) ssid.findViewById(R.id.ssid_edit)).setText("");
        ssid.findViewById(R.id.ssid_settings).performClick();
        // An empty SSID is refused with a field error and nothing is sent, so the screen stays
        // open for the second try.
        assertNotNull(((android.widget.EditText) ssid.findViewById(R.id.ssid_edit)).getError());
        ((TextView) ssid.findViewById(R.id.ssid_edit)).setText("ROAD");
        ssid.findViewById(R.id.ssid_settings).performClick();
        // The new-firmware flow uses the plain SSID screen, not the Domestic one tested at the
        // end.
        assertEquals(HiSSIDActivity.class, ssid.getClass());
        assertTrue("ssid set", waitFor(() -> has("getwifi.cgi", "wifissid=\"ROAD\"")));
        wifi.findViewById(R.id.hi_password_set).performClick();
        android.app.Activity pass = open(next(wifi));
        ((TextView) pass.findViewById(R.id.ssid_edit_pass)).setText("new&pass#99");
        ((TextView) pass.findViewById(R.id.ssid_edit_renew)).setText("new&pass#99");
        pass.findViewById(R.id.ssid_settings).performClick();
        // The password holds '&' and '#', which would break a cgi query if not encoded, so reading
        // it back whole shows it arrived intact.
        assertTrue("password set", waitFor(() -> has("getwifi.cgi", "wifikey=\"new&pass#99\"")));
        // licence plate, once over-long
        tapSetting(list, 1027);
        android.app.Activity plate = open(next(settings));
        android.widget.EditText number = plate.findViewById(R.id.input_edit);
        // Eleven characters are refused with a field error; the six-character plate after it is
        // accepted.
        number.setText("AB123456789");
        plate.findViewById(R.id.ijk_settings).performClick();
        assertNotNull(number.getError());
        number.setText("XY9876");
        idle(); // butterknife's debouncer lets the next click through once the main looper runs
        plate.findViewById(R.id.ijk_settings).performClick();
        assertTrue("plate set", waitFor(() -> has("getcommparam.cgi?-type=CAR_NUM", "XY9876")));
        // GPS and SD info, about
        tapSetting(list, 1026);
        android.app.Activity gps = open(next(settings));
        assertEquals("22.5431", ((TextView) gps.findViewById(R.id.gps_latitude)).getText().toString());
        tapSetting(list, 1028);
        android.app.Activity sd = open(next(settings));
        assertTrue(waitFor(() -> ((TextView) sd.findViewById(R.id.sd_space)).getText().length() > 0));
        tapSetting(list, 1032);
        android.app.Activity about = open(next(settings));
        assertTrue(waitFor(() -> "HI-DC_V1.0".equals(((TextView) about.findViewById(R.id.hi_about_softversion)).getText().toString())));
        // format, then reset
        tapSetting(list, 1029);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed format leaves no photos on the card; `photos` also reads zero once the
        // folder is gone.
        assertTrue("formatted", waitFor(() -> photos() == 0));
        tapSetting(list, 1030);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset returns volume and plate to MIDDLE and AB1234, undoing the HIGH and XY9876 set
        // above.
        assertTrue("reset", waitFor(() -> has("getcommparam.cgi?-type=VOLUME", "MIDDLE") && has("getcommparam.cgi?-type=CAR_NUM", "AB1234")));
        assertEquals(cn.com.jalnenor.azdome.ui.activity.MainActivity.class.getName(), next(settings).getComponent().getClassName()); // "Domestic" unset
        assertTrue(settings.isFinishing());
    }

    // Old-firmware settings page: the "OldFirmware" name makes `connect` start the model that
    // selects it.
    @Test
    public void l5OldFirmwareSettingsReadAndChangeTheCamera() throws Exception {
        cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity settings = openSettings();
        Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals(cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiCameraSettingsFragment.class, page.getClass());
        View screen = page.getView();
        // The page reads the camera's SSID as soon as it loads.
        assertEquals("HI_DASHCAM", ((TextView) screen.findViewById(R.id.hi_ssid_get)).getText().toString());
        // an option list
        screen.findViewById(R.id.hi_duration_set).performClick();
        android.app.Activity options = open(next(settings));
        // Option row 2 gives 5MIN for the loop length; reset later brings it back to 3MIN.
        View five = row(options.findViewById(R.id.rv), 2);
        five.findViewById(R.id.item_relat).performClick();
        assertTrue("loop length set", waitFor(() -> has("getcommparam.cgi?-type=REC_SPLIT_TIME", "5MIN")));
        // `showedToast` matches any toast shown so far, not only the latest.
        assertTrue("accepted", waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(settings.getString(R.string.dash_setting_toast))));
        options.findViewById(R.id.ijk_back).performClick();
        // Delivers the option screen's result by hand, as in the new-firmware test, so the page's
        // label updates.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals(((TextView) five.findViewById(R.id.tv_Resolution)).getText().toString(), ((TextView) screen.findViewById(R.id.hi_duration_get)).getText().toString());
        // a switch
        android.widget.CompoundButton ldc = screen.findViewById(R.id.hi_ldc_set);
        ldc.performClick();
        // The expected value is read after the click, so the check holds whichever way the switch
        // started.
        String want = ldc.isChecked() ? "ON" : "OFF";
        assertTrue("LDC set", waitFor(() -> has("getcamparam.cgi?-workmode=NORM_REC&-type=LDC", want)));
        // about, SD info
        Thread.sleep(1600);
        idle();
        screen.findViewById(R.id.hi_about).performClick();
        android.app.Activity about = open(next(settings));
        // The version text starts with the model that `connect` passed, which ties the page to
        // that model.
        assertTrue(waitFor(() -> "GS63T-ZX_V1.0".equals(((TextView) about.findViewById(R.id.hi_about_softversion)).getText().toString())));
        Thread.sleep(1600);
        idle();
        screen.findViewById(R.id.hi_sd_set).performClick();
        android.app.Activity sd = open(next(settings));
        assertTrue(waitFor(() -> ((TextView) sd.findViewById(R.id.sd_space)).getText().length() > 0));
        // format, then reset
        Thread.sleep(1600);
        idle();
        screen.findViewById(R.id.hi_format_set).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("formatted", waitFor(() -> photos() == 0));
        Thread.sleep(1600);
        idle();
        screen.findViewById(R.id.hi_reset_set).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset restores the 3MIN loop length and also finishes the settings screen.
        assertTrue("reset", waitFor(() -> has("getcommparam.cgi?-type=REC_SPLIT_TIME", "3MIN")));
        assertTrue(settings.isFinishing());
    }

    // The live screen plays the stream it probed and shows the card and recording state the camera
    // reports.
    @Test
    public void l1LiveViewPlaysTheProbedStreamAndShowsState() throws Exception {
        LiveHiActivity live = controller.get();
        IjkVideoView video = live.findViewById(R.id.live_video);
        assertTrue("SD card shown", waitFor(() -> live.findViewById(R.id.live_iv_sd_card).getVisibility() == View.VISIBLE));
        // The player's private url ends with the live stream path.
        assertTrue(((String) field(video, "url")).endsWith("/livestream/12"));
        assertTrue(waitFor(video::isPlaying));
        // The app's shared state records card status "1" once the screen has asked the camera.
        assertEquals("1", AppState.sdStatus);
        assertTrue(waitFor(() -> live.findViewById(R.id.linear_gif_rec).getVisibility() == View.VISIBLE));
        // While recording, the record label shows the stop text.
        assertTrue("record label", waitFor(() -> live.getString(R.string.live_video_stop).equals(((TextView) live.findViewById(R.id.tv_live_record_data)).getText().toString())));
    }

    /** The album's back opens the other Hi live screen where "Domestic" is 3 (a channel other than Domestic/My70). */
    private HiVideoActivity openHiVideo() throws Exception {
        // Goes through the album because that screen's back control is where the Domestic
        // preference picks the other live screen.
        HiCameraPhotosActivity photos = albumFromLive();
        new app.common.PrefsWrapper(photos, true).putInt("Domestic", 3); // as FlashActivity stores it for such a channel
        idle();
        photos.findViewById(R.id.img_back).performClick();
        Intent[] next = new Intent[1];
        assertTrue("live screen opened", waitFor(() -> (next[0] = next(photos)) != null));
        assertEquals(HiVideoActivity.class.getName(), next[0].getComponent().getClassName());
        album.pause().stop().destroy(); // finished, as the system would
        // Kept in `hiVideo` so `stop` destroys it.
        hiVideo = Robolectric.buildActivity(HiVideoActivity.class, next[0]).setup();
        return hiVideo.get();
    }

    // The second live screen: stream, card and recording state, then shutter, record, mic, camera
    // switch and orientation.
    @Test
    public void hiVideoL1L2ShowsTheStreamAndStateAndItsControlsReachTheCamera() throws Exception {
        HiVideoActivity video = openHiVideo();
        IjkVideoView player = video.findViewById(R.id.ijk_video);
        View gif = video.findViewById(R.id.giv_demo);
        assertTrue("SD card shown", waitFor(() -> video.findViewById(R.id.ijk_img_sd).getVisibility() == View.VISIBLE));
        assertTrue(((String) field(player, "url")).endsWith("/livestream/12"));
        assertTrue(waitFor(player::isPlaying));
        assertTrue("recording shown", waitFor(() -> gif.getVisibility() == View.VISIBLE));
        assertTrue(has("getworkstate.cgi", "brecing=\"true\""));
        assertEquals(View.GONE, video.findViewById(R.id.timer_ijk_video).getVisibility()); // this screen keeps its timer hidden
        int before = photos();
        click(video, R.id.ijk_img_capture);
        assertTrue("photo taken", waitFor(() -> photos() == before + 1
                && org.robolectric.shadows.ShadowToast.showedToast(video.getString(R.string.live_captured))));
        // On this screen `ijk_snap_shot` is the record control: the click stops recording, both on
        // screen and at the camera.
        click(video, R.id.ijk_snap_shot);
        assertTrue("record stopped", waitFor(() -> gif.getVisibility() == View.GONE && has("getworkstate.cgi", "brecing=\"false\"")));
        View mic = video.findViewById(R.id.ijk_record);
        // The mic control's selected state shows audio on; the click below clears it and the
        // camera reports audio 0.
        assertTrue("mic shown on", waitFor(mic::isSelected));
        click(video, R.id.ijk_rel_record);
        assertTrue("mic off", waitFor(() -> !mic.isSelected() && has("getcommparam.cgi?-type=AUDIO", "value=\"0\"")));
        click(video, R.id.rl_mode);
        assertTrue("rear camera", waitFor(() -> has("getpreviewcamid.cgi", "previewcamid=\"1\"") && AppState.isRearCamera));
        // The landscape control requests sensor landscape; back then only returns to portrait and
        // does not finish the screen.
        click(video, R.id.ijk_horizontal);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());
        video.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertTrue(!video.isFinishing());
    }

    // Leaving the second live screen posts the exit event, drops this client from the camera and
    // stops the wifi monitor.
    @Test
    public void hiVideoL6LeavingUnregistersAndClosesTheScreen() throws Exception {
        HiVideoActivity video = openHiVideo();
        Exits exits = new Exits();
        bus.EventBus.getDefault().register(exits);
        try {
            assertTrue(waitFor(() -> video.findViewById(R.id.ijk_img_sd).getVisibility() == View.VISIBLE));
            assertTrue(standIn().contains("clients=" + AppState.clientIp + "\n"));
            click(video, R.id.ijk_back);
            assertTrue("screen closed", waitFor(video::isFinishing));
            assertEquals(java.util.List.of(6), exits.heard);
            assertTrue("unregistered", !standIn().contains("clients=" + AppState.clientIp));
            assertEquals(cn.com.jalnenor.azdome.service.WiFiMonitorService.class.getName(),
                    shadowOf(video).getNextStoppedService().getComponent().getClassName());
        } finally {
            bus.EventBus.getDefault().unregister(exits);
        }
    }

    // Camera-side events pushed to the message service change the live screen's mic, recording and
    // card display.
    @Test
    public void eventsMicOffAndSdCardRemovedOnTheCameraShowOnTheLiveScreen() throws Exception {
        LiveHiActivity live = controller.get();
        View gif = live.findViewById(R.id.giv_domestic);
        assertTrue("recording shown", waitFor(() -> gif.getVisibility() == View.VISIBLE));
        // `micOn` is a private field of the screen, read by reflection.
        assertTrue("mic shown on", waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(live, "micOn")));
        listen(live);
        // Up to 200 rounds, resending every tenth round (about once a second), until `micOn` turns
        // false.
        for (int i = 0; i < 200 && org.robolectric.util.ReflectionHelpers.<Boolean>getField(live, "micOn"); i++) {
            if (i % 10 == 0) cam.event("mic-off"); // again until the service listens
            idle();
        }
        // Fails here if 200 rounds passed with the mic still on.
        assertEquals(false, org.robolectric.util.ReflectionHelpers.getField(live, "micOn"));
        TextView label = live.findViewById(R.id.tv_live_record_data);
        cam.event("rec-off");
        assertTrue("recording stopped", waitFor(() -> gif.getVisibility() == View.GONE && live.getString(R.string.live_video_start).equals(label.getText().toString())));
        cam.event("rec-on");
        assertTrue("recording again", waitFor(() -> gif.getVisibility() == View.VISIBLE && live.getString(R.string.live_video_stop).equals(label.getText().toString())));
        cam.event("sd-full");
        // A full card stops the recording display and sets card status "5" in shared state.
        assertTrue("card full", waitFor(() -> gif.getVisibility() == View.GONE && "5".equals(AppState.sdStatus)));
        View noCard = live.findViewById(R.id.live_iv_sd_card_no);
        // Resends "sd-out" every tenth round until the no-card icon shows, for up to 200 rounds.
        for (int i = 0; i < 200 && noCard.getVisibility() != View.VISIBLE; i++) {
            if (i % 10 == 0) cam.event("sd-out"); // again until the service listens
            idle();
        }
        assertEquals(View.VISIBLE, noCard.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals(live.getString(R.string.live_video_start), ((TextView) live.findViewById(R.id.tv_live_record_data)).getText().toString());
        assertTrue(!AppState.sdCardReady);
    }

    // With the Domestic preference at 2, the wifi row leads to the Domestic SSID screen, which
    // prefixes the name and returns to the Domestic home.
    @Test
    public void l5DomesticWifiNameAndPasswordWhereTheChannelIsMy70() throws Exception {
        cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity settings = openSettings();
        new app.common.PrefsWrapper(settings, true).putInt("Domestic", 2); // as FlashActivity stores it for My70
        tapSetting(settings.getSupportFragmentManager().findFragmentById(R.id.settings_container), 1031);
        android.app.Activity wifi = open(next(settings));
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        android.app.Activity ssid = open(next(wifi));
        assertEquals(DomesticHiSSIDActivity.class, ssid.getClass());
        // The prefix is read from the screen, so the check below expects the camera to get prefix
        // plus "ROAD".
        String prefix = ((TextView) ssid.findViewById(R.id.ssid_default)).getText().toString();
        ((TextView) ssid.findViewById(R.id.ssid_edit)).setText("ROAD");
        ssid.findViewById(R.id.ssid_settings).performClick();
        // The camera's SSID must be the screen's prefix followed by what the user typed.
        assertTrue("ssid set", waitFor(() -> has("getwifi.cgi", "wifissid=\"" + prefix + "ROAD\"")));
        assertEquals(DomesticMainActivity.class.getName(), next(ssid).getComponent().getClassName());
        wifi.findViewById(R.id.hi_password_set).performClick();
        android.app.Activity pass = open(next(wifi));
        android.widget.EditText key = pass.findViewById(R.id.ssid_edit_pass);
        // A five-character password is refused with a field error before anything is sent.
        key.setText("short");
        pass.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(key.getError());
        key.setText("new&pass#99");
        ((TextView) pass.findViewById(R.id.ssid_edit_renew)).setText("new&pass#99");
        pass.findViewById(R.id.ssid_settings).performClick();
        assertTrue("password set", waitFor(() -> has("getwifi.cgi", "wifikey=\"new&pass#99\"")));
        assertTrue(has("getwifi.cgi", "wifissid=\"" + prefix + "ROAD\""));
        // After the password, as after the SSID, the flow starts the Domestic home screen.
        assertEquals(DomesticMainActivity.class.getName(), next(pass).getComponent().getClassName());
    }

    /** Runs the message service the screen started, as the system would. */
    private void listen(android.app.Activity screen) {
        Intent started;
        // Skips other services the screen started until the message service's intent; if none is
        // queued `started` becomes null and the loop throws.
        do {
            started = shadowOf(screen).getNextStartedService();
        } while (!MessageService.class.getName().equals(started.getComponent().getClassName()));
        // Created and started with flags 0 and start id 1 from the screen's own intent, so it
        // listens as the screen set it up.
        messages = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
    }

    // Pushed recording stop and start events switch the second live screen's record display.
    @Test
    public void eventRecordingStoppedAndStartedOnTheCameraShowsOnHiVideo() throws Exception {
        HiVideoActivity video = openHiVideo();
        View gif = video.findViewById(R.id.giv_demo);
        assertTrue("recording shown", waitFor(() -> gif.getVisibility() == View.VISIBLE));
        listen(video);
        // Resends every tenth round until the recording animation hides, for up to 200 rounds.
        for (int i = 0; i < 200 && gif.getVisibility() == View.VISIBLE; i++) {
            if (i % 10 == 0) cam.event("rec-off"); // again until the service listens
            idle();
        }
        // Stopped shows the start image; the stop image shows again once recording resumes.
        assertEquals(View.VISIBLE, video.findViewById(R.id.ijk_snap_img_start).getVisibility());
        assertEquals(View.GONE, gif.getVisibility());
        cam.event("rec-on");
        assertTrue("recording shown again", waitFor(() -> gif.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ijk_snap_img_stop).getVisibility());
    }

    // The AP button's screen sends the typed network name and password to the camera, finishes,
    // and starts the main screen.
    @Test
    public void hiVideoApButtonSetsTheCamerasWifiAndGoesToTheMainScreen() throws Exception {
        HiVideoActivity video = openHiVideo();
        // Drains what the screen started on opening, so `next` after the click returns the AP
        // screen.
        while (next(video) != null) {
        }
        click(video, R.id.ijk_switch);
        android.app.Activity ap = open(next(video));
        assertEquals(cn.com.jalnenor.azdome.ui.activity.cam.ApActivity.class, ap.getClass());
        ((TextView) ap.findViewById(R.id.et_login_wifi)).setText("HOME_NET");
        ((TextView) ap.findViewById(R.id.et_login_password)).setText("homepass1");
        idle();
        ap.findViewById(R.id.btn_login_commit).performClick();
        assertTrue("wifi set", waitFor(() -> has("getwifi.cgi", "wifissid=\"HOME_NET\"") && has("getwifi.cgi", "wifikey=\"homepass1\"")));
        // The AP screen finishes after the camera accepts both values, then the main screen's
        // intent is the next one it started.
        assertTrue(waitFor(ap::isFinishing));
        assertEquals(cn.com.jalnenor.azdome.ui.activity.MainActivity.class.getName(), next(ap).getComponent().getClassName());
    }
}
