// Stand-in for the dashcam device: the Config.cgi camera (MStar and GS): text replies, DCIM file lists, files, thumbnails.
package dashcam;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /cgi-bin/Config.cgi?action=get|set|setcamid|del|dir|reardir&property=P[&value=V]...
 * A good reply is "0\nOK\n" plus key=value lines; a refused one is "709\n?\n" (neither holds "OK").
 * dir/reardir answer the DCIM XML the app's MStarCamBean/GsCamBean read. The card holds
 * SD/{Normal,Event,Photo}/{F,R}; files are served at /SD/..., thumbnails at /thumb/<path without "/SD/">.
 */
abstract class ConfigCgi extends Camera {
    static final String FAIL = "709\n?\n";
    String camId = "front";
    boolean playback;

    ConfigCgi(Card card, Net net, String model, String ssid, String pass, List<Setting> settings) {
        super(card, net, model, ssid, pass, settings);
    }

    /** The key=value lines for the property, or null when the camera does not know it. */
    abstract String get(String property);

    /** Applies property=value; null when done, else the refusal reply. */
    abstract String set(String property, String value);

    /** Replies that are not the text format (JSON, XML); null to go on. */
    String special(Req r) throws IOException {
        return null;
    }

    @Override
    Map<String, LocalDateTime> samples() {
        Map<String, LocalDateTime> m = new LinkedHashMap<>();
        m.put("SD/Normal/F/FILE240101-120000F.MP4", LocalDateTime.of(2024, 1, 1, 12, 0));
        m.put("SD/Normal/F/FILE240101-120300F.MP4", LocalDateTime.of(2024, 1, 1, 12, 3));
        m.put("SD/Event/F/EMER240101-120500F.MP4", LocalDateTime.of(2024, 1, 1, 12, 5));
        m.put("SD/Photo/F/IMG240101-121000F.JPG", LocalDateTime.of(2024, 1, 1, 12, 10));
        m.put("SD/Photo/F/IMG240101-121100F.JPG", LocalDateTime.of(2024, 1, 1, 12, 11));
        return m;
    }

    @Override
    String photoPath(LocalDateTime t) {
        return "SD/Photo/F/IMG" + t.format(fmt("yyMMdd-HHmmss")) + "F.JPG";
    }

    @Override
    String videoPath(LocalDateTime t) {
        return (emergency ? "SD/Event/F/EMER" : "SD/Normal/F/FILE") + t.format(fmt("yyMMdd-HHmmss")) + "F.MP4";
    }

    static String ok(String lines) {
        return "0\nOK\n" + lines;
    }

    @Override
    Map<String, String> state() {
        Map<String, String> m = super.state();
        m.put("camId", camId);
        m.put("playback", String.valueOf(playback));
        return m;
    }

    @Override
    boolean handle(Req r) throws IOException {
        if (r.path.equals("/cgi-bin/Config.cgi")) {
            if (special(r) == null) {
                r.text(config(r));
            }
            return true;
        }
        if (r.path.startsWith("/thumb/")) {
            String rest = r.path.substring("/thumb/".length());
            Path f = card.find(rest.startsWith("SD/") ? rest : "SD/" + rest);
            if (f == null) {
                return false;
            }
            if (f.getFileName().toString().toUpperCase().endsWith(".JPG")) {
                return r.file(f);
            }
            r.jpeg(Card.jpeg(f.getFileName().toString(), 160, 90));
            return true;
        }
        return r.path.startsWith("/SD/") && r.file(card.find(r.path));
    }

    private String config(Req r) {
        String action = String.valueOf(r.get("action"));
        List<String> props = r.all("property");
        List<String> values = r.all("value");
        switch (action) {
            case "get" -> {
                StringBuilder b = new StringBuilder();
                for (String p : props) {
                    String lines = get(p);
                    if (lines == null) {
                        return FAIL;
                    }
                    b.append(lines);
                }
                return ok(b.toString());
            }
            case "set", "setcamid" -> {
                for (int i = 0; i < props.size(); i++) {
                    String err = set(props.get(i), i < values.size() ? values.get(i) : "");
                    if (err != null) {
                        return err;
                    }
                }
                return props.isEmpty() ? FAIL : ok("");
            }
            case "del" -> {
                for (String p : props) {
                    String path = p.replace('$', '/');
                    if (!card.delete(path) && !card.delete(p.replace('B', '/'))) {
                        return FAIL;
                    }
                }
                return ok("");
            }
            case "dir", "reardir" -> {
                return dir(props.isEmpty() ? "" : props.get(0), action.equals("reardir"), r.num("count", 20), r.num("from", 0));
            }
            default -> {
                return FAIL;
            }
        }
    }

    /** One page of a folder: video/DCIM/Normal -> SD/Normal, Event/Lock -> SD/Event, photo -> SD/Photo; F or R by camera. */
    private String dir(String property, boolean rearDir, int count, int from) {
        String p = property.toLowerCase();
        String kind = p.contains("photo") ? "Photo" : p.contains("event") || p.contains("lock") || p.contains("emer") ? "Event" : "Normal";
        List<Path> files = card.files("SD/" + kind + "/" + (rearDir ? "R" : "F"), false);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DCIM>\n");
        int n = 0;
        for (int i = Math.max(0, from); i < files.size() && n < count; i++, n++) {
            Path f = files.get(files.size() - 1 - i); // newest first
            String name = f.getFileName().toString();
            b.append("<file>\n<name>/").append(card.rel(f)).append("</name>\n<format>")
                    .append(name.substring(name.lastIndexOf('.') + 1).toLowerCase()).append("</format>\n<size>")
                    .append(Card.size(f)).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(Card.time(f).format(fmt("yyyy-MM-dd HH:mm:ss"))).append("</time>\n</file>\n");
        }
        return b.append("<amount>").append(n).append("</amount>\n</DCIM>\n").toString();
    }

    /** The status lines both families' live screens read. */
    String status() {
        String rec = !recording ? "Standby" : emergency ? "EmrRecording" : "Recording";
        return "Camera.Preview.MJPEG.status.mode=" + (playback ? "Playback" : "Videomode") + "\n"
                + "Camera.Preview.MJPEG.status.record=" + rec + "\n";
    }

    /** Video=record toggles (MStar), recordon/recordoff (GS), capture takes a photo. */
    String video(String v, String noCard) {
        if (!card.inserted || card.full) {
            return noCard;
        }
        switch (v) {
            case "record" -> {
                if (recording) {
                    stopRec();
                } else {
                    startRec();
                }
            }
            case "recordon" -> startRec();
            case "recordoff" -> stopRec();
            case "capture" -> capture();
            default -> {
                return FAIL;
            }
        }
        return null;
    }
}
