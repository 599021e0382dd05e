/*
 * Runs the camera message server. serverThread binds port 9000, or CameraHosts.port(9002) for
 * DRIVING_RECORD, then accepts connections and hands each to a MessageClientHandler thread. That
 * thread reads until the peer stops sending and posts the text to EventBus key 9002. The static
 * flags serverRunning and errorNotified expose server state outside the instance. Bind or accept
 * failures are retried once a second until stopped is set, and onDestroy closes the listener to
 * break a blocked accept.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.constant.DeviceType;

import bus.EventBus;

import app.common.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 与相机通信的服务
 */
public class MessageService extends Service {

    // 0.创建连接和Socket
    private ServerSocket serverSocket = null;

    /**
     * Set to true on each pass of the accept loop and back to false by onStartCommand. Neither an
     * exception nor onDestroy clears it.
     */
    public static boolean serverRunning = false;

    /**
     * Volatile because the main thread writes it and serverThread reads it.
     */
    private volatile boolean stopped = false;

    /**
     * Only read in this class. While it is false, the next server exception is posted to EventBus
     * key 9002, the same key used for camera messages, and the flag is set.
     */
    public static boolean errorNotified = false;

    private static class MessageClientHandler extends Thread {
        private Socket socket;
        private Context context;

        MessageClientHandler(Context context, Socket socket) {
            this.context = context;
            this.socket = socket;
        }

        public void run() {
            try {
                byte[] buffer = new byte[512];
                int totalBytesRead = 0;
                InputStream inputStream = socket.getInputStream();
                while (true) {
                    // Once 512 bytes are in, the requested length is 0, so read returns 0 and the
                    // loop below breaks. At most 512 bytes are posted.
                    int thisBytesRead = inputStream.read(buffer, totalBytesRead, buffer.length - totalBytesRead);
                    // Both end of stream (-1) and a zero-length read end the message.
                    if (thisBytesRead <= 0) {
                        break;
                    }
                    totalBytesRead += thisBytesRead;
                }
                if (0 < totalBytesRead) {
                    String received = new String(buffer, 0, totalBytesRead);
                    EventBus.getDefault().post(9002, received);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private final Thread serverThread = new Thread("messageServerThread") {

        @Override
        public void run() {
            LogUtils.info("线程: 开启");
            do {
                try {
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    switch (DeviceType.getCurrent()) {
                        case SPORT_CAMERA:
                            serverSocket = new ServerSocket(9000);
                            break;
                        case DRIVING_RECORD:
                            // Only this branch takes its port from CameraHosts. The other branches
                            // use a literal 9000.
                            serverSocket = new ServerSocket(http.CameraHosts.port(9002));
                            break;
                        default:
                            serverSocket = new ServerSocket(9000);
                    }
                    serverSocket.setReuseAddress(true);

                    while (!stopped) {
                        // 1.建立 ServerSocket后，等待客户端的连接
                        serverRunning = true;
                        LogUtils.info("Server begin accept");
                        Socket clientSocket = serverSocket.accept();    // 接受连接请求，建立连接
                        // If the peer sends nothing for 3 seconds, read throws
                        // SocketTimeoutException, and the handler posts nothing, even bytes it had
                        // already read.
                        clientSocket.setSoTimeout(3000);
                        MessageClientHandler handler = new MessageClientHandler(MessageService.this, clientSocket);
                        handler.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The flag is static and this class never resets it. After the first
                    // exception, later failures are only logged, even from a new service instance.
                    if (!errorNotified) {
                        EventBus.getDefault().post(9002, e.toString());
                        errorNotified = true;
                    }
                    Log.e("MessageServiceException", e.toString());
                    // Skipping the pause when stopped lets shutdown finish without waiting.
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

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtils.info("onDestroy");
        stopped = true;

        try {
            // Closing the listener makes accept throw, and the worker then sees stopped and exits.
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("onStartCommand");
        stopped = false;
        // Reset here so the flag turns true again only once the worker reaches its accept loop.
        serverRunning = false;
        LogUtils.info("服务状态: " + serverThread.isAlive());
        if (!serverThread.isAlive()) {
            LogUtils.info("服务: 开启");
            serverThread.start();
        }
        return START_STICKY;
    }
}
