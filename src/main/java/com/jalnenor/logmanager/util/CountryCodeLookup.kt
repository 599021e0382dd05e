/*
 * Reverse-geocodes a location to a country code, logs it with the country name, saves it under the
 * countryCode preference and returns it. It returns null when there is no address, no code, or an
 * IOException.
 */
package com.jalnenor.logmanager.util

import android.content.Context
import android.location.Geocoder
import android.location.Location

import java.io.IOException
import java.util.Locale

class CountryCodeLookup(private val context: Context) {
    fun resolveCountryCode(location: Location): String? {
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            // This is a synchronous lookup for at most one address. It is reached from the
            // location callback on LocationHelper's worker thread.
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (!addresses.isNullOrEmpty() && addresses.first().countryCode != null) {
                val countryCode: String = addresses.first().countryCode
                AppUtils.log("countryCode:" + countryCode)
                AppUtils.log("countryCode:" + addresses.first().countryName)
                PrefsUtils.put(context, "countryCode", countryCode)
                return countryCode
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
