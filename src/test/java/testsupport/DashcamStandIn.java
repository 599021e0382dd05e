/*
 * Runs a scripted dashcam server as a child process for tests and points the app at it through
 * system properties. The constructor picks a free port, builds the command line, waits for the
 * script's ready line and then keeps draining its output on a daemon thread. event writes console
 * lines to the process, and close clears the properties and kills it. joinCameraWifi fakes the
 * phone's Wi-Fi connection on its own, without needing an instance.
 */
package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/dashcam (the dashcam stand-in) as one chip family on a free loopback port, with a
 * fresh SD card folder, and points the app's camera setting (camera.host, and camera.port.8080 for
 * the camera's file server) at it.
 */
public final class DashcamStandIn implements AutoCloseable {
    private final Process process;
    public final int port;
    public final File sdCard;

    public DashcamStandIn(String family, String... extra) throws IOException, InterruptedException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        sdCard = Files.createTempDirectory("dashcam-sd").toFile();
        File script = new File("../stubs/dashcam/run.sh");
        // Six fixed arguments come first, then the caller's extras, and --sd with the folder is
        // appended last; for family F and extra X the command is bash ../stubs/dashcam/run.sh
        // --family F --port P X --sd DIR.
        String[] command = new String[6 + extra.length];
        command[0] = "bash";
        command[1] = script.getPath();
        command[2] = "--family";
        command[3] = family;
        command[4] = "--port";
        command[5] = String.valueOf(port);
        System.arraycopy(extra, 0, command, 6, extra.length);
        String[] withSd = new String[command.length + 2];
        System.arraycopy(command, 0, withSd, 0, command.length);
        withSd[command.length] = "--sd";
        withSd[command.length + 1] = sdCard.getPath();
        process = new ProcessBuilder(withSd).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        // Startup output is echoed to the test log until the ready line; if the output ends before
        // that line, the process failed to start.
        while ((line = out.readLine()) != null && !line.startsWith("dashcam stand-in:")) {
            System.out.println(line);
        }
        if (line == null) throw new IOException("the dashcam stand-in did not start");
        // After startup the reader keeps consuming output so the child never blocks on a full
        // pipe, and daemon status lets the JVM exit while it runs.
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (IOException ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        // Set only after the ready line, so the app never sees an address that is not yet
        // listening.
        System.setProperty("camera.host", "127.0.0.1:" + port);
        System.setProperty("camera.port.8080", String.valueOf(port)); // the camera's file server is its HTTP port
    }

    /** Puts the phone on the camera's Wi-Fi as the app reads it: SSID DASHCAM_01, this machine's address. */
    public static void joinCameraWifi(Context app) throws IOException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the way Android reports named networks.
        shadowOf(info).setSSID("\"DASHCAM_01\"");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** A camera-side event (rec-on, rec-off, sd-out ...), as typed on the stand-in's console. */
    public void event(String name) throws IOException {
        // Each name goes to the process's stdin as one line and is flushed at once, so the script
        // receives it without waiting for more input.
        OutputStream in = process.getOutputStream();
        in.write((name + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    @Override
    public void close() {
        System.clearProperty("camera.host");
        System.clearProperty("camera.port.8080");
        // destroy does not wait for the process to exit.
        process.destroy();
    }
}
