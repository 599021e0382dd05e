/*
 * Guides the user to Wi-Fi settings with a picture chosen by locale. When Wi-Fi is on and
 * isWifiUnknown holds, it also shows a checkbox row that lets the user finish the guide instead.
 * initData arms the row's toggle, initListeners picks the image, and onResume rebuilds the button
 * state each time the screen returns, such as after system settings. Finishing sends the
 * WIFI_ACTIVITY_FINISH broadcast, which reaches receivers registered through
 * registerFinishReceiver.
 */
package com.jalnenor.logmanager.guide

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.GuideResIds
import com.jalnenor.logmanager.StringResIds
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.PrefsUtils
import com.bumptech.glide.Glide

import app.binding.WifiGuideBinding

class WifiGuideAty : BaseMVActivity<WifiGuideBinding>(WifiGuideBinding::inflate) {

    override fun onDestroy() {
        super.onDestroy()
        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts resumes. With no stored value the default 1 is read and 2 is written, so the
        // first visit leaves 2.
        val num = PrefsUtils.get(this, "open_link_num", 1) as Int
        PrefsUtils.put(this, "open_link_num", num + 1)

        // Hide the first button and reset the texts of both buttons
        binding.btnPowerGo1.setText(getString(StringResIds.go_setting))
        binding.btnPowerGo1.visibility = View.GONE
        binding.btnPowerGo2.setText(getString(StringResIds.go_setting))

        // Show/hide the toggle layout based on Wi-Fi state and configure listener for the second button
        if (isWifiUnknown) {
            // Wi-Fi is on and isWifiUnknown holds, so the checkbox row is shown and the button
            // goes through onNextClick, whose outcome depends on the checkbox.
            binding.llPowerLl.visibility = View.VISIBLE
            binding.btnPowerGo2.setOnClickListener(this::onNextClick)
        } else {
            // In every other case, including Wi-Fi off, the row is hidden and the button only
            // opens Wi-Fi settings.
            binding.llPowerLl.visibility = View.GONE
            binding.btnPowerGo2.setOnClickListener(this::onOpenSettingsClick)
        }
    }

    override fun initView() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(ColorRes.white)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

    }

    override fun initData() {
        // The tag holds the toggle state: true means unchecked, with the button text go_setting.
        // onToggleClick flips it.
        binding.llPowerLl.tag = true
        binding.llPowerLl.setOnClickListener {
            onToggleClick(it)
        }

    }

    private fun onToggleClick(view: View) {
        // The tag is Any?, so it is compared with == true instead of being cast, and any tag other
        // than true takes the else branch.
        if (binding.llPowerLl.tag == true) {
            binding.btnPowerGo2.setText(getString(StringResIds.next))
            binding.llPowerLl.tag = false
            binding.cbPowerKeep.isChecked= true

        } else {
            binding.btnPowerGo2.setText(getString(StringResIds.go_setting))
            binding.llPowerLl.tag = true
            binding.cbPowerKeep.isChecked= false

        }
    }

    override fun initListeners() {
        if (AppUtils.isChineseLocale) {
            AppUtils.load(binding.ivPowerImg, GuideResIds.wifi_guide_cn)
            binding.vWiwiwiwi.visibility = View.VISIBLE

        } else {
            AppUtils.load(binding.ivPowerImg, GuideResIds.wifi_guide_en)
            binding.vWiwiwiwi.visibility = View.GONE

        }
    }

    /**
     * True when Wi-Fi is enabled and the SSID is missing or does not contain "know"
     */
    val isWifiUnknown: Boolean
        get() {
            // Disabled Wi-Fi returns false before any SSID check, so a null or empty SSID counts
            // as unknown only while Wi-Fi is on.
            if (!isWifiEnabled2(this)) return false
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ssid = wifiInfo?.ssid
            return ssid.isNullOrEmpty() || !ssid.contains("know")
        }

    fun isWifiEnabled2(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    private fun onNextClick(view: View) {
        // When checked, the guide finishes if Wi-Fi is still on and isWifiUnknown still holds at
        // tap time; otherwise Wi-Fi settings open. When unchecked, Wi-Fi settings always open.
        if (binding.cbPowerKeep.isChecked) {
            binding.btnPowerGo2.setText(getString(StringResIds.next))

            if (isWifiEnabled2(this)) {
                if (isWifiUnknown) {
                    // The broadcast goes out before finish, so receivers registered through
                    // registerFinishReceiver are told as this activity closes.
                    sendBroadcast(Intent("WIFI_ACTIVITY_FINISH"))
                    finish()
                } else {
                    // Open the Wi-Fi settings page
                    val intentWifi = Intent(Settings.ACTION_WIFI_SETTINGS)
                    intentWifi.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intentWifi)
                }
            } else {
                // Wi-Fi is not enabled, open Wi-Fi settings
                val intentWifi = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intentWifi)
            }
        } else {
            binding.btnPowerGo2.setText(getString(StringResIds.go_setting))
            val intentWifi = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intentWifi)
        }
    }

    private fun onOpenSettingsClick(view: View) {
        // Open the Wi-Fi settings page
        val intentWifi = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intentWifi)
    }

    companion object {
        fun registerFinishReceiver(activity: Activity, receiver: BroadcastReceiver) {
            val filter = IntentFilter("WIFI_ACTIVITY_FINISH")
            // The registerReceiver overload with a flag argument exists from API 26, and older
            // versions take only the receiver and the filter. The filter action must match the
            // string sent in onNextClick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                // OS version < 26. Call the 2-parameters method registerReceiver
                activity.registerReceiver(receiver, filter)
            }
        }

    }
}
