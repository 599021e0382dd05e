/*
 * Taps the home screen's update card and checks that, with the Play in-app update check failing,
 * the update tip toast shows and no other screen is started.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * C5: the update card runs the Play in-app update check. This phone has no Play Store, so the
 * library's manager fails the check (API not available) and the home screen shows the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void updateCardChecksPlayAndShowsTheTip() {
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.settings_update_app_tips), ShadowToast.getTextOfLatestToast());
        // No activity is started, so the toast is the failed check's only outcome.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
