/*
 * Runs a TCP server for camera messages on port 9000 or 9002, chosen by DeviceType.getCurrent().
 * Each accepted connection gets its own HiMessageClientHandler thread, which reads one message and
 * posts it to EventBus key 9002. serverThread is started from onStartCommand. It rebuilds the
 * ServerSocket after any exception, pausing one second unless stopped is set. onDestroy sets
 * stopped, cancels the timer and closes the listening socket, so a blocked accept throws and the
 * loop ends. Clients that bind receive an empty HiMessageBinder.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.constant.DeviceType;

import bus.EventBus;

import app.common.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 与相机通信的服务
 */
public class HiMessageService extends Service {

    // 0.创建连接和Socket
    private ServerSocket serverSocket = null;
    // 客户端连接进来后得到的Socket
    private Socket clientSocket;

    /**
     * Volatile because it is written on the main thread and polled by serverThread.
     */
    private volatile boolean stopped = false;

    private OutputStream outputStream;

    private TimerTask timerTask;
    private HiMessageBinder binder = new HiMessageBinder();


    private Timer timer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class HiMessageBinder extends Binder {

    }

    @Override
    public void onDestroy() {
        // stopped is set first so the exception caused by closing serverSocket below ends the
        // worker instead of triggering a retry.
        stopped = true;

        try {
            // 关闭计时器
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }


            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }

            // Closing the listener makes a blocked accept throw a SocketException; that exception
            // is how the worker leaves accept.
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }

            // Interrupting also cuts short the one-second sleep if the worker is in its retry
            // pause.
            if (serverThread.isAlive()) {
                serverThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

    /**
     * Handles a single connection. The message, up to 512 bytes, is read until the peer
     * closes its side or the buffer is full, then posted once to EventBus key 9002.
     */
    private static class HiMessageClientHandler extends Thread {
        private Socket socket;
        private Context context;

        public HiMessageClientHandler(Context context, Socket socket) {
            this.context = context;
            this.socket = socket;
        }

        public void run() {
            try {
                // Example: a 700-byte message gives one post of its first 512 bytes, and the rest
                // is discarded when the socket closes in finally.
                byte[] buffer = new byte[512];
                int totalBytesRead = 0;
                InputStream inputStream = socket.getInputStream();
                while (totalBytesRead < buffer.length) {
                    // Each read asks only for the space left, so after 200 bytes it requests 312
                    // and the total never passes 512. If the peer is silent for the 3-second
                    // timeout, read throws, and nothing is posted even if some bytes already
                    // arrived.
                    int thisBytesRead = inputStream.read(buffer, totalBytesRead, buffer.length - totalBytesRead);
                    // A result of -1 means the peer closed its side; the message is then
                    // complete, as it is when the buffer is full.
                    if (thisBytesRead < 0) {
                        break;
                    }
                    totalBytesRead += thisBytesRead;
                }
                if (0 < totalBytesRead) {
                    String received = new String(buffer, 0, totalBytesRead);
                    LogUtils.info("Receive = " + received);
                    EventBus.getDefault().post(9002, received);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(e.getClass().getSimpleName());
                LogUtils.debug(String.valueOf(e));
            } finally {
                try {
                    // Runs on every path, including exceptions, so each connection is closed after
                    // its single message.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.debug(String.valueOf(e));
                }
            }
        }

    }

    private final Thread serverThread = new Thread("messageServerThread") {

        @Override
        public void run() {
            do {
                try {
                    // Closing the old listener before binding again lets a retry reuse the same
                    // port.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    Log.d(HiMessageService.class.getSimpleName(), "Current DeviceType  is " + DeviceType.getCurrent());
                    // Only DRIVING_RECORD listens on 9002. SPORT_CAMERA and every other type use
                    // 9000.
                    switch (DeviceType.getCurrent()) {
                        case SPORT_CAMERA:
                            serverSocket = new ServerSocket(9000);
                            break;
                        case DRIVING_RECORD:
                            serverSocket = new ServerSocket(9002);
                            break;
                        default:
                            serverSocket = new ServerSocket(9000);
                    }
                    serverSocket.setReuseAddress(true);
                    while (!stopped) {
                        // 1.建立 ServerSocket后，等待客户端的连接
                        LogUtils.info("Server begin accept");
                        // The clientSocket field holds only the newest connection; each handler
                        // keeps its own reference.
                        clientSocket = serverSocket.accept();    // 接受连接请求，建立连接
                        // This 3-second limit applies to the handler's reads.
                        clientSocket.setSoTimeout(3000);
                        HiMessageClientHandler handler = new HiMessageClientHandler(HiMessageService.this, clientSocket);
                        handler.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(String.valueOf(e));
                    LogUtils.debug(e.getClass().getSimpleName());
                    // The pause keeps a failing bind from spinning. It is skipped when stopped is
                    // set, so shutdown does not wait.
                    if (!stopped) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            // stopped is checked by the loop condition
                        }
                    }
                }
            } while (!stopped);
        }
    };
}
