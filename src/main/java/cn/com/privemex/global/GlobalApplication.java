/*
 * Application that stores the app context, a Handler and its creating thread's id in static fields
 * when it starts, and watches every activity's lifecycle. It adds and removes activities in
 * AppManager and uses two counters to tell ScreenStatusReceiver when no activity is visible or
 * when the last activity is destroyed.
 */
package cn.com.privemex.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import cn.com.privemex.receiver.ScreenStatusReceiver;
import x4.AppManager;

public class GlobalApplication extends Application implements Application.ActivityLifecycleCallbacks  {
    protected static Context context;
    protected static Handler handler;
    protected static int threadId;
    /**
     * Started minus stopped activities; 0 means none is visible.
     */
    private int foregroundCount;
    /**
     * Started minus destroyed activities.
     */
    private int startedCount;
    private static GlobalApplication instance;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundCount++;
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        // Moving from screen A to B: B starts (count 2) before A stops (count 1), so the count
        // never reaches 0 and switching screens is not reported as background.
        if (foregroundCount == 0) {
            Log.e("dd","后台");
            ScreenStatusReceiver.onAppBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.remove(activity);
        startedCount--;
        if (startedCount == 0) {
            Log.e("dd","onActivityDestroyed");
            ScreenStatusReceiver.onAppBackground(activity);
            // 如果为0 ，则程序已经完全退出
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Created in onCreate on the main thread, so this Handler posts to the main looper and
        // threadId holds the main thread's id.
        handler = new Handler();
        threadId = Process.myTid();
        // Registered last so the static fields are set before any activity callback arrives.
        registerActivityLifecycleCallbacks(this);

    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getThreadId() {
        return threadId;
    }
}
