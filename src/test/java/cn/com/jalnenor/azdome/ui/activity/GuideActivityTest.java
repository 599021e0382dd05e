/*
 * Builds the guide directly under Robolectric and checks that it records itself as seen in the
 * zMeRecord preferences. It then pages through the three images. The start button stays gone until
 * the last page, then opens MainActivity and finishes the guide.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.calverel.viper70my.R;

/** P3: the first-run guide (nothing in the tree opens it, so it is started directly). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void pagesThenStartOpensMain() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The flag is written during setup, before any page is viewed, so opening the guide alone
        // counts as seeing it.
        assertEquals(1, activity.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE).getInt("Guide", 0));
        ViewPager pager = activity.findViewById(R.id.splase_viewpager);
        View start = activity.findViewById(R.id.splase_start_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // The first page's image is checked by its resource id through the drawable shadow.
        ImageView first = pager.getChildAt(0).findViewById(R.id.icon);
        assertEquals(R.mipmap.guide_image1, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Each page change is followed by an idle so its handling runs before the check; pages 0
        // and 1 keep the button gone and page 2 shows it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
