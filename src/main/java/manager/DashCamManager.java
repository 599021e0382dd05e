/*
 * Keeps one CTP connection to the camera and splits its work over three kinds of thread. The
 * single sender thread owns socket and out: it connects, writes and closes, so frames go out one
 * at a time in call order. A reader thread per socket decodes incoming frames and posts them to
 * the main thread. Only the main thread touches waiting, runs the listeners and completes
 * callbacks. Each command registers a waiter on main, is written on the sender, and is then
 * completed by the first answer the reader matches to it or by its timeout, whichever comes first.
 */
package manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jieli.lib.dv.control.json.bean.BaseCmd;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import callback.IntegerCallback;
import devicestate.StateListener;
import http.CameraHosts;
import state.AppState;
import wb.NotifyListener;

/**
 * Talks to a JL camera over its CTP control port (TCP 3333). Every frame is "CTP:", the topic
 * length (2 bytes) and topic, the content length (4 bytes) and a JSON content: the app sends
 * {"op":"GET"|"PUT","param":{...}}, the camera answers and pushes {"op":"NOTIFY","errno":0,
 * "param":{...}} frames, which reach the notify listeners as NotifyInfo. The socket is opened by
 * the first command. The camera answers a command with a notify of the same topic; the command's
 * callback gets 1 when that answer accepts it (errno 0), -1 when it refuses it, when no answer
 * comes within ANSWER_TIMEOUT ms or when the frame could not be sent. The state listeners hear of
 * the connection opening and of the camera dropping it (not of disconnect()). Callbacks and
 * listeners run on the main thread.
 */
public class DashCamManager {
    /**
     * The values that state listeners receive in onStateChanged.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    private static final String TAG = "DashCamManager";
    private static final int CTP_PORT = 3333;
    private static final long ANSWER_TIMEOUT = 3000;
    /**
     * The four ASCII bytes that start every frame; read() rejects a frame that does not begin with
     * them.
     */
    private static final byte[] MAGIC = "CTP:".getBytes(StandardCharsets.US_ASCII);
    private static final DashCamManager instance = new DashCamManager();

    /**
     * One daemon thread runs every write, connect and close in submission order, so frames never
     * interleave on the socket.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ctp-sender");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let listeners be added or removed from any thread while main iterates a
     * snapshot.
     */
    private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    /** The callbacks of the commands sent and not answered yet, by topic, oldest first (main thread). */
    private final Map<String, List<AtomicReference<IntegerCallback>>> waiting = new HashMap<>();
    /**
     * Touched only on the sender thread, which is also where the reader's error path compares its
     * socket against this one.
     */
    private Socket socket;
    private DataOutputStream out;

    public static DashCamManager getInstance() {
        return instance;
    }

    /** The camera's address: the Wi-Fi gateway, else the JL host; the camera.host setting (see CameraHosts) moves it. */
    public String getDeviceIp() {
        return TextUtils.isEmpty(AppState.gatewayIp) || System.getProperty("camera.host") != null ? CameraHosts.jl() : AppState.gatewayIp;
    }

