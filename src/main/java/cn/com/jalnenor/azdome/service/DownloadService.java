/*
 * Relays download events to a bound client: each message posted to handler carries a code in what,
 * and handleMessage forwards it to the DownloadListener. On failure or completion it also cancels
 * notification 0 and calls stopSelf. Clients bind through onBind, which returns the single
 * DownloadBinder. notificationManager is cleared both when a connection is unbound and when the
 * service is destroyed.
 */
package cn.com.jalnenor.azdome.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.com.jalnenor.calverel.viper70my.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

import androidx.core.app.NotificationCompat;

public class DownloadService extends Service {

    private DownloadListener listener;

    private String fileName;

    private NotificationManager notificationManager;

    // Never assigned, so the notification updates below fail with a NullPointerException.
    private NotificationCompat.Builder notificationBuilder;

    private float progress = 0;

    private DownloadBinder binder = new DownloadBinder();

    /**
     * Callbacks are run on the handler's thread, one per message code: 0 calls onPrepare, 1 calls
     * onError, 2 calls onProgress and 3 calls onFileReady.
     */
    public interface DownloadListener {

        void onError(String msg);

        void onProgress(int progress);

        void onPrepare();

        void onFileReady(File file);
    }

    public class DownloadBinder extends Binder {

    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. A null or empty process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type of message.obj must match the code: a String for 1, an Integer for 2 and a File for
     * 3. Otherwise the cast throws ClassCastException. Codes outside 0 to 3 are ignored. Returning
     * false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case 0:
                    listener.onPrepare();
                    break;
                case 1:
                    // Notification id 0 is the one cancelled on both the error path and the
                    // completion path.
                    notificationManager.cancel(0);
                    String msg = (String) message.obj;
                    listener.onError(msg);
                    stopSelf();
                    break;
                case 2:
                    int progress = (int) message.obj;
                    listener.onProgress(progress);
                    String title = getResources().getString(R.string.dash_download_down) + fileName;
                    Objects.requireNonNull(notificationBuilder);
                    break;
                case 3:
                    File apkFile = (File) message.obj;

                    // The listener receives the file before the notification is cancelled and the
                    // service stops itself.
                    listener.onFileReady(apkFile);
                    if (!isAppInForeground()) {
                        Objects.requireNonNull(notificationBuilder);
                    }
                    notificationManager.cancel(0);
                    stopSelf();
                    break;
            }
            return false;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * cancelAll removes every notification this app has posted, not only id 0.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        notificationManager.cancelAll();
        notificationManager = null;
    }

    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }
}
