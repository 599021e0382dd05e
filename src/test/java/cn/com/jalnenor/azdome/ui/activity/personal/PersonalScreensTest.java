/*
 * Exercises the personal screens by building MainActivity, switching to its personal tab and
 * following each menu row into its screen. Robolectric only records activity starts, so the next
 * helper pops each recorded intent, checks its target class and builds that activity with the
 * intent, which lets a test walk a chain of screens. Taps go through performClick or, in one test,
 * through real touch events on the decor view. The main looper is idled wherever the app posts
 * work, such as tab switches, pager moves or the click debouncer re-enabling clicks.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kongzue.dialog.v3.WaitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/** P4: the personal screens, opened from the personal tab's menu in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    /**
     * Pops the oldest recorded start, asserts it targets type, and runs the full
     * create-start-resume lifecycle on a new instance built with that intent; if nothing was
     * started the intent is null and the check throws NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void languageAboutProtocolAndHelp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // The tab switch is posted, so the personal fragment's menu views can be found only after
        // the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Settings → language: three entries; each choice is saved and relaunches the app in it.
        main.findViewById(R.id.personal_item_setting).performClick();
        PersonalSettingActivity settings = next(main, PersonalSettingActivity.class);
        settings.findViewById(R.id.settings_language).performClick();
        PersonalSettingLanguageActivity language = next(settings, PersonalSettingLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.language_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText());
        // Only the first and third entries are clicked; each pass expects the stored index, the
        // matching locale (0 English, 2 Traditional Chinese) and a splash relaunch with the old
        // task cleared.
        for (int index : new int[]{0, 2}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the list's next frame
            list.getChildAt(index).performClick();
            // The default of 1 matches neither tested index, so the assertion fails unless the
            // click stored a value: index 0 must store 0 and index 2 must store 2.
            assertEquals(index, language.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE).getInt("Language", 1));
            assertEquals(index == 0 ? Locale.ENGLISH : Locale.TRADITIONAL_CHINESE,
                    language.getResources().getConfiguration().locale);
            // Popping the relaunch here leaves the queue empty, so the second pass reads its own
            // relaunch rather than the first one.
            Intent relaunch = shadowOf(language).getNextStartedActivity();
            assertEquals(FlashActivity.class.getName(), relaunch.getComponent().getClassName());
            assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }

        // About: versions and cache size, then the agreement page.
        main.findViewById(R.id.personal_item_about).performClick();
        PersonalAboutActivity about = next(main, PersonalAboutActivity.class);
        // The camera version is expected as the fixed text v1.0, while the app version must equal
        // the installed package's versionName.
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.progress_cam_version)).getText().toString());
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.progress_version)).getText().toString());
        assertFalse(((TextView) about.findViewById(R.id.about_clear_size)).getText().toString().isEmpty());
        about.findViewById(R.id.about_protocol).performClick();
        AboutProtocolActivity protocol = next(about, AboutProtocolActivity.class);
        // The title is compared with literal text rather than a resource lookup, so any change to
        // that heading breaks this check.
        assertEquals("用户服务协议", ((TextView) protocol.findViewById(R.id.tv_title_protocol)).getText().toString());
        assertEquals("file:///android_asset/sample.html",
                shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());
        // open throws if the asset is absent, failing the test even though the WebView only
        // recorded the URL.
        protocol.getAssets().open("sample.html").close(); // the page is bundled

        // Help: the location card opens the location settings.
        main.findViewById(R.id.personal_item_help).performClick();
        HelpActivity help = next(main, HelpActivity.class);
        help.findViewById(R.id.cv_domestic_tip_2).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debouncer re-enable clicks
    }

    /** MainActivity with its personal tab (the menu of PersonalFragment) showing. */
    private static MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu shows four rows with words; a tap where each row shows opens its own screen. */
    @Test
    public void eachMenuRowOpensItsScreenByATap() {
        MainActivity main = personalTab();
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i.
        int[] rows = {R.id.personal_item_login, R.id.personal_item_setting, R.id.personal_item_help, R.id.personal_item_about};
        Class<?>[] screens = {PersonalLogActivity.class, PersonalSettingActivity.class, HelpActivity.class, PersonalAboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TextView row = main.findViewById(rows[i]);
            assertFalse(row.getText().toString().isEmpty());
            int[] at = new int[2];
            // The decor view takes window coordinates, so the centre is computed from them; for
            // example, a row at (0, 300) that is 1080 by 150 is tapped at (540, 375).
            row.getLocationInWindow(at);
            float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
            // A DOWN then UP at the same point is a tap routed by hit-testing, so a row covered by
            // another view or drawn away from its bounds fails here even where performClick would
            // pass.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            }
            // Android posts the click from the UP event, so the looper must run before the
            // recorded start can be read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutClearsTheCacheAndChecksForUpdates() throws Exception {
        MainActivity main = personalTab();
        File cached = new File(main.getCacheDir(), "thumbs/frame.jpg");
        cached.getParentFile().mkdirs();
        // A 4096-byte file under the cache folder makes the size label non-zero, because the label
        // is already filled in when the about activity is built.
        Files.write(cached.toPath(), new byte[4096]);
        main.findViewById(R.id.personal_item_about).performClick();
        PersonalAboutActivity about = next(main, PersonalAboutActivity.class);
        TextView size = about.findViewById(R.id.about_clear_size);
        // The zero-size text comes from the same formatter and context as the label, so the
        // comparison does not depend on locale wording.
        String empty = Formatter.formatFileSize(about, 0);
        assertNotEquals(empty, size.getText().toString());

        // Clear cache: the confirm dialog, then the cache is gone, the label shows 0 and a tip.
        about.findViewById(R.id.about_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the confirm dialog show, and its confirm button is then found by id
        // on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_x_dialog_confirm).performClick();
        assertFalse(cached.exists());
        assertEquals(empty, size.getText().toString());
        // The tip is read as the second child of the latest alert dialog's view, so this check
        // depends on that layout order.
        TextView tip = (TextView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
        assertEquals(about.getString(R.string.about_cache_done), tip.getText().toString());
        // Closes the wait dialog left open so it is not still showing when the test ends.
        WaitDialog.dismiss();

        // Update: this phone has no Play Store, so the check fails and the tip toast shows.
        about.findViewById(R.id.about_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(about.getString(R.string.settings_update_app_tips), ShadowToast.getTextOfLatestToast());
    }

    /** The about screen hides its device row, so nothing a user can reach opens this page: started directly. */
    @Test
    public void aboutDevicePageGoesBack() {
        PersonalAboutDeviceActivity device = Robolectric.buildActivity(PersonalAboutDeviceActivity.class).setup().get();
        device.findViewById(R.id.ijk_back).performClick();
        // isFinishing becomes true once finish() has been called, which is all the back button is
        // checked to do.
        assertTrue(device.isFinishing());
        // Idling runs the click debouncer's posted re-enable, so later tests are not left with
        // clicks disabled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRegisterPagerSwitchesPages() {
        MainActivity main = personalTab();
        main.findViewById(R.id.personal_item_login).performClick();
        PersonalLogActivity log = next(main, PersonalLogActivity.class);
        ViewPager pager = log.findViewById(R.id.personal_viewpager);
        // The pager holds two pages and starts on index 0, the login page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        log.findViewById(R.id.personal_registered).performClick();
        // The current item is read only after idling, so any work the click posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        log.findViewById(R.id.personal_register_enter).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
        log.findViewById(R.id.personal_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * GS about, with the extras the GS settings' "About" row (command 1032) passes: the camera's
     * model and firmware. That row is left to the GS settings job: started directly here.
     */
    @Test
    public void gsAboutShowsTheModelAndFirmware() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GsPersonalAboutActivity.class)
                .putExtra("model", "GS63H").putExtra("softWare", "V1.2.3");
        GsPersonalAboutActivity about = Robolectric.buildActivity(GsPersonalAboutActivity.class, intent).setup().get();
        // The header shows the firmware-version string, and the select control is hidden but keeps
        // its space: INVISIBLE, not GONE.
        assertEquals(about.getString(R.string.setting_firmware_version), ((TextView) about.findViewById(R.id.base_text)).getText().toString());
        assertEquals(View.INVISIBLE, about.findViewById(R.id.re_select).getVisibility());
        // Each extra is shown after a space and a full-width colon, so model GS63H becomes "
        // ：GS63H".
        assertEquals(" ：GS63H", ((TextView) about.findViewById(R.id.hi_about_model)).getText().toString());
        assertEquals(" ：V1.2.3", ((TextView) about.findViewById(R.id.hi_about_softversion_)).getText().toString());
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
    }
}
