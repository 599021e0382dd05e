/*
 * Keeps a client connection to CameraHosts.mstar() on the port that CameraHosts.port(7878)
 * returns. Each received chunk is posted to EventBus key 2020; a chunk that mentions a rear-camera
 * PULLOUT or INSERT is reduced to that bare marker. serverThread, which onStartCommand starts when
 * it is not alive, reconnects after any IOException. It closes the socket, clears it to null so
 * the next pass connects again, and waits one second. onDestroy sets stopped and closes the socket
 * so a blocked read ends.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import bus.EventBus;
import http.CameraHosts;

import app.common.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class LeLianSmallMessageService extends Service implements LifecycleObserver {
    private Socket socket;
    private OutputStream outputStream;

    /**
     * Read once when the service object is created; a later value from CameraHosts.mstar() is not
     * picked up by this instance.
     */
    private String host = CameraHosts.mstar();

    private volatile boolean stopped = false;

    Thread serverThread = new Thread("F300MessageServerThread") {

        @Override
        public void run() {
            super.run();

            do {
                try {
                    // A connection is opened only when the last one was discarded, which happens
                    // on the first pass and after every IOException.
                    if (socket == null) {
                        socket = new Socket(host, CameraHosts.port(7878));
                    }

                    byte[] buf = new byte[4096];

                    while (!stopped) {
                        int bytesReceived = socket.getInputStream().read(buf);
                        // After this close, the next read throws, which sends control to the
                        // reconnect path.
                        if (bytesReceived < 0) socket.close();
                        LogUtils.info(String.format("Socket received %d bytes", bytesReceived));
                        if (bytesReceived > 0) {
                            String received = new String(buf, 0, bytesReceived);
                            // PULLOUT is checked first, so a chunk holding both markers is
                            // reported as RearCamera=PULLOUT.
                            if (received.contains("RearCamera=PULLOUT")) {
                                received = "RearCamera=PULLOUT";
                            } else if (received.contains("RearCamera=INSERT")) {
                                received = "RearCamera=INSERT";
                            }
                            EventBus.getDefault().post(2020, received);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    try {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (socket != null && !socket.isClosed()) {
                            socket.close();
                        }
                        // Clearing the reference is what makes the next pass open a new
                        // connection.
                        socket = null;
                        Thread.sleep(1000);
                    } catch (InterruptedException | IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } while (!stopped);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // Set before the socket is closed so the worker, thrown out of its read, does not
        // reconnect.
        stopped = true;

        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }

            if (socket != null && !socket.isClosed()) {
                socket.close();
            }

            if (serverThread.isAlive()) {
                serverThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }
}
