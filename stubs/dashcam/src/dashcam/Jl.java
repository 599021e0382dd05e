// Stand-in for the dashcam device as a JieLi (JL) camera: the CTP control socket on port 3333 and its HTTP files.
package dashcam;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CTP frames as manager.DashCamManager writes them: "CTP:", topic length (2 bytes), topic, content
 * length (4 bytes), JSON {"op":"GET"|"PUT","param":{...}}. Every command is answered by a frame of
 * the same topic {"op":"NOTIFY","errno":0|1,"param":{...}} (all values strings); device events come
 * the same way. HTTP: /mnt/spiflash/res/dev_desc.txt (JlSettingListBean), the lists named by the
 * FORWARD_/BEHIND_MEDIA_FILES_LIST notifies (the JL list {"file_list":[{"y":1 video/0 photo,
 * "f":path,"t":yyyyMMddHHmmss,"s":size,"c":camera}]} that device.FileRepository reads; emergency
 * clips lie in an SOS folder), and the files at /mnt/sdcard/<card path>.
 */
final class Jl extends Camera {
    private static final String LIST = "mnt/sdcard/DCIM/%d/vf_list.txt";
    /** The recording sizes it offers (name, w, h); it refuses any other. */
    private static final String[][] SIZES = {{"1080P", "1920", "1080"}, {"720P", "1280", "720"}};
    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, String> video = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> other = new LinkedHashMap<>();
    private Net.Listener ctp;
    /** The camera the app last asked to view (1 front, 2 rear), by its media list request. */
    private int viewCamera = 1;

    Jl(Card card, Net net, String model) {
        super(card, net, model == null ? "JL-DC" : model, "JL_DASHCAM", "12345678", new ArrayList<>());
        add("Video", "VIDEO_LOOP", "cyc", "1MIN,3MIN,5MIN", "1");
        add("Video", "VIDEO_MIC", "mic", "", "1");
        add("Video", "VIDEO_DATE", "dat", "", "1");
        add("Video", "VIDEO_EXP", "exp", "-3,-2,-1,0,+1,+2,+3", "3");
        add("Video", "PHOTO_RESO", "res", "12M,8M,5M", "0");
        add("Video", "VIDEO_REAR_MIRROR", "rear", "", "0");
        add("Parking", "GRA_SEN", "gra", "OFF,LOW,MIDDLE,HIGH", "2");
        add("Parking", "VIDEO_PAR_CAR", "par", "OFF,ON", "0");
        add("System", "KEY_VOICE", "kvo", "", "1");
        add("System", "LANGUAGE", "lag", "English,German,French,Spanish", "0");
        add("System", "LIGHT_FRE", "fre", "50HZ,60HZ", "0");
        defaults();
    }

