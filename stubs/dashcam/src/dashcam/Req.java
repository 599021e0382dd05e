// Stand-in for the dashcam device: one HTTP request as the camera sees it, and the ways to answer it.
package dashcam;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The path (runs of '/' folded), the decoded query pairs in order, and the reply helpers. */
final class Req {
    final HttpExchange ex;
    final String path;
    final List<String[]> params = new ArrayList<>();
    int code;
    long bytes;

    Req(HttpExchange ex) {
        this.ex = ex;
        path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                params.add(new String[]{dec(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : dec(part.substring(eq + 1))});
            }
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The first value of the query key, or null. */
    String get(String key) {
        for (String[] p : params) {
            if (p[0].equals(key)) {
                return p[1];
            }
        }
        return null;
    }

    List<String> all(String key) {
        List<String> out = new ArrayList<>();
        for (String[] p : params) {
            if (p[0].equals(key)) {
                out.add(p[1]);
            }
        }
        return out;
    }

    boolean has(String key) {
        return get(key) != null;
    }

    int num(String key, int fallback) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The host name the app used to reach us (Host header without the port). */
    String host() {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            return "127.0.0.1";
        }
        return h.startsWith("[") ? h.substring(0, h.indexOf(']') + 1) : h.replaceFirst(":\\d+$", "");
    }

    String target() {
        String q = ex.getRequestURI().getRawQuery();
        return ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q);
    }

    void send(int status, String type, byte[] body) throws IOException {
        code = status;
        bytes = body.length;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0 && !"HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseBody().write(body);
        }
    }

    void text(String s) throws IOException {
        send(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    void xml(String s) throws IOException {
        send(200, "text/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    void json(Object v) throws IOException {
        send(200, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
    }

    void jpeg(byte[] b) throws IOException {
        send(200, "image/jpeg", b);
    }

    /** Sends the file's bytes; false (nothing sent) when there is no such file. */
    boolean file(Path p) throws IOException {
        if (p == null) {
            return false;
        }
        String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".thm") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mov") ? "video/quicktime"
                : name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
        send(200, type, Files.readAllBytes(p));
        return true;
    }
}
