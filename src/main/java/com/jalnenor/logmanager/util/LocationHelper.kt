/*
 * Starts a one-off GPS fix on a new background thread when the locale is not Chinese and fine or
 * coarse permission is granted. The fix goes to SingleLocationListener and then to
 * CountryCodeLookup, so the lasting result is the stored country code.
 */
package com.jalnenor.logmanager.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper

import androidx.core.content.ContextCompat

object LocationHelper {

    // Method to request a single location update
    private fun requestSingleLocation(
        locationManager: LocationManager,
        locationListener: SingleLocationListener
    ) {
        // requestSingleUpdate with a null looper delivers callbacks on the calling thread's
        // looper, so this worker thread needs one. prepare throws if a thread already has a
        // looper, which is why each request starts a new thread.
        Looper.prepare()
        locationManager.requestSingleUpdate(
            LocationManager.GPS_PROVIDER,
            locationListener,
            null
        )
        // loop blocks this thread and dispatches the listener callbacks.
        Looper.loop()
    }

    fun requestLocation(context: Context) {
        if (AppUtils.isChineseLocale) {
            return
        } else {
            AppUtils.log("countryCode:" + "start")
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationListener = SingleLocationListener(context)
            // Either fine or coarse permission lets the request be attempted. Without both, nothing
            // is requested and no country code is stored.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                Thread {
                    try {
                        // Permission can still be refused for the GPS provider, for example when
                        // only coarse permission is granted.
                        requestSingleLocation(locationManager, locationListener)
                    } catch (e: SecurityException) {
                        AppUtils.log("countryCode:" + "no permission for provider")
                    }
                }.start()
            }
        }
    }
}
