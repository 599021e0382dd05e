/*
 * Receives a location fix, logs its coordinates, copies them into a fresh Location and passes it
 * to CountryCodeLookup, which stores the country code. The lookup's return value is discarded.
 */
package com.jalnenor.logmanager.util

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class SingleLocationListener(private val context: Context) : LocationListener {
    override fun onLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        AppUtils.log("countryCode:" + "latitude:" + latitude)
        AppUtils.log("countryCode:" + "longitude:" + longitude)
        // Only latitude and longitude are copied, and every other field of the fix is dropped.
        val loc = Location("provider_name")
        loc.latitude = latitude
        loc.longitude = longitude
        val countryCodeLookup = CountryCodeLookup(context)
        countryCodeLookup.resolveCountryCode(loc)
    }

    /**
     * These overrides are empty, so only onLocationChanged does any work.
     */
    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?
    ) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
