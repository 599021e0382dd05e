/*
 * Robolectric tests that drive the phone-side album, starting from the home screen. Each test
 * writes small JPEG files under the app's external Downloads/Lingdu folders with chosen
 * modification times, opens LocalVideoActivity through the home card, and taps through the photo
 * grid, the image viewer and editor, the video player and the clip-share screen. They assert on
 * which files are deleted, which intents start, which toasts show and what the views display.
 * MediaRows is registered as the media-store provider in every test, and the two shadows replace
 * Mapbox's native parts in the tests that open the player. waitFor and the idle calls move the
 * main looper forward while work on other threads finishes, and row lays a RecyclerView out so its
 * holders exist before a tap.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.azdome.ui.activity.album.EditImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import com.dueeeke.videoplayer.player.IjkVideoView;
import adapter.FragmentAdapter;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.media.MediaMetadataRetriever;
import cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import android.os.Bundle;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.com.jalnenor.calverel.viper70my.R;
import testsupport.Screens;

/** Local album, image viewer/editor, player and download dialogs, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumJobsTest {

    /** The phone's media store: rows matching no file give 0, as on a device. */
    public static class MediaRows extends ContentProvider {
        /**
         * Every method answers null or 0 and stores nothing, so media-store calls made by the
         * album succeed without rows; each test registers it with Robolectric.setupContentProvider
         * under MediaStore.AUTHORITY.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Mapbox's network listener is native; the player creates Mapbox before its layout. */
    @Implements(className = "com.mapbox.mapboxsdk.net.NativeConnectivityListener")
    public static class ShadowConnectivity {
        /**
         * Empty bodies: under this shadow the listener's setup, state callback and finalizer do
         * nothing instead of calling into native code.
         */
        @Implementation protected void initialize() { }
        @Implementation protected void nativeOnConnectivityStateChanged(boolean connected) { }
        @Implementation protected void finalize() { }
    }

    /** A plain map view: the track map's native renderer does not run here. */
    @Implements(MapView.class)
    public static class ShadowPlainMapView extends org.robolectric.shadows.ShadowViewGroup {
        /**
         * Each lifecycle call, initialize included, is a no-op, so no map is built; getMapAsync
         * never calls its callback, so code waiting for the map does not run in these tests.
         */
        @Implementation protected void initialize(Context context, MapboxMapOptions options) { }
        @Implementation protected void onCreate(Bundle state) { }
        @Implementation protected void onStart() { }
        @Implementation protected void onResume() { }
        @Implementation protected void onPause() { }
        @Implementation protected void onStop() { }
        @Implementation protected void onDestroy() { }
        @Implementation protected void getMapAsync(OnMapReadyCallback callback) { }
    }

    private final Screens screens = new Screens();

    @After
    public void close() {
        screens.close();
    }

    /**
     * Writes an 8x8 JPEG into Downloads/Lingdu/<folder> under the app's external files directory
     * and sets its modification time; the .MP4 names get the same JPEG bytes as the photos. A
     * false result from mkdirs, as when the folder already exists, is ignored, so one folder can
     * take several files.
     */
    private static File saved(String folder, String name, long time) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Epoch milliseconds: the tests use 1_700_000_000_000 and 1_717_000_000_000, which are
        // 17,000,000,000 ms or about 197 days apart, so the grid shows each file under its own
        // date header.
        file.setLastModified(time);
        return file;
    }

    /**
     * Checks the condition first, then up to 100 times sleeps 50 ms of real time for other threads
     * and advances the paused main looper by 50 ms, about 5 s of each at most. The final assert
     * reads the condition again, so a condition met only on the last round still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the grid out and returns the row at the given position. */
    static View row(RecyclerView grid, int position) {
        // Measures at exactly 1080x1920 and lays out, which makes the RecyclerView bind holders
        // for the rows that fit; a position outside that area has no holder, and the chained
        // itemView access throws NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the album from the home screen's local-album card. */
    private LocalVideoActivity openAlbum() throws Exception {
        // The home screen's started-activity queue is used only to check the album's class; the
        // album itself is then opened fresh with a null intent, not with the intent that was
        // started.
        DomesticMainActivity home = screens.open(DomesticMainActivity.class, null);
        home.findViewById(R.id.cv_domestic_local_album).performClick();
        Class<?> opened = Class.forName(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LocalVideoActivity.class, opened);
        return screens.open(LocalVideoActivity.class, null);
    }

    @Test
    public void albumListsDownloadedPhotosSelectsAndDeletes() throws Exception {
        // Registered before anything is written or opened, so the album finds the provider from
        // its first listing.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // The grid's four rows need the file from each of the Photo and lowercase photo folders,
        // while the MP4s in Movie and Ro are not counted there.
        File older = saved("Photo", "2024010100001.JPG", 1_700_000_000_000L);
        File newer = saved("photo", "2024060100002.JPG", 1_717_000_000_000L);
        saved("Movie", "2024060100003.MP4", 1_717_000_000_000L);
        saved("Ro", "2024060100004.MP4", 1_717_000_000_000L);
        LocalVideoActivity album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.rv_local);
        // Four rows: a date header and one photo for each of the two days.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        // Nothing selected: delete only says so.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        album.findViewById(R.id.lien_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());

        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rows: header(newer day), newer, header(older day), older
        row(grid, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // text_digital shows the selection count: position 3 is the older photo, and one tap makes
        // it 1.
        assertEquals("1", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());

        album.findViewById(R.id.lien_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes only the selected older file; the newer one, in the other folder,
        // stays.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals("0", ((TextView) album.findViewById(R.id.text_digital)).getText().toString()); // a count, not the leave code
        waitFor(() -> grid.getAdapter().getItemCount() == 2); // listed again: the older day is gone
    }

    @Test
    public void selectModeReachesEmptyTabsAndTheirDeleteSaysNothingIsSelected() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        saved("Photo", "2024010100001.JPG", 1_700_000_000_000L); // no videos, no emergency clips
        LocalVideoActivity album = openAlbum();
        ViewPager pages = album.findViewById(R.id.vp_fragment);
        pages.setCurrentItem(1); // all three pages are up
        shadowOf(Looper.getMainLooper()).idle();
        // getItem(1) is the video tab's fragment; with only a photo saved, its rv_ijk_preview list
        // is still shown.
        View videos = ((FragmentAdapter) pages.getAdapter()).getItem(1).getView();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.rv_ijk_preview).getVisibility());

        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // re_select on the album turns select mode on, as line_display shows; delete on the empty
        // video tab then only raises the album_del_null toast, and a second re_select turns select
        // mode off again.
        assertEquals(View.VISIBLE, album.findViewById(R.id.line_display).getVisibility());
        videos.findViewById(R.id.lien_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(album.getString(R.string.album_del_null), ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, album.findViewById(R.id.line_display).getVisibility());
    }

    @Test
    public void tappedPhotoOpensTheViewerOverTheAlbumAndDeletes() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        saved("Photo", "2024010100001.JPG", 1_700_000_000_000L);
        File newer = saved("Photo", "2024060100002.JPG", 1_717_000_000_000L);
        saved("Movie", "2024060100003.MP4", 1_717_000_000_000L);
        LocalVideoActivity album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.rv_local);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // Row 1 is the newer photo, under the first date header; the tap starts
        // LocalImageBrowseActivity, which is then opened with that same intent.
        row(grid, 1).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), opened.getComponent().getClassName());

        LocalImageBrowseActivity viewer = screens.open(LocalImageBrowseActivity.class, opened);
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        // The viewer pages through both photos and starts at the tapped one, page 0.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertEquals(newer.getName(), ((TextView) viewer.findViewById(R.id.local_file_name)).getText().toString());

        viewer.findViewById(R.id.local_file_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        // After the confirmed delete the viewer finishes itself instead of staying on the
        // remaining photo.
        assertTrue(viewer.isFinishing());
        // The album lists again: the grid and the viewer's pages hold the one photo left.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // previewFiles is a static field on CalveRelApplication, so it is read here directly
        // rather than through the viewer.
        assertEquals(1, cn.com.jalnenor.azdome.global.CalveRelApplication.previewFiles.size());
    }

    @Test
    public void viewerShareOpensTheEditorFiltersSavesAndShares() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        saved("Photo", "2024010100001.JPG", 1_700_000_000_000L);
        File photo = saved("Photo", "2024060100002.JPG", 1_717_000_000_000L);
        saved("Movie", "2024060100003.MP4", 1_717_000_000_000L);
        LocalVideoActivity album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.rv_local);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        row(grid, 1).performClick();
        LocalImageBrowseActivity viewer = screens.open(LocalImageBrowseActivity.class,
                shadowOf(album).getNextStartedActivity());
        // Share in the viewer does not send the photo: it starts EditImageActivity with the
        // photo's path in arg_key_image_browse_url.
        viewer.findViewById(R.id.local_file_share).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(photo.getPath(), edit.getStringExtra("arg_key_image_browse_url"));

        // Set on the ActivityManager shadow before the editor is created, so it is already in
        // place whenever the editor checks it.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the phone's OpenGL ES 2.0, which GPUImage asks for
        shadowOf((ActivityManager) viewer.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        EditImageActivity editor = screens.open(EditImageActivity.class, edit);
        editor.findViewById(R.id.edit_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开发中...", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.edit_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = editor.findViewById(R.id.filter_listView);
        assertEquals(10, filters.getAdapter().getItemCount());
        // Picking a filter renders through GPUImage's EGL pixel buffer, which has no native side
        // under Robolectric (UnsatisfiedLinkError in EGLImpl), so the save below takes the path
        // without a filter: the source image is shared.
        editor.findViewById(R.id.edit_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        editor.findViewById(R.id.edit_save).performClick();
        // The share start is polled with peekNextStartedActivity, which leaves it queued for the
        // getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Lingdu/Photo/" + photo.getName()));
    }

    @Test
    @Config(shadows = {ShadowConnectivity.class, ShadowPlainMapView.class})
    public void videoTabPlaysTheLocalClipSharesAndDeletes() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        saved("Photo", "2024010100001.JPG", 1_700_000_000_000L);
        // The two clips are 3,000,000,000 ms, about 35 days, apart, so the video grid holds a
        // header and a clip for each: four rows.
        File clip = saved("Movie", "2024060100003.MP4", 1_717_000_000_000L);
        saved("Movie", "2024050100005.MP4", 1_714_000_000_000L);
        LocalVideoActivity album = openAlbum();
        ViewPager pages = album.findViewById(R.id.vp_fragment);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The video tab's grid is found inside fragment 1's view, which exists once
        // setCurrentItem(1) and the idle have created that page.
        RecyclerView grid = ((FragmentAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.rv_local);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        row(grid, 1).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        // arg_key_device is 1 for a local file; the camera gallery in MStarJobsTest passes 0.
        assertEquals(1, opened.getIntExtra("arg_key_device", 0));

        NewIjkPlayerActivity player = screens.open(NewIjkPlayerActivity.class, opened);
        assertTrue(((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());
        assertEquals(clip.getName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        // No duration is registered for this clip, and share opens a chooser; the next test
        // registers 40 s for its clip and gets VideoShareActivity instead.
        player.findViewById(R.id.ijk_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // The player's confirm is an androidx AlertDialog, which ShadowAlertDialog does not track,
        // so the latest dialog is taken from ShadowDialog and cast.
        player.findViewById(R.id.video_del).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(shadows = {ShadowConnectivity.class, ShadowPlainMapView.class})
    public void aLongLocalClipSharesAFifteenSecondPieceChosenOnItsFrames() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        File clip = saved("Movie", "2024060100003.MP4", 1_717_000_000_000L);
        // The shadow retriever answers by path: this clip reports 40000 ms, and with that length
        // share opens VideoShareActivity.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        LocalVideoActivity album = openAlbum();
        ViewPager pages = album.findViewById(R.id.vp_fragment);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((FragmentAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.rv_local);
        // One clip makes two rows: its date header and the clip.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        row(grid, 1).performClick();
        NewIjkPlayerActivity player = screens.open(NewIjkPlayerActivity.class,
                shadowOf(album).getNextStartedActivity());
        player.findViewById(R.id.ijk_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(clip.getPath(), share.getStringExtra("arg_key_file_browse_url"));

        VideoShareActivity piece = screens.open(VideoShareActivity.class, share);
        TextView range = piece.findViewById(R.id.video_shoot_tip);
        // The piece starts at 0 and lasts 15 s.
        assertEquals("00:00:00 - 00:00:15", range.getText().toString());
        RecyclerView frames = piece.findViewById(R.id.video_frames_recyclerView);
        // Ten frames over the 40 s clip, 4 s each: frame 6 is 24 s and frame 9 is 36 s, and since
        // 36 + 15 = 51 runs past the 40 s end, the start is pulled back to 40 - 15 = 25.
        waitFor(() -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 10);
        row(frames, 6).performClick(); // 24 s in: the piece starts at 24 s
        assertEquals("00:00:24 - 00:00:39", range.getText().toString());
        row(frames, 9).performClick(); // 36 s in: the piece keeps 15 s, so it starts at 25 s
        assertEquals("00:00:25 - 00:00:40", range.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        piece.findViewById(R.id.ijk_complete).performClick(); // the cut runs in FFmpeg, absent here
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FFmpeg is not available", ShadowToast.getTextOfLatestToast());
    }
}
