package com.jalnenor.logmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/** P5: feedback from the about screen's "feedback" row, sent to the upload stand-in (stubs/feedback). */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Test
    public void feedbackWithLogIsUploaded() throws Exception {
        // An earlier test may end right after a debounced click, before the debouncer re-enables clicks.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        File store = Files.createTempDirectory("feedback").toFile();
        Process server = new ProcessBuilder("bash", "../stubs/feedback/run.sh", "--port", "" + port,
                "--store", store.getPath()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("feedback stand-in: listening")) {
            }
            System.setProperty("feedback.url", "http://127.0.0.1:" + port + "/api/feedback");
            File logs = new File(CalveRelApplication.getExternalPath() + "/viper70my_log");
            logs.mkdirs();
            Files.write(new File(logs, "logs_0.csv").toPath(), "12:00 app log line".getBytes(StandardCharsets.UTF_8));

            PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class,
                    new Intent().putExtra("NovaAbout", false)).setup().get();
            about.findViewById(R.id.rl_feed_back).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();

            ((EditText) activity.findViewById(IdRes.et_feedback_text)).setText("The picture freezes");
            ((EditText) activity.findViewById(IdRes.et_feedback_phone)).setText("12345");
            activity.findViewById(IdRes.layout_submit).performClick();
            assertEquals(activity.getString(R.string.input4), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(IdRes.et_feedback_phone)).setText("driver@example.com");
            activity.findViewById(IdRes.layout_submit).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.input7), ShadowToast.getTextOfLatestToast());
            String sent = new String(Files.readAllBytes(new File(store, "feedback-1.txt").toPath()), StandardCharsets.UTF_8);
            assertTrue(sent.contains("The picture freezes"));
            assertTrue(sent.contains("driver@example.com"));
            boolean logAttached = false; // one file of the log folder (the last listed) goes along
            for (File log : logs.listFiles()) {
                logAttached |= sent.contains("filename=\"" + log.getName() + "\"");
            }
            assertTrue(logAttached);
        } finally {
            System.clearProperty("feedback.url");
            server.destroy();
            server.waitFor();
        }
    }
}
