/*
 * Drives the GS camera screens end to end under Robolectric against a DashcamStandIn started with
 * family "gs", covering the live screen, its gallery tabs, the settings screens and the camera's
 * push events. Each test opens LiveGSActivity, either directly or through the home screen's
 * connect click. It then acts on views with clicks, taps and swipes, and polls both the screen and
 * the camera's Config.cgi answers until they agree. Setup moves the push socket 9003 to a free
 * port on both sides; teardown closes screens and service before the camera. Clicks first wait out
 * the screen's 1.5 s guard in wall-clock time, then idle the main looper.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.gallery.GsCameraPhotoAdapter;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.NewGsSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashVideoFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import loading.LoadingDialog;
import testsupport.DashcamStandIn;

/** GS jobs L1-L6 from the live screen the connect flow opens, against the stand-in as --family gs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.ShadowGifInfoHandle.class)
public class GsJobsTest {
    /**
     * The camera for one test: its port, sdCard folder and event() feed every check, and tearDown
     * closes it last.
     */
    private DashcamStandIn cam;
    /**
     * Only the newest live screen is held here; open() destroys the previous one first, so
     * tearDown has just one to close.
     */
    private ActivityController<LiveGSActivity> controller;
    private LiveGSActivity live;
    /**
     * Set only by the push-socket test, which starts the service by hand; tearDown destroys it
     * when present.
     */
    private ServiceController<GSMessageService> service;

    /**
     * Runs before every test: GPS provider on, phone joined to the camera's Wi-Fi, then the camera
     * started with its push socket moved.
     */
    @Before
    public void phoneOnTheCameraWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
        int push;
        // Port 0 makes the OS pick a free port, and closing the socket at once frees it for the
        // camera. If the OS hands out 51234, the app reads it from camera.port.9003 and the camera
        // gets "9003=51234", so both use 51234 instead of 9003.
        try (ServerSocket free = new ServerSocket(0)) {
            push = free.getLocalPort();
        }
        System.setProperty("camera.port.9003", String.valueOf(push));
        cam = new DashcamStandIn("gs", "--sock", "9003=" + push);
    }

    /** Opens the live screen with the intent the connect flow starts (no extras). */
    private void open(Intent intent) {
        // Pausing, stopping and destroying in this order is the lifecycle the system would run, so
        // the old screen releases what it holds before the new one opens.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setup() takes the activity through create, start and resume with this intent.
        controller = Robolectric.buildActivity(LiveGSActivity.class, intent).setup();
        live = controller.get();
    }

    /**
     * Set by gallery(); tearDown closes it before the live screen.
     */
    private ActivityController<GsCameraPhotosActivity> galleryScreen;

    /**
     * Tears down in reverse of how things opened, with the camera closed last so no screen or
     * service is still talking to it.
     */
    @After
    public void tearDown() {
        LoadingDialog.dismiss();
        if (galleryScreen != null) galleryScreen.close(); // its tabs leave the bus
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // Cleared so the next test's setup starts from the default port.
        System.clearProperty("camera.port.9003");
        cam.close();
    }

    /**
     * Polls up to 200 rounds, each sleeping 50 ms of wall clock and advancing the main looper 50
     * ms. That gives a condition about 10 s of real time and 10 s of looper time. It returns
     * quietly on timeout, so the assertion that follows is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Reads the private "url" field of the live_video view by reflection; it stays null until the
     * screen starts a stream.
     */
    private String streamUrl() {
        return ReflectionHelpers.getField(live.findViewById(R.id.live_video), "url");
    }

    /** What the stand-in answers to a plain Config.cgi get, read the way the camera would be. */
    private String camera(String property) throws Exception {
        // A plain HTTP GET; the whole body comes back as UTF-8, and a refused connection throws.
        URL url = new URL("http://127.0.0.1:" + cam.port + "/cgi-bin/Config.cgi?action=get&property=" + property);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(1600); // the screen drops a second click within 1.5 s (wall clock)
        // Advancing the looper 2 s lets delayed tasks the screen posted run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's shared debouncer re-enable clicks
    }

    /**
     * Text of a TextView on the live screen, as a String for equals().
     */
    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }


    /** Connects from the domestic home screen as the user does; the live screen it opens is shown. */
    private void openFromHome() throws InterruptedException {
        // The home screen may start activities while it sets up; the empty loop below drains them
        // so the next intent read is the one the connect click starts.
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        Intent[] next = new Intent[1];
        // The lambda stores the intent in a one-element array because it cannot assign a local;
        // getNextStartedActivity consumes each intent, so the one kept is the first that appears.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(LiveGSActivity.class.getName(), next[0].getComponent().getClassName());
        open(next[0]);
    }

    /** Waits for the recording the live screen starts by itself, then stops it (gallery, resolution and settings need that). */
    private void stopAutoRecording() throws InterruptedException {
        // Recording shows as the live_video_stop label; stopping flips it to live_video_start.
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_stop)));
        click(R.id.cv_live_record);
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_start)));
    }

    /**
     * Any failure, such as the camera not answering yet, reads as false so waitFor can keep
     * polling.
     */
    private boolean cameraHas(String property, String line) {
        try {
            return camera(property).contains(line);
        } catch (Exception e) {
            return false;
        }
    }

    /** Lays a list out tall enough to hold every row, so each row has its view. */
    private static void layOut(RecyclerView list) {
        // RecyclerView only makes views for rows inside its bounds, and
        // findViewHolderForAdapterPosition returns null for the rest. A 1000 by 40000 px box gives
        // every row of these short lists a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 40000);
    }

    /**
     * Lays out first so the holder exists, then idles so click handlers that post work finish
     * before the caller checks.
     */
    private static void tap(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a settings list whose name is shown in the view with that id. */
    private static View row(RecyclerView list, int nameId, String name) {
        // Matches labels with contentEquals, so styled CharSequence text also compares by its
        // characters; rows without a holder or label are skipped.
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView label = holder == null ? null : holder.itemView.findViewById(nameId);
            if (label != null && name.contentEquals(label.getText())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Positions of the file (not date title) entries of a tab's list. */
    private static List<Integer> files(RecyclerView list) {
        // The adapter's list mixes date title entries with files; only file positions are kept.
        // For [title, a, b, title, c] this gives [1, 2, 4].
        List<GsCameraDevice> devices = ((GsCameraPhotoAdapter) list.getAdapter()).getDevices();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isTimeTitle()) {
                positions.add(i);
            }
        }
        return positions;
    }

    private static void clickView(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery the live screen opens, with its three tabs. */
    private GsCameraPhotosActivity gallery() throws InterruptedException {
        // Recording must be stopped before the gallery button opens the gallery.
        stopAutoRecording();
        click(R.id.cv_live_galley);
        // Consumes the intent the gallery button started; it must name GsCameraPhotosActivity.
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(GsCameraPhotosActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in galleryScreen so tearDown closes it and its tabs leave the bus.
        galleryScreen = Robolectric.buildActivity(GsCameraPhotosActivity.class, intent).setup();
        return galleryScreen.get();
    }

    /** Shows the tab by tapping its title, and returns its list once it holds files. */
    private RecyclerView tab(GsCameraPhotosActivity photos, int index, int atLeast) throws InterruptedException {
        // The tab strip's first child holds one title view per tab, in tab order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) photos.findViewById(R.id.tl_tabs)).getChildAt(0);
        clickView(titles.getChildAt(index));
        RecyclerView list = page(photos, index).findViewById(R.id.rv_ijk_camera);
        // Waits for the page's adapter to exist and to list at least atLeast files, counting file
        // entries only.
        waitFor(() -> list.getAdapter() != null && files(list).size() >= atLeast);
        return list;
    }

    /** The view of the tab page: 0 photos, 1 videos, 2 emergency videos. */
    private static View page(GsCameraPhotosActivity photos, int index) {
        // Any index other than 0 or 1 maps to the emergency page.
        Class<?> type = index == 0 ? GsDashCameraFragment.class
                : index == 1 ? GsDashVideoFragment.class
                : GsDashEmerFragment.class;
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static void swipeUp(View view) {
        // One timestamp serves as down time for all four events, which run 10 ms apart, dragging
        // from y=400 to y=50. The tests use it on the refresh layout to make a list load its next
        // page.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started from the screen (for a result or not), built and shown. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Peeking first lets the assertion name the screen when nothing started; the intent is
        // consumed only after its class matches.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * L1: through the connect flow, the live screen plays the front stream and shows the SD card
     * present.
     */
    @Test
    public void l1LiveViewShowsTheStreamAndTheCameraState() throws Exception {
        openFromHome();
        String front = "rtsp://127.0.0.1/liveRTSP/av4";
        // Stream URL and card icon arrive separately, so one wait covers both before the asserts.
        waitFor(() -> front.equals(streamUrl()) && live.findViewById(R.id.live_iv_sd_card).getVisibility() == View.VISIBLE);
        assertEquals(front, streamUrl());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.live_iv_sd_card_no).getVisibility());
    }

    /**
     * L2: each live control is checked both on the camera's answer and on the screen.
     */
    @Test
    public void l2RecordPhotoMicResolutionAndCameraSwitchChangeTheCameraAndTheScreen() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        // the screen starts recording by itself when the camera stands by
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_stop)));
        // The camera's preview status must read Recording once the label shows stop.
        assertTrue(camera("Camera.Preview.MJPEG.status.*").contains("=Recording"));
        // Photos land in this folder on the camera's card; counting before and after shows the
        // snap made exactly one.
        File photos = new File(cam.sdCard, "gs/SD/Photo/F");
        int before = photos.list().length;
        click(R.id.tv_live_snap);
        waitFor(() -> photos.list().length > before);
        assertEquals(before + 1, photos.list().length);
        click(R.id.cv_live_record);
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_start)));
        assertTrue(camera("Camera.Preview.MJPEG.status.*").contains("=Standby"));
        assertEquals(live.getString(R.string.live_video_start), text(R.id.tv_live_record_data));
        // The mic button must turn SoundRecord OFF on the camera.
        click(R.id.cv_live_mic_v);
        waitFor(() -> cameraHas("SoundRecord", "SoundRecord=OFF"));
        assertTrue(camera("SoundRecord").contains("SoundRecord=OFF"));
        click(R.id.cv_live_resolution);
        // The resolution choices come as a dialog whose content view's first child is a ListView;
        // its first entry is 1440P30.
        ViewGroup popup = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView choices = (ListView) popup.getChildAt(0);
        assertEquals("1440P30", choices.getItemAtPosition(0));
        // The click passes a row view from the adapter so the list's item listener runs as for a
        // real tap.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        waitFor(() -> cameraHas("Camera.Menu.VideoRes", "=1440P30") && text(R.id.live_resolution_text).equals("1440P30"));
        assertTrue(camera("Camera.Menu.VideoRes").contains("=1440P30"));
        assertEquals("1440P30", text(R.id.live_resolution_text));
        // Switching cameras moves the stream from av4 to av5 and the camera's source Camid to
        // rear.
        click(R.id.cv_live_s_camera);
        String rear = "rtsp://127.0.0.1/liveRTSP/av5";
        waitFor(() -> rear.equals(streamUrl()));
        assertTrue(camera("Camera.Preview.Source.1.Camid").contains("=rear"));
        assertEquals(rear, streamUrl());
    }

    /**
     * L3: paging, ordering and selection across the three gallery tabs.
     */
    @Test
    public void l3GalleryTabsListPageAndSelectTheCamerasFiles() throws Exception {
        File photoDir = new File(cam.sdCard, "gs/SD/Photo/F");
        File sample = photoDir.listFiles()[0];
        // Copies the card's first photo 21 times; the names differ only in the last two digits, 00
        // to 20, so index 20 is the newest.
        for (int i = 0; i < 21; i++) { // more photos than one page of 20
            Files.copy(sample.toPath(), new File(photoDir, String.format("IMG240102-1000%02dF.JPG", i)).toPath());
        }
        // The emergency videos are 100 zero bytes each; only their names matter to the list.
        for (int i = 0; i < 21; i++) { // and more emergency videos
            Files.write(new File(cam.sdCard, String.format("gs/SD/Event/F/EMER240102-1000%02dF.MP4", i)).toPath(), new byte[100]);
        }
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        GsCameraPhotosActivity photos = gallery();
        // The first page stops at 20 even though the card holds more.
        RecyclerView photoList = tab(photos, 0, 20);
        assertEquals(20, files(photoList).size());
        assertEquals("IMG240102-100020F.JPG", ((GsCameraPhotoAdapter) photoList.getAdapter()).getDevices().get(files(photoList).get(0)).getStrFileName()); // newest first
        layOut(photoList);
        swipeUp(page(photos, 0).findViewById(R.id.rv_ijk_swipere));
        // After the pull, 23 files remain: the 21 added here plus the 2 already on the card.
        waitFor(() -> files(photoList).size() == 23);
        assertEquals(23, files(photoList).size());
        // 23 file entries plus 2 title rows give 25 items.
        assertEquals(25, photoList.getAdapter().getItemCount()); // each of the two dates once
        assertTrue(files(tab(photos, 1, 2)).size() >= 2);
        RecyclerView emergency = tab(photos, 2, 20);
        assertEquals(20, files(emergency).size());
        layOut(emergency);
        swipeUp(page(photos, 2).findViewById(R.id.rv_ijk_swipere)); // the emergency list pages in its refresh layout too
        waitFor(() -> files(emergency).size() == 23);
        assertEquals(23, files(emergency).size());
        // re_select enters select mode; two taps count "2", and a second re_select clears the
        // count to "0".
        clickView(photos.findViewById(R.id.re_select));
        tap(emergency, files(emergency).get(0));
        tap(emergency, files(emergency).get(1));
        assertEquals("2", ((TextView) photos.findViewById(R.id.text_digital)).getText().toString());
        assertTrue(((GsCameraPhotoAdapter) emergency.getAdapter()).getDevices().get(files(emergency).get(1)).getSelect());
        clickView(photos.findViewById(R.id.re_select));
        assertEquals("0", ((TextView) photos.findViewById(R.id.text_digital)).getText().toString());
    }

    /**
     * L4: download, delete and open, with the shadows LocalAlbumJobsTest declares.
     */
    @Test
    @Config(shadows = {LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
    public void l4DownloadDeleteAndOpenTheCamerasFiles() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        GsCameraPhotosActivity photos = gallery();
        RecyclerView photoList = tab(photos, 0, 2);
        clickView(photos.findViewById(R.id.re_select));
        List<Integer> shown = files(photoList);
        tap(photoList, shown.get(0));
        tap(photoList, shown.get(1));
        List<GsCameraDevice> devices = ((GsCameraPhotoAdapter) photoList.getAdapter()).getDevices();
        // The folder in the app's external downloads directory where downloaded photos are saved.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/Photo");
        File first = new File(folder, devices.get(shown.get(0)).getStrFileName());
        File second = new File(folder, devices.get(shown.get(1)).getStrFileName());
        clickView(page(photos, 0).findViewById(R.id.lien_down));
        // Download is done when both files have bytes and the selection count is back to "0".
        waitFor(() -> second.length() > 0 && first.length() > 0 && "0".contentEquals(((TextView) photos.findViewById(R.id.text_digital)).getText()));
        assertTrue(first.length() > 0);
        assertTrue(second.length() > 0);
        assertEquals(live.getString(R.string.success_saved), ShadowToast.getTextOfLatestToast());

        RecyclerView videos = tab(photos, 1, 2);
        int before = files(videos).size();
        clickView(photos.findViewById(R.id.re_select));
        GsCameraDevice doomed = ((GsCameraPhotoAdapter) videos.getAdapter()).getDevices().get(files(videos).get(0));
        // The name path uses '$' where the card uses '/', so "$a$b.MP4" is found at gs/a/b.MP4 on
        // the camera's card.
        File onCard = new File(cam.sdCard, "gs" + doomed.getStrNamePath().replace('$', '/'));
        assertTrue(onCard.exists());
        tap(videos, files(videos).get(0));
        clickView(page(photos, 1).findViewById(R.id.lien_del));
        // Confirms the delete dialog.
        clickView(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The delete counts only when the file is gone from the card and the tab lists one file
        // fewer.
        waitFor(() -> !onCard.exists() && files(videos).size() == before - 1);
        assertFalse(onCard.exists());
        assertEquals(before - 1, files(videos).size());

        // A tap now opens the first video in NewIjkPlayerActivity, whose view URL is the camera's
        // HTTP address plus the file's path with '$' as '/'.
        tap(videos, files(videos).get(0));
        NewIjkPlayerActivity player = started(photos, NewIjkPlayerActivity.class);
        GsCameraDevice video = ((GsCameraPhotoAdapter) videos.getAdapter()).getDevices().get(files(videos).get(0));
        String videoUrl = ReflectionHelpers.getField(player.findViewById(R.id.video_view), "url");
        assertEquals("http://127.0.0.1:" + cam.port + video.getStrNamePath().replace('$', '/'), videoUrl);

        // Back on the photo tab, a tap opens NewCameraImageActivity showing the photo's name.
        tab(photos, 0, 2);
        tap(photoList, files(photoList).get(0));
        NewCameraImageActivity viewer = started(photos, NewCameraImageActivity.class);
        String name = ((GsCameraPhotoAdapter) photoList.getAdapter()).getDevices().get(files(photoList).get(0)).getStrFileName();
        assertEquals(name, ((TextView) viewer.findViewById(R.id.ijk_path_name)).getText().toString());
    }

    /**
     * L5: each settings row read from and written to the camera, ending with format and factory
     * reset.
     */
    @Test
    public void l5SettingsReadAndChangeTheCamerasValues() throws Exception {
        openFromHome();
        stopAutoRecording();
        click(R.id.ijk_settings);
        // The settings screen starts asynchronously after the click, so the test waits for its
        // intent.
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        CameraSettingsActivity settings = started(live, CameraSettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.findViewById(R.id.hi_recycler);

        clickView(row(list, R.id.item_name_text, "LoopRecord"));
        GsSettinglistActivity options = started(settings, GsSettinglistActivity.class);
        RecyclerView choices = options.findViewById(R.id.rv);
        layOut(choices);
        // Position 2 of the LoopRecord choices must set LoopingVideo to 5MIN.
        clickView(choices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_relat));
        waitFor(() -> cameraHas("LoopingVideo", "=5MIN"));
        assertTrue(cameraHas("LoopingVideo", "=5MIN"));

        // The Audio switch starts checked; toggling it must set SoundRecord OFF.
        SwitchCompat audio = row(list, R.id.item_name_text, "Audio").findViewById(R.id.item_value_switch);
        assertTrue(audio.isChecked());
        clickView(audio);
        waitFor(() -> cameraHas("SoundRecord", "=OFF"));
        assertTrue(cameraHas("SoundRecord", "=OFF"));

        clickView(row(list, R.id.item_name_text, "Wi-Fi password"));
        GsSSIDActivity wifi = started(settings, GsSSIDActivity.class);
        EditText password = wifi.findViewById(R.id.ssid_edit_renew);
        assertEquals("12345678", password.getText().toString());
        // "short" is refused with an error on the field; "newpass99" passes once the confirm
        // dialog is accepted and the screen finishes.
        password.setText("short");
        clickView(wifi.findViewById(R.id.ssid_settings));
        assertNotNull(password.getError());
        password.setText("newpass99");
        clickView(wifi.findViewById(R.id.ssid_settings));
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.btn_x_dialog_confirm));
        waitFor(wifi::isFinishing);
        assertTrue(cameraHas("Net.WIFI_AP.CryptoKey", "=newpass99"));

        clickView(row(list, R.id.item_name_text, "PlateNumber"));
        GsLicensePlateActivity plate = started(settings, GsLicensePlateActivity.class);
        EditText number = plate.findViewById(R.id.input_edit);
        assertEquals("AB1234", number.getText().toString());
        number.setText("京A12345"); // a plate with its province character is kept as typed
        assertEquals("京A12345", number.getText().toString());
        // A nine-character plate is refused with an error; "CD5678" is stored.
        number.setText("ABCD12345");
        clickView(plate.findViewById(R.id.ijk_settings));
        assertNotNull(number.getError());
        number.setText("CD5678");
        clickView(plate.findViewById(R.id.ijk_settings));
        waitFor(plate::isFinishing);
        assertTrue(cameraHas("CAR_NUM", "=CD5678"));

        clickView(row(list, R.id.item_name_text, "GPS info"));
        NewGsSGActivity gps = started(settings, NewGsSGActivity.class);
        // Opening the GPS screen turns GPSDisplay ON on the camera, and leaving it turns it OFF.
        waitFor(() -> cameraHas("GPSDisplay", "=ON"));
        assertEquals("8", ((TextView) gps.findViewById(R.id.gps_number)).getText().toString());
        clickView(gps.findViewById(R.id.ijk_back));
        waitFor(gps::isFinishing);
        assertTrue(cameraHas("GPSDisplay", "=OFF"));

        clickView(row(list, R.id.item_name_text, "SD card info"));
        NewGsSGActivity sd = started(settings, NewGsSGActivity.class);
        assertEquals(View.VISIBLE, sd.findViewById(R.id.sd_line).getVisibility());
        // The SD info screen shows the card's space, starting with "32".
        assertTrue(((TextView) sd.findViewById(R.id.sd_space)).getText().toString().startsWith("32"));
        clickView(sd.findViewById(R.id.ijk_back)); // leaving stops its camera events, as after the GPS screen
        waitFor(sd::isFinishing);

        clickView(row(list, R.id.item_name_text, "About"));
        GsPersonalAboutActivity about = started(settings, GsPersonalAboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.hi_about_softversion_)).getText().toString().contains("GS-DC_V1.0"));

        // Format succeeds when no regular file is left under gs/SD.
        File card = new File(cam.sdCard, "gs/SD");
        clickView(row(list, R.id.item_name_text, "Format SD card"));
        clickView(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> count(card) == 0);
        assertEquals(0, count(card));

        // Factory reset must restore LoopingVideo 3MIN, the key 12345678 and plate AB1234, then
        // start DomesticMainActivity.
        clickView(row(list, R.id.item_name_text, "Factory reset"));
        clickView(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> cameraHas("LoopingVideo", "=3MIN"));
        assertTrue(cameraHas("Net.WIFI_AP.CryptoKey", "=12345678"));
        assertTrue(cameraHas("CAR_NUM", "=AB1234"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Files.walk also yields directories, so only regular files are counted and empty folders left
     * by a format count 0. The stream closes with the try, and the IOException is rethrown
     * unchecked so lambdas can call this.
     */
    private static int count(File dir) {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            return (int) files.filter(Files::isRegularFile).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A camera event on the push socket reaches the live screen through GSMessageService.
     */
    @Test
    public void cameraEventOnThePushSocketChangesTheLiveScreen() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        // The service is built and started by hand because the screen's start request is only
        // recorded.
        service = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        waitFor(() -> text(R.id.tv_live_record_data).equals(live.getString(R.string.live_video_stop)));
        // Events are sent only once the camera reports the app connected, so they are not lost.
        waitFor(() -> cameraState().contains("appConnected=true"));
        cam.event("mic-on"); // the camera's mic is turned on at the camera: the app only shows it
        cam.event("sd-out"); // the card is pulled out of the recording camera
        // The card-out icon shows, the present icon hides, the record label returns to start,
        // SettingsFlag is true, and the camera's own SoundRecord stays ON.
        waitFor(() -> live.findViewById(R.id.live_iv_sd_card_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_iv_sd_card_no).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(live.getString(R.string.live_video_start), text(R.id.tv_live_record_data));
        assertTrue("mic shown off", ReflectionHelpers.<Boolean>getField(live, "SettingsFlag"));
        assertTrue(camera("SoundRecord").contains("SoundRecord=ON"));
    }

    /**
     * An IOException gives "", so a polled contains() check simply fails that round.
     */
    private String cameraState() {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * L6: back finishes the live screen and stops GSMessageService.
     */
    @Test
    public void l6LeavingUnregistersStopsTheServicesAndFinishes() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class));
        click(R.id.ijk_back);
        assertTrue(live.isFinishing());
        // Robolectric records stopped services on the application, so the stop is read from there.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(GSMessageService.class.getName(), stopped.getComponent().getClassName());
    }
}
