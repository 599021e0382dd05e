// Stand-in for the dashcam device as a Novatek (Nova) camera: GET /?custom=1&cmd=N&par=&str= with XML replies.
package dashcam;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies use the element names of the app's Simple XML beans (model/bean/cam/NovaSetting): a
 * Function with Cmd, Status (0 done, -1 refused, -256 unknown command) and Value/String, or a
 * LIST. The card is A:\ (CARDV/MOVIE, CARDV/MOVIE/RO for emergency clips, CARDV/PHOTO); a file
 * path with ?custom=1&cmd=4001 (or 4002) answers its thumbnail. Push: the app connects to port
 * 3333 and gets JSON {"Cmd":"3020","Status":n}, which is what its subscribers parse.
 */
final class Nova extends Camera {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
    private final Setting plate = new Setting(6810, "System", "CAR_NUMBER", "CAR_NUMBER", "", "AB1234");
    private int mode = 1;
    private boolean inSettings;
    private boolean foreground;
    private Net.Listener channel;

    Nova(Card card, Net net, String model) {
        super(card, net, model == null ? "NOVA-DC" : model, "NOVA_DASHCAM", "12345678", new ArrayList<>(List.of(
                new Setting(1002, "Photo", "PHOTO_SIZE", "PHOTO_SIZE", "12M,8M,5M", "12M"),
                new Setting(2002, "Movie", "MOVIE_SIZE", "MOVIE_SIZE", "1440P30,1080P30,720P30", "1080P30"),
                new Setting(2003, "Movie", "CYCLIC_REC", "CYCLIC_REC", "1MIN,3MIN,5MIN", "3MIN"),
                new Setting(2004, "Movie", "MOVIE_WDR", "MOVIE_WDR", "OFF,ON", "ON"),
                new Setting(2005, "Movie", "EV", "EV", "+2.0,+1.0,0.0,-1.0,-2.0", "0.0"),
                new Setting(2006, "Movie", "MOTION_DET", "MOTION_DET", "OFF,ON", "OFF"),
                new Setting(2007, "Movie", "MOVIE_AUDIO", "MOVIE_AUDIO", "OFF,ON", "ON"),
                new Setting(2008, "Movie", "DATE_STAMP", "DATE_STAMP", "OFF,ON", "ON"),
                new Setting(2011, "Movie", "GSENSOR", "GSENSOR", "OFF,LOW,MED,HIGH", "MED"),
                new Setting(3008, "System", "LANGUAGE", "LANGUAGE", "EN,DE,FR,ES,RU", "EN"),
                new Setting(3028, "Movie", "PIP_STYLE", "PIP_STYLE", "1T1F,2T2F,1T1B2S,1T1S2B", "1T1F"),
                new Setting(6802, "Parking", "PARKING_MONITOR", "PARKING_MONITOR", "OFF,ON", "OFF"),
                new Setting(6805, "System", "SPEED_UNIT", "SPEED_UNIT", "KM/H,MPH", "KM/H"),
                new Setting(6806, "System", "GPS_INFO", "GPS_INFO", "", "GPS"),
                new Setting(6807, "System", "VOLUME", "VOLUME", "OFF,LOW,MED,HIGH", "MED"),
                new Setting(6809, "System", "FREQUENCY", "FREQUENCY", "50HZ,60HZ", "50HZ"),
                new Setting(6813, "System", "VOICE_CONTROL", "VOICE_CONTROL", "OFF,ON", "OFF"),
                new Setting(6814, "System", "VOICE_COMMANDS", "VOICE_COMMANDS", "Take photo,Video on,Video off,Mic on,Mic off", "Take photo"))));
        settings.add(plate);
    }

    @Override
    String family() {
        return "nova";
    }

    @Override
    Map<String, LocalDateTime> samples() {
        Map<String, LocalDateTime> m = new LinkedHashMap<>();
        m.put("CARDV/MOVIE/2024_0101_120000_001.MP4", LocalDateTime.of(2024, 1, 1, 12, 0));
        m.put("CARDV/MOVIE/2024_0101_120300_002.MP4", LocalDateTime.of(2024, 1, 1, 12, 3));
        m.put("CARDV/MOVIE/RO/2024_0101_120500_003.MP4", LocalDateTime.of(2024, 1, 1, 12, 5));
        m.put("CARDV/MOVIE/RO/2024_0101_120600_006.MP4", LocalDateTime.of(2024, 1, 1, 12, 6));
        m.put("CARDV/PHOTO/2024_0101_121000_004.JPG", LocalDateTime.of(2024, 1, 1, 12, 10));
        m.put("CARDV/PHOTO/2024_0101_121100_005.JPG", LocalDateTime.of(2024, 1, 1, 12, 11));
        return m;
    }

