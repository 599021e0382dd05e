package feedback;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feedback upload server on loopback: each POST to /api/feedback (a multipart form with the
 * feedback fields and the attached files) is stored as DIR/feedback-N.txt and answered with
 * {"code":0,"message":"ok"}.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        int port = 0;
        File store = new File("feedback-store");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--store")) store = new File(args[i + 1]);
        }
        store.mkdirs();
        File dir = store;
        AtomicInteger count = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/feedback", exchange -> {
            byte[] reply;
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    File out = new File(dir, "feedback-" + count.incrementAndGet() + ".txt");
                    Files.write(out.toPath(), in.readAllBytes());
                    System.out.println("feedback stand-in: stored " + out);
                }
                status = 200;
                reply = "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 405;
                reply = new byte[0];
            }
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.out.println("feedback stand-in: listening on 127.0.0.1:" + server.getAddress().getPort());
    }
}
