/*
 * Listens on the port that CameraHosts.port(9003) returns and serves one camera connection at a
 * time. Each chunk it receives is posted as a String to EventBus key 9003, and the exact heartbeat
 * packet is answered with "heartBeatResponse". The work runs on serverThread, which onStartCommand
 * starts if it is not already alive. The volatile stopped flag is written from the lifecycle
 * methods and read by the worker, and it ends the outer retry loop. After any IOException the
 * worker closes its streams, pauses, and binds a fresh ServerSocket on the next pass.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import bus.EventBus;

import app.common.LogUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class GSMessageService extends Service implements LifecycleObserver {
    private Socket socket;
    private OutputStream outputStream;


    /**
     * Volatile so the worker thread sees writes made by onStartCommand and onDestroy without
     * locking.
     */
    private volatile boolean stopped = false;

    private ServerSocket serverSocket;

    Thread serverThread = new Thread("GsMessageServerThread") {

        @Override
        public void run() {
            super.run();

            do {
                try {
                    // The previous listener is closed first so the new ServerSocket can bind the
                    // same port again.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    serverSocket = new ServerSocket(http.CameraHosts.port(9003));
                    serverSocket.setReuseAddress(true);
                    // Only one client is accepted per pass. The next accept happens only after an
                    // IOException sends control back to the top of the outer loop.
                    socket = serverSocket.accept();
                    // A read that waits 10 seconds with no data throws SocketTimeoutException,
                    // which is an IOException. That drops this client and starts a new pass.
                    socket.setSoTimeout(10000);

                    byte[] buf = new byte[4096];

                    while (!stopped) {
                        int bytesReceived = socket.getInputStream().read(buf);
                        LogUtils.info(String.format("Socket received %d bytes", bytesReceived));
                        // Once the socket is closed, the next read throws, which routes control to
                        // the catch block and a fresh accept.
                        if (bytesReceived < 0) socket.close();
                        if (bytesReceived > 0) {
                            // Uses the platform default charset. Data that TCP splits across reads
                            // arrives as separate posts.
                            String received = new String(buf, 0, bytesReceived);
                            EventBus.getDefault().post(9003, received);

                            // The whole chunk must match, trailing NUL included, so a heartbeat
                            // merged with other bytes gets no reply.
                            if ("Sigmastar Heart Beat Packet\0".equals(received)) {
                                outputStream = socket.getOutputStream();
                                outputStream.write("heartBeatResponse".getBytes("utf-8"));
                                outputStream.flush();
                            }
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
                        // Here serverThread is the running thread itself. Interrupting it only
                        // sets its interrupt status, so the sleep below throws
                        // InterruptedException at once instead of pausing.
                        if (serverThread.isAlive()) {
                            serverThread.interrupt();
                        }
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
        // stopped is set before the sockets are closed. The worker, woken by the resulting
        // exception, then sees it and leaves both loops.
        stopped = true;

        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }

            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            if (serverSocket != null) serverSocket.close();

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
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