    private String seq() {
        return String.format("%03d", card.files("", true).size() + 1);
    }

    @Override
    String photoPath(LocalDateTime t) {
        return "CARDV/PHOTO/" + t.format(fmt("yyyy_MMdd_HHmmss")) + "_" + seq() + ".JPG";
    }

    @Override
    String videoPath(LocalDateTime t) {
        return "CARDV/MOVIE/" + (emergency ? "RO/" : "") + t.format(fmt("yyyy_MMdd_HHmmss")) + "_" + seq() + ".MP4";
    }

    @Override
    Setting mic() {
        return Setting.byCmd(settings, 2007);
    }

    @Override
    void start() throws IOException {
        channel = net.listen(3333, null);
        Net.log("Nova notices on 127.0.0.1:" + channel.port);
    }

    @Override
    void push(String event) {
        Integer status = switch (event) {
            case "rec-on", "emr-on" -> 1;
            case "rec-off", "emr-off" -> 2;
            case "mic-on" -> 4;
            case "mic-off" -> 5;
            case "sd-out" -> -7;
            case "sd-full" -> -11;
            case "rear-in" -> 8;
            case "rear-out" -> 29;
            default -> null;
        };
        if (status != null) {
            channel.broadcast(Json.write(Json.obj("Cmd", "3020", "Status", status)));
        }
    }

    @Override
    Map<String, String> state() {
        Map<String, String> m = super.state();
        m.put("mode", String.valueOf(mode));
        m.put("inSettings", String.valueOf(inSettings));
        m.put("appForeground", String.valueOf(foreground));
        return m;
    }

    @Override
    boolean handle(Req r) throws IOException {
        if (r.path.equals("/") && r.has("custom")) {
            r.xml(XML + command(r));
            return true;
        }
        Path f = card.find(r.path);
        if (f != null && ("4001".equals(r.get("cmd")) || "4002".equals(r.get("cmd")))) {
            r.jpeg(Card.jpeg(f.getFileName().toString(), "4001".equals(r.get("cmd")) ? 160 : 640, 90));
            return true;
        }
        return r.file(f);
    }

    private static String fn(int cmd, int status, String extra) {
        return "<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n" + extra + "</Function>\n";
    }

