/*
 * Reads device facts from the system: carrier name, app label, model, and a case-insensitive check
 * for a HUAWEI manufacturer; the carrier name is never null, falling back to an empty string.
 */
package com.jalnenor.logmanager.util

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object DeviceUtil {
    fun operatorName(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName ?: ""

    fun getAppName(application: Application): String =
        application.applicationInfo.loadLabel(application.packageManager).toString()

    fun getDeviceName(): String = Build.MODEL

    fun isHuaWei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
