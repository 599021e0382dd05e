// Stand-in for the dashcam device as a GS camera: Config.cgi text replies and its JSON setting lists, push to app port 9003.
package dashcam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * set register/unregister (value = phone IP), Video=recordon|recordoff|capture, SoundRecord,
 * Videores, CAR_NUM ... or a command number (1002=1080P30); get CameraCapability and
 * getcameravalues answer JSON (GsSettingListBean / GsGetSettingBean) without the "0\nOK" head.
 * Push: we connect to the app's port 9003, send "Sigmastar Heart Beat Packet\0" every 5 s (it
 * answers "heartBeatResponse") and event strings such as "SOUNDRECORD_ON" on the same socket.
 */
final class Gs extends ConfigCgi {
    private final Setting plate = new Setting(1027, "System", "PlateNumber", "CAR_NUM", "", "AB1234");
    private final Setting gps = new Setting(0, "System", "GPS display", "GPSDisplay", "ON,OFF", "OFF");
    private String client;
    private volatile Socket app;
    private volatile boolean heartbeatAnswered;

    Gs(Card card, Net net, String model) {
        super(card, net, model == null ? "GS-DC" : model, "GS_DASHCAM", "12345678", new ArrayList<>(List.of(
                new Setting(1002, "Video", "Resolution", "Videores", "1440P30,1080P30,720P30", "1080P30"),
                new Setting(1018, "Video", "LoopRecord", "LoopingVideo", "1MIN,3MIN,5MIN", "3MIN"),
                new Setting(1009, "Voice", "Audio", "SoundRecord", "ON,OFF", "ON"),
                new Setting(1010, "Voice", "Volume", "Volume", "OFF,LOW,MIDDLE,HIGH", "MIDDLE"),
                new Setting(1013, "Parking monitoring", "G-Sensor", "GSensor", "OFF,LOW,MIDDLE,HIGH", "MIDDLE"),
                new Setting(1014, "Parking monitoring", "ParkingMode", "ParkingMode", "OFF,ON", "OFF"),
                new Setting(1007, "Administration", "LuminaireFrequency", "Flicker", "50HZ,60HZ", "50HZ"))));
        settings.add(plate);
        settings.add(gps);
    }

    @Override
    String family() {
        return "gs";
    }

    @Override
    Setting mic() {
        return Setting.byCmd(settings, 1009);
    }

    @Override
    Map<String, String> state() {
        Map<String, String> m = super.state();
        m.put("client", String.valueOf(client));
        m.put("appConnected", String.valueOf(app != null));
        m.put("heartbeatAnswered", String.valueOf(heartbeatAnswered));
        return m;
    }

    @Override
    void start() {
        Net.daemon(this::connectLoop, "gs-push").start();
        Net.log("GS pushes to app " + net.appHost + ":" + net.port(9003));
    }

