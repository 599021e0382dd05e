/*
 * Drives two album flows against a DashcamStandIn camera under Robolectric. In the first, a Hi
 * camera clip opened in NewIjkPlayerActivity streams from the camera, is downloaded once into app
 * storage and into the GalleryRows media store, then plays the local copy and is deleted on the
 * camera. In the second, the GS photo tab's download dialog is cancelled mid-write and then run to
 * completion. Downloads run on background threads in real time, so the helpers poll with real
 * sleeps, either while advancing the paused main looper or, on purpose, without it. Static state
 * carries across steps (AppState.cameraType, GalleryRows.copy, the pending-download preference),
 * and stop() resets the camera type and closes the album and camera after each test.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DownloadVideoFragment;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import org.robolectric.android.controller.ActivityController;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import http.CameraHosts;
import state.AppState;
import testsupport.DashcamStandIn;

/** Album jobs with a camera: a camera clip in the player, the download dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LocalAlbumJobsTest.ShadowConnectivity.class, LocalAlbumJobsTest.ShadowPlainMapView.class})
public class AlbumCameraClipTest {
    // Created by each test for the camera family it needs and closed in stop().
    private DashcamStandIn cam;

    /** The phone's media store, taking the gallery copy of a download into a file of its own. */
    public static class GalleryRows extends ContentProvider {
        /**
         * Static so the test can read it: set by openFile to the file the app last opened through
         * this provider.
         */
        static File copy;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Every insert returns the given uri with id 1, so each gallery copy lands in the same
         * file, "gallery-1".
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file name takes the row id from the uri, which insert above always makes 1.
            copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    // Only the download-dialog test builds this; in the other test it stays null and stop() skips
    // it.
    private ActivityController<GsCameraPhotosActivity> album;

    @After
    public void stop() {
        if (album != null) album.close(); // its tabs leave the bus
        // Puts back the camera type that the clip test sets to 1, so later tests start from 0.
        AppState.cameraType = 0;
        if (cam != null) cam.close();
    }

    // Polls up to 100 times; each round sleeps 50 ms of real time for background threads, then
    // runs 50 ms of main-looper time. The closing assert fails the test if the condition still
    // does not hold after about five seconds.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        view.performClick();
        // Idling after the click runs whatever the click posted, so the caller sees its effects
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The intent with which a Hi video tab (HiDashVideoFragment) opens a tapped clip. */
    private static Intent hiClip(String cardPath, String name, int position) {
        // The browse URL is hiHttp(), "/" and the card path, and the same card path goes in as the
        // local file. The position is what the player hands back as "index" after a delete.
        return new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", CameraHosts.hiHttp() + "/" + cardPath)
                .putExtra("arg_key_file_browse_name", name)
                .putExtra("arg_key_file_browse_name_", name)
                .putExtra("arg_key_file_browse_local_file", cardPath)
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_file_pos", position);
    }

    @Test
    public void cameraClipPlaysDownloadsOnceThenPlaysTheCopyAndDeletesOnTheCamera() throws Exception {
        cam = new DashcamStandIn("hi");
        AppState.cameraType = 1; // what the connect probe sets for a Hi camera
        // Registers GalleryRows under the MediaStore authority, so the app's gallery insert and
        // openFile calls reach it.
        Robolectric.setupContentProvider(GalleryRows.class, MediaStore.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        String name = "2024_01_01_120000_00.MP4";
        File onCard = new File(cam.sdCard, "hi/front_norm/" + name);
        assertTrue(onCard.exists());
        Intent clip = hiClip("sd//front_norm/" + name, name, 2);

        // setup() runs create, start and resume, so playback has already begun on the next line.
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, clip).setup().get();
        IjkVideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        // On first open the player streams from the camera over HTTP, not from a local file.
        assertEquals(CameraHosts.hiHttp() + "/sd//front_norm/" + name, field(video, "url"));
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_down).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ijk_share).getVisibility()); // only local files are shared

        // The first tap starts the download to app storage.
        click(player.findViewById(R.id.video_down));
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Dashvault/Movie/" + name);
        // Done means the saved file has the card file's full length and the pending preference is
        // back at its default "1".
        waitFor(() -> saved.exists() && saved.length() == onCard.length()
                && "1".equals(CalveRelApplication.client.getString("arg_key_calverel_setting_video_down", "1")));
        // The gallery copy is written separately, so it gets its own wait until its length matches
        // too.
        waitFor(() -> GalleryRows.copy != null && GalleryRows.copy.length() == onCard.length());
        // Once the copy exists, a second tap shows the already-exists toast instead of downloading
        // again.
        click(player.findViewById(R.id.video_down));
        assertEquals(app.getString(R.string.album_file_exist), ShadowToast.getTextOfLatestToast());

        // Opened again, the clip shows as downloaded and plays the phone's copy.
        NewIjkPlayerActivity again = Robolectric.buildActivity(NewIjkPlayerActivity.class, clip).setup().get();
        // The download label in the mask colour marks the clip as downloaded.
        assertEquals(app.getColor(R.color.mask_color), ((TextView) again.findViewById(R.id.video_down_textimage)).getCurrentTextColor());
        assertEquals("file://" + saved.getPath(), field(again.findViewById(R.id.video_view), "url"));

        // Delete asks for confirmation first; the positive button carries it out.
        click(again.findViewById(R.id.video_del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(again::isFinishing);
        assertEquals(-8, shadowOf(again).getResultCode());
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra("index", -1));
        assertFalse(onCard.exists());
    }

    // Preference key that holds the path of the file a download is writing; these tests treat its
    // default "1" as no download pending.
    private static final String PENDING = "arg_key_calverel_setting_video_down";

    private static String pending() {
        return CalveRelApplication.client.getString(PENDING, "1");
    }

    /** Waits for the download thread alone, running nothing on the screen's thread meanwhile. */
    private static File fileBeingWritten() throws InterruptedException {
        // Sleeps without idling the main looper. It waits up to 200 × 20 ms for the path to
        // replace "1", then up to 200 × 5 ms for the file's first bytes. If the path never
        // appears, the returned file is named "1".
        for (int i = 0; i < 200 && "1".equals(pending()); i++) Thread.sleep(20);
        // Maps a path stored under the key to the file the download writes; see fileBeingWritten
        // for the wait.
        File file = new File(pending());
        for (int i = 0; i < 200 && file.length() == 0; i++) Thread.sleep(5);
        return file;
    }

    // Taps the select toggle until its label reads the cancel text, which shows select mode is on,
    // and only then taps the row.
    private static void selectRow(GsCameraPhotosActivity photos, RecyclerView list, int row) {
        String cancel = photos.getString(R.string.album_cancel); // the label in select mode
        while (!cancel.contentEquals(((TextView) photos.findViewById(R.id.txt_select)).getText())) {
            click(photos.findViewById(R.id.re_select));
        }
        click(LocalAlbumJobsTest.row(list, row));
    }

    /** Taps download and shows its dialog, running nothing else on the screen's thread. */
    private static DownloadVideoFragment download(GsCameraPhotosActivity photos) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        photos.findViewById(R.id.lien_down).performClick();
        // executePendingTransactions adds the dialog fragment at once, so it can be found under
        // its tag "dialog" without idling the looper.
        photos.getSupportFragmentManager().executePendingTransactions();
        return (DownloadVideoFragment) photos.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void downloadDialogCancelsAndCompletesWithProgress() throws Exception {
        cam = new DashcamStandIn("gs");
        Context app = RuntimeEnvironment.getApplication();
        File photoDir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/Photo");
        // The camera's photo tab, as the GS live screen's gallery button opens it.
        album = Robolectric.buildActivity(GsCameraPhotosActivity.class).setup();
        GsCameraPhotosActivity photos = album.get();
        RecyclerView list = photos.findViewById(R.id.rv_ijk_camera);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3); // a day header, two photos

        // Row 0 is the day header, so row 1 is the first photo.
        selectRow(photos, list, 1);
        DownloadVideoFragment first = download(photos);
        // The partial file of this first download, which the cancel below must remove.
        File half = fileBeingWritten();
        assertEquals(photoDir, half.getParentFile());
        // Cancel, pressed while the file is still being written: it deletes the partial file,
        // resets the preference to "1" and dismisses the dialog.
        first.getView().findViewById(R.id.certain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(half.exists());
        assertEquals("1", pending());
        assertFalse(first.isAdded());

        // this time the download runs ahead of the dialog's views, as on a slow phone
        photos.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, android.os.Bundle state) {
                try {
                    fileBeingWritten();
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }, false);
        DownloadVideoFragment second = download(photos); // the photo is still selected
        TextView count = second.getView().findViewById(R.id.tv_progress);
        View ring = second.getView().findViewById(R.id.progress_bar);
        // Even though it ran ahead of the views, the finished dialog must still show 1/1 and a
        // full ring.
        waitFor(() -> app.getString(R.string.success_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1/1", count.getText().toString());
        assertEquals(100, field(ring, "progress"));
        // The same path as the cancelled file, now written again and kept, with no download left
        // pending.
        assertTrue(half.exists() && half.length() > 0);
        assertEquals("1", pending());
    }
}
