// Stand-in for the dashcam device as a HiSilicon (Hi) camera: /cgi-bin/hisnet/*.cgi with key="value" lines and "Success".
package dashcam;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads answer one key="value" line per value (sdstatus="1"); writes answer "Success" or
 * "Failure". File lists answer one card path per line ("sd//front_norm/2024_01_01_120000_00.MP4"),
 * each with a .THM thumbnail beside it; files are served at /sd/... . getcameracapability.cgi and
 * getcameravalues.cgi answer JSON (HiSettingListBean, HiGetSettingBean). The cgi name is matched
 * on any path prefix (the raw CgiClient paths /setwifi.cgi, /reset.cgi too). Push: for each event
 * we connect to the app's port 9002, send {"eventid":...,"arg1":...} and close.
 */
final class Hi extends Camera {
    static final List<String> FOLDERS = List.of("front_norm", "back_norm", "front_emr", "back_emr", "front_photo", "back_photo");
    private final Map<String, String> extra = new LinkedHashMap<>();
    private final Set<String> clients = new LinkedHashSet<>();
    private String workmode = "NORM_REC";
    private int previewCam;

    Hi(Card card, Net net, String model) {
        super(card, net, model == null ? "HI-DC" : model, "HI_DASHCAM", "12345678", new ArrayList<>(List.of(
                new Setting(1002, "Video", "Resolution", "MEDIAMODE", "2160P30,1440P30,1296P30,1080P30,720P30", "1080P30"),
                new Setting(1003, "Video", "VideoEncode", "ENC_PAYLOAD_TYPE", "H264,H265", "H264"),
                new Setting(1004, "Video", "DistortionCorrection", "LDC", "ON,OFF", "ON"),
                new Setting(1005, "Video", "WDR", "WDR", "ON,OFF", "OFF"),
                new Setting(1006, "Video", "WaterMark", "OSD", "1,0", "1"),
                new Setting(1018, "Video", "LoopRecord", "REC_SPLIT_TIME", "1MIN,3MIN,5MIN", "3MIN"),
                new Setting(1017, "Video", "LapseInterval", "LAPSE_INTERVAL", "OFF,1S,1/2S,1/5S", "OFF"),
                new Setting(1009, "Voice", "Audio", "AUDIO", "1,0", "1"),
                new Setting(1010, "Voice", "Volume", "VOLUME", "MUTE,LOW,MIDDLE,HIGH", "MIDDLE"),
                new Setting(1011, "Voice", "KeyTone", "KEYTONE", "1,0", "1"),
                new Setting(1012, "Voice", "BootSound", "BOOTSOUND", "1,0", "1"),
                new Setting(1013, "Parking monitoring", "G-Sensor sensitivity", "GSR_SENSITIVITY", "OFF,LOW,MIDDLE,HIGH", "MIDDLE"),
                new Setting(1014, "Parking monitoring", "ParkingMonitor", "GSR_PARKING", "OFF,LOW,MIDDLE,HIGH", "OFF"),
                new Setting(1007, "Administration", "LuminaireFrequency", "ANTI_FLICKER", "50HZ,60HZ", "50HZ"),
                new Setting(1020, "Administration", "SpeedUnit", "SPEED_UNITS", "KMH,MPH", "KMH"),
                new Setting(1021, "Administration", "ScreenDormant", "SCREEN_DORMANT", "OFF,1MIN,3MIN", "OFF"),
                new Setting(1025, "Administration", "Language", "LANGUAGE", "en,de,pl,cz,hu,sk", "en"),
                new Setting(1027, "Administration", "PlateNumber", "CAR_NUM", "", "AB1234"),
                new Setting(1023, "Administration", "DateTimeSetting", "", "", ""),
                new Setting(1026, "Administration", "GpsInfo", "", "", ""),
                new Setting(1028, "Administration", "StorageSpace", "", "", ""),
                new Setting(1029, "Administration", "Format SD", "", "", ""),
                new Setting(1030, "Administration", "ResetSystem", "", "", ""),
                new Setting(1031, "Administration", "Wifi", "", "", ""),
                new Setting(1032, "Administration", "About", "", "", ""))));
    }

