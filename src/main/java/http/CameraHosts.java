/*
 * Each address is resolved by reading the camera.host system property on every call, so setting it
 * at run time redirects later requests. Host methods strip any port and http methods keep it,
 * while jlFiles and port have their own fallbacks.
 */
package http;

/**
 * The cameras' addresses, one place for all of them. Each family's host is the address the camera
 * has on its own Wi-Fi, unless the setting "camera.host" (a Java system property, host or
 * host:port) points them all at one camera elsewhere, such as the stand-in on this machine. The
 * host methods give the host alone (for sockets and stream links), the http methods the base of
 * the camera's web server, with the setting's port when it has one.
 */
public final class CameraHosts {
    private CameraHosts() {
    }

    public static String nova() {
        return host("192.168.1.254");
    }

    public static String mstar() {
        return host("192.72.1.1");
    }

    public static String hi() {
        return host("192.168.0.1");
    }

    /** JL and GS cameras. */
    public static String jl() {
        return host("192.168.1.1");
    }

    public static String novaHttp() {
        return http("192.168.1.254");
    }

    public static String mstarHttp() {
        return http("192.72.1.1");
    }

    public static String hiHttp() {
        return http("192.168.0.1");
    }

    public static String jlHttp() {
        return http("192.168.1.1");
    }

    /** The JL camera's file server (port 8080), or the camera.host setting as it is. */
    public static String jlFiles() {
        String setting = System.getProperty("camera.host");
        // Unlike http, the fallback carries port 8080 but the setting is used whole, so a setting
        // without a port reaches the default HTTP port.
        return "http://" + (setting == null ? "192.168.1.1:8080" : setting);
    }

    /**
     * A push-socket port (the app's 9002/9003, the camera's 3333/2020/7878): the port itself unless
     * the setting "camera.port.<port>" moves it, as the stand-in's --sock does on its side.
     */
    public static int port(int port) {
        // Integer.getInteger reads camera.port.<port>, and an unset or non-numeric value falls
        // back. With camera.port.3333=13333, port(3333) is 13333 and port(2020) stays 2020.
        return Integer.getInteger("camera.port." + port, port);
    }

    private static String host(String address) {
        String setting = System.getProperty("camera.host");
        // Only the part before the first colon, so with camera.host set to H:8000 this returns H.
        return setting == null ? address : setting.split(":")[0];
    }

    private static String http(String address) {
        String setting = System.getProperty("camera.host");
        return "http://" + (setting == null ? address : setting);
    }
}