    /** Keeps one connection to the app's port 9003, with a heartbeat every 5 s. */
    private void connectLoop() {
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(net.appHost, net.port(9003)), 2000);
                app = s;
                Net.log("connected to app:" + net.port(9003));
                Net.daemon(() -> replies(s), "gs-replies").start();
                while (!s.isClosed()) {
                    send("Sigmastar Heart Beat Packet\0", false);
                    Net.pause(5000);
                }
            } catch (IOException e) {
                Net.pause(2000);
            } finally {
                app = null;
            }
        }
    }

    private void replies(Socket s) {
        byte[] buf = new byte[512];
        try (InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                String got = new String(buf, 0, n, StandardCharsets.UTF_8);
                Net.log("app:" + net.port(9003) + " <- " + got);
                heartbeatAnswered |= got.contains("heartBeatResponse");
            }
        } catch (IOException ignored) {
            // closed
        }
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void send(String msg, boolean log) {
        Socket s = app;
        if (s == null) {
            Net.log("app:" + net.port(9003) + " not connected, dropped " + msg);
            return;
        }
        try {
            OutputStream o = s.getOutputStream();
            synchronized (s) {
                o.write(msg.getBytes(StandardCharsets.UTF_8));
                o.flush();
            }
            if (log) {
                Net.log("-> app:" + net.port(9003) + " " + msg);
            }
            Net.pause(300);
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    @Override
    void push(String event) {
        String msg = switch (event) {
            case "sd-out" -> "SD_UNMOUNT";
            case "mic-on" -> "SOUNDRECORD_ON";
            case "mic-off" -> "SOUNDRECORD_OFF";
            case "emr-on" -> "EMERG_RECORD_START";
            case "emr-off" -> "EMERG_RECORD_STOP";
            default -> null;
        };
        if (msg != null) {
            Net.daemon(() -> send(msg, true), "gs-event").start();
        }
    }

    @Override
    String special(Req r) throws IOException {
        String p = String.valueOf(r.get("property"));
        if (!"get".equals(r.get("action")) || !p.equals("CameraCapability") && !p.equals("getcameravalues")) {
            return null;
        }
        r.json(p.equals("CameraCapability") ? capability() : values());
        return "json";
    }

    /** A second emergency clip, so each kind of file has two. */
    @Override
    Map<String, LocalDateTime> samples() {
        Map<String, LocalDateTime> m = super.samples();
        m.put("SD/Event/F/EMER240101-120800F.MP4", LocalDateTime.of(2024, 1, 1, 12, 8));
        return m;
    }

    /** GS menus: every choice (ON/OFF too) as an option list; info and action items have none. */
    private Map<String, Object> capability() {
        Map<String, List<Object>> topics = new LinkedHashMap<>();
        for (Setting s : settings) {
            if (s.cmd == 0) {
                continue;
            }
            Map<String, Object> item = Json.obj("cmd", s.cmd, "name", s.name);
            if (!s.options.isEmpty()) {
                List<Object> opts = new ArrayList<>();
                s.options.forEach(o -> opts.add(Json.obj("id", o)));
                item.put("option", opts);
            }
            topics.computeIfAbsent(s.group, g -> new ArrayList<>()).add(item);
        }
        List<Object> system = topics.computeIfAbsent("System", g -> new ArrayList<>());
        system.add(Json.obj("cmd", 1026, "name", "GPS info"));
        system.add(Json.obj("cmd", 1028, "name", "SD card info"));
        system.add(Json.obj("cmd", 1029, "name", "Format SD card"));
        system.add(Json.obj("cmd", 1030, "name", "Factory reset"));
        system.add(Json.obj("cmd", 1031, "name", "Wi-Fi password"));
        system.add(Json.obj("cmd", 1032, "name", "About"));
        List<Object> main = new ArrayList<>();
        topics.forEach((g, items) -> main.add(Json.obj("subTopic", g, "item", items)));
        return Json.obj("mainTopic", main);
    }

    private Map<String, Object> values() {
        List<Object> list = new ArrayList<>();
        for (Setting s : settings) {
            if (s.cmd != 0) {
                list.add(Json.obj("cmd", String.valueOf(s.cmd), "id", s.value));
            }
        }
        // The GPS reply is fixed in this stub: always 8 satellites, one position and speed 0, with
        // only the display on/off value taken from the settings. A camera with a GPS receiver
        // would report its own current readings instead.
        list.add(Json.obj("cmd", "1026", "id", gps.value, "number", "8", "longitude", "113.9345", "latitude", "22.5431", "speed", "0"));
        // Card use comes from the real bytes in the card folder, measured against the stub's fixed
        // 32 GiB capacity. With no card inserted, every space figure is 0.
        long used = card.inserted ? card.used() : 0;
        list.add(Json.obj("cmd", "1028", "id", card.inserted ? "1" : "0", "totalSpace", String.valueOf(card.inserted ? Card.TOTAL : 0),
                "used", String.valueOf(used), "available", String.valueOf(card.free())));
        list.add(Json.obj("cmd", "1031", "id", pass));
        list.add(Json.obj("cmd", "1032", "id", model + "_V1.0"));
        return Json.obj("currentValues", list);
    }

    private Setting setting(String p) {
        Setting s = Setting.byKey(settings, p);
        if (s == null && p.matches("\\d+")) {
            s = Setting.byCmd(settings, Integer.parseInt(p));
        }
        return s;
    }

    @Override
    String get(String p) {
        Setting s = setting(p);
        return switch (p) {
            case "Camera.Preview.Source.1.Camid" -> p + "=" + (camId.equals("rear2") ? "Middle" : camId) + "\n";
            case "Camera.Menu.VideoRes" -> p + "=" + setting("Videores").value + "\n";
            case "Camera.Menu.*" -> {
                StringBuilder b = new StringBuilder("Camera.Menu.VideoRes=" + setting("Videores").value + "\n");
                settings.forEach(x -> b.append("Camera.Menu.").append(x.key).append('=').append(x.value).append('\n'));
                yield b.toString();
            }
            case "Camera.Preview.MJPEG.status.*" -> status();
            case "RearCamExisted" -> "RearCamExisted=" + (rear ? "1" : "-1") + "\n";
            case "MiddleCamExisted" -> "MiddleCamExisted=-1\n";
            case "sdStatus" -> "sdStatus=" + (!card.inserted ? 1 : card.full ? 5 : 0) + "\n";
            case "Camera.Menu.FWversion" -> p + "=" + model + "_V1.0\n";
            case "Net.WIFI_AP.SSID" -> p + "=" + ssid + "\n";
            case "Net.WIFI_AP.CryptoKey" -> p + "=" + pass + "\n";
            default -> s == null ? null : s.key + "=" + s.value + "\n";
        };
    }

    @Override
    String set(String p, String v) {
        switch (p) {
            case "register", "unregister" -> {
                client = p.equals("register") ? v : null;
                return null;
            }
            case "Camera.Preview.MJPEG.TimeStamp" -> {
                return setClock(v, null) ? null : FAIL;
            }
            case "Video" -> {
                return video(v, "709\nSD card error\n");
            }
            case "Camera.Preview.Source.1.Camid" -> {
                boolean known = v.equals("front") || (v.equals("rear") && rear);
                camId = known ? v : camId;
                return known ? null : FAIL;
            }
            case "SD0", "FormatSD" -> {
                if (!card.inserted) {
                    return FAIL;
                }
                stopRec();
                card.format();
                Net.daemon(() -> {
                    send("FORMAT_SD_START", true);
                    send("FORMAT_SD_OK", true);
                }, "gs-format").start();
                return null;
            }
            case "addRestset", "FactoryReset" -> {
                defaults();
                return null;
            }
            case "Net.WIFI_AP.CryptoKey" -> {
                pass = v.length() >= 8 ? v : pass;
                return v.length() >= 8 ? null : FAIL;
            }
            case "RestartWifi" -> {
                // RestartWifi is accepted and answered as done in this stub, but nothing is
                // restarted, and the SSID and password stay as they are.
                return null;
            }
            default -> {
                Setting s = setting(p);
                String o = s == null ? null : s.match(v);
                if (o == null || (s == plate && (v.isEmpty() || v.length() > 8))) {
                    return FAIL;
                }
                s.value = o;
                return null;
            }
        }
    }
}
