/*
 * Tests the splash with the computation scheduler swapped for a TestScheduler, so its two-second
 * countdown advances only when told. I/O work runs at once on the calling thread. The tests check
 * that a recorded partial download is deleted on start and that nothing opens before two seconds.
 * They also check that the default channel leads to the domestic home and that Back stops any
 * screen from opening. Another channel leads to the guide until its flag is set, and then to
 * MainActivity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.common.PrefsWrapper;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** S1-S3 and the guide: the splash, its countdown and where it goes. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    /**
     * Virtual clock: time moves only through advanceTimeBy, so timings are exact and no test
     * sleeps.
     */
    private final TestScheduler clock = new TestScheduler();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both hooks must be in place before the activity is built, when its work is scheduled;
        // tearDown resets them so other tests get the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Advances two virtual seconds and then drains the looper, since the countdown's result runs
     * on the main thread; returns the started intent, or null if none.
     */
    private Intent afterCountdown(FlashActivity splash) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheDomesticHomeAfterTwoSecondsAndDeletesALeftoverDownload() throws Exception {
        File leftover = new File(app.getCacheDir(), "half_downloaded.mp4");
        assertTrue(leftover.createNewFile());
        // The pref holds the partial download's path; the deletion is checked right after setup,
        // before any time passes, so it happens during creation.
        new PrefsWrapper(app, true).putString("arg_key_calverel_setting_video_down", leftover.getPath());

        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertFalse(leftover.exists());
        // At one second the countdown has not finished; afterCountdown then adds two more, 3 s in
        // total.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = afterCountdown(splash);
        assertEquals(DomesticMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, new PrefsWrapper(app, true).getInt("Domestic", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashClosesWithoutOpeningAHomeScreen() {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Back before the countdown ends finishes the splash, and nothing opens even after the
        // time passes.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertNull(afterCountdown(splash));
    }

    @Test
    public void anotherChannelOpensTheGuideUntilItWasSeenThenTheMainScreen() {
        // Edits the installed package's meta-data so getChannel returns Global instead of the
        // default.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", "Global");
        assertEquals("Global", FlashActivity.getChannel(app));

        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());

        // Setting Guide to 1 marks the guide as seen, so the next splash goes to MainActivity.
        new PrefsWrapper(app, true).putInt("Guide", 1);
        splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());
    }
}
