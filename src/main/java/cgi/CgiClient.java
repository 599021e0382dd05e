/*
 * A shared static OkHttpClient sends each command as a GET built from the host and path, reads the
 * whole reply and closes it.
 */
package cgi;

import java.io.IOException;

import app.common.LogUtils;
import http.CameraHosts;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a raw Hi CGI command (for example "/reset.cgi?" or "/setwifi.cgi?&-wifissid=...") to the
 * camera and waits for the reply, so it must run off the main thread. The reply is only logged.
 */
public class CgiClient {

    private static final OkHttpClient client = new OkHttpClient();

    public static void request(String path, String host) {
        String base = host.equals(CameraHosts.hi()) ? CameraHosts.hiHttp() : "http://" + host;
        String url = base + "/cgi-bin/hisnet" + path;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            LogUtils.info(path + " -> " + response.body().string());
        } catch (IOException e) {
            // Failures are only logged; the caller is not told.
            LogUtils.info(path + " failed: " + e);
        }
    }
}