    private void add(String group, String topic, String param, String names, String initial) {
        int n = names.isEmpty() ? 2 : names.split(",").length;
        List<String> idx = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            idx.add(String.valueOf(i));
        }
        settings.add(new Setting(0, group, param, topic, String.join(",", idx), initial));
        labels.put(topic, names);
    }

    @Override
    void defaults() {
        super.defaults();
        video.put("w", "1920");
        video.put("h", "1080");
        video.put("format", "1");
        video.put("fps", "30");
        video.put("rate", "0");
        other.clear();
    }

    @Override
    String family() {
        return "jl";
    }

    @Override
    Setting mic() {
        return Setting.byKey(settings, "VIDEO_MIC");
    }

    @Override
    Map<String, LocalDateTime> samples() {
        Map<String, LocalDateTime> m = new LinkedHashMap<>();
        m.put("DCIM/1/VID_20240101_120000.MOV", LocalDateTime.of(2024, 1, 1, 12, 0));
        m.put("DCIM/1/VID_20240101_120300.MOV", LocalDateTime.of(2024, 1, 1, 12, 3));
        m.put("DCIM/1/SOS/VID_20240101_120500.MOV", LocalDateTime.of(2024, 1, 1, 12, 5));
        m.put("DCIM/1/PIC_20240101_121000.JPG", LocalDateTime.of(2024, 1, 1, 12, 10));
        m.put("DCIM/1/PIC_20240101_121100.JPG", LocalDateTime.of(2024, 1, 1, 12, 11));
        return m;
    }

    @Override
    String photoPath(LocalDateTime t) {
        return "DCIM/1/PIC_" + t.format(fmt("yyyyMMdd_HHmmss")) + ".JPG";
    }

    @Override
    String videoPath(LocalDateTime t) {
        return "DCIM/1/" + (emergency ? "SOS/" : "") + "VID_" + t.format(fmt("yyyyMMdd_HHmmss")) + ".MOV";
    }

    @Override
    Map<String, String> state() {
        Map<String, String> m = super.state();
        video.forEach((k, v) -> m.put("VIDEO_PARAM." + k, v));
        other.forEach((t, p) -> m.put(t, p.toString()));
        m.put("viewCamera", String.valueOf(viewCamera));
        m.put("ctpClients", String.valueOf(ctp == null ? 0 : ctp.clients.size()));
        return m;
    }

    @Override
    void start() throws IOException {
        ctp = net.listen(3333, this::session);
        Net.log("JL CTP control on 127.0.0.1:" + ctp.port);
    }

    @Override
    void push(String event) {
        String topic = switch (event) {
            case "rec-on", "rec-off", "emr-on", "emr-off" -> "VIDEO_CTRL";
            case "mic-on", "mic-off" -> "VIDEO_MIC";
            case "sd-out", "sd-in" -> "SD_STATUS";
            case "sd-full" -> "TF_CAP";
            case "rear-in", "rear-out" -> "PULL_VIDEO_STATUS";
            default -> null;
        };
        if (topic != null) {
            for (Socket c : ctp.clients) {
                frame(c, topic, 0, params(topic));
            }
        }
    }

    /** One app connection: each frame in gets its notify back. */
    private void session(Socket c) {
        try {
            DataInputStream in = new DataInputStream(c.getInputStream());
            byte[] magic = new byte[4];
            while (true) {
                in.readFully(magic);
                if (!new String(magic, StandardCharsets.US_ASCII).equals("CTP:")) {
                    Net.log("not a CTP frame, closing");
                    break;
                }
                byte[] topic = new byte[in.readUnsignedShort()];
                in.readFully(topic);
                byte[] content = new byte[in.readInt()];
                in.readFully(content);
                String t = new String(topic, StandardCharsets.UTF_8);
                String body = new String(content, StandardCharsets.UTF_8);
                Net.log(":" + ctp.port + " <- app " + t + " " + body);
                synchronized (this) {
                    if (!command(c, t, Json.object(body))) {
                        break;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the socket or sent something unreadable
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @SuppressWarnings("unchecked")
    private boolean command(Socket c, String topic, Map<String, Object> msg) {
        boolean put = "PUT".equals(msg.get("op"));
        Map<String, Object> param = msg.get("param") instanceof Map ? (Map<String, Object>) msg.get("param") : Map.of();
        int errno = 0;
        Setting s = Setting.byKey(settings, topic);
        switch (topic) {
            case "APP_ACCESS" -> {
                frame(c, topic, 0, Map.of("type", "1", "ver", model + "_V1.0"));
                for (String t : List.of("SD_STATUS", "TF_CAP", "VIDEO_CTRL", "VIDEO_PARAM", "PULL_VIDEO_STATUS", "AP_SSID_INFO")) {
                    frame(c, t, 0, params(t));
                }
                settings.forEach(x -> frame(c, x.key, 0, params(x.key)));
                return true;
            }
            case "CTP_CLI_DISCONNECT" -> {
                frame(c, topic, 0, Map.of());
                return false;
            }
            case "VIDEO_CTRL" -> {
                if (put && "1".equals(str(param.get("status")))) {
                    errno = startRec() ? 0 : 1;
                } else if (put) {
                    stopRec();
                }
            }
            case "PHOTO_CTRL" -> {
                Path f = put ? capture() : null;
                errno = put && f == null ? 1 : 0;
            }
            case "VIDEO_PARAM" -> {
                if (put && List.of(SIZES).stream().noneMatch(z -> z[1].equals(str(param.get("w"))) && z[2].equals(str(param.get("h"))))) {
                    errno = 1;
                } else if (put) {
                    for (String k : List.of("w", "h", "format", "fps", "rate")) {
                        if (param.containsKey(k)) {
                            video.put(k, str(param.get(k)));
                        }
                    }
                }
            }
            case "AP_SSID_INFO" -> {
                String ns = str(param.get("ssid"));
                String np = str(param.get("pwd"));
                if (put && (ns.isEmpty() || np.length() < 8)) {
                    errno = 1;
                } else if (put) {
                    ssid = ns;
                    pass = np;
                }
            }
            case "MULTIPLE_MEDIA_DELETE" -> {
                Object paths = param.get("path");
                for (Object p : paths instanceof List ? (List<Object>) paths : List.of(String.valueOf(paths))) {
                    errno |= card.delete(cardPath(str(p))) ? 0 : 1;
                }
            }
            case "FORMAT" -> {
                if (put && card.inserted) {
                    stopRec();
                    card.format();
                }
                errno = card.inserted ? 0 : 1;
            }
            case "SYSTEM_DEFAULT" -> {
                if (put) {
                    defaults();
                }
            }
            case "FORWARD_MEDIA_FILES_LIST", "BEHIND_MEDIA_FILES_LIST" -> viewCamera = topic.startsWith("B") ? 2 : 1;
            case "SD_STATUS", "TF_CAP", "PULL_VIDEO_STATUS", "VIDEO_ACC", "CTP_KEEP_ALIVE" -> {
            }
            default -> {
                if (s != null && put) {
                    Object v = param.containsKey(s.name) ? param.get(s.name) : param.size() == 1 ? param.values().iterator().next() : null;
                    String o = s.match(str(v));
                    errno = o == null ? 1 : 0;
                    s.value = o == null ? s.value : o;
                } else if (s == null && put) {
                    Map<String, String> m = other.computeIfAbsent(topic, k -> new LinkedHashMap<>());
                    param.forEach((k, v) -> m.put(k, str(v)));
                }
            }
        }
        frame(c, topic, errno, params(topic));
        return true;
    }

    private static String str(Object v) {
        if (v instanceof Double d && d == Math.rint(d)) {
            return String.valueOf(d.longValue());
        }
        return v == null ? "" : v.toString();
    }

    /** The current parameters of a topic, as the notify carries them. */
    private Map<String, String> params(String topic) {
        long mb = 1L << 20;
        Setting s = Setting.byKey(settings, topic);
        return switch (topic) {
            case "VIDEO_CTRL" -> Map.of("status", recording ? "1" : "0");
            case "VIDEO_PARAM" -> new LinkedHashMap<>(video);
            case "SD_STATUS" -> Map.of("online", card.inserted ? "1" : "0");
            case "TF_CAP" -> Map.of("left", String.valueOf(card.free() / mb), "total", String.valueOf(card.inserted ? Card.TOTAL / mb : 0));
            case "PULL_VIDEO_STATUS" -> Map.of("status", rear ? "1" : "0");
            case "VIDEO_ACC" -> Map.of("acc", "1");
            case "AP_SSID_INFO" -> Map.of("ssid", ssid, "pwd", pass);
            case "FORWARD_MEDIA_FILES_LIST" -> Map.of("path", String.format(LIST, 1));
            case "BEHIND_MEDIA_FILES_LIST" -> Map.of("path", String.format(LIST, 2));
            default -> s != null ? Map.of(s.name, s.value) : other.getOrDefault(topic, Map.of());
        };
    }

    private void frame(Socket c, String topic, int errno, Map<String, String> param) {
        String content = Json.write(Json.obj("op", "NOTIFY", "errno", errno, "param", param));
        byte[] t = topic.getBytes(StandardCharsets.UTF_8);
        byte[] b = content.getBytes(StandardCharsets.UTF_8);
        try {
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            synchronized (c) {
                out.write("CTP:".getBytes(StandardCharsets.US_ASCII));
                out.writeShort(t.length);
                out.write(t);
                out.writeInt(b.length);
                out.write(b);
                out.flush();
            }
            Net.log(":" + ctp.port + " -> app " + topic + " " + content);
        } catch (IOException e) {
            ctp.clients.remove(c);
        }
    }

    private static String cardPath(String p) {
        return p.replaceFirst("^https?://[^/]+", "").replaceFirst("^/*(mnt/sdcard/)?", "");
    }

    @Override
    boolean handle(Req r) throws IOException {
        if (r.path.equals("/mnt/spiflash/res/dev_desc.txt")) {
            r.json(devDesc());
            return true;
        }
        for (int cam = 1; cam <= 2; cam++) {
            if (r.path.equals("/" + String.format(LIST, cam))) {
                r.json(Json.obj("file_list", fileList(cam)));
                return true;
            }
        }
        return r.path.startsWith("/mnt/sdcard/") && r.file(card.find(cardPath(r.path)));
    }

    private List<Object> fileList(int cam) {
        List<Object> out = new ArrayList<>();
        for (Path f : card.files("DCIM/" + cam, true)) {
            String rel = card.rel(f);
            out.add(Json.obj("y", rel.toUpperCase().endsWith(".JPG") ? 0 : 1, "f", "mnt/sdcard/" + rel,
                    "t", Card.time(f).format(fmt("yyyyMMddHHmmss")), "s", Card.size(f), "c", String.valueOf(cam - 1)));
        }
        return out;
    }

    private Map<String, Object> devDesc() {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        List<Object> res = new ArrayList<>();
        for (int i = 0; i < SIZES.length; i++) {
            res.add(Json.obj("name", SIZES[i][0], "index", String.valueOf(i), "w", SIZES[i][1], "h", SIZES[i][2]));
        }
        groups.computeIfAbsent("Video", g -> new ArrayList<>()).add(Json.obj("Topic", "VIDEO_PARAM", "Switch", "0", "options_list", res));
        for (Setting s : settings) {
            String names = labels.get(s.key);
            Map<String, Object> item = Json.obj("Topic", s.key, "Switch", names.isEmpty() ? "1" : "0");
            if (!names.isEmpty()) {
                List<Object> opts = new ArrayList<>();
                String[] n = names.split(",");
                for (int i = 0; i < n.length; i++) {
                    opts.add(Json.obj("name", n[i], "index", String.valueOf(i)));
                }
                item.put("options_list", opts);
            }
            groups.computeIfAbsent(s.group, g -> new ArrayList<>()).add(item);
        }
        for (String action : List.of("AP_SSID_INFO", "FORMAT", "SYSTEM_DEFAULT")) {
            groups.get("System").add(Json.obj("Topic", action, "Switch", "0"));
        }
        List<Object> menu = new ArrayList<>();
        groups.forEach((title, items) -> menu.add(Json.obj("title", title, "item", items)));
        return Json.obj("device_type", "1", "firmware_version", model + "_V1.0", "product_type", model, "uuid", "00000000-jl",
                "forward_support", List.of("1080P", "720P"), "behind_support", rear ? List.of("720P") : List.of(),
                "rtsp_forward_support", List.of("1080P"), "rtsp_behind_support", rear ? List.of("720P") : List.of(),
                "menu_list", menu);
    }
}
