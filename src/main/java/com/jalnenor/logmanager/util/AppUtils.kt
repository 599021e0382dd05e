/*
 * Gathers small helpers the log manager screens call directly: toasts and logging, pixel sizes,
 * checks of network, Wi-Fi, location and mobile data, locale, image loading through Glide, a soft
 * keyboard watcher, the app's version code and the feedback upload. The object holds one shared
 * OkHttpClient, so every upload reuses its connection pool and threads; nothing else is kept
 * between calls.
 */
package com.jalnenor.logmanager.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.location.LocationManagerCompat
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.Locale

object AppUtils {
    private const val TAG = "LogManager"
    private val client = OkHttpClient()

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(msg: String) {
        showToast(Utils.getApp(), msg)
    }

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /**
     * A missing mobile_data setting reads as 1, so mobile data counts as on unless the setting
     * says otherwise.
     */
    fun isMobileDataOn(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, "mobile_data", 1) == 1

    fun isChineseLocale(): Boolean = Locale.getDefault().language == Locale.CHINESE.language

    /** isChineseLocale() as a property, as some callers read it. */
    val isChineseLocale: Boolean
        /**
         * The JvmName is needed because the getter's default JVM name, isChineseLocale, would
         * clash with the function of the same name.
         */
        @JvmName("chineseLocale") get() = isChineseLocale()

    fun setImage(imageView: ImageView, resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    fun load(imageView: ImageView, resId: Int) = setImage(imageView, resId)

    /** Reports each change of the soft keyboard state, judged by how much of the window it covers. */
    fun setKeyboardListener(activity: Activity, listener: (Boolean) -> Unit) {
        val content = activity.window.decorView
        var open = false
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            content.getWindowVisibleDisplayFrame(frame)
            val height = content.rootView.height
            // The keyboard counts as open when more than a quarter of the root height lies below
            // the visible frame: with a root of 2000px and a frame bottom of 1200px, 800 > 500, so
            // it is open.
            val nowOpen = height - frame.bottom > height / 4
            // Only changes are reported, so the many layout passes while the keyboard stays open
            // give a single call.
            if (nowOpen != open) {
                open = nowOpen
                listener(nowOpen)
            }
        }
    }

    fun versionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** Posts the params and files as one multipart form to the feedback server ("feedback.url" overrides it). */
    fun uploadFeedback(params: Map<String, String>, files: List<File>, callback: Callback) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) {
            body.addFormDataPart(key, value)
        }
        for (file in files) {
            // Every file goes in its own part under the same field name, files, sent as raw bytes
            // with its file name.
            body.addFormDataPart("files", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
        }
        // Passing a default makes getProperty return non-null, which the !! relies on.
        val url = System.getProperty("feedback.url", "http://feedback.server.example/api/feedback")!!
        // enqueue returns at once; the callback runs later on an OkHttp background thread, so it
        // has to move to the main thread before touching views.
        client.newCall(Request.Builder().url(url).post(body.build()).build()).enqueue(callback)
    }
}
