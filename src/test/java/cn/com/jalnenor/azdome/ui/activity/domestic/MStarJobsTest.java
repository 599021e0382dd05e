/*
 * Robolectric tests that run the app against a DashcamStandIn MStar camera started for each test
 * on free local ports, then work through the live screen, the camera gallery, the settings screens
 * and leaving them. connectToTheMStarStandIn picks the camera model from the test's method name,
 * starts the camera, opens the home screen, taps its Wi-Fi card and opens the LiveMStarActivity
 * that the connect flow starts; stop closes the screens, any service, the camera and the port
 * properties. Tests act through taps and compare against the camera's own state, read as key=value
 * lines from its /standin/state page, and reach the app's private fields through
 * ReflectionHelpers. Polling helpers sleep briefly for the camera's threads and step the main
 * looper, and click and tap wait out the screens' 1.5 s double-tap guard before re-enabling
 * ButterKnife.
 */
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
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import cn.com.jalnenor.azdome.service.MstarMessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarKM300SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import androidx.recyclerview.widget.RecyclerView;
import cn.com.jalnenor.calverel.viper70my.R;
import testsupport.DashcamStandIn;
import testsupport.Screens;
import testsupport.ShadowGifInfoHandle;

/** MStar jobs L1-L6, each from the live screen the connect flow opens against the stand-in (--family mstar). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
public class MStarJobsTest {
    // The running test's method name, read in the @Before to choose the camera model.
    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();
    // Null until the DashcamStandIn constructor succeeds, which ends the retry loop in the
    // @Before; stop closes it only when it is set.
    private DashcamStandIn cam;
    private final Screens screens = new Screens();
    // The live screen opened in the @Before; field() reads its private members by name.
    private LiveMStarActivity live;
    // The intent the connect flow started for the live screen, kept so its stream URL can be
    // compared with the player's.
    private Intent intent;
    // Set only by the card test, which builds MstarMessageService itself; stop destroys it when
    // present.
    private org.robolectric.android.controller.ServiceController<MstarMessageService> pushes;

    @Before
    public void connectToTheMStarStandIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
        // The model picks the settings screen variant: KM300's own fragment, the menu-driven one, or the plain one.
        String[] args = {"--model", test.getMethodName().contains("Dynamic") ? "M300_Dynamic" : test.getMethodName().contains("Plain") ? "MSTAR-DC" : test.getMethodName().contains("Dt380") ? "DT380" : "KM300", "--sock", "", "--sock", ""};
        // A free port can be taken by another process before the stand-in binds it: then pick again.
        for (int attempt = 0; cam == null; attempt++) {
            // For each camera port, 2020 and then 7878, the OS picks a free port: i = 0 writes
            // args[3] as 2020=<port>, i = 1 writes args[5] as 7878=<port>, and the same port goes
            // into system property camera.port.<n>. The ServerSocket is closed before the camera
            // binds the port, which opens the window the retry covers.
            for (int i = 0; i < 2; i++) {
                int push = i == 0 ? 2020 : 7878;
                try (ServerSocket free = new ServerSocket(0)) {
                    System.setProperty("camera.port." + push, String.valueOf(free.getLocalPort()));
                    args[3 + 2 * i] = push + "=" + free.getLocalPort();
                }
            }
            // An IOException from the constructor leaves cam null, so the loop runs again with new
            // ports; attempts 0 and 1 are swallowed and attempt 2 rethrows, three tries in all.
            try {
                cam = new DashcamStandIn("mstar", args);
            } catch (java.io.IOException e) {
                if (attempt == 2) throw e;
            }
        }
        // Drains every activity start the home screen made while opening, so the next start read
        // is the one the Wi-Fi card tap causes.
        DomesticMainActivity home = screens.open(DomesticMainActivity.class, null);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true); // a click that ended the last test
        home.findViewById(R.id.cv_domestic_wifi).performClick();
        // Up to 200 rounds of pause, about 10 s of wall and looper time, for the connect flow to
        // reach the camera and start the live screen.
        for (int i = 0; i < 200 && intent == null; i++) {
            pause();
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("no live screen opened", intent);
        assertEquals(LiveMStarActivity.class.getName(), intent.getComponent().getClassName());
        live = screens.open(LiveMStarActivity.class, intent);
    }

    @After
    public void stop() {
        // Screens close first, then the push service if this test built one, then any WaitDialog,
        // and only then the camera; clearing both port properties keeps this test's ports from
        // reaching the next one.
        screens.close();
        if (pushes != null) pushes.destroy();
        com.kongzue.dialog.v3.WaitDialog.dismiss();
        if (cam != null) cam.close();
        System.clearProperty("camera.port.2020");
        System.clearProperty("camera.port.7878");
    }

    // The 50 ms sleep gives the camera server and the app's background threads real time; idleFor
    // then runs main-looper tasks due within the next 50 ms of Robolectric's clock.
    private static void pause() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // The condition is tested once before any pause, so one that already holds costs no wait;
    // otherwise there are up to 100 pauses, about 5 s, and a failure carries the message what.
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            pause();
            ok = done.getAsBoolean();
        }
        assertTrue(what, ok);
    }

    // Fetches the state page again on each call and returns the text after key and '=' on the
    // first line that starts with both: the line setting.addMIC=ON gives ON for key
    // setting.addMIC, and the '=' keeps a key from matching a longer one. Returns null when no
    // line matches; any exception becomes an AssertionError so the test fails with its cause.
    private String state(String key) {
        try (InputStream in = new URL("http://127.0.0.1:" + cam.port + "/standin/state").openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // The target type is inferred at the call site and is not checked here, so a wrong type shows
    // up as a ClassCastException where the value is used.
    private <T> T field(String name) {
        return ReflectionHelpers.getField(live, name);
    }

    @Test
    public void l1LiveViewShowsStreamSdAndRecording() throws Exception {
        // The player's private url must equal the one the connect flow sent, and that URL points
        // at the local address 127.0.0.1.
        assertEquals(intent.getStringExtra("arg_key_file_browse_url"), ReflectionHelpers.getField(field("video_view"), "url"));
        assertTrue(String.valueOf(intent.getStringExtra("arg_key_file_browse_url")).contains("127.0.0.1"));
        // 1.5 s after opening the screen checks the camera and starts recording when idle.
        await("camera not recording", () -> "true".equals(state("recording")));
        await("screen does not show recording", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        assertEquals(View.VISIBLE, this.<View>field("gifImageView").getVisibility());

        // Replies whose lines end in a carriage return: the elapsed time is still read.
        java.util.Map<String, String> replies = new java.util.HashMap<>();
        // From here to the end of this test the live screen's cameraApi answers from this map, so
        // each put changes what the next load call reads.
        answer(replies);
        // The durations 75, 80 and 85 differ so that each assert can only pass on a fresh read.
        replies.put("VideoDuration", "VideoDuration=75\r\n");
        live.loadVideoDuration();
        assertEquals(75, (int) this.<Integer>field("videoDuration"));
        replies.put("Camera.Preview.MJPEG.status.*", "Camera.Preview.MJPEG.status.mode=Videomode\r\nCamera.Preview.MJPEG.status.record=Recording\r\n");
        replies.put("Camera.Menu.*", "Camera.Menu.LoopingVideo=3MIN\r\n");
        replies.put("VideoDuration", "VideoDuration=80\r\n");
        // loadLoopSettings is private, hence the reflective call; 3MIN becomes 180 in loopSeconds,
        // 3 x 60.
        ReflectionHelpers.callInstanceMethod(live, "loadLoopSettings");
        assertEquals(180, (int) this.<Integer>field("loopSeconds"));
        assertEquals(80, (int) this.<Integer>field("videoDuration"));
        // Loop recording off: no minute value, the elapsed time is still read.
        replies.put("Camera.Menu.*", "Camera.Menu.LoopingVideo=OFF\r\n");
        replies.put("VideoDuration", "VideoDuration=85\r\n");
        ReflectionHelpers.callInstanceMethod(live, "loadLoopSettings");
        assertEquals(85, (int) this.<Integer>field("videoDuration"));
    }

    /** The live screen's camera reads get these replies, by key, at once. */
    private void answer(java.util.Map<String, String> replies) {
        // Only getPropertyValue is replaced: the action is ignored, the reply is chosen by key
        // alone and delivered at once, and a key not in the map gives the callback null.
        ReflectionHelpers.setField(live, "cameraApi", new CameraApi() {
            @Override
            public void getPropertyValue(String action, String key, ResponseCallback<String> callback) {
                callback.onNext(replies.get(key));
            }
        });
    }

    private void click(int id) throws InterruptedException {
        Thread.sleep(1600); // the screen ignores a second tap within 1.5 s
        // ButterKnife re-enables taps through a static main-thread Handler that a Robolectric looper reset can strand.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        live.findViewById(id).performClick();
    }

    @Test
    public void l2PhotoRecordMicCameraAndResolutionReachTheCamera() throws Exception {
        await("screen does not show recording", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        // sdFiles is the number of files on the camera's card; a photo must add exactly one.
        int files = Integer.parseInt(state("sdFiles"));
        click(R.id.tv_live_snap);
        await("no photo taken", () -> Integer.parseInt(state("sdFiles")) == files + 1);

        click(R.id.cv_live_record);
        await("recording not stopped", () -> "false".equals(state("recording")));
        await("screen still shows recording", () -> live.getString(R.string.live_video_start).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));

        assertEquals("ON", state("setting.addMIC"));
        click(R.id.cv_live_mic_v);
        await("mic not switched off", () -> "OFF".equals(state("setting.addMIC")));
        await("mic icon not off", () -> shadowOf(this.<ImageView>field("ivMicH").getDrawable()).getCreatedFromResId() == R.mipmap.domestic_live_mic_off_w);

        cam.event("rear-in");
        click(R.id.cv_live_s_camera);
        await("camera not switched to rear", () -> "rear".equals(state("camId")));
        await("badge not rear", () -> shadowOf(this.<ImageView>field("ivCamId").getDrawable()).getCreatedFromResId() == R.mipmap.ic_hifile_r);

        click(R.id.cv_live_resolution);
        // The resolution picker's Dialog is a private field of the popupView object; its ListView
        // is found by walking the window's views, and clicking row 1 makes the camera store
        // 720P30.
        Dialog popup = ReflectionHelpers.getField(this.<Object>field("popupView"), "dialog");
        ListView list = find(popup.getWindow().getDecorView());
        list.performItemClick(null, 1, 1);
        await("resolution not set", () -> "720P30".equals(state("setting.VideoRes")));
        await("resolution not shown", () -> "720P30".equals(this.<TextView>field("mRes").getText().toString()));

        // Recording was stopped earlier in this test, so this tap starts it again.
        click(R.id.cv_live_record);
        await("recording not restarted", () -> "true".equals(state("recording")));
    }

    @Test
    public void l3FileListsByKindInTabs() throws Exception {
        MstarCameraPhotosActivity photos = openGallery();
        // Tab 0 photos, tab 2 emergency videos, each a date row plus the stand-in's files of that kind.
        java.util.List<androidx.fragment.app.Fragment> tabs = photos.getSupportFragmentManager().getFragments();
        await("photo tab not filled", () -> size(tabs.get(0), "deviceList") == 3);
        await("emergency tab not filled", () -> size(tabs.get(2), "deviceList") == 2);
        // A tap on a tab's title shows its page.
        ((ViewGroup) ((ViewGroup) photos.findViewById(R.id.tl_tabs)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, ReflectionHelpers.<BanViewPager>getField(photos, "vpFragment").getCurrentItem());
    }

    @Test
    public void l3TabsWithoutTheirListOrFilesLeaveSwipesAndSelectWorking() throws Exception {
        // No emergency clip on the card: that tab gets an empty list.
        for (java.io.File clip : cam.sdCard.toPath().resolve("mstar/SD/Event/F").toFile().listFiles()) {
            assertTrue(clip.delete());
        }
        MstarCameraPhotosActivity photos = openGallery();
        java.util.List<androidx.fragment.app.Fragment> tabs = photos.getSupportFragmentManager().getFragments();
        BanViewPager pager = ReflectionHelpers.getField(photos, "vpFragment");
        pager.setCurrentItem(1); // before the video list has arrived
        // rv_ijk_null is the tab's view for an empty list.
        await("emergency tab shows no files", () -> tabs.get(2).getView().findViewById(R.id.rv_ijk_null).getVisibility() == View.VISIBLE);
        // Swiping to the empty tab and back must leave the photo tab able to fill.
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        await("photo tab not filled", () -> size(tabs.get(0), "deviceList") == 3);
        // Select reaches the pages that have files, in and out, whatever the empty tab does with it.
        tap(photos.findViewById(R.id.re_select));
        assertTrue("photo tab not selecting", ReflectionHelpers.<Boolean>getField(tabs.get(0), "selectMode"));
        tap(photos.findViewById(R.id.re_select));
        assertTrue("photo tab still selecting", !ReflectionHelpers.<Boolean>getField(tabs.get(0), "selectMode"));
    }

    // Recording is stopped on the camera before the gallery button is tapped, and the gallery is
    // then opened from whatever start the application's queue shows next.
    private MstarCameraPhotosActivity openGallery() throws Exception {
        await("screen does not show recording", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        click(R.id.cv_live_record);
        await("recording not stopped", () -> "false".equals(state("recording")));
        click(R.id.cv_live_galley);
        // The one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        await("gallery not opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return screens.open(MstarCameraPhotosActivity.class, next[0]);
    }

    // Counts only file entries and leaves out date header rows, the isTimeTitle ones, whereas
    // size() counts every row.
    private static long files(Object fragment, String list) {
        return ReflectionHelpers.<java.util.List<MstarCameraDevice>>getField(fragment, list).stream().filter(d -> !d.isTimeTitle()).count();
    }

    // The camera gallery tabs keep their list in rv_ijk_camera.
    private static View item(Object fragment, int position) {
        return item(fragment, "rv_ijk_camera", position);
    }

    /** A finger drag on the refresh layout: down to pull for a refresh, up for the next page. */
    private static void pull(View layout, float dy) {
        // One gesture from a single start time: DOWN at (100, 500), then ten MOVEs 10 ms apart,
        // each dy/10 further, then UP at 500 + dy at 200 ms. With dy = -400 the finger passes 460,
        // 420 and so on down to 100, an upward drag.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, 500 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void l3VideoTabPagesAndSelects() throws Exception {
        // 21 more normal videos on the card: more than one page of 20.
        for (int i = 0; i < 21; i++) {
            // i from 0 to 20 gives FILE240102-130000F.MP4 to FILE240102-130020F.MP4, each of 100
            // zero bytes, in the camera's normal-video folder.
            java.nio.file.Path f = cam.sdCard.toPath().resolve(String.format("mstar/SD/Normal/F/FILE240102-1300%02dF.MP4", i));
            java.nio.file.Files.write(f, new byte[100]);
        }
        MstarCameraPhotosActivity photos = openGallery();
        java.util.List<androidx.fragment.app.Fragment> tabs = photos.getSupportFragmentManager().getFragments();
        await("photo tab not filled", () -> size(tabs.get(0), "deviceList") == 3);
        await("emergency tab not filled", () -> size(tabs.get(2), "deviceList") == 2);
        BanViewPager pager = ReflectionHelpers.getField(photos, "vpFragment");
        pager.setCurrentItem(1);
        // The first page holds exactly 20 files, date rows not counted.
        await("video tab not filled", () -> files(tabs.get(1), "devices") == 20);
        // No first-page entry may be dated 2024-01-01, so the card's older files must come on a
        // later page.
        assertTrue("oldest on the first page", ReflectionHelpers.<java.util.List<MstarCameraDevice>>getField(tabs.get(1), "devices").stream().noneMatch(d -> String.valueOf(d.getStrFileTime()).startsWith("2024-01-01")));
        // Scrolled to its end, the list is pulled up for the next page.
        item(tabs.get(1), size(tabs.get(1), "devices") - 1);
        pull(ReflectionHelpers.<com.scwang.smartrefresh.layout.api.RefreshLayout>getField(tabs.get(1), "mRefreshLayout").getLayout(), -400);
        // The card also holds the two sample videos and the one recorded while the live screen was open.
        long onCard = java.nio.file.Files.list(cam.sdCard.toPath().resolve("mstar/SD/Normal/F")).count();
        await("next page not loaded", () -> files(tabs.get(1), "devices") == onCard);

        photos.findViewById(R.id.re_select).performClick();
        item(tabs.get(1), 1).performClick();
        item(tabs.get(1), 2).performClick();
        // Positions 1 and 2 are selected, so the count reads 2.
        assertEquals("2", photos.<TextView>findViewById(R.id.text_digital).getText().toString());
    }

    // Same wait and re-enable as click, but for any view, including views on other screens.
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(1600);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    // Depth-first, with children in order: returns the first TextView whose text matches ignoring
    // case, or null when none does.
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void l4DownloadDeleteAndOpenCameraFiles() throws Exception {
        MstarCameraPhotosActivity photos = openGallery();
        java.util.List<androidx.fragment.app.Fragment> tabs = photos.getSupportFragmentManager().getFragments();
        await("photo tab not filled", () -> size(tabs.get(0), "deviceList") == 3);
        await("emergency tab not filled", () -> size(tabs.get(2), "deviceList") == 2);
        BanViewPager pager = ReflectionHelpers.getField(photos, "vpFragment");
        pager.setCurrentItem(1);
        androidx.fragment.app.Fragment videos = tabs.get(1);
        java.nio.file.Path normal = cam.sdCard.toPath().resolve("mstar/SD/Normal/F");
        long onCard = java.nio.file.Files.list(normal).count();
        // Without added files the whole folder fits one page, so the list must reach the folder's
        // count.
        await("video tab not filled", () -> files(videos, "devices") == onCard);

        // A tap on a video plays it from the camera.
        MstarCameraDevice video = ReflectionHelpers.<java.util.List<MstarCameraDevice>>getField(videos, "devices").get(1);
        item(videos, 1).performClick();
        Intent play = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        // arg_key_device 0 marks a camera file; the local album passes 1.
        assertEquals(0, play.getIntExtra("arg_key_device", -1));
        assertEquals(video.getStrUrlPath(), play.getStringExtra("arg_key_file_browse_url"));
        NewIjkPlayerActivity player = screens.open(NewIjkPlayerActivity.class, play);
        assertEquals(video.getStrUrlPath(), ReflectionHelpers.getField(player.findViewById(R.id.video_view), "url"));

        // Select it and download it, with the progress dialog, into the app's download folder.
        java.io.File saved = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Lingdu/Movie/" + video.getStrFileName());
        // The clip's length as a phone's decoder reads it: the dialog deletes a clip without one.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(saved.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        // Select mode goes on, the same row is selected, and the download is started from the
        // video tab's own lien_down.
        tap(photos.findViewById(R.id.re_select));
        item(videos, 1).performClick();
        tap(videos.getView().findViewById(R.id.lien_down));
        // executePendingTransactions commits the download DialogFragment now, so findFragmentByTag
        // can see it.
        photos.getSupportFragmentManager().executePendingTransactions();
        Object dialog = photos.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no download dialog", dialog);
        java.nio.file.Path source = normal.resolve(video.getStrFileName());
        // The download counts as done once the saved copy's length matches the file on the card
        // and the success toast has shown.
        await("not downloaded", () -> saved.length() == source.toFile().length()
                && photos.getString(R.string.success_saved).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // progressText reads done/total: one of one.
        assertEquals("1/1", ReflectionHelpers.<TextView>getField(dialog, "progressText").getText().toString());
        // Drawn again (a tap deselects it), the row carries the "already downloaded" marker; a second tap selects it again.
        item(videos, 1).performClick();
        assertEquals(View.VISIBLE, item(videos, 1).findViewById(R.id.gallery_rep).getVisibility());
        item(videos, 1).performClick();

        // Delete it on the camera: confirm on the note, then it is gone from the card and the list.
        tap(videos.getView().findViewById(R.id.lien_del));
        // The pause lets the note show; its confirm text is then searched for in the gallery's own
        // view tree.
        pause();
        withText(photos.getWindow().getDecorView(), photos.getString(R.string.cam_album_confirm)).performClick();
        // Three checks: the file is gone from the card folder, the list is one shorter than
        // onCard, and album_del_done was toasted.
        await("not deleted on the card", () -> !source.toFile().exists());
        await("still listed", () -> files(videos, "devices") == onCard - 1);
        await("delete not done", () -> photos.getString(R.string.album_del_done).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // A tap on a photo opens the camera photo viewer.
        pager.setCurrentItem(0);
        item(tabs.get(0), 1).performClick();
        Intent view = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(0, view.getIntExtra("arg_key_device", -1));
        screens.open(NewCameraImageActivity.class, view);
    }

    // Like openGallery: recording is stopped first, then the settings button is tapped, and the
    // settings screen opens from whatever start next() finds.
    private CameraSettingsActivity openSettings() throws Exception {
        await("screen does not show recording", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        click(R.id.cv_live_record);
        await("recording not stopped", () -> "false".equals(state("recording")));
        click(R.id.ijk_settings);
        return screens.open(CameraSettingsActivity.class, next("settings"));
    }

    // Polls the application's start queue through await, so it gives up after about 5 s with
    // "<what> not opened".
    private static Intent next(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what + " not opened", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the confirm button of the app's XAlertDialog shown last. */
    private static void confirm() throws InterruptedException {
        // The pause lets the dialog show before the latest one is taken and its
        // btn_x_dialog_confirm button is tapped.
        pause();
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_x_dialog_confirm).performClick();
    }

    @Test
    public void l5Km300SettingsReadAndChangeTheCamera() throws Exception {
        CameraSettingsActivity settings = openSettings();
        androidx.fragment.app.Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // String.valueOf(f) is the failure message, so a wrong fragment, or null, is named.
        assertTrue(String.valueOf(f), f instanceof MStarKM300SettingsFragment);
        // The fragment's values arrive from the camera after it opens, so they are polled.
        await("loop length not read", () -> settings.getString(R.string.settings_minute_3).equals(ReflectionHelpers.<TextView>getField(f, "tivLoop").getText().toString()));
        await("date stamp not read", () -> ReflectionHelpers.<android.widget.CompoundButton>getField(f, "scTimeStamp").isChecked());

        // An option list: loop recording, first row.
        pickFirstLoopLength(f);

        // A switch: the date stamp.
        tap(f.getView().findViewById(R.id.sc_time));
        await("date stamp not switched off", () -> "OFF".equals(state("setting.addDatestamp")));

        // The Wi-Fi password: too short is refused on the phone, a good one reaches the camera.
        tap(f.getView().findViewById(R.id.tiv_wifi_star));
        MstarSSIDActivity wifi = screens.open(MstarSSIDActivity.class, next("Wi-Fi screen"));
        android.widget.EditText key = wifi.findViewById(R.id.ssid_edit_renew);
        // The 5-character key is flagged on the EditText and not sent, so the camera's password
        // stays 12345678; the 10-character key is sent after the confirm, and the app then goes
        // home.
        key.setText("short");
        tap(wifi.findViewById(R.id.ssid_settings));
        assertNotNull("short key not flagged", key.getError());
        assertEquals("12345678", state("password"));
        key.setText("NewKey2024");
        tap(wifi.findViewById(R.id.ssid_settings));
        confirm();
        await("password not changed", () -> "NewKey2024".equals(state("password")));
        assertEquals(DomesticMainActivity.class.getName(), next("home after the Wi-Fi reset").getComponent().getClassName());

        // Format the card, then reset the camera.
        tap(f.getView().findViewById(R.id.tiv_format_star));
        confirm();
        // A formatted card reports 0 files.
        await("card not formatted", () -> "0".equals(state("sdFiles")));
        tap(f.getView().findViewById(R.id.tiv_reset_star));
        confirm();
        // Reset undoes this test's changes: the loop length goes from 1MIN back to 3MIN and the
        // password from NewKey2024 back to 12345678.
        await("camera not reset", () -> "3MIN".equals(state("setting.LoopingVideo")) && "12345678".equals(state("password")));
        assertEquals(DomesticMainActivity.class.getName(), next("home after the reset").getComponent().getClassName());
    }

    @Test
    public void l5PlainSettingsReadAndChangeTheResolutionAndExposure() throws Exception {
        CameraSettingsActivity settings = openSettings();
        androidx.fragment.app.Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(String.valueOf(f), f instanceof MstarSettingsFragment);
        // resolution is a private String field on the fragment, compared directly.
        await("resolution not read", () -> "1080P30".equals(ReflectionHelpers.getField(f, "resolution")));
        tap(f.getView().findViewById(R.id.mstar_resolution_set));
        Intent listIntent = next("resolution list");
        assertEquals(MstarSettinglistActivity.class.getName(), listIntent.getComponent().getClassName());
        // The list screen is given the current value in arg_key_mstar_setting_position.
        assertEquals("1080P30", listIntent.getStringExtra("arg_key_mstar_setting_position"));
        MstarSettinglistActivity list = screens.open(MstarSettinglistActivity.class, listIntent);
        item(list, "rv", 1).findViewById(R.id.item_relat).performClick();
        await("resolution not set", () -> "720P30".equals(state("setting.VideoRes")));
        tap(f.getView().findViewById(R.id.mstar_exposure_set));
        MstarSettinglistActivity ev = Robolectric.buildActivity(MstarSettinglistActivity.class, next("exposure list")).setup().get();
        // Clicking row 4 of the exposure list makes the camera store EVN067.
        item(ev, "rv", 4).findViewById(R.id.item_relat).performClick(); // -0.7
        await("exposure not set", () -> "EVN067".equals(state("setting.EV")));
    }

    @Test
    public void l5Dt380NewSettingsReadAndChangeTheCamera() throws Exception {
        CameraSettingsActivity settings = openSettings();
        androidx.fragment.app.Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(String.valueOf(f), f instanceof MStarNewSettingsFragment);
        // Each value comes from the camera after the fragment opens: loop of 3 minutes, mic on,
        // volume mid.
        await("loop length not read", () -> settings.getString(R.string.settings_minute_3).equals(ReflectionHelpers.<TextView>getField(f, "tivLoop").getText().toString()));
        await("mic not read", () -> ReflectionHelpers.<android.widget.CompoundButton>getField(f, "scMic").isChecked());
        await("volume not read", () -> settings.getString(R.string.settings_audio_mid).equals(ReflectionHelpers.<TextView>getField(f, "tivVolume").getText().toString()));
        // An option list: loop recording, first row.
        pickFirstLoopLength(f);
        // A switch: the microphone (this model shows it, not the date stamp).
        tap(f.getView().findViewById(R.id.sc_mic));
        await("mic not switched off", () -> "OFF".equals(state("setting.addMIC")));
    }

    /** The row of the menu entry with this id in the menu-driven settings list (after its header). */
    private static View row(Object fragment, String id) {
        // Menu index i is adapter position i + 1, since the header takes position 0: menus.get(0)
        // is row 1. An id not in menus fails the test with an AssertionError.
        java.util.List<MstarMenu> menus = ReflectionHelpers.getField(fragment, "menus");
        for (int i = 0; i < menus.size(); i++) {
            if (id.equals(menus.get(i).getId())) return item(fragment, "mRecyclerView", i + 1);
        }
        throw new AssertionError("no menu entry " + id);
    }

    // Returns the item text of the first menu entry with this id, or null when none has it, which
    // keeps an await polling.
    private static String menuValue(Object fragment, String id) {
        for (MstarMenu m : ReflectionHelpers.<java.util.List<MstarMenu>>getField(fragment, "menus")) {
            if (id.equals(m.getId())) return m.getItemText();
        }
        return null;
    }

    @Test
    public void l5DynamicSettingsFromTheCameraMenu() throws Exception {
        // The menu read on resume answers before the camera's resolution list has arrived.
        String[] resolutions = field("resolutionList");
        CameraApi api = field("cameraApi");
        ReflectionHelpers.setField(live, "resolutionList", null);
        // Only the menu key has a reply; any other key read during loadCameraMenu gets null.
        answer(java.util.Map.of("Camera.Menu.*", "Camera.Menu.VideoRes=1080P30\n"));
        ReflectionHelpers.callInstanceMethod(live, "loadCameraMenu");
        // resolutionText is filled from the menu reply even though resolutionList is null.
        assertEquals("1080P30", field("resolutionText"));
        ReflectionHelpers.setField(live, "resolutionList", resolutions);
        ReflectionHelpers.setField(live, "cameraApi", api);
        // Paused, the screen's stream stays stopped though no data comes; on resume the stall watchdog runs again.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(live);
        // Seven rounds of 2 s of looper time make 14 s in all, each round after a 10 ms real
        // sleep.
        for (int i = 0; i < 7; i++) {
            Thread.sleep(10); // the watchdog divides by the wall-clock time between its runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertTrue("stream restarted while paused", !this.<com.dueeeke.videoplayer.player.IjkVideoView>field("video_view").isPlaying());
        instrumentation.callActivityOnResume(live);
        // hasCallbacks checks that stallCheckTask is posted on the screen's Handler again after
        // the resume.
        assertTrue("stall watchdog not running", this.<android.os.Handler>field("mHandler").hasCallbacks(field("stallCheckTask")));

        CameraSettingsActivity settings = openSettings();
        androidx.fragment.app.Fragment f = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(String.valueOf(f), f instanceof MstarDynamicSettingFragment);
        await("menu values not read", () -> "3MIN".equals(menuValue(f, "LoopingVideo")) && "AB1234".equals(menuValue(f, "LicensePlate")));
        // Each row holds its own kind: an option row its value and no switch, a switch row no value.
        assertNull("option row shows a switch", row(f, "LoopingVideo").findViewById(R.id.item_value_switch));
        assertNull("switch row shows a value", row(f, "addKeysound").findViewById(R.id.item_value_text));

        // An option list from the camera's menu: loop recording, first option.
        tap(row(f, "LoopingVideo").findViewById(R.id.setting_layout));
        Intent itemIntent = next("menu options");
        assertEquals(MstarSettingItemActivity.class.getName(), itemIntent.getComponent().getClassName());
        MstarSettingItemActivity options = screens.open(MstarSettingItemActivity.class, itemIntent);
        // Row 0 of the camera's option list for loop recording is 1MIN.
        item(options, "mRecyclerView", 0).performClick();
        await("loop length not set", () -> "1MIN".equals(state("setting.LoopingVideo")));

        // A two-option ON/OFF entry is a switch.
        tap(row(f, "addKeysound").findViewById(R.id.item_value_switch));
        await("key sound not switched off", () -> "OFF".equals(state("setting.addKeysound")));
        // A switch whose set the camera refuses (a reply without OK) goes back to the camera's value.
        for (MstarMenu m : ReflectionHelpers.<java.util.List<MstarMenu>>getField(f, "menus")) {
            if ("addADAS".equals(m.getId())) m.setId("addUnknown"); // a key the camera does not know
        }
        tap(row(f, "addUnknown").findViewById(R.id.item_value_switch));
        // The row is looked up again on every poll, because its view may be rebound after the
        // refusal.
        await("refused switch left on", () -> !row(f, "addUnknown").<android.widget.CompoundButton>findViewById(R.id.item_value_switch).isChecked());

        // The licence plate: over 50 characters is refused on the phone, a short one reaches the camera.
        tap(row(f, "LicensePlate").findViewById(R.id.setting_layout));
        MstarLicensePlateActivity plate = screens.open(MstarLicensePlateActivity.class, next("plate screen"));
        android.widget.EditText text = plate.findViewById(R.id.input_edit);
        // AB followed by 1234567890 five times is 52 characters, over 50, so it is flagged and the
        // camera keeps AB1234.
        text.setText("AB12345678901234567890123456789012345678901234567890");
        // On the plate screen the ijk_settings view submits the text.
        tap(plate.findViewById(R.id.ijk_settings));
        assertNotNull("long plate not flagged", text.getError());
        assertEquals("AB1234", state("setting.LicensePlate"));
        text.setText("XY9876");
        tap(plate.findViewById(R.id.ijk_settings));
        await("plate not set", () -> "XY9876".equals(state("setting.LicensePlate")));
    }

    /** Opens the loop-length list from a settings screen and picks its first row (1MIN). */
    private void pickFirstLoopLength(androidx.fragment.app.Fragment f) throws Exception {
        // Shared by the KM300 and DT380 tests: both fragments have cl_loop and both read 3 minutes
        // first, so 1MIN on the camera shows that the change arrived.
        tap(f.getView().findViewById(R.id.cl_loop));
        Intent listIntent = next("option list");
        assertEquals(MstarSettinglistActivity.class.getName(), listIntent.getComponent().getClassName());
        MstarSettinglistActivity list = screens.open(MstarSettinglistActivity.class, listIntent);
        item(list, "rv", 0).findViewById(R.id.item_relat).performClick();
        await("loop length not set", () -> "1MIN".equals(state("setting.LoopingVideo")));
    }

    // Scrolls to the position, then steps the looper 100 ms at a time, up to 30 times or 3 s,
    // until a holder is bound; if none appears, the itemView access throws NullPointerException.
    private static View item(Object owner, String field, int position) {
        RecyclerView rv = ReflectionHelpers.getField(owner, field);
        rv.scrollToPosition(position);
        for (int i = 0; i < 30 && rv.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // frames lay the rows out
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void l6LeavingTheLiveScreenStopsItsServiceAndReturnsHome() throws Exception {
        // Empties the stopped-service queue so that only stops caused by the back tap are read
        // below.
        while (shadowOf(live).getNextStoppedService() != null) {
        }
        click(R.id.live_back);
        pause();
        boolean stopped = false;
        // Reads every stop caused by the back tap; one for WiFiMonitorService is enough.
        for (Intent s; (s = shadowOf(live).getNextStoppedService()) != null; ) {
            stopped |= WiFiMonitorService.class.getName().equals(s.getComponent().getClassName());
        }
        assertTrue("Wi-Fi monitor not stopped", stopped);
        assertTrue("live screen still open", live.isFinishing());
    }

    @Test
    public void l1LiveScreenFollowsTheCardLeavingAndComingBack() throws Exception {
        await("screen does not show recording", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        // The push service the connect flow started: it listens to the camera on 2020.
        Intent started;
        // Skips started services until it reaches MstarMessageService, the push listener the
        // connect flow started.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MstarMessageService.class.getName().equals(started.getComponent().getClassName()));
        // The service is built from that very intent, and onCreate and onStartCommand run with
        // flags 0 and start id 1; this test owns its lifecycle, and stop destroys it.
        pushes = Robolectric.buildService(MstarMessageService.class, started).create().startCommand(0, 1);
        // The card comes out (told again until the service has connected): recording stops and the screen says so.
        for (int i = 0; i < 100 && !live.getString(R.string.live_video_start).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()); i++) {
            // sd-out is sent on rounds 0, 10, 20 and so on up to 90, at most 10 times over about 5
            // s.
            if (i % 10 == 0) cam.event("sd-out");
            pause();
        }
        await("screen still shows recording", () -> live.getString(R.string.live_video_start).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
        assertEquals("false", state("recording"));
        // The card's presence is also kept in the static AppState.sdCardInserted, checked here
        // next to the screen.
        assertTrue("card still shown present", !state.AppState.sdCardInserted);
        // The card goes back in: the screen reads the camera again and recording restarts.
        cam.event("sd-in");
        await("card not shown back", () -> state.AppState.sdCardInserted);
        await("recording not restarted", () -> "true".equals(state("recording")));
        await("screen does not show recording again", () -> live.getString(R.string.live_video_stop).equals(this.<TextView>field("mTvLiveRecordData").getText().toString()));
    }

    @Test
    public void mstarVideoScreenFromSettingsInAnotherChannel() throws Exception {
        CameraSettingsActivity settings = openSettings();
        Context app = RuntimeEnvironment.getApplication();
        // With the channel meta-data set to Global in the package info, back from settings opens
        // MstarVideoActivity.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("channel", "Global");
        tap(settings.findViewById(R.id.ijk_back));
        Intent open = next("video screen");
        assertEquals(MstarVideoActivity.class.getName(), open.getComponent().getClassName());
        MstarVideoActivity video = screens.open(MstarVideoActivity.class, open);

        // L1: the stream from the camera; no SD icon or timer on this screen; idle camera → it starts recording.
        assertEquals(open.getStringExtra("arg_key_file_browse_url"), ReflectionHelpers.getField(video.findViewById(R.id.ijk_video), "url"));
        assertEquals(View.GONE, video.findViewById(R.id.ijk_img_sd).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.timer_ijk_video).getVisibility());
        await("camera not recording", () -> "true".equals(state("recording")));
        await("screen does not show recording", () -> video.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE
                && video.findViewById(R.id.giv_demo).getVisibility() == View.VISIBLE);

        // L2: photo, record off, front/rear.
        int files = Integer.parseInt(state("sdFiles"));
        tap(video.findViewById(R.id.ijk_img_capture));
        await("no photo taken", () -> Integer.parseInt(state("sdFiles")) == files + 1);
        tap(video.findViewById(R.id.ijk_snap_shot));
        await("recording not stopped", () -> "false".equals(state("recording")));
        await("screen still shows recording", () -> video.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        cam.event("rear-in");
        tap(video.findViewById(R.id.rl_mode));
        await("camera not switched to rear", () -> "rear".equals(state("camId")));

        // L6: back stops the Wi-Fi monitor and the message service and closes the screen.
        while (shadowOf(video).getNextStoppedService() != null) {
        }
        // Earlier stops were drained just above, so the set holds only stops caused by back, and
        // it must contain both WiFiMonitorService and NovaMessageService.
        tap(video.findViewById(R.id.ijk_back));
        java.util.Set<String> stopped = new java.util.HashSet<>();
        for (Intent s; (s = shadowOf(video).getNextStoppedService()) != null; ) {
            stopped.add(s.getComponent().getClassName());
        }
        assertTrue(String.valueOf(stopped), stopped.contains(WiFiMonitorService.class.getName()) && stopped.contains(NovaMessageService.class.getName()));
        assertTrue("video screen still open", video.isFinishing());
    }

    // Counts every row, date headers included; files() counts only the files.
    private static int size(Object fragment, String list) {
        return ReflectionHelpers.<java.util.List<?>>getField(fragment, list).size();
    }

    // Depth-first, with children in order: returns the first ListView found, or null.
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
