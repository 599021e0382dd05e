package cn.com.jalnenor.azdome.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import cn.com.jalnenor.calverel.viper70my.R;

/** P6: log in, SMS code with countdown, register, forget and reset password, against stubs/account. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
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

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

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
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Process server = new ProcessBuilder("bash", "../stubs/account/run.sh", "--port", "" + port)
                .redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("account stand-in: listening")) {
            }
            System.setProperty("account.url", "http://127.0.0.1:" + port + "/api/");
            String phone = "13800138000";

            // Nothing in the tree opens the login screen: started directly.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.et_login_phone, "1380013");
            login.findViewById(R.id.btn_login_commit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("输入手机号不正确", ShadowToast.getTextOfLatestToast());
            assertNull(logIn(login, phone, "secret1")); // not registered yet: no success

            // Register (title bar's right button): SMS code with its 60 s countdown.
            login.onRightClick(null);
            RegisterActivity register = next(login, RegisterActivity.class);
            type(register, R.id.et_register_phone, phone);
            TextView countdown = register.findViewById(R.id.cv_register_countdown);
            countdown.performClick();
            assertEquals("验证码已发送，请注意查收", toastAfterRequest());
            assertFalse(countdown.isEnabled());
            assertTrue(countdown.getText().toString().endsWith("\tS"));
            type(register, R.id.et_register_password1, "secret1");
            type(register, R.id.et_register_password2, "secret1");
            type(register, R.id.et_register_code, "9999"); // wrong code: not registered
            register.findViewById(R.id.btn_register_commit).performClick();
            toastAfterRequest();
            assertNull(logIn(login, phone, "secret1"));
            type(register, R.id.et_register_code, "1234");
            register.findViewById(R.id.btn_register_commit).performClick();
            toastAfterRequest();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(countdown.isEnabled());
            assertEquals("登录成功", logIn(login, phone, "secret1"));

            // Forget → reset the password, then log in with the new one.
            login.findViewById(R.id.tv_login_forget).performClick();
            PasswordForgetActivity forget = next(login, PasswordForgetActivity.class);
            type(forget, R.id.et_password_forget_phone, phone);
            forget.findViewById(R.id.cv_password_forget_countdown).performClick();
            assertEquals("验证码已发送，请注意查收", toastAfterRequest());
            type(forget, R.id.et_password_forget_code, "1234");
            forget.findViewById(R.id.btn_password_forget_commit).performClick();
            PasswordResetActivity reset = next(forget, PasswordResetActivity.class);
            type(reset, R.id.et_password_reset_password1, "secret2");
            type(reset, R.id.et_password_reset_password2, "secret2");
            reset.findViewById(R.id.btn_password_reset_commit).performClick();
            assertEquals("成功", toastAfterRequest());
            next(reset, LoginActivity.class);
            assertNull(logIn(login, phone, "secret1"));
            assertEquals("登录成功", logIn(login, phone, "secret2"));
        } finally {
            System.clearProperty("account.url");
            server.destroy();
            server.waitFor();
        }
    }
}
