/*
 * Shows a power guide with a toggle row and routes the user on to location or WiFi setup. The
 * row's tag stores the toggle state and decides which of the two buttons is visible. The guide
 * image is set at once for a Chinese locale. Otherwise it depends on a stored country code and on
 * location permission, and may be set after a 2-second delay on a main-thread handler whose
 * pending callbacks are dropped on pause.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.GuideResIds
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.PrefsUtils
import com.bumptech.glide.Glide
import app.binding.PowerGuideBinding

class PowerGuideAty : BaseMVActivity<PowerGuideBinding>(PowerGuideBinding::inflate) {
    override fun initView() {

        // 设置全屏模式并自定义状态栏
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 允许绘制系统栏背景
        window.statusBarColor = resources.getColor(ColorRes.white) // 状态栏底色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 文字颜色为深色
    }

    override fun initData() {
        // A tag of true means the next tap checks the box and swaps to the second button.
        binding.llPowerLl.setTag(true)
        binding.llPowerLl.setOnClickListener(this::onToggleClick)
        binding.btnPowerGo2.setOnClickListener(this::onGoClick)
    }

    private fun onGoClick(view: View) {
        // With location off, this opens LocationGuideAty and keeps this screen. Otherwise the next
        // screen is LocationGuideAty when WiFi is off, or WifiGuideAty when it is on, and this
        // screen finishes.
        if (!AppUtils.isLocationEnabled(this)) {
            // 请打开位置信息
            val intent = Intent(this, LocationGuideAty::class.java)
            if ((this as Any) is Application)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            if (!AppUtils.isWifiEnabled(this)) {
                // 请打开WiFi
                val intent = Intent(this, LocationGuideAty::class.java)
                if ((this as Any) is Application)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                val intent = Intent(this, WifiGuideAty::class.java)
                if ((this as Any) is Application)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            finish()
        }
    }

    lateinit var handler: Handler
    override fun initListeners() {

        // Created here because onPause uses it to clear delayed work.
        handler = Handler(mainLooper)
        if (AppUtils.isChineseLocale()) {
            AppUtils.setImage(binding.ivPowerImg, GuideResIds.power)
        } else {
            var language = PrefsUtils.get(this, "countryCode", "") as? String
            // With no stored code, the image is set only if fine or coarse location is granted,
            // and then only after a 2-second delay.
            if (language.isNullOrEmpty()) {
                if ((ContextCompat.checkSelfPermission(
                        this@PowerGuideAty,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(
                        this@PowerGuideAty,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {

                } else {
                    return
                }
                // 延时2秒
                handler.postDelayed(Runnable {
                    // language is not reassigned after being read, so on this path neither code
                    // matches and the image is set unless the activity is gone.
                    if (language == "MY" || language == "31190") {
                        return@Runnable
                    } else {
                        if (isDestroyed) {
                            return@Runnable
                        }
                        AppUtils.setImage(binding.ivPowerImg, GuideResIds.power)
                    }
                }, 2000)
            } else {
                // A stored value equal to either listed code leaves the image unset.
                if (language == "MY" || language == "31190") {

                } else {
                    if (isDestroyed) {

                    } else
                        AppUtils.setImage(binding.ivPowerImg, GuideResIds.power)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    override fun onPause() {
        super.onPause()
        // 清除所有延时消息
        handler.removeCallbacksAndMessages(null)
    }

    private fun onToggleClick(view: View) {
        // Any tag other than true takes the else branch, which unchecks the box and shows the
        // first button.
        val isChecked = binding.llPowerLl.tag == true
        if (isChecked) {
            binding.llPowerLl.tag = false
            binding.cbPowerKeep.isChecked = true
            binding.btnPowerGo1.visibility = View.GONE
            binding.btnPowerGo2.visibility = View.VISIBLE
        } else {
            binding.llPowerLl.tag = true
            binding.cbPowerKeep.isChecked = false
            binding.btnPowerGo1.visibility = View.VISIBLE
            binding.btnPowerGo2.visibility = View.GONE
        }
    }


}