    @Override
    String family() {
        return "hi";
    }

    @Override
    Setting mic() {
        return Setting.byKey(settings, "AUDIO");
    }

    @Override
    Map<String, LocalDateTime> samples() {
        Map<String, LocalDateTime> m = new LinkedHashMap<>();
        String[][] files = {{"front_norm/2024_01_01_120000_00", "MP4"}, {"front_norm/2024_01_01_120300_00", "MP4"},
                {"front_emr/2024_01_01_120500_00", "MP4"}, {"front_emr/2024_01_01_120700_00", "MP4"}, {"front_photo/2024_01_01_121000_00", "JPG"},
                {"front_photo/2024_01_01_121100_00", "JPG"}};
        for (String[] f : files) {
            LocalDateTime t = LocalDateTime.parse(f[0].substring(f[0].indexOf('/') + 1, f[0].length() - 3),
                    fmt("yyyy_MM_dd_HHmmss"));
            m.put(f[0] + "." + f[1], t);
            m.put(f[0] + ".THM", t);
        }
        return m;
    }

    @Override
    String photoPath(LocalDateTime t) {
        return "front_photo/" + t.format(fmt("yyyy_MM_dd_HHmmss")) + "_00.JPG";
    }

    @Override
    String videoPath(LocalDateTime t) {
        return (emergency ? "front_emr/" : "front_norm/") + t.format(fmt("yyyy_MM_dd_HHmmss")) + "_00.MP4";
    }

    /** Every clip and photo gets its .THM thumbnail. */
    @Override
    Path save(String rel) {
        card.create(rel.substring(0, rel.length() - 4) + ".THM", clock());
        return super.save(rel);
    }

    @Override
    void push(String event) {
        String[] m = switch (event) {
            case "rec-on" -> new String[]{"STATEMNG_START", "0"};
            case "rec-off" -> new String[]{"STATEMNG_STOP", "0"};
            case "emr-on" -> new String[]{"STATEMNG_EMR_BEGIN", "0"};
            case "emr-off" -> new String[]{"STATEMNG_EMR_END", "0"};
            case "sd-out" -> new String[]{"STORAGEMNG_DEV_UNPLUGED", "0"};
            case "sd-full" -> new String[]{"FILEMNG_SPACE_FULL", "SD_SPACE_TOTALFULL"};
            case "mic-on", "mic-off" -> new String[]{"STATEMNG_AUDIO_STATE", "1".equals(mic().value) ? "On" : "Off"};
            case "rear-in", "rear-out" -> new String[]{"AHDMNG_PLUG_CHANGE", rear ? "1" : "0"};
            case "power-off" -> new String[]{"STATEMNG_SYSTEM_REBOOT", "0"};
            case "format" -> new String[]{"STATEMNG_SD_FORMAT", "0"};
            default -> null;
        };
        if (m != null) {
            String msg = Json.write(Json.obj("eventid", m[0], "arg1", m[1]));
            Net.daemon(() -> net.sendOnce(9002, msg), "hi-push").start();
        }
    }

    @Override
    Map<String, String> state() {
        Map<String, String> m = super.state();
        m.put("workmode", workmode);
        m.put("previewCam", String.valueOf(previewCam));
        m.put("clients", String.join(",", clients));
        extra.forEach((k, v) -> m.put("param." + k, v));
        return m;
    }

