// Stand-in for the dashcam device: the state every chip family shares (recording, card, clock, Wi-Fi) and its events.
package dashcam;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A family answers its HTTP paths (handle), names its files (photoPath/videoPath) and turns the
 * events below into its own push messages (push). The clock is the time the app last set.
 */
abstract class Camera {
    static final String EVENTS = "rec-on rec-off mic-on mic-off sd-out sd-in sd-full emr-on emr-off rear-in rear-out power-off";
    final Card card;
    final Net net;
    final String model;
    final List<Setting> settings;
    boolean recording;
    boolean emergency;
    boolean rear = true;
    LocalDateTime recStart;
    long recStartMs;
    Duration clockOffset = Duration.ZERO;
    String ssid;
    String pass;
    final String ssid0;
    final String pass0;

    Camera(Card card, Net net, String model, String ssid, String pass, List<Setting> settings) {
        this.card = card;
        this.net = net;
        this.model = model;
        this.ssid = ssid0 = ssid;
        this.pass = pass0 = pass;
        this.settings = settings;
    }

    abstract String family();

    /** Answers the request; false when the path is not this family's (the caller sends 404). */
    abstract boolean handle(Req r) throws IOException;

    /** Sample files (card path to time) written when the card is empty. */
    abstract Map<String, LocalDateTime> samples();

    abstract String photoPath(LocalDateTime t);

    abstract String videoPath(LocalDateTime t);

    /** Opens the push channels. */
    void start() throws IOException {
    }

    /** Sends the family's message for an event already applied to the state (nothing if it has none). */
    abstract void push(String event);

    /** The settings key that holds the microphone, for mic-on/mic-off. */
    abstract Setting mic();

    LocalDateTime clock() {
        return LocalDateTime.now().plus(clockOffset);
    }

    /** Sets the clock from digits: yyyyMMddHHmmss, or only a date (yyyyMMdd) or a time (HHmmss). */
    boolean setClock(String date, String time) {
        String d = date == null ? "" : date.replaceAll("\\D", "");
        String t = time == null ? "" : time.replaceAll("\\D", "");
        try {
            LocalDateTime now = clock();
            LocalDate day = d.length() >= 8 ? LocalDate.parse(d.substring(0, 8), fmt("yyyyMMdd")) : now.toLocalDate();
            String tt = d.length() >= 14 ? d.substring(8, 14) : t;
            LocalTime at = tt.length() >= 6 ? LocalTime.parse(tt.substring(0, 6), fmt("HHmmss")) : now.toLocalTime();
            if (d.length() < 8 && tt.length() < 6) {
                return false;
            }
            clockOffset = Duration.between(LocalDateTime.now(), LocalDateTime.of(day, at));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static DateTimeFormatter fmt(String pattern) {
        return DateTimeFormatter.ofPattern(pattern);
    }

    int recSeconds() {
        return recording ? (int) ((System.currentTimeMillis() - recStartMs) / 1000) : 0;
    }

    /** False without a card or with a full one. */
    boolean startRec() {
        if (!card.inserted || card.full) {
            return false;
        }
        if (!recording) {
            recording = true;
            recStart = clock();
            recStartMs = System.currentTimeMillis();
        }
        return true;
    }

    /** Stopping writes the recorded clip to the card, named by the time it started. */
    Path stopRec() {
        if (!recording) {
            return null;
        }
        recording = false;
        emergency = false;
        return card.inserted ? save(videoPath(recStart)) : null;
    }

    /** A photo on the card, named by the clock; null without a card. */
    Path capture() {
        return card.inserted && !card.full ? save(photoPath(clock())) : null;
    }

    Path save(String rel) {
        return card.create(rel, clock());
    }

    void defaults() {
        Setting.reset(settings);
        ssid = ssid0;
        pass = pass0;
    }

    Map<String, String> state() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("family", family());
        m.put("model", model);
        m.put("recording", String.valueOf(recording));
        m.put("recordSeconds", String.valueOf(recSeconds()));
        m.put("emergency", String.valueOf(emergency));
        m.put("rearCamera", String.valueOf(rear));
        m.put("sdInserted", String.valueOf(card.inserted));
        m.put("sdFull", String.valueOf(card.full));
        m.put("sdFiles", String.valueOf(card.files("", true).size()));
        m.put("sdUsedBytes", String.valueOf(card.used()));
        m.put("clock", clock().withNano(0).toString());
        m.put("ssid", ssid);
        m.put("password", pass);
        for (Setting s : settings) {
            m.put("setting." + s.key, s.value);
        }
        return m;
    }

    /** A console/control line: "state", "help" or an event name. */
    String control(String line) {
        String ev = line.trim();
        if (ev.equals("state")) {
            StringBuilder b = new StringBuilder();
            state().forEach((k, v) -> b.append(k).append('=').append(v).append('\n'));
            return b.toString();
        }
        if (!(" " + EVENTS + " ").contains(" " + ev + " ")) {
            return "commands: state, help, " + EVENTS + "\n";
        }
        switch (ev) {
            case "rec-on" -> startRec();
            case "rec-off" -> stopRec();
            case "mic-on", "mic-off" -> {
                Setting m = mic();
                String want = ev.equals("mic-on") ? "ON 1" : "OFF 0";
                for (String o : m == null ? List.<String>of() : m.options) {
                    if ((" " + want + " ").contains(" " + o.toUpperCase() + " ")) {
                        m.value = o;
                    }
                }
            }
            case "sd-out" -> {
                stopRec();
                card.inserted = false;
            }
            case "sd-in" -> {
                card.inserted = true;
                card.full = false;
            }
            case "sd-full" -> {
                stopRec();
                card.full = true;
            }
            case "emr-on" -> emergency = startRec();
            case "emr-off" -> emergency = false;
            case "rear-in" -> rear = true;
            case "rear-out" -> rear = false;
            default -> {
            }
        }
        push(ev);
        return "event " + ev + " applied\n";
    }
}
