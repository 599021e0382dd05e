// Stand-in for the dashcam device as an MStar (SigmaStar/AIT) camera: Config.cgi text replies and /cdv/cammenu.xml.
package dashcam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings are Camera.Menu.<key> (get Camera.Menu.* lists them all); set <key>=<option> changes one
 * (Videores and SoundRecord are other spellings of VideoRes and addMIC). --model sets MachineType
 * (and FWversion), which picks the app's settings screen variant. Push: the app connects to ports
 * 2020 and 7878 and gets bare strings such as "SdStatus=READY", one per chunk.
 */
final class MStar extends ConfigCgi {
    private final Setting plate = new Setting(0, "System", "License Plate", "LicensePlate", "", "AB1234");
    private Net.Listener channel2020;
    private Net.Listener channel7878;

    MStar(Card card, Net net, String model) {
        super(card, net, model == null ? "MSTAR-DC" : model, "MSTAR_DASHCAM", "12345678", new ArrayList<>(List.of(
                new Setting(0, "Video", "Video Resolution", "VideoRes", "1296P30,1080P30,720P30", "1080P30"),
                new Setting(0, "Video", "Exposure", "EV", "EVN200,EVN167,EVN133,EVN100,EVN067,EVN033,EV0,EVP033,EVP067,EVP100,EVP133,EVP167,EVP200", "EV0"),
                new Setting(0, "Video", "Loop Recording", "LoopingVideo", "1MIN,3MIN,5MIN", "3MIN"),
                new Setting(0, "Video", "G-Sensor", "GSensor", "OFF,LEVEL0,LEVEL2,LEVEL4", "LEVEL2"),
                new Setting(0, "Video", "Flicker", "Flicker", "50Hz,60Hz", "50Hz"),
                new Setting(0, "Video", "Record Audio", "addMIC", "ON,OFF", "ON"),
                new Setting(0, "Video", "Date Stamp", "addDatestamp", "ON,OFF", "ON"),
                new Setting(0, "Video", "Speed Stamp", "addSpeedstamp", "ON,OFF", "ON"),
                new Setting(0, "Video", "GPS Stamp", "addGpsstamp", "ON,OFF", "ON"),
                new Setting(0, "Parking", "Parking Mode", "addParkmode", "OFF,Low,Middle,High", "OFF"),
                new Setting(0, "Parking", "Power Off Delay", "PowerOffDelay", "OFF,10S,20S,30S", "OFF"),
                new Setting(0, "System", "Volume", "addVolume", "OFF,Low,Middle,High", "Middle"),
                new Setting(0, "System", "Speed Unit", "addSpeedUnit", "KM/H,MPH", "KM/H"),
                new Setting(0, "System", "Language", "addLanguage", "English,German,Polish,Slovak,Magyar,Czech", "English"),
                new Setting(0, "System", "Speed Camera Alert", "addEdogstate", "OFF,Beep,Voice", "OFF"),
                new Setting(0, "System", "Driving Reminder", "addDrivingWarn", "OFF,1HOURS,2HOURS,4HOURS", "OFF"),
                new Setting(0, "System", "ADAS", "addADAS", "ON,OFF", "OFF"),
                new Setting(0, "System", "Key Sound", "addKeysound", "ON,OFF", "ON"),
                new Setting(0, "System", "Voice Control", "addVoiceControl", "ON,OFF", "OFF"))));
        settings.add(plate);
    }

    @Override
    String family() {
        return "mstar";
    }

    @Override
    Setting mic() {
        return Setting.byKey(settings, "addMIC");
    }

    @Override
    void start() throws IOException {
        channel2020 = net.listen(2020, null);
        channel7878 = net.listen(7878, null);
        Net.log("MStar notices on 127.0.0.1:" + channel2020.port + " and :" + channel7878.port);
    }

    @Override
    void push(String event) {
        String msg = switch (event) {
            case "sd-in" -> "SdStatus=READY";
            case "sd-out" -> "SdStatus=UNREADY";
            case "mic-on" -> "SoundRecord=ON";
            case "mic-off" -> "SoundRecord=OFF";
            case "power-off" -> "POWER=OFF";
            case "rear-in" -> "RearCamera=INSERT";
            case "rear-out" -> "RearCamera=PULLOUT";
            default -> null;
        };
        if (msg != null) {
            channel2020.broadcast(msg);
            channel7878.broadcast(msg);
        }
    }

    private Setting setting(String key) {
        String k = key.replaceFirst("^Camera\\.Menu\\.", "");
        return Setting.byKey(settings, k.equalsIgnoreCase("SoundRecord") ? "addMIC" : k);
    }

