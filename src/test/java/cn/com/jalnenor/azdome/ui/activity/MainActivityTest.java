package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adapter.FragmentAdapter;
import app.personal.PersonalContainerFragment;
import bus.EventBus;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.jalnenor.calverel.viper70my.R;
import rxbus.Subscribe;
import testsupport.DashcamStandIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.Screens;
import v3.CamFragment;

/** P1: the three-tab shell the crash screen's restart and the non-domestic splash open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled by onAction only while this object is registered on the bus, which is just around the
     * two heading clicks.
     */
    public final List<Integer> posted = new ArrayList<>();
    private final Screens screens = new Screens();

    /**
     * JUnit runs this after each test even when it fails, so screens opened by one test are not
     * left open for the next.
     */
    @After
    public void close() {
        screens.close();
    }

    /**
     * The bus calls this for posts with code 10008, and the expected list shows that the two
     * heading clicks post 3 and then 5.
     */
    @Subscribe(code = 10008)
    public void onAction(Integer code) {
        posted.add(code);
    }

    @Test
    public void tabsHeadingActionsAndDoubleBack() throws Exception {
        // One saved file in the photo and video tabs' download folders; the emergency folder is empty.
        File lingdu = new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu");
        for (String folder : new String[]{"Photo", "Movie"}) {
            File dir = new File(lingdu, folder);
            dir.mkdirs();
            // Three bytes are enough for the file to exist, and the name ends in the folder name
            // plus .jpg, so the Photo file is the one the share check matches by suffix.
            Files.write(new File(dir, "2026_0101_120000_" + folder + ".jpg").toPath(), new byte[]{1, 2, 3});
        }
        // The emergency folder exists but stays empty.
        new File(lingdu, "Ro").mkdirs();
        MainActivity activity = screens.open(MainActivity.class, null);
        ViewGroup bar = activity.findViewById(R.id.bottomBar);
        assertEquals(3, bar.getChildCount());
        assertFalse(activity.findFragment(CamFragment.class).isHidden());
        assertTrue(activity.findFragment(PersonalContainerFragment.class).isHidden());

        bar.getChildAt(2).performClick();
        // Runs the queued main-thread work so the tab switch is applied before the hidden checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findFragment(PersonalContainerFragment.class).isHidden());
        assertTrue(activity.findFragment(CamFragment.class).isHidden());
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findFragment(AlbumFragment.class).isHidden());
        // Twenty rounds of a real 50 ms sleep plus 50 ms of looper time give background loading
        // and delayed posts about a second to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(activity.findFragment(PersonalContainerFragment.class).isHidden());

        // The album's Select (10008,1) shows the heading in place of the bottom bar, and the pages
        // that have files enter edit mode whatever the empty emergency page does with it.
        View heading = activity.findViewById(R.id.main_heading);
        AlbumFragment album = activity.findFragment(AlbumFragment.class);
        View select = album.getView().findViewById(R.id.re_select);
        select.performClick();
        assertEquals(View.VISIBLE, heading.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) album.getView().findViewById(R.id.vp_fragment)).getAdapter();
        // Only the two pages that have a file are checked; the empty third page is left
        // unasserted.
        assertEquals(true, ReflectionHelpers.getField(pages.getItem(0), "editMode"));
        assertEquals(true, ReflectionHelpers.getField(pages.getItem(1), "editMode"));

        // The heading's Share hands the checked photo to the share sheet.
        RecyclerView photos = pages.getItem(0).getView().findViewById(R.id.rv_local);
        // A RecyclerView creates no view holders until it is measured and laid out, so it is fixed
        // to 1080 by 1920 before position 1 is looked up.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 1920);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the day's header
        EventBus.getDefault().register(this);
        // Unregistering in finally keeps a failing click from leaving this object subscribed to
        // the shared default bus.
        try {
            activity.findViewById(R.id.lien_share).performClick();
            activity.findViewById(R.id.lien_bf).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The order is checked as well: the share click posts 3 before the other heading click
        // posts 5.
        assertEquals(List.of(3, 5), posted);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Lingdu/Photo/2026_0101_120000_Photo.jpg"));

        select.performClick();
        // Advances the looper clock 400 ms so delayed work queued by leaving select mode runs
        // before the bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(false, ReflectionHelpers.getField(pages.getItem(0), "editMode"));
        // Outside edit mode this post must not change the album counter text to 9999.
        EventBus.getDefault().post(10009, 9999); // what a page posts after its delete
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("9999".equals(((TextView) album.getView().findViewById(R.id.text_digital)).getText().toString()));

        // The first back press only shows the press_again toast, and an immediate second press
        // finishes the activity.
        activity.onBackPressedSupport();
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressedSupport();
        assertTrue(activity.isFinishing());
    }

    /** The cam tab shows the camera Wi-Fi state (10006) and opens the connect screen, which connects to the camera. */
    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void camTabShowsTheCameraWifiAndConnects() throws Exception {
        MainActivity main = screens.open(MainActivity.class, null);
        TextView wifi = main.findViewById(R.id.tv_cam_wifi);
        // No looper idle runs between a post and its check, so the label must already be updated
        // when post returns.
        EventBus.getDefault().post(10006, "1");
        assertEquals(main.getString(R.string.cam_wifi_on), wifi.getText().toString());
        EventBus.getDefault().post(10006, "0");
        assertEquals(main.getString(R.string.cam_wifi_off), wifi.getText().toString());

        main.findViewById(R.id.cv_cam_connect).performClick();
        Intent connect = shadowOf(main).getNextStartedActivity();
        assertEquals(DomesticMainActivity.class.getName(), connect.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The GPS provider is enabled and the camera Wi-Fi joined before the domestic screen
        // opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashcamStandIn.joinCameraWifi(app);
        try (DashcamStandIn cam = new DashcamStandIn("nova")) {
            DomesticMainActivity home = screens.open(DomesticMainActivity.class, connect);
            home.findViewById(R.id.cv_domestic_wifi).performClick();
            Intent live = null;
            // Polls up to 200 rounds of 50 ms (about 10 s) and stops as soon as a started activity
            // is recorded; if none is, live stays null and the next assertion throws.
            for (int i = 0; i < 200 && live == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                live = shadowOf(home).getNextStartedActivity();
            }
            assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
            LiveNovaActivity screen = screens.open(LiveNovaActivity.class, live);
            // The live_video view's url field, read by reflection, must hold the RTSP address.
            assertEquals("rtsp://127.0.0.1/xxx.mov", ReflectionHelpers.getField(screen.findViewById(R.id.live_video), "url"));
            screens.close();
        }
    }
}
