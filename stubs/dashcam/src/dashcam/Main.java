// Stand-in for the dashcam device: starts it as one chip family on loopback (HTTP on one port, push sockets apart).
package dashcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Usage: --family nova|mstar|hi|gs|jl [--port N] [--sd DIR] [--model NAME] [--app-host H] [--sock P=Q]...
 * Besides the family's own paths the HTTP port answers /standin/state (the state as key=value
 * lines) and /standin/event?name=E (a device-side event: Camera.EVENTS); stdin takes the same words.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String family = null;
        String model = null;
        String appHost = "127.0.0.1";
        int port = 8080;
        Path sd = Paths.get(System.getProperty("dashcam.home", "."), "sd");
        Map<Integer, Integer> remap = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            String v = i + 1 < args.length ? args[i + 1] : "";
            switch (args[i]) {
                case "--family" -> family = v;
                case "--port" -> port = Integer.parseInt(v);
                case "--sd" -> sd = Paths.get(v);
                case "--model" -> model = v;
                case "--app-host" -> appHost = v;
                case "--sock" -> remap.put(Integer.parseInt(v.split("=")[0]), Integer.parseInt(v.split("=")[1]));
                default -> usage("unknown option " + args[i]);
            }
            i++;
        }
        if (family == null) {
            usage("--family is required");
        }
        Net net = new Net(appHost, remap);
        Card card = new Card(sd.resolve(family));
        Camera cam = switch (family) {
            case "nova" -> new Nova(card, net, model);
            case "mstar" -> new MStar(card, net, model);
            case "gs" -> new Gs(card, net, model);
            case "hi" -> new Hi(card, net, model);
            case "jl" -> new Jl(card, net, model);
            default -> throw new IllegalArgumentException("unknown family " + family);
        };
        card.ensure(cam.samples());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", ex -> serve(cam, ex));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            cam.start();
        } catch (IOException e) {
            // a push port is taken (another stand-in?): stop rather than serve without it
            System.out.println("cannot open the push sockets: " + e);
            System.exit(1);
        }
        System.out.println("dashcam stand-in: family " + family + ", model " + cam.model + ", HTTP 127.0.0.1:" + port
                + ", SD card " + card.root);
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                synchronized (cam) {
                    System.out.print(cam.control(line));
                }
            }
        }
        new CountDownLatch(1).await();
    }

    private static void usage(String why) {
        System.err.println(why + "\nusage: run.sh --family nova|mstar|hi|gs|jl [--port N] [--sd DIR] [--model NAME]"
                + " [--app-host HOST] [--sock PORT=PORT]...");
        System.exit(2);
    }

    private static void serve(Camera cam, HttpExchange ex) {
        Req r = new Req(ex);
        try {
            boolean done;
            synchronized (cam) {
                if (r.path.equals("/standin/state")) {
                    r.text(cam.control("state"));
                    done = true;
                } else if (r.path.equals("/standin/event")) {
                    r.text(cam.control(String.valueOf(r.get("name"))));
                    done = true;
                } else {
                    done = cam.handle(r);
                }
            }
            if (!done) {
                r.send(404, "text/html", "<!DOCTYPE html><html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // headers were already sent
            }
        } finally {
            System.out.println("[http] " + r.target() + " -> " + r.code + " (" + r.bytes + " bytes)");
            ex.close();
        }
    }
}