    public void addNotifyListener(NotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void removeNotifyListener(NotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /** Tells the camera the app's version (APP_ACCESS), which it needs after each (re)connection. */
    public void sendCommand(String version, IntegerCallback callback) {
        // Sent as {"type":"1","ver":version}, and the callback is completed like any other
        // command's.
        send("APP_ACCESS", "PUT", params("type", "1", "ver", version), callback);
    }

    /** Asks for the SD card state (SD_STATUS notify); reconnect drops the current socket first. */
    public void requestStatus(boolean reconnect, IntegerCallback callback) {
        // The close is queued on the sender ahead of the send below, so the request goes over a
        // new connection.
        if (reconnect) {
            sender.execute(this::close);
        }
        send("SD_STATUS", "GET", new JSONObject(), callback);
    }

    /** Asks for the media file list of camera 1 (front) or 2 (rear); the notify carries its "path". */
    public void sendValue(int cameraType, IntegerCallback callback) {
        // Any cameraType other than 2, for example 0 or 1, asks for the front list.
        send(cameraType == 2 ? "BEHIND_MEDIA_FILES_LIST" : "FORWARD_MEDIA_FILES_LIST", "GET", new JSONObject(), callback);
    }

    public void takeSnapshot(IntegerCallback callback) {
        send("PHOTO_CTRL", "PUT", new JSONObject(), callback);
    }

    public void setRecording(boolean start, IntegerCallback callback) {
        // The flag goes over as the string "1" or "0", not as a number.
        send("VIDEO_CTRL", "PUT", params("status", start ? "1" : "0"), callback);
    }

    public void setMic(boolean enabled, IntegerCallback callback) {
        send("VIDEO_MIC", "PUT", params("mic", enabled ? "1" : "0"), callback);
    }

    public void setResolution(int width, int height, int format, int rate, IntegerCallback callback) {
        send("VIDEO_PARAM", "PUT", params("w", String.valueOf(width), "h", String.valueOf(height),
                "format", String.valueOf(format), "rate", String.valueOf(rate)), callback);
    }

    /** Sets the camera's hotspot name and password; restart makes it restart the hotspot with them. */
    public void setWifi(String ssid, String pwd, boolean restart, IntegerCallback callback) {
        send("AP_SSID_INFO", "PUT", params("ssid", ssid, "pwd", pwd, "status", restart ? "1" : "0"), callback);
    }

    public void deleteFiles(List<String> paths, IntegerCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // A JSONException is rethrown unchecked on the calling thread, before anything is
            // registered or queued.
            param.put("path", new JSONArray(paths));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send("MULTIPLE_MEDIA_DELETE", "PUT", param, callback);
    }

    public void sendRequest(RequestCmd cmd, IntegerCallback callback) {
        sendCmd(cmd, callback);
    }

    public void sendSetting(SettingCmd cmd, IntegerCallback callback) {
        sendCmd(cmd, callback);
    }

    public void disconnect() {
        sender.execute(this::close);
    }

    private void sendCmd(BaseCmd cmd, IntegerCallback callback) {
        // When g() returns null, an empty param object is sent instead.
        send(cmd.m(), cmd.getOperation(), cmd.g() == null ? new JSONObject() : new JSONObject(cmd.g()), callback);
    }

    private static JSONObject params(String... keysAndValues) {
        JSONObject param = new JSONObject();
        try {
            // Reads pairs two at a time, so ("status","1","mic","0") gives
            // {"status":"1","mic":"0"}. An odd count makes the last key index past the array.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                param.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return param;
    }

    private void send(String topic, String op, JSONObject param, IntegerCallback callback) {
        // Shared by the answer path and the timeout. getAndSet(null) in complete hands the
        // callback to whichever runs first, so the callback fires once.
        AtomicReference<IntegerCallback> waiter = new AtomicReference<>(callback);
        // Queued on main before the sender task, so it runs before any answer the reader later
        // posts for this frame.
        mainHandler.post(() -> waiting.computeIfAbsent(topic, t -> new ArrayList<>()).add(waiter));
        sender.execute(() -> {
            // After a good write the callback waits ANSWER_TIMEOUT ms for its answer. A failed
            // write closes the connection, so the next command reconnects, and sets wait to 0 so
            // -1 arrives at once.
            long wait = ANSWER_TIMEOUT;
            try {
                write(topic, new JSONObject().put("op", op).put("param", param).toString());
            } catch (IOException | JSONException e) {
                Log.w(TAG, "send " + topic + " failed: " + e);
                close();
                wait = 0;
            }
            // Posted even after a good write. If the answer has already completed the waiter, this
            // call finds nothing left to deliver.
            mainHandler.postDelayed(() -> complete(topic, waiter, -1), wait);
        });
    }

    /** Gives a waiting command's callback its result, unless it has had one already. */
    private void complete(String topic, AtomicReference<IntegerCallback> waiter, int result) {
        // The list exists because the registration was posted earlier on the same handler.
        // Removing a waiter that is already gone does nothing.
        waiting.get(topic).remove(waiter);
        IntegerCallback callback = waiter.getAndSet(null);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void write(String topic, String content) throws IOException {
        // Connects lazily on the first write, and again after close() has cleared socket.
        if (socket == null) {
            connect();
        }
        // For example, topic SD_STATUS with content {"op":"GET","param":{}} gives: 4 magic bytes,
        // a length of 9 in two big-endian bytes, 9 topic bytes, a length of 23 in four bytes, then
        // 23 content bytes. That is 42 bytes in all.
        byte[] topicBytes = topic.getBytes(StandardCharsets.UTF_8);
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        out.write(MAGIC);
        out.writeShort(topicBytes.length);
        out.write(topicBytes);
        out.writeInt(contentBytes.length);
        out.write(contentBytes);
        out.flush();
    }

    private void connect() throws IOException {
        String host = getDeviceIp();
        Socket s = new Socket();
        try {
            // Connecting gives up after 3000 ms; the port is whatever CameraHosts.port returns for
            // CTP_PORT.
            s.connect(new InetSocketAddress(host, CameraHosts.port(CTP_PORT)), 3000);
        } catch (IOException e) {
            // A socket that failed to connect is closed here, and the exception goes back to send,
            // which reports -1.
            s.close();
            throw e;
        }
        // socket and out are set before the reader starts, so the reader's socket is already the
        // current one.
        socket = s;
        out = new DataOutputStream(s.getOutputStream());
        // Reported on every new connection, including each reconnect after a drop or after
        // requestStatus with reconnect.
        notifyState(STATE_CONNECTED);
        // The reader gets its own socket so that, once that socket is replaced or closed, its
        // error path can tell it is stale.
        Thread reader = new Thread(() -> read(s), "ctp-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] magic = new byte[MAGIC.length];
            while (true) {
                // readFully blocks until all bytes arrive and throws EOFException when the stream
                // ends, which ends the loop.
                in.readFully(magic);
                if (!Arrays.equals(magic, MAGIC)) {
                    throw new IOException("not a CTP frame");
                }
                // The topic length is an unsigned 16-bit value and the content length a signed
                // 32-bit one, both big-endian as write() produces them.
                byte[] topic = new byte[in.readUnsignedShort()];
                in.readFully(topic);
                byte[] content = new byte[in.readInt()];
                in.readFully(content);
                // A JSONException from parse ends this reader just as a broken socket would.
                NotifyInfo info = parse(new String(topic, StandardCharsets.UTF_8), new String(content, StandardCharsets.UTF_8));
                // Listeners hear every frame before any waiting command is completed, including
                // frames that no command is waiting for.
                mainHandler.post(() -> {
                    for (NotifyListener listener : notifyListeners) {
                        listener.onNotify(info);
                    }
                    // Only the oldest waiter in the list under info.m() is completed, so repeated
                    // sends of one topic are answered in send order. An info.a() of 0 gives 1, and
                    // any other value gives -1.
                    List<AtomicReference<IntegerCallback>> waiters = waiting.get(info.m());
                    if (waiters != null && !waiters.isEmpty()) {
                        complete(info.m(), waiters.get(0), info.a() == 0 ? 1 : -1);
                    }
                });
            }
        } catch (IOException | JSONException e) {
            // Handled on the sender, which owns socket. A socket already closed or replaced by
            // disconnect() or a reconnect no longer equals s, so no disconnect is reported for it.
            sender.execute(() -> {
                if (socket == s) {
                    close();
                    notifyState(STATE_DISCONNECTED);
                }
            });
        }
    }

    private static NotifyInfo parse(String topic, String content) throws JSONException {
        // optString and optInt turn a missing op into "" and a missing errno into 0.
        JSONObject json = new JSONObject(content);
        Map<String, String> params = new HashMap<>();
        JSONObject param = json.optJSONObject("param");
        if (param != null) {
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, param.getString(key));
            }
        }
        return new NotifyInfo(topic, json.optString("op"), json.optInt("errno"), params);
    }

    private void close() {
        // Further calls do nothing once socket is null.
        if (socket == null) {
            return;
        }
        try {
            // Closing makes the reader's blocked read throw. Its error path then runs after socket
            // is cleared below and stays silent.
            socket.close();
        } catch (IOException e) {
            Log.w(TAG, "close: " + e);
        }
        // Clearing socket makes the next write() connect again.
        socket = null;
        out = null;
    }

    private void notifyState(int state) {
        // Posted so listeners always run on main, whatever thread reports the change.
        mainHandler.post(() -> {
            for (StateListener listener : stateListeners) {
                listener.onStateChanged(state);
            }
        });
    }
}