    private static String value(Object v) {
        return "<Value>" + esc(String.valueOf(v)) + "</Value>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** "A:\CARDV\MOVIE\x.MP4", "/CARDV/MOVIE/x.MP4" or a URL to a card path. */
    private static String cardPath(String s) {
        return s == null ? null : s.replaceFirst("^https?://[^/]+", "").replaceFirst("^[A-Za-z]:", "").replace('\\', '/');
    }

    private String command(Req r) {
        int cmd = r.num("cmd", -1);
        String par = r.get("par");
        String str = r.get("str");
        int p = r.num("par", -1);
        switch (cmd) {
            case 1001, 2017 -> {
                Path f = cmd == 2017 && !recording ? null : capture();
                return f == null ? fn(cmd, -1, "") : fn(cmd, 0, "<File>\n<NAME>" + f.getFileName() + "</NAME>\n<FPATH>"
                        + esc(fpath(f)) + "</FPATH>\n</File>\n");
            }
            case 2001 -> {
                if (p == 1) {
                    return fn(cmd, startRec() ? 0 : card.inserted ? -11 : -1, "");
                }
                stopRec();
                return fn(cmd, p == 0 ? 0 : -1, "");
            }
            case 2009 -> {
                return fn(cmd, 0, value(card.free() * 60 / (12L << 20)));
            }
            case 2015 -> {
                inSettings = p == 0;
                return fn(cmd, p == 0 || p == 1 ? 0 : -1, "");
            }
            case 2016 -> {
                return fn(cmd, 0, value(recSeconds()));
            }
            case 2019 -> {
                return "<LIST>\n<MovieLiveViewLink>rtsp://" + r.host() + "/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://" + r.host() + ":8192</PhotoLiveViewLink>\n</LIST>\n";
            }
            case 3001 -> {
                mode = p >= 0 && p <= 2 ? p : mode;
                return fn(cmd, p >= 0 && p <= 2 ? 0 : -1, "");
            }
            case 3003, 3004 -> {
                boolean ok = str != null && (cmd == 3003 ? !str.isEmpty() && str.length() <= 32 : str.length() >= 8);
                if (ok && cmd == 3003) {
                    ssid = str;
                } else if (ok) {
                    pass = str;
                }
                return fn(cmd, ok ? 0 : -1, "");
            }
            case 3005, 3006 -> {
                return fn(cmd, setClock(cmd == 3005 ? str : null, cmd == 3006 ? str : null) ? 0 : -1, "");
            }
            case 3010 -> {
                if (card.inserted) {
                    stopRec();
                    card.format();
                }
                return fn(cmd, card.inserted ? 0 : -1, "");
            }
            case 3011 -> {
                defaults();
                return fn(cmd, 0, "");
            }
            case 3012 -> {
                return fn(cmd, 0, "<String>" + esc(model) + "_V1.0</String>\n");
            }
            case 3014 -> {
                StringBuilder b = new StringBuilder("<Cmd>2001</Cmd>\n<Status>" + (recording ? 1 : 0) + "</Status>\n");
                for (Setting s : settings) {
                    if (!s.options.isEmpty()) {
                        b.append("<Cmd>").append(s.cmd).append("</Cmd>\n<Status>").append(s.index()).append("</Status>\n");
                    }
                }
                return "<Function>\n" + b + "</Function>\n";
            }
            case 3015 -> {
                StringBuilder b = new StringBuilder("<LIST>\n");
                for (Path f : card.files("CARDV", true)) {
                    b.append("<ALLFile><File>\n<NAME>").append(f.getFileName()).append("</NAME>\n<FPATH>").append(esc(fpath(f)))
                            .append("</FPATH>\n<SIZE>").append(Card.size(f)).append("</SIZE>\n<TIMECODE>")
                            .append(Card.time(f).atZone(java.time.ZoneId.systemDefault()).toEpochSecond())
                            .append("</TIMECODE>\n<TIME>").append(Card.time(f).format(fmt("yyyy/MM/dd HH:mm:ss")))
                            .append("</TIME>\n<ATTR>32</ATTR>\n</File></ALLFile>\n");
                }
                return b + "</LIST>\n";
            }
            case 3016, 3018 -> {
                return fn(cmd, 0, "");
            }
            case 3017, 6825 -> {
                return fn(cmd, 0, value(!card.inserted ? 0 : cmd == 3017 ? card.used() : Card.TOTAL));
            }
            case 3024 -> {
                return fn(cmd, 0, value(card.inserted ? 1 : 0));
            }
            case 3029 -> {
                return "<LIST>\n<SSID>" + esc(ssid) + "</SSID>\n<PASSPHRASE>" + esc(pass) + "</PASSPHRASE>\n</LIST>\n";
            }
            case 3030 -> {
                StringBuilder b = new StringBuilder("<LIST>\n");
                Setting res = Setting.byCmd(settings, 2002);
                for (int i = 0; i < res.options.size(); i++) {
                    String o = res.options.get(i);
                    String h = o.substring(0, o.indexOf('P'));
                    int w = Integer.parseInt(h) * 16 / 9;
                    b.append("<Item>\n<Name>").append(o).append("</Name>\n<Index>").append(i).append("</Index>\n<Size>")
                            .append(w).append('x').append(h).append("</Size>\n<FrameRate>").append(o.substring(o.indexOf('P') + 1))
                            .append("</FrameRate>\n</Item>\n");
                }
                return b + "</LIST>\n";
            }
            case 3031 -> {
                StringBuilder b = new StringBuilder("<LIST>\n");
                for (Setting s : settings) {
                    b.append("<Item>\n<Cmd>").append(s.cmd).append("</Cmd>\n<Name>").append(s.name).append("</Name>\n<MenuList>\n");
                    List<String> opts = s.options.isEmpty() ? List.of(s.value) : s.options;
                    for (int i = 0; i < opts.size(); i++) {
                        b.append("<Option>\n<Index>").append(i).append("</Index>\n<Id>").append(esc(opts.get(i))).append("</Id>\n</Option>\n");
                    }
                    b.append("</MenuList>\n</Item>\n");
                }
                return b + "</LIST>\n";
            }
            case 4003 -> {
                return fn(cmd, card.delete(cardPath(str)) ? 0 : -1, "");
            }
            case 6810 -> {
                boolean ok = str != null && !str.isEmpty() && str.length() <= 16;
                plate.value = ok ? str : plate.value;
                return fn(cmd, ok ? 0 : -1, "");
            }
            case 6811, 6812 -> {
                foreground = cmd == 6811;
                return fn(cmd, 0, "");
            }
            case 6818 -> {
                return fn(cmd, 0, value(1));
            }
            default -> {
                Setting s = Setting.byCmd(settings, cmd);
                if (s == null) {
                    return fn(cmd, -256, "");
                }
                if (par == null) {
                    return fn(cmd, 0, value(s.index()));
                }
                boolean ok = p >= 0 && p < s.options.size();
                s.value = ok ? s.options.get(p) : s.value;
                return fn(cmd, ok ? 0 : -1, "");
            }
        }
    }

    private String fpath(Path f) {
        return "A:\\" + card.rel(f).replace('/', '\\');
    }
}
