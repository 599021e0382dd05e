// Stand-in for the dashcam device: its push channels (sockets it listens on, and app ports it connects to).
package dashcam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Socket ports are the real ones unless --sock P=Q moves P to Q (both for ports we listen on and
 * app ports we connect to). The app is reached at --app-host (default 127.0.0.1).
 */
final class Net {
    final String appHost;
    final Map<Integer, Integer> remap;

    Net(String appHost, Map<Integer, Integer> remap) {
        this.appHost = appHost;
        this.remap = remap;
    }

    int port(int p) {
        return remap.getOrDefault(p, p);
    }

    static void log(String s) {
        System.out.println("[push] " + s);
    }

    /** Connects to the app's port, writes the message, closes (one message per connection). */
    boolean sendOnce(int appPort, String msg) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(appHost, port(appPort)), 2000);
            s.getOutputStream().write(msg.getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
            log("-> app:" + port(appPort) + " " + msg);
            return true;
        } catch (IOException e) {
            log("app:" + port(appPort) + " not reached (" + e.getMessage() + "), dropped " + msg);
            return false;
        }
    }

    /** A loopback port the app connects to; every client hears each broadcast. */
    Listener listen(int port, Consumer<Socket> onClient) throws IOException {
        return new Listener(port(port), onClient);
    }

    static final class Listener {
        final int port;
        final List<Socket> clients = new CopyOnWriteArrayList<>();
        private final ServerSocket server;
        private final ExecutorService out = Executors.newSingleThreadExecutor(r -> daemon(r, "push-out"));

        Listener(int port, Consumer<Socket> onClient) throws IOException {
            this.port = port;
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            daemon(() -> {
                while (true) {
                    try {
                        Socket c = server.accept();
                        clients.add(c);
                        log("app connected to :" + port + " (" + clients.size() + " client(s))");
                        daemon(() -> {
                            if (onClient != null) {
                                onClient.accept(c);
                            } else {
                                drain(c);
                            }
                            clients.remove(c);
                            log("app left :" + port);
                        }, "push-client").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "push-accept-" + port).start();
        }

        /** Reads and logs what the app sends until it closes. */
        static void drain(Socket c) {
            byte[] buf = new byte[4096];
            try (InputStream in = c.getInputStream()) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    log(":" + c.getLocalPort() + " <- app " + new String(buf, 0, n, StandardCharsets.UTF_8).trim());
                }
            } catch (IOException ignored) {
                // closed
            }
        }

        /** Queues the message for every client; messages go out 300 ms apart so each arrives as its own chunk. */
        void broadcast(String msg) {
            out.execute(() -> {
                if (clients.isEmpty()) {
                    log("no app on :" + port + ", dropped " + msg);
                }
                for (Socket c : clients) {
                    write(c, msg.getBytes(StandardCharsets.UTF_8));
                }
                pause(300);
            });
        }

        void write(Socket c, byte[] b) {
            try {
                OutputStream o = c.getOutputStream();
                synchronized (c) {
                    o.write(b);
                    o.flush();
                }
                log(":" + port + " -> app " + new String(b, StandardCharsets.UTF_8).replace("\0", "\\0"));
            } catch (IOException e) {
                clients.remove(c);
            }
        }
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