    private String menu() {
        StringBuilder b = new StringBuilder();
        b.append("Camera.Menu.MachineType=").append(model).append('\n');
        b.append("Camera.Menu.FWversion=").append(model).append("_V1.0\n");
        b.append("Camera.Menu.ACCStatus=Connect\n"); // before the parking mode, which the new settings screen checks against it
        for (Setting s : settings) {
            b.append("Camera.Menu.").append(s.key).append('=').append(s.value).append('\n');
        }
        long mb = 1L << 20;
        String sd = !card.inserted ? "0#0" : model.equals("DT380") ? card.free() / mb + "MB" : card.free() / mb + "#" + Card.TOTAL / mb;
        b.append("Camera.Menu.addSDinfo=").append(sd).append('\n');
        return b.toString();
    }

    @Override
    String get(String p) {
        Setting s = setting(p);
        return switch (p) {
            case "Camera.Preview.RTSP.av" -> "Camera.Preview.RTSP.av=4\n";
            case "Camera.Menu.*" -> menu();
            case "Camera.Preview.MJPEG.status.*" -> status();
            case "Camera.Preview.Source.1.Camid" -> "Camera.Preview.Source.1.Camid=" + camId + "\n";
            case "VideoDuration" -> "VideoDuration=" + recSeconds() + "\n";
            case "Net.WIFI_AP.SSID" -> "Net.WIFI_AP.SSID=" + ssid + "\n";
            case "Net.WIFI_AP.CryptoKey" -> "Net.WIFI_AP.CryptoKey=" + pass + "\n";
            case "Camera.Menu.MachineType", "Camera.Menu.FWversion", "Camera.Menu.addSDinfo", "Camera.Menu.ACCStatus" ->
                    menu().lines().filter(l -> l.startsWith(p + "=")).findFirst().orElse("") + "\n";
            default -> s == null ? null : "Camera.Menu." + s.key + "=" + s.value + "\n";
        };
    }

    @Override
    String set(String p, String v) {
        switch (p) {
            case "Video" -> {
                return video(v, FAIL);
            }
            case "Playback" -> {
                if (v.equals("enter")) {
                    stopRec();
                }
                playback = v.equals("enter") || (playback && !v.equals("exit"));
                return v.matches("enter|exit|heartbeat") ? null : FAIL;
            }
            case "Camera.Preview.Source.1.Camid" -> {
                boolean known = v.equals("front") || (v.equals("rear") && rear);
                camId = known ? v : camId;
                return known ? null : FAIL;
            }
            case "SD0" -> {
                if (!card.inserted || !v.equals("format")) {
                    return FAIL;
                }
                stopRec();
                card.format();
                return null;
            }
            case "addRestset", "FactoryReset" -> {
                defaults();
                camId = "front";
                return null;
            }
            case "TimeSettings" -> {
                return setClock(v, null) ? null : FAIL;
            }
            case "Net.WIFI_AP.SSID" -> {
                ssid = v.isEmpty() ? ssid : v;
                return v.isEmpty() ? FAIL : null;
            }
            case "Net.WIFI_AP.CryptoKey" -> {
                pass = v.length() >= 8 ? v : pass;
                return v.length() >= 8 ? null : FAIL;
            }
            case "Net.Dev.1.Type", "Net" -> {
                return null;
            }
            default -> {
                Setting s = setting(p);
                String o = s == null ? null : s.match(v);
                if (o == null || (s == plate && (v.isEmpty() || v.length() > 50))) {
                    return FAIL;
                }
                s.value = o;
                return null;
            }
        }
    }

    @Override
    boolean handle(Req r) throws IOException {
        if (!r.path.equals("/cdv/cammenu.xml")) {
            return super.handle(r);
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<camera>\n");
        b.append("<LiveFrontPath>rtsp://").append(r.host()).append("/liveRTSP/av4</LiveFrontPath>\n");
        if (rear) {
            b.append("<LiveRearPath>rtsp://").append(r.host()).append("/liveRTSP/av5</LiveRearPath>\n");
        }
        for (Setting s : settings) {
            b.append("<menu id=\"").append(s.key).append("\" title=\"").append(s.name).append("\">\n");
            for (String o : s.options) {
                b.append("<item id=\"").append(Nova.esc(o)).append("\">").append(Nova.esc(o)).append("</item>\n");
            }
            b.append("</menu>\n");
        }
        for (String[] action : new String[][]{{"addSDinfo", "SD Card"}, {"FormatTfCard", "Format SD Card"},
                {"FactoryReset", "Factory Reset"}, {"Net.WIFI_AP.CryptoKey", "Wi-Fi Password"}, {"FWversion", "Version"}}) {
            b.append("<menu id=\"").append(action[0]).append("\" title=\"").append(action[1]).append("\"/>\n");
        }
        r.xml(b.append("</camera>\n").toString());
        return true;
    }
}
