/*
 * Tests the account screens end to end against a local HTTP server, started from a script on a
 * free port; its address goes into the account.url system property. The test goes from
 * MainActivity's personal tab to the login screen and tries a bad phone number and an unknown
 * account. It registers first with a wrong SMS code, then with the right one, and waits out the
 * countdown before logging in. It then goes through forget and reset, and checks that the old
 * password fails and the new one works. Results are read only through toasts and started intents,
 * and the server is always stopped in finally.
 */
package cn.com.jalnenor.azdome.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/** P6: from the personal tab, log in, SMS code with countdown, register, forget and reset password, against stubs/account; each screen shows its words. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Clears the last toast, then polls up to 60 times, each time a 50 ms real sleep plus 50 ms of
     * looper time (about 3 s), until a toast appears. Returns null if none came.
     */
    private static String toastAfterRequest() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Asserts that the screen started an activity of the expected class, then builds that class
     * from the very intent so its extras carry over; throws NullPointerException if nothing was
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Each view (id) shows its word (string id), given as pairs. */
    private static void assertWords(Activity a, int... idsAndWords) {
        // Steps by two over id and string-id pairs; an odd count reads past the end and throws.
        for (int i = 0; i < idsAndWords.length; i += 2) {
            assertEquals(a.getString(idsAndWords[i + 1]), ((TextView) a.findViewById(idsAndWords[i])).getText().toString());
        }
    }

    /** The left, middle and right texts of a title bar. */
    private static List<String> titleBar(Activity a, int id) {
        // Every child of the bar is cast to TextView; the list keeps child order, for example
        // empty, login and register on the login screen.
        ViewGroup bar = a.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            texts.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * A refused login leaves no toast within the poll, so callers assert null for failures.
     */
    private static String logIn(LoginActivity login, String phone, String password) throws InterruptedException {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login_commit).performClick();
        return toastAfterRequest();
    }

    @Test
    public void registerLogInForgetAndReset() throws Exception {
        // An earlier test may end right after a debounced click, before the debouncer re-enables clicks.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Binding port 0 and closing the socket picks a port that is free at that moment, for the
        // server to bind.
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // stderr is merged into stdout so the single reader below sees all output.
        Process server = new ProcessBuilder("bash", "../stubs/account/run.sh", "--port", "" + port)
                .redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Blocks until the server prints its listening line, so no request goes out before it
            // listens; if the script exits first, readLine returns null and the loop ends.
            while ((line = out.readLine()) != null && !line.startsWith("account stand-in: listening")) {
            }
            // Set before any account screen is built; cleared in finally so it does not reach
            // other tests.
            System.setProperty("account.url", "http://127.0.0.1:" + port + "/api/");
            String phone = "13800138000";

            // The personal tab's login row opens the login and register pages; the login page opens the login screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
            // Lets the tab switch run before the login row is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.personal_item_login).performClick();
            PersonalLogActivity pages = next(main, PersonalLogActivity.class);
            assertWords(pages, R.id.personal_login, R.string.account_login, R.id.personal_registered, R.string.account_register,
                    R.id.personal_login_enter, R.string.account_login, R.id.personal_register_enter, R.string.account_register);
            pages.findViewById(R.id.personal_login_enter).performClick();
            LoginActivity login = next(pages, LoginActivity.class);
            assertEquals(List.of("", login.getString(R.string.account_login), login.getString(R.string.account_register)),
                    titleBar(login, R.id.tb_login_title));
            assertWords(login, R.id.btn_login_commit, R.string.account_login, R.id.tv_login_forget, R.string.account_forget_password);
            type(login, R.id.et_login_phone, "1380013");
            login.findViewById(R.id.btn_login_commit).performClick();
            // Seven digits fail the phone check after one looper pass, with no request awaited.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("输入手机号不正确", ShadowToast.getTextOfLatestToast());
            // A valid number with no account gives no toast within the 3 s poll.
            assertNull(logIn(login, phone, "secret1")); // not registered yet: no success

            // Register (title bar's right text): SMS code with its 60 s countdown.
            ((ViewGroup) login.findViewById(R.id.tb_login_title)).getChildAt(2).performClick();
            RegisterActivity register = next(login, RegisterActivity.class);
            assertEquals(List.of(register.getString(R.string.account_back), register.getString(R.string.account_register), ""),
                    titleBar(register, R.id.tb_register_title));
            assertWords(register, R.id.cv_register_countdown, R.string.account_get_code, R.id.btn_register_commit, R.string.account_register);
            type(register, R.id.et_register_phone, phone);
            TextView countdown = register.findViewById(R.id.cv_register_countdown);
            countdown.performClick();
            assertEquals("验证码已发送，请注意查收", toastAfterRequest());
            // While counting down, the button is disabled and its text ends with a tab and S after
            // the seconds.
            assertFalse(countdown.isEnabled());
            assertTrue(countdown.getText().toString().endsWith("\tS"));
            type(register, R.id.et_register_password1, "secret1");
            type(register, R.id.et_register_password2, "secret1");
            // The server refuses 9999, and the login right after must still fail, which shows
            // nothing was registered; 1234 is then accepted.
            type(register, R.id.et_register_code, "9999"); // wrong code: not registered
            register.findViewById(R.id.btn_register_commit).performClick();
            toastAfterRequest();
            assertNull(logIn(login, phone, "secret1"));
            type(register, R.id.et_register_code, "1234");
            register.findViewById(R.id.btn_register_commit).performClick();
            toastAfterRequest();
            // 61 virtual seconds pass the 60 s countdown, after which the code button is enabled
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(countdown.isEnabled());
            assertEquals("登录成功", logIn(login, phone, "secret1"));

            // Forget → reset the password, then log in with the new one.
            login.findViewById(R.id.tv_login_forget).performClick();
            PasswordForgetActivity forget = next(login, PasswordForgetActivity.class);
            assertWords(forget, R.id.cv_password_forget_countdown, R.string.account_get_code, R.id.btn_password_forget_commit, R.string.next);
            type(forget, R.id.et_password_forget_phone, phone);
            forget.findViewById(R.id.cv_password_forget_countdown).performClick();
            assertEquals("验证码已发送，请注意查收", toastAfterRequest());
            type(forget, R.id.et_password_forget_code, "1234");
            forget.findViewById(R.id.btn_password_forget_commit).performClick();
            // Commit moves straight to reset; next builds reset from the started intent, so
            // whatever forget put in it reaches reset.
            PasswordResetActivity reset = next(forget, PasswordResetActivity.class);
            assertWords(reset, R.id.btn_password_reset_commit, R.string.account_reset_title);
            type(reset, R.id.et_password_reset_password1, "secret2");
            type(reset, R.id.et_password_reset_password2, "secret2");
            reset.findViewById(R.id.btn_password_reset_commit).performClick();
            assertEquals("成功", toastAfterRequest());
            // Success starts a LoginActivity (asserted by next); the earlier login screen is still
            // used for the checks below.
            next(reset, LoginActivity.class);
            assertNull(logIn(login, phone, "secret1"));
            assertEquals("登录成功", logIn(login, phone, "secret2"));
        } finally {
            System.clearProperty("account.url");
            // destroy and then waitFor, so the server process has ended before the test returns.
            server.destroy();
            server.waitFor();
        }
    }
}
