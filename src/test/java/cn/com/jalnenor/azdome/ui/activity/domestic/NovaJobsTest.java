/*
 * Drives the Nova camera screens end to end under Robolectric against a DashcamStandIn camera,
 * checking both what the phone's views show and what the camera reports on its /standin/state
 * page. Each test begins in openLiveScreen, which runs the home screen's connect flow and builds
 * LiveNovaActivity from the intent that flow starts. Helpers then leave the live screen for the
 * album, settings or video screen by stopping recording and tapping a button, and they keep each
 * controller in a field so stop can tear it down. Waiting is done by polling: await sleeps in real
 * time and advances the main looper in 50 ms steps, while standIn and photoTaken re-read the
 * camera's state text.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.PrefsWrapper;
import app.dialog.DownloadVideoFragment;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VersionDataActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import command.CamCommands;
import state.AppState;
import testsupport.DashcamStandIn;
import testsupport.ShadowGifInfoHandle;

/** Nova jobs L1-L6, from the live screen the connect flow opens (same intent as the Nova probe). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class NovaJobsTest {
    /**
     * The URL that the live and video screens' player views are expected to hold; tests read it
     * from their private "url" field.
     */
    private static final String STREAM = "rtsp://127.0.0.1/xxx.mov";
    /**
     * Captures the decimal count after "sdFiles=" in the state text; files() parses the first
     * match.
     */
    private static final Pattern FILES = Pattern.compile("sdFiles=(\\d+)");
    /**
     * The camera (cam) is created afresh by each test's setup and closed in stop.
     */
    private DashcamStandIn cam;
    private ActivityController<LiveNovaActivity> controller;
    private LiveNovaActivity live;
    /**
     * The album, settings and video controllers stay null unless a test opened that screen, so
     * stop tears down only what was built.
     */
    private ActivityController<CameraPhotosActivity> album;
    private ActivityController<CameraSettingsActivity> settings;
    private ActivityController<NovaVideoActivity> video;
    /**
     * Set only by startNotices; otherwise null and skipped in stop.
     */
    private ServiceController<NovaMessageService> notices;

    @Before
    public void openLiveScreen() throws Exception {
        // Binding port 0 makes the OS pick an unused port; the socket is closed at once so the
        // camera can bind that port itself.
        int push;
        try (ServerSocket free = new ServerSocket(0)) {
            push = free.getLocalPort();
        }
        // The same port goes into this property and into the camera's "--sock 3333=" mapping so
        // both ends agree; stop clears it.
        System.setProperty("camera.port.3333", String.valueOf(push));
        cam = new DashcamStandIn("nova", "--sock", "3333=" + push);
        // AppState fields are static and outlive a test, so they are reset before each live screen
        // is built.
        AppState.sdCardInserted = false;
        AppState.photoMode = false;
        // setup() takes the activity through create, start and resume with the intent the connect
        // flow produced.
        controller = Robolectric.buildActivity(LiveNovaActivity.class, connect()).setup();
        live = controller.get();
    }

    /** The connect flow as ConnectTest drives it: phone on the camera Wi-Fi, connect, the intent it opens. */
    private static Intent connect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The location service reports GPS as enabled before the home screen starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
        // Starting the home screen may queue activity starts of its own; getNextStartedActivity
        // pops one per call, so this empty loop drains them and only the Wi-Fi click's start is
        // seen below.
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        // Up to 200 rounds of 50 ms, about 10 s of real time, each also advancing the looper clock
        // 50 ms; the first started intent must be the live screen.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                assertEquals(LiveNovaActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        // Reached only when 200 rounds pass with no activity started.
        throw new AssertionError("connect opened no screen");
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's static debounce flag come back on for the next test
        // Each screen a test opened is paused, stopped and destroyed before the camera goes away.
        if (album != null) album.pause().stop().destroy();
        if (settings != null) settings.pause().stop().destroy();
        if (video != null) video.pause().stop().destroy();
        if (notices != null) notices.destroy();
        com.kongzue.dialog.v3.WaitDialog.dismiss(); // its static "current" would outlive this test's windows
        // Closed after the screens and the service are gone.
        cam.close();
        System.clearProperty("camera.port.3333");
    }

    /**
     * Returns the whole body of the camera's state page as UTF-8; it holds "key=value" lines that
     * standIn and FILES search.
     */
    private String state() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls up to 100 times, about 5 s of real time and 5 s of looper time, and checks once more
     * at the end; it returns false instead of throwing, so callers wrap it in assertTrue, often
     * with state() as the message.
     */
    private boolean await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /**
     * The trailing "\n" makes the value end at a line break: "sdFiles=0" matches "sdFiles=0\n" but
     * not "sdFiles=02\n". A failed fetch counts as not yet and the poll goes on.
     */
    private boolean standIn(String line) throws Exception {
        return await(() -> {
            try {
                return state().contains(line + "\n");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Reads a text view of the live screen by id; a view of any other type would fail the cast.
     */
    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void l1LiveViewShowsStreamSdRecordingAndTimer() throws Exception {
        // The player view's private "url" field is read by reflection.
        assertEquals(STREAM, ReflectionHelpers.getField(live.findViewById(R.id.live_video), "url"));
        // state() is the failure message, so a failed wait prints what the camera reported.
        assertTrue(state(), standIn("recording=true"));
        assertTrue(await(() -> "1920x1080 30P".equals(text(R.id.live_resolution_text))));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_iv_sd_card).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.linear_gif_rec).getVisibility());
        assertEquals(live.getString(R.string.live_video_stop), text(R.id.tv_live_record_data));
        // The timer view's private "mStarted" flag shows that the recording timer is counting.
        assertTrue(await(() -> ReflectionHelpers.<Boolean>getField(live.findViewById(R.id.live_tv_video_time), "mStarted")));
    }

    /** Clicks a view after the screen's 1.5 s double-click guard (real time: System.currentTimeMillis). */
    private void click(int id) throws InterruptedException {
        // Sleeping 1600 ms clears the 1.5 s guard even when the previous click came just before;
        // the looper then runs 100 ms so pending posts finish before the click.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        live.findViewById(id).performClick();
    }

    /** Picks an item in the list popup (PopupFactory) that the last click opened. */
    private void pick(int position) {
        // Goes through every dialog shown so far, skips dismissed ones and takes the first showing
        // one whose content root is a ListView; performItemClick gets no row view and uses the
        // position as the id.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View content = d.isShowing() ? ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) : null;
            if (content instanceof ListView) {
                ((ListView) content).performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError("no list popup");
    }

    /** Waits for the stand-in's card to hold one file more than before. */
    private boolean photoTaken(int before) throws Exception {
        // Expects exactly one more file: if two files appeared, the wait would run out and return
        // false.
        return await(() -> {
            try {
                return files() == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * If the "sdFiles=" line is absent, m.group throws; inside await that is caught and counts as
     * not yet.
     */
    private int files() throws Exception {
        Matcher m = FILES.matcher(state());
        m.find();
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void l2RecordMicResolutionCameraModeAndPhotoReachTheCamera() throws Exception {
        // Recording must be on, and the resolution label filled in, before the record button is
        // pressed to turn it off.
        assertTrue(standIn("recording=true"));
        assertTrue(await(() -> "1920x1080 30P".equals(text(R.id.live_resolution_text))));
        click(R.id.cv_live_record);
        assertTrue(state(), standIn("recording=false"));
        // The screen's own label must flip to the start text as well as the camera stopping.
        assertTrue(await(() -> live.getString(R.string.live_video_start).equals(text(R.id.tv_live_record_data))));
        click(R.id.cv_live_mic_v);
        assertTrue(state(), standIn("setting.MOVIE_AUDIO=OFF"));
        click(R.id.cv_live_resolution);
        // The third entry of the resolution popup; the camera must then report 720P30 and the
        // label must read 1280x720 30P.
        pick(2);
        assertTrue(state(), standIn("setting.MOVIE_SIZE=720P30"));
        assertTrue(await(() -> "1280x720 30P".equals(text(R.id.live_resolution_text))));
        click(R.id.cv_live_s_camera);
        // The second entry of the camera popup, which the camera reports as PIP_STYLE=2T2F.
        pick(1);
        assertTrue(state(), standIn("setting.PIP_STYLE=2T2F"));
        click(R.id.cv_live_s_mode);
        assertTrue(state(), standIn("mode=0"));
        // The count is taken after the switch to photo mode, so the snap below must add exactly
        // one file.
        int before = files();
        click(R.id.tv_live_snap);
        assertTrue(state(), photoTaken(before));
    }

    @Test
    public void l6LeavingStopsTheServicesRestartsRecordingAndReturnsHome() throws Exception {
        // Recording is turned off first; the screen's private "recording" flag must also drop
        // before the back press.
        assertTrue(standIn("recording=true"));
        click(R.id.cv_live_record);
        assertTrue(state(), standIn("recording=false"));
        assertTrue(await(() -> !ReflectionHelpers.<Boolean>getField(live, "recording")));
        // Empty loop draining services stopped so far, so the two pops below see only what the
        // back press stopped.
        while (shadowOf(live.getApplication()).getNextStoppedService() != null) {
        }
        click(R.id.ijk_back);
        // Stopped services pop in order: WiFiMonitorService first, then NovaMessageService.
        assertEquals(WiFiMonitorService.class.getName(), shadowOf(live.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(NovaMessageService.class.getName(), shadowOf(live.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Leaving turns recording back on at the camera, and the screen ends up finishing.
        assertTrue(state(), standIn("recording=true"));
        assertTrue(await(live::isFinishing));
    }

    /** The album, opened as the live screen's gallery button opens it. */
    private CameraPhotosActivity openAlbum() throws Exception {
        // Builds the album from the intent that the gallery button started, keeping its controller
        // for teardown.
        album = Robolectric.buildActivity(CameraPhotosActivity.class, leaveBy(R.id.cv_live_galley, CameraPhotosActivity.class)).setup();
        return album.get();
    }

    /** Stops recording (album and settings refuse while recording), taps a button, gives the screen it opens. */
    private Intent leaveBy(int button, Class<?> screen) throws Exception {
        // The camera's state and the screen's private "recording" field must both show recording
        // off before the button is tapped.
        assertTrue(standIn("recording=true"));
        click(R.id.cv_live_record);
        assertTrue(state(), standIn("recording=false"));
        assertTrue(await(() -> !ReflectionHelpers.<Boolean>getField(live, "recording")));
        click(button);
        // A one-element array lets the lambda keep the intent once popped; the short-circuit stops
        // a later poll from replacing it with null, since each getNextStartedActivity call removes
        // what it returns.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> next[0] != null || (next[0] = shadowOf(live).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The settings screen the live screen opens, and the fragment it picks for Nova. */
    private NovaSettingsFragment openSettings() throws Exception {
        // The settings fragment is found by its container id; if another fragment type sat there,
        // the cast would throw ClassCastException.
        settings = Robolectric.buildActivity(CameraSettingsActivity.class, leaveBy(R.id.ijk_settings, CameraSettingsActivity.class)).setup();
        return (NovaSettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Lays a list out tall enough that every row of it exists. */
    private static void layOut(View list) {
        // Exactly 1080 by 20000 pixels, so the list binds every row instead of only those that fit
        // a phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The text view under root showing text, or null. */
    private static TextView find(View root, String text) {
        // Depth-first and parent before children; the first view whose text equals text exactly
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The tappable view in the row of a list that shows a text. */
    private static View row(View list, String text) {
        layOut(list);
        // findContainingItemView climbs from the matching label to its row's item view, and
        // tappable then picks that row's first clickable view.
        return tappable(((RecyclerView) list).findContainingItemView(find(list, text)), 0);
    }

    /** The first view under v (with the id, if not 0) that has a click listener. */
    private static View tappable(View v, int id) {
        // Parents are checked before children, so a clickable row wins over a clickable child; id
        // 0 accepts any view.
        if (v.hasOnClickListeners() && (id == 0 || v.getId() == id)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tappable(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    /** The file names a tab lists (its date rows left out). */
    private static List<String> names(Fragment tab) {
        // Reads the tab's private "files" list; entries whose isTimeFlag() is true are date rows
        // and are left out.
        List<String> names = new ArrayList<>();
        for (CalveRelFile f : ReflectionHelpers.<List<CalveRelFile>>getField(tab, "files")) {
            if (!f.isTimeFlag()) names.add(f.getFileName());
        }
        return names;
    }

    /** The files in a folder of the stand-in's SD card. */
    private List<String> onCard(String dir) {
        List<String> names = new ArrayList<>();
        // Only plain files count, so "MOVIE" leaves out its "RO" subfolder, which is listed on its
        // own as "MOVIE/RO".
        for (File f : new File(cam.sdCard, "nova/CARDV/" + dir).listFiles()) {
            if (f.isFile()) names.add(f.getName());
        }
        return names;
    }

    /** Taps the grid cell at a position of a tab's list. */
    private static void tap(Fragment tab, int position) {
        // The position is an adapter position that counts date rows; in l4, position 1 is the file
        // at names(tab).get(0), so position 0 is a date row.
        RecyclerView grid = tab.getView().findViewById(R.id.rv_ijk_camera);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void l3AlbumListsEachKindInItsTabAndSelects() throws Exception {
        CameraPhotosActivity album = openAlbum();
        List<Fragment> tabs = album.getSupportFragmentManager().getFragments();
        // Three tabs in the order of kinds: photos, movies and the "MOVIE/RO" files.
        assertEquals(3, tabs.size());
        String[] kinds = {"PHOTO", "MOVIE", "MOVIE/RO"};
        for (int i = 0; i < 3; i++) {
            List<String> card = onCard(kinds[i]);
            Fragment tab = tabs.get(i);
            // Each folder holds at least two files, so the list comparison cannot pass on two
            // empty lists.
            assertTrue(card.size() >= 2);
            // Compared as sets, so order does not matter; the tab's list is awaited because it is
            // read from the camera.
            assertTrue(kinds[i] + " " + card, await(() -> new TreeSet<>(names(tab)).equals(new TreeSet<>(card))));
        }
        // Enters selection mode: the select label turns to the cancel text and the counter starts
        // counting taps.
        album.findViewById(R.id.re_select).performClick();
        assertEquals(album.getString(R.string.album_cancel), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());
        tap(tabs.get(0), 1);
        assertEquals("1", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        tap(tabs.get(0), 2);
        assertEquals("2", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        // Adapter index 2 is the entry the second tap hit, and that entry is now marked selected.
        assertTrue(((CalveRelFile) ReflectionHelpers.<List<?>>getField(tabs.get(0), "files").get(2)).isSelected());
        // Tapping again leaves selection mode and the counter goes back to 0.
        album.findViewById(R.id.re_select).performClick();
        assertEquals("0", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        bus.EventBus.getDefault().post(9002, "{\"Cmd\":\"3020\",\"Status\":8}"); // the camera's rear-camera notice
        // The notice shows a dialog whose content text must be the rear-camera note.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(album.getString(R.string.note_rear_camera), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_x_dialog_content)).getText().toString());
    }

    /** A ButterKnife click: its debounce flag comes back on only when the main looper runs. */
    private static void press(View v) {
        // Idling before the click lets the flag from an earlier click come back; idling after runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = {LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
    public void l4DownloadsDeletesAndOpensCameraFiles() throws Exception {
        CameraPhotosActivity album = openAlbum();
        List<Fragment> tabs = album.getSupportFragmentManager().getFragments();
        Fragment photos = tabs.get(0);
        Fragment videos = tabs.get(1);
        assertTrue(await(() -> names(photos).size() == 2 && names(videos).size() >= 2 && names(tabs.get(2)).size() == 2)); // every tab's select handler needs its list
        // Selection mode in the photo tab, then the first photo (adapter position 1, after a date
        // row) is selected.
        press(album.findViewById(R.id.re_select));
        tap(photos, 1);
        String photo = names(photos).get(0);
        View[] progress = new View[1];
        // Registered before the download starts so it catches the progress fragment's view; false
        // means only fragments of the album's own manager are watched.
        album.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof DownloadVideoFragment) progress[0] = v;
            }
        }, false);
        press(photos.getView().findViewById(R.id.lien_down));
        // The copy lands under the app's external Downloads folder in "Lingdu/Photo"; matching
        // byte lengths mark the download as complete.
        File saved = new File(album.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/Photo/" + photo);
        long size = new File(cam.sdCard, "nova/CARDV/PHOTO/" + photo).length();
        assertTrue(await(() -> saved.length() == size));
        // "1/1" means one file finished out of one selected.
        assertTrue(await(() -> "1/1".equals(((TextView) progress[0].findViewById(R.id.tv_progress)).getText().toString())));

        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        // Selection mode in the movie tab; the first movie is selected and then deleted.
        press(album.findViewById(R.id.re_select));
        tap(videos, 1);
        String video = names(videos).get(0);
        RecyclerView videoGrid = videos.getView().findViewById(R.id.rv_ijk_camera);
        // The current adapter is kept; a different instance later shows the list was built again.
        RecyclerView.Adapter<?> before = videoGrid.getAdapter();
        press(videos.getView().findViewById(R.id.lien_del));
        // Confirms the delete dialog that the delete button opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !onCard("MOVIE").contains(video)));
        TextView select = album.findViewById(R.id.txt_select);
        // When the delete ends, the select label returns to its select text, meaning selection
        // mode is over.
        assertTrue(await(() -> album.getString(R.string.album_select).equals(select.getText().toString())));
        assertTrue(await(() -> videoGrid.getAdapter() != before)); // the list was read again from the camera
        // After the reload, the tab lists exactly what is left on the card.
        assertEquals(new TreeSet<>(onCard("MOVIE")), new TreeSet<>(names(videos)));

        // Outside selection mode a tap opens a viewer; the photo viewer must show the same file
        // name that was downloaded.
        tap(photos, 1);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), viewer.getComponent().getClassName());
        NewCameraImageActivity image = Robolectric.buildActivity(NewCameraImageActivity.class, viewer).setup().get();
        assertEquals(photo, ((TextView) image.findViewById(R.id.ijk_path_name)).getText().toString());
        tap(videos, 1);
        Intent play = shadowOf(album).getNextStartedActivity();
        // The player intent carries "arg_key_device" set to 0; -1 would mean the extra is missing.
        assertEquals(0, play.getIntExtra("arg_key_device", -1));
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(names(videos).get(0), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        // The built player must be playing the first movie the tab now lists.
        assertTrue(((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());
    }

    /** Asks the stand-in directly, as another phone on its Wi-Fi would. */
    private void ask(String query) throws Exception {
        // Opens and closes the URL without reading the body, with "custom=1" placed before every
        // query.
        new URL("http://127.0.0.1:" + cam.port + "/?custom=1&" + query).openStream().close();
    }

    @Test
    public void l5SettingsReadTheCameraAndChangeOptionsSwitchesAndTime() throws Exception {
        // A direct query sent before the settings screen opens and reads the camera.
        ask("cmd=3005&str=2020-01-01");
        NovaSettingsFragment screen = openSettings();
        View list = screen.getView().findViewById(R.id.rv_setting);
        layOut(list);
        // The switch is found from its label: the label's parent row holds the tv_nova_set view.
        CompoundButton motion = (CompoundButton) ((ViewGroup) find(list, "MOTION_DET").getParent()).findViewById(R.id.tv_nova_set);
        assertFalse(motion.isChecked()); // the stand-in has it OFF
        // Clicking the switch turns it on, and the camera must then report MOTION_DET=ON.
        motion.performClick();
        assertTrue(state(), standIn("setting.MOTION_DET=ON"));

        assertNull("option row shows a switch", ((RecyclerView) list).findContainingItemView(find(list, "CYCLIC_REC")).findViewById(R.id.tv_nova_set));
        row(list, "CYCLIC_REC").performClick();
        // Option rows open a choice screen instead of toggling; opened builds it from the started
        // intent.
        NovaSettinglistActivity options = opened(NovaSettinglistActivity.class);
        View choices = options.findViewById(R.id.rv);
        layOut(choices);
        // The second choice is marked selected when the screen opens, before anything is tapped.
        assertTrue(ReflectionHelpers.<List<NovaCamRecyItemBean>>getField(options, "recyclerItems").get(1).isSelected());
        // Choosing "1 min" must reach the camera as CYCLIC_REC=1MIN.
        row(choices, "1 min").performClick();
        assertTrue(state(), standIn("setting.CYCLIC_REC=1MIN"));

        // The list is laid out again so its rows are bound before the time row is searched for.
        layOut(list);
        tappable(list, R.id.nova_setting_time).performClick();
        assertTrue(state(), await(() -> {
            try {
                // The camera's clock line must carry the phone's current date in ISO form.
                return state().contains("clock=" + LocalDate.now());
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Types into a field of the Wi-Fi name/password screen and taps its done button. */
    private static void submit(NovaSSIDActivity screen, int field, String text, int field2) {
        ((EditText) screen.findViewById(field)).setText(text);
        // With field2 set, the same text goes into both fields, as for the password and its
        // repeat; 0 fills only one.
        if (field2 != 0) ((EditText) screen.findViewById(field2)).setText(text);
        // The done button sends the value or sets an error on the field.
        screen.findViewById(R.id.ssid_settings).performClick();
    }

    private NovaSSIDActivity openWifiEditor(NovaWifiActivity wifi, int button) {
        // The screen's button opens the editor, which is built from the intent it started.
        press(wifi.findViewById(button));
        return Robolectric.buildActivity(NovaSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
    }

    /** Taps the OK button of the dialog the last tap opened. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void l5SettingsSetWifiNameAndPasswordFormatTheCardAndReset() throws Exception {
        NovaSettingsFragment screen = openSettings();
        View list = screen.getView().findViewById(R.id.rv_setting);
        layOut(list);
        tappable(list, R.id.nova_setting_wifi).performClick();
        NovaWifiActivity wifi = opened(NovaWifiActivity.class);
        NovaSSIDActivity name = openWifiEditor(wifi, R.id.hi_ssid_set);
        // The name field shows a fixed prefix; the camera's SSID is that prefix plus what was
        // typed.
        assertEquals("DASHCAM_", ((TextView) name.findViewById(R.id.tv_wifiPrefix)).getText().toString());
        // "AB" is refused with an error on the field, and "CAR7" is accepted, giving DASHCAM_CAR7
        // at the camera.
        submit(name, R.id.ssid_edit, "AB", 0);
        assertEquals(name.getString(R.string.nova_dash_setting_toast), ((TextView) name.findViewById(R.id.ssid_edit)).getError().toString());
        submit(name, R.id.ssid_edit, "CAR7", 0);
        assertTrue(state(), standIn("ssid=DASHCAM_CAR7"));
        NovaSSIDActivity password = openWifiEditor(wifi, R.id.hi_password_set);
        // "1234" is refused with an error, and "abcd1234" typed into both fields is accepted.
        submit(password, R.id.ssid_edit_pass, "1234", R.id.ssid_edit_renew);
        assertEquals(password.getString(R.string.hi_dash_setting_toast_), ((TextView) password.findViewById(R.id.ssid_edit_pass)).getError().toString());
        submit(password, R.id.ssid_edit_pass, "abcd1234", R.id.ssid_edit_renew);
        assertTrue(state(), standIn("password=abcd1234"));

        // Formatting the card after confirming must leave the camera with no files.
        tappable(list, R.id.nova_delsd_all).performClick();
        confirm();
        assertTrue(state(), standIn("sdFiles=0"));

        // A direct query, after which the camera must report CYCLIC_REC=1MIN, so the reset below
        // shows a change to 3MIN.
        ask("cmd=2003&par=0");
        assertTrue(state(), standIn("setting.CYCLIC_REC=1MIN"));
        // After the reset is confirmed, the camera must hold CYCLIC_REC=3MIN and SSID
        // NOVA_DASHCAM, and the settings screen must start the home screen.
        tappable(list, R.id.nova_reset_device).performClick();
        confirm();
        assertTrue(state(), standIn("setting.CYCLIC_REC=3MIN"));
        assertTrue(state(), standIn("ssid=NOVA_DASHCAM"));
        Intent[] home = new Intent[1];
        assertTrue(await(() -> home[0] != null || (home[0] = shadowOf(settings.get()).getNextStartedActivity()) != null));
        assertEquals(DomesticMainActivity.class.getName(), home[0].getComponent().getClassName());
    }

    /** Builds the screen that a tap on the settings screen started. */
    private <T extends Activity> T opened(Class<T> screen) {
        // The looper is idled first so a start the tap posted has run; only starts by the settings
        // activity are seen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void l5SettingsShowCardVersionVoiceCommandsGpsAndSetThePlate() throws Exception {
        PrefsWrapper stored = new PrefsWrapper(live, true);
        // Waits until the live screen has stored a non-empty card-size value in its preferences.
        assertTrue(await(() -> !stored.getString("TF card total storage", "").isEmpty()));
        // "(?s)" lets ".*" cross line breaks, so the whole state text is replaced by the
        // sdUsedBytes digits, which are then formatted like the app's label.
        String used = CamCommands.formatSize(Long.parseLong(state().replaceAll("(?s).*\\bsdUsedBytes=(\\d+).*", "$1"))); // before stopping records a clip
        NovaSettingsFragment screen = openSettings();
        View list = screen.getView().findViewById(R.id.rv_setting);
        layOut(list);
        // The footer holding the card-size label is the parent of the about-recorder view.
        View foot = (View) tappable(list, R.id.nova_about_recorder).getParent();
        // 32L << 30 is 34359738368 bytes, 32 GiB.
        String total = CamCommands.formatSize(32L << 30); // the stand-in's card size (6825)
        // The label reads used, a slash, then total, each formatted by CamCommands.formatSize.
        assertEquals(used + "/" + total, ((TextView) foot.findViewById(R.id.nova_sd_get)).getText().toString());

        tappable(list, R.id.nova_about_recorder).performClick();
        VersionDataActivity version = opened(VersionDataActivity.class);
        // The version screen fills its text from the camera, so it is awaited.
        assertTrue(await(() -> "NOVA-DC_V1.0".equals(((TextView) version.findViewById(R.id.tv_version_data)).getText().toString())));

        row(list, "VOICE_COMMANDS").performClick();
        VoiceControlDescribeActivity voice = opened(VoiceControlDescribeActivity.class);
        // The voice-command screen lists five entries.
        assertEquals(5, ((RecyclerView) voice.findViewById(R.id.rv)).getAdapter().getItemCount());

        row(list, "GPS_INFO").performClick();
        NewHiSGActivity gps = opened(NewHiSGActivity.class);
        // The GPS screen gets its title through the "NEW_HI_SG" extra.
        assertEquals(live.getString(R.string.settings_gps_info), gps.getIntent().getStringExtra("NEW_HI_SG"));

        row(list, "CAR_NUMBER").performClick();
        NewHiLicensePlateActivity plate = opened(NewHiLicensePlateActivity.class);
        EditText number = plate.findViewById(R.id.input_edit);
        // The plate screen opens with the camera's current value; the new plate is saved with the
        // screen's ijk_settings button.
        assertEquals("AB1234", number.getText().toString());
        number.setText("XY987");
        press(plate.findViewById(R.id.ijk_settings));
        assertTrue(state(), standIn("setting.CAR_NUMBER=XY987"));
    }

    /** Starts the camera-notice service that the live screen asked for, as the phone would. */
    private void startNotices() {
        // Started services are popped until NovaMessageService appears, so services started
        // earlier are skipped.
        Intent asked;
        do {
            asked = shadowOf(live.getApplication()).getNextStartedService();
        } while (!NovaMessageService.class.getName().equals(asked.getComponent().getClassName()));
        // The service is built from the live screen's own intent and run through create and a
        // start command with flags 0 and start id 1.
        notices = Robolectric.buildService(NovaMessageService.class, asked).create().startCommand(0, 1);
    }

    /** Fires a camera-side event (again each half second, until the service has connected) until the screen shows it. */
    private boolean event(String name, BooleanSupplier shown) throws Exception {
        // Sends the event on rounds 0, 10, 20 and so on, every 500 ms, for up to 100 rounds of 50
        // ms, stopping once shown holds.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            if (i % 10 == 0) cam.event(name);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shown.getAsBoolean();
    }

    @Test
    public void c2CameraEventsOnPort3333ShowOnTheLiveScreen() throws Exception {
        // Recording must be on, both at the camera and in the record label, before any event is
        // sent.
        assertTrue(standIn("recording=true"));
        assertTrue(await(() -> live.getString(R.string.live_video_stop).equals(text(R.id.tv_live_record_data))));
        startNotices();
        // "rec-off" must turn the label to its start text, hide the recording animation and clear
        // the "recording" flag.
        assertTrue(event("rec-off", () -> live.getString(R.string.live_video_start).equals(text(R.id.tv_live_record_data))));
        assertEquals(View.GONE, live.findViewById(R.id.linear_gif_rec).getVisibility());
        assertFalse(ReflectionHelpers.<Boolean>getField(live, "recording"));
        // "rec-on" shows the animation again and sets the flag, and the camera must report that it
        // is recording.
        assertTrue(event("rec-on", () -> live.findViewById(R.id.linear_gif_rec).getVisibility() == View.VISIBLE));
        assertTrue(ReflectionHelpers.<Boolean>getField(live, "recording"));
        assertTrue(state(), standIn("recording=true"));
        // "sd-full" must clear the recording flag and reset the label to its start text.
        assertTrue(event("sd-full", () -> !ReflectionHelpers.<Boolean>getField(live, "recording")));
        assertEquals(live.getString(R.string.live_video_start), text(R.id.tv_live_record_data));
    }

    /** NovaVideoActivity: with "Domestic" 3 (FlashActivity's value for the three-tab build) the album's back opens it. */
    private NovaVideoActivity openVideoScreen() throws Exception {
        // The preference is written before the album opens, so that the album's back button leads
        // to NovaVideoActivity.
        new PrefsWrapper(live, true).putInt("Domestic", 3);
        CameraPhotosActivity album = openAlbum();
        press(album.findViewById(R.id.img_back));
        Intent[] next = new Intent[1];
        assertTrue(await(() -> next[0] != null || (next[0] = shadowOf(album).getNextStartedActivity()) != null));
        assertEquals(NovaVideoActivity.class.getName(), next[0].getComponent().getClassName());
        // The video controller is kept so stop can tear the screen down.
        video = Robolectric.buildActivity(NovaVideoActivity.class, next[0]).setup();
        return video.get();
    }

    @Test
    public void novaVideoL1L2ShowsStreamSdAndRecordingAndItsControlsReachTheCamera() throws Exception {
        NovaVideoActivity screen = openVideoScreen();
        assertEquals(STREAM, ReflectionHelpers.getField(screen.findViewById(R.id.ijk_video), "url"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ijk_img_sd).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.timer_ijk_video).getVisibility()); // this screen hides its timer
        // not recording (the album needed it stopped): the start icon; the snap button records in movie mode
        assertTrue(await(() -> screen.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        // Recording is off when this screen opens, since opening the album stopped it.
        assertEquals(View.GONE, screen.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        // Waits past the screen's double-click guard before each snap press.
        Thread.sleep(1600);
        // In movie mode the snap button starts recording, which shows the stop icon and the
        // resolution label.
        press(screen.findViewById(R.id.ijk_snap_shot));
        assertTrue(state(), standIn("recording=true"));
        assertTrue(await(() -> screen.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_resolution).getVisibility());
        // The mic button turns audio off at the camera and clears the record icon's selected
        // state.
        press(screen.findViewById(R.id.ijk_rel_record));
        assertTrue(state(), standIn("setting.MOVIE_AUDIO=OFF"));
        assertFalse(screen.findViewById(R.id.ijk_record).isSelected());
        Thread.sleep(1600);
        // A second snap press stops recording and brings back the start icon.
        press(screen.findViewById(R.id.ijk_snap_shot));
        assertTrue(state(), standIn("recording=false"));
        assertTrue(await(() -> screen.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE));
        press(screen.findViewById(R.id.rl_mode)); // to photo mode: the snap button takes a photo
        assertTrue(state(), standIn("mode=0"));
        // The count is taken in photo mode, so the next snap must add exactly one file.
        int before = files();
        Thread.sleep(1600);
        press(screen.findViewById(R.id.ijk_snap_shot));
        assertTrue(state(), photoTaken(before));
    }

    @Test
    public void novaVideoL6BackStopsTheServicesAndLeaves() throws Exception {
        NovaVideoActivity screen = openVideoScreen();
        // Empty loop draining services stopped so far, so the pops below see only what back
        // stopped.
        while (shadowOf(screen.getApplication()).getNextStoppedService() != null) {
        }
        press(screen.findViewById(R.id.ijk_back));
        // The back press stops WiFiMonitorService first and then NovaMessageService.
        assertEquals(WiFiMonitorService.class.getName(), shadowOf(screen.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(NovaMessageService.class.getName(), shadowOf(screen.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The screen is finishing right after the press, with no wait.
        assertTrue(screen.isFinishing());
    }
}
