/*
 * Keeps a client connection to CameraHosts.nova() on the port that CameraHosts.port(3333) returns,
 * and posts each received chunk to EventBus key 9002. onCreate registers the service as a process
 * lifecycle observer. It then sends command 6812 through CameraApi.getWifiInfo when the app moves
 * to the background and 6811 when it returns, logging each reply. serverThread, started from
 * onStartCommand, opens a new socket on every outer pass and waits a second after any IOException.
 * onDestroy unregisters the observer, sets stopped and closes the socket.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;

import bus.EventBus;

import app.common.LogUtils;

import java.io.IOException;
import java.net.Socket;

import app.camera.api2.ResponseCallback;
import app.camera.api2.CameraApi;
import http.CameraHosts;

public class NovaMessageService extends Service implements LifecycleObserver {
    private Socket socket;
    private volatile boolean stopped = false;

    /**
     * One client serves both lifecycle requests.
     */
    private CameraApi commandClient = new CameraApi();

    private final Thread serverThread = new Thread("messageServerThread") {

        @Override
        public void run() {
            super.run();

            do {
                try {
                    // Opens a new connection on every pass and replaces the reference the previous
                    // pass used.
                    socket = new Socket(CameraHosts.nova(), CameraHosts.port(3333));

                    byte[] buf = new byte[4096];

                    while (!stopped) {
                        // No read timeout is set, so this blocks until data arrives, the peer
                        // closes, or onDestroy closes the socket.
                        int bytesReceived = socket.getInputStream().read(buf);
                        LogUtils.info(String.format("Socket received %d bytes", bytesReceived));
                        // The next read on the closed socket throws, which ends this pass and
                        // leads to a new connection after the pause.
                        if (bytesReceived < 0) socket.close();
                        if (bytesReceived > 0) {
                            String received = new String(buf, 0, bytesReceived);
                            LogUtils.info(received);
                            // Key 9002 is the same key MessageService and HiMessageService use for
                            // camera messages.
                            EventBus.getDefault().post(9002, received);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                    try {
                        // This pause keeps a camera that refuses connections from being retried in
                        // a tight loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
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
        stopped = true;

        try {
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

    private void requestWifiStart() {
        // Start and stop differ only in the code, 6811 or 6812. A failure is only logged and
        // nothing retries it.
        commandClient.getWifiInfo(1, 6811, new ResponseCallback<CamWiFiCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                LogUtils.info(e.getMessage());
            }

            @Override
            protected void onSuccess(CamWiFiCmdBean result) {
                LogUtils.info(result.toString());
            }
        });
    }

    private void requestWifiStop() {
        commandClient.getWifiInfo(1, 6812, new ResponseCallback<CamWiFiCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                LogUtils.info(e.getMessage());
            }

            @Override
            protected void onSuccess(CamWiFiCmdBean result) {
                LogUtils.info(result.toString());
            }
        });
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP for the whole app, shortly after its last activity
     * stops, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppToBackground() {
        requestWifiStop();
    }

    /**
     * ON_START arrives when the first activity of the app starts, which triggers the 6811 request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppToForeground() {
        requestWifiStart();
    }

}
