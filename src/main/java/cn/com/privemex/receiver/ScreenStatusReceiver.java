/*
 * Writes a log line for every broadcast it receives, plus a static helper that logs which activity
 * was on top when the app went to the background.
 */
package cn.com.privemex.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger;

/** Logs the screen turning on or off, and the app leaving the screen. */
public class ScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the raw action of whatever broadcasts it is registered for, with no filtering.
        Logger.log("screen: " + intent.getAction());
    }

    /**
     * Static and not tied to any broadcast; callers pass the activity whose simple class name goes
     * into the log.
     */
    public static void onAppBackground(Activity activity) {
        Logger.log("app in background after " + activity.getClass().getSimpleName());
    }
}
