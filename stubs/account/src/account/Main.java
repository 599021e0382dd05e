/*
 * Loopback HTTP server for the sign-in calls: main binds to the port after --port, or to one the
 * system picks when none is given, and prints the port it got. Every /api/ request goes to handle,
 * which decodes the raw query into a map and reads the phone from phoneNumber or, failing that,
 * source. Passwords are kept by phone in a static map for the life of the process.
 */
package account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in service on loopback, users kept in memory. Under /api/:
 * GET captcha/sms-captcha?phoneNumber= sends the SMS code, always 1234 here;
 * POST user/register-by-phone?phoneNumber=&password=&smsCaptcha= registers (code must be 1234);
 * GET security/login-by-phone?phoneNumber=&password= logs in (401 for an unknown phone or a wrong password);
 * PUT user/forget-password?source=&captcha=&password=&surePassword= sets a new password.
 * Replies are {"message":..., "data":...}; each request is printed as "account stand-in: ...".
 */
public final class Main {
    static final String CODE = "1234";
    static final Map<String, String> users = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", Main::handle);
        server.start();
        System.out.println("account stand-in: listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        System.out.println("account stand-in: " + exchange.getRequestMethod() + " " + path + " " + q);
        String phone = q.getOrDefault("phoneNumber", q.get("source"));
        switch (path) {
            case "captcha/sms-captcha":
                reply(exchange, 200, "sms code sent", null);
                break;
            case "user/register-by-phone":
                if (!CODE.equals(q.get("smsCaptcha"))) {
                    reply(exchange, 400, "wrong sms code", null);
                } else {
                    users.put(phone, q.get("password"));
                    reply(exchange, 200, "registered", phone);
                }
                break;
            case "security/login-by-phone":
                if (phone != null && q.get("password") != null && q.get("password").equals(users.get(phone))) {
                    reply(exchange, 200, "ok", "token-" + phone);
                } else {
                    reply(exchange, 401, "wrong phone or password", null);
                }
                break;
            case "user/forget-password":
                if (!users.containsKey(phone) || !q.get("password").equals(q.get("surePassword"))) {
                    reply(exchange, 400, "unknown phone or passwords differ", null);
                } else {
                    users.put(phone, q.get("password"));
                    reply(exchange, 200, "password reset", phone);
                }
                break;
            default:
                reply(exchange, 404, "not found", null);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String message, String data) throws IOException {
        byte[] body = ("{\"message\":\"" + message + "\",\"data\":" + (data == null ? "null" : "\"" + data + "\"") + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
