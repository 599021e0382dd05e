package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.EventBus;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.LeLianSmallMessageService;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.MstarMessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import json.JsonUtil;
import rxbus.Subscribe;
import testsupport.DashcamStandIn;

/** C2: each family's message service puts the stand-in camera's pushes on the bus codes the live screens listen to. */
@RunWith(RobolectricTestRunner.class)
public class MessageServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller started through start, kept so tearDown can destroy the services.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * The original push port numbers whose camera.port properties tearDown must clear.
     */
    private final List<String> ports = new ArrayList<>();
    private final Heard heard = new Heard();
    private DashcamStandIn camera;

    /** Listens where the live screens do. */
    public static class Heard {
        /**
         * Copy-on-write lists let the polling loop read while subscriber calls append to them.
         */
        final List<String> on9002 = new CopyOnWriteArrayList<>();
        final List<String> on9003 = new CopyOnWriteArrayList<>();
        final List<String> on2020 = new CopyOnWriteArrayList<>();

        @Subscribe(code = 9002)
        public void hiOrNova(String message) {
            on9002.add(message);
        }

        @Subscribe(code = 9003)
        public void gs(String message) {
            on9003.add(message);
        }

        @Subscribe(code = 2020)
        public void mstar(String message) {
            on2020.add(message);
        }
    }

    @After
    public void tearDown() {
        // Unregistering first means pushes sent while the services shut down are not recorded.
        EventBus.getDefault().unregister(heard);
        for (ServiceController<? extends Service> service : services) service.destroy();
        if (camera != null) camera.close();
        for (String port : ports) System.clearProperty("camera.port." + port);
    }

    /** Moves a push port to a free one on both sides (the app's setting and the stand-in's --sock). */
    private String[] movePorts(int... pushPorts) throws IOException {
        // Two arguments per port: movePorts(2020, 7878) with free ports 41000 and 41001 gives
        // --sock, 2020=41000, --sock, 7878=41001.
        String[] args = new String[pushPorts.length * 2];
        for (int i = 0; i < pushPorts.length; i++) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("camera.port." + pushPorts[i], String.valueOf(free.getLocalPort()));
                ports.add(String.valueOf(pushPorts[i]));
                args[2 * i] = "--sock";
                args[2 * i + 1] = pushPorts[i] + "=" + free.getLocalPort();
            }
        }
        return args;
    }

    private void start(Class<? extends Service> type, Intent intent) {
        // Creates the service and then delivers one start command with flags 0 and start id 1.
        services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
    }

    /** Sends the camera-side event (again each half second, until the services are connected) until n messages hold the text. */
    private List<String> eventUntilHeard(String event, List<String> messages, String text, int n) throws Exception {
        // Registering only now means messages pushed before this point are never counted.
        EventBus.getDefault().register(heard);
        // At most 200 rounds of 50 ms, about ten seconds; the event is resent every tenth round
        // because the services may not have connected yet.
        for (int i = 0; i < 200 && count(messages, text) < n; i++) {
            if (i % 10 == 0) camera.event(event);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure, the message shows everything that was heard.
        assertTrue(messages.toString(), count(messages, text) >= n);
        return messages;
    }

    private static long count(List<String> messages, String text) {
        return messages.stream().filter(m -> m.contains(text)).count();
    }

    private void awaitStandIn(String line) throws Exception {
        // Each round sleeps 50 ms of real time but moves the main looper clock 100 ms, so delayed
        // tasks posted to the main looper get to run.
        for (int i = 0; i < 100 && !standInState().contains(line); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(standInState(), standInState().contains(line));
    }

    private String standInState() throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + camera.port + "/standin/state").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void hiEventFromTheCameraArrivesOn9002() throws Exception {
        // Ports are moved before the splash starts, so the service it launches reads the remapped
        // port.
        String[] sock = movePorts(9002);
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The service intent comes from the splash screen itself, so the test checks which service
        // the app chooses to start.
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        start(MessageService.class, started);
        camera = new DashcamStandIn("hi", sock);

        String message = eventUntilHeard("rec-on", heard.on9002, "STATEMNG_START", 1).get(0);
        // The push is JSON, and its event id must match.
        assertEquals("STATEMNG_START", new Gson().fromJson(message, HiSocketMessage.class).getEventid());
    }

    @Test
    public void gsEventFromTheCameraArrivesOn9003() throws Exception {
        String[] sock = movePorts(9003);
        start(GSMessageService.class, new Intent(app, GSMessageService.class));
        camera = new DashcamStandIn("gs", sock);

        eventUntilHeard("mic-on", heard.on9003, "SOUNDRECORD_ON", 1);
        awaitStandIn("heartbeatAnswered=true");
    }

    @Test
    public void mstarEventReachesBothMstarServicesOn2020() throws Exception {
        camera = new DashcamStandIn("mstar", movePorts(2020, 7878));
        start(MstarMessageService.class, new Intent(app, MstarMessageService.class));
        start(LeLianSmallMessageService.class, new Intent(app, LeLianSmallMessageService.class));

        // Two copies are expected because two services are running.
        List<String> messages = eventUntilHeard("sd-out", heard.on2020, "SdStatus=UNREADY", 2);
        assertEquals("SdStatus=UNREADY", messages.get(0));
        assertEquals("SdStatus=UNREADY", messages.get(1));
    }

    @Test
    public void novaNoticeArrivesOn9002AndTheCameraHearsForegroundAndBackground() throws Exception {
        camera = new DashcamStandIn("nova", movePorts(3333));
        // The manifest's lifecycle-process provider, which Robolectric does not install itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<LiveNovaActivity> live = Robolectric.buildActivity(LiveNovaActivity.class).setup();
        Intent started;
        // Skips other started services until the NovaMessageService intent comes up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!NovaMessageService.class.getName().equals(started.getComponent().getClassName()));
        start(NovaMessageService.class, started);
        awaitStandIn("appForeground=true");

        String message = eventUntilHeard("rec-on", heard.on9002, "3020", 1).get(0);
        CamListCmdBean notice = JsonUtil.fromJson(message, CamListCmdBean.class);
        assertEquals("3020", notice.getCmd());
        // The notice must carry cmd 3020 with status 1.
        assertEquals(1, notice.getStatus());

        live.pause().stop();
        awaitStandIn("appForeground=false");
    }
}