    private static String kv(Object... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(kv[i]).append("=\"").append(kv[i + 1]).append("\"\n");
        }
        return b.toString();
    }

    private static String done(boolean ok) {
        return ok ? "Success\n" : "Failure\n";
    }

    /** A setting or free parameter by its CGI type; null when unknown. */
    private String param(String type) {
        if ("BLACK_VIEW".equals(type)) {
            return rear ? "ON" : "OFF";
        }
        Setting s = type == null || type.isEmpty() ? null : Setting.byKey(settings, type);
        return s != null ? s.value : extra.get(type);
    }

    private boolean setParam(String type, String value) {
        if (type == null || type.isEmpty() || value == null) {
            return false;
        }
        Setting s = Setting.byKey(settings, type);
        if (s == null) {
            extra.put(type, value);
            return true;
        }
        String o = s.match(value);
        if (o == null || s.cmd == 1027 && (value.isEmpty() || value.length() > 10)) {
            return false;
        }
        s.value = o;
        return true;
    }

    @Override
    boolean handle(Req r) throws IOException {
        if (r.path.startsWith("/sd/")) {
            return r.file(card.find(r.path.substring(4)));
        }
        String cgi = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!cgi.endsWith(".cgi") || cgi.equals("Config.cgi")) {
            return false;
        }
        if (cgi.equals("getcameracapability.cgi")) {
            r.json(capability(settings, true));
            return true;
        }
        if (cgi.equals("getcameravalues.cgi")) {
            r.json(values());
            return true;
        }
        String reply = cgi(cgi.substring(0, cgi.length() - 4), r);
        if (reply == null) {
            return false;
        }
        r.text(reply);
        return true;
    }

    private String cgi(String name, Req r) {
        String type = r.get("-type");
        switch (name) {
            case "client" -> {
                String ip = String.valueOf(r.get("-ip"));
                boolean reg = "register".equals(r.get("-operation"));
                if (reg) {
                    clients.add(ip);
                } else {
                    clients.remove(ip);
                }
                return done(reg || "unregister".equals(r.get("-operation")));
            }
            case "getdeviceattr" -> {
                return kv("model", model, "softversion", model + "_V1.0", "netctrlmodel", model);
            }
            case "getcamchnl" -> {
                int id = r.num("-camid", previewCam);
                if (id != 0 && (id != 1 || !rear)) {
                    return done(false);
                }
                previewCam = id;
                return kv("camchnl", previewCam == 0 ? "12" : "22");
            }
            case "getpreviewcamid" -> {
                return kv("previewcamid", previewCam);
            }
            case "voswitch" -> {
                previewCam = rear ? 1 - previewCam : 0;
                return done(rear) + kv("camera", previewCam);
            }
            case "getcommparam", "getcamparam" -> {
                String v = param(type);
                return v == null ? done(false) : kv("value", v);
            }
            case "setcommparam", "setcamparam" -> {
                return done(setParam(type, r.get("-value")));
            }
            case "getcamparamcapability" -> {
                Setting s = type == null ? null : Setting.byKey(settings, type);
                return s == null || s.options.isEmpty() ? done(false) : kv("capability", String.join(",", s.options));
            }
            case "setworkmode" -> {
                String m = r.get("-workmode");
                if (m == null || m.isEmpty()) {
                    return done(false);
                }
                if (!m.equals("NORM_REC")) {
                    stopRec();
                }
                workmode = m;
                return done(true);
            }
            case "workmodecmd" -> {
                String c = String.valueOf(r.get("-cmd"));
                boolean ok = switch (c) {
                    case "start" -> startRec();
                    case "stop" -> {
                        stopRec();
                        yield true;
                    }
                    case "trigger" -> capture() != null;
                    default -> false;
                };
                // the app reads the quoted value after the 14th character: "...ready" = card not ready
                String st = ok ? (recording ? "recording" : "idle") : !card.inserted ? "sd not ready" : card.full ? "sd space is not enough" : "error";
                return done(ok) + kv("status", st);
            }
            case "getworkstate" -> {
                return kv("workmode", workmode, "brecing", recording, "emrrecord", emergency);
            }
            case "getrecordtimecounter" -> {
                return kv("recordTimeCouter", recSeconds());
            }
            case "getsdstatus" -> {
                long mb = 1L << 20;
                int st = !card.inserted ? 0 : card.full ? 5 : 1;
                return kv("sdstatus", st, "sdtotalspace", card.inserted ? Card.TOTAL / mb : 0, "sdfreespace", card.free() / mb);
            }
            case "sdcommand" -> {
                if (!r.has("-format") || !card.inserted) {
                    return done(false);
                }
                stopRec();
                card.format();
                push("format");
                return done(true);
            }
            case "setsystime" -> {
                return done(setClock(r.get("-time"), r.get("-timezone")));
            }
            case "getwifi" -> {
                return kv("wifissid", ssid, "wifikey", pass, "wifichannel", "6");
            }
            case "setwifi" -> {
                String s = r.get("-wifissid");
                String k = r.get("-wifikey");
                boolean hasS = s != null && !s.isEmpty();
                boolean hasK = k != null && !k.isEmpty();
                if (!hasS && !hasK || hasK && k.length() < 8 || hasS && s.length() > 32) {
                    return done(false);
                }
                ssid = hasS ? s : ssid;
                pass = hasK ? k : pass;
                return done(true);
            }
            case "reset" -> {
                defaults();
                extra.clear();
                previewCam = 0;
                return done(true);
            }
            case "getdircapability" -> {
                return kv("capability", String.join(",", FOLDERS));
            }
            case "getdirfilecount" -> {
                return kv("count", card.files(String.valueOf(r.get("-dir")), false).size());
            }
            case "getdirfilelist" -> {
                String dir = String.valueOf(r.get("-dir"));
                List<Path> files = card.files(dir, false);
                StringBuilder b = new StringBuilder();
                for (int i = Math.max(0, r.num("-start", 0)); i <= r.num("-end", files.size() - 1) && i < files.size(); i++) {
                    b.append("sd//").append(card.rel(files.get(i))).append('\n');
                }
                return b.toString();
            }
            case "deletefile" -> {
                String n = String.valueOf(r.get("-name")).replaceFirst("^https?://[^/]+", "").replaceAll("/{2,}", "/");
                return done(card.delete(n.replaceFirst("^/?sd/", "")));
            }
            default -> {
                return null;
            }
        }
    }

    private Map<String, Object> values() {
        List<Object> list = new ArrayList<>();
        for (Setting s : settings) {
            if (!s.key.isEmpty()) {
                list.add(Json.obj("cmd", s.cmd, "id", s.toggle ? (s.value.equals("ON") || s.value.equals("1") ? "1" : "0") : s.value));
            }
        }
        list.add(Json.obj("cmd", 1001, "id", workmode)); // the work mode and the previewed camera pick the resolution list
        list.add(Json.obj("cmd", 1033, "id", String.valueOf(previewCam)));
        list.add(Json.obj("cmd", 1026, "id", "", "number", "8", "longitude", "113.9345", "latitude", "22.5431", "speed", "0"));
        list.add(Json.obj("cmd", 1028, "id", card.inserted ? "1" : "0", "totalSpace", String.valueOf(card.inserted ? Card.TOTAL : 0),
                "used", String.valueOf(card.inserted ? card.used() : 0), "available", String.valueOf(card.free())));
        return Json.obj("currentValues", list);
    }

    /** The capability JSON (mainTopic > item > option) built from a settings table; Hi and GS read the same shape. */
    static Map<String, Object> capability(List<Setting> settings, boolean hi) {
        Map<String, List<Object>> topics = new LinkedHashMap<>();
        for (Setting s : settings) {
            if (s.cmd == 0) {
                continue;
            }
            Map<String, Object> item = Json.obj("cmd", s.cmd, "name", s.name, "valid", "ON", "switch", s.toggle ? "ON" : "OFF");
            if (!s.toggle && !s.options.isEmpty()) {
                List<Object> opts = new ArrayList<>();
                s.options.forEach(o -> opts.add(Json.obj("id", o)));
                item.put("option", opts);
                if (hi && s.cmd == 1002) {
                    List<Object> back = opts.subList(Math.max(0, opts.size() - 2), opts.size());
                    List<Object> photo = List.of(Json.obj("id", "12M"), Json.obj("id", "8M"));
                    item.putAll(Json.obj("recFront", opts, "recBack", back, "photoFront", photo, "photoBack", photo));
                    item.remove("option"); // the app's resolution row opens these lists, not an option list
                }
            }
            topics.computeIfAbsent(s.group, g -> new ArrayList<>()).add(item);
        }
        List<Object> main = new ArrayList<>();
        topics.forEach((g, items) -> main.add(Json.obj("subTopic", g, "item", items)));
        return Json.obj("mainTopic", main);
    }
}
