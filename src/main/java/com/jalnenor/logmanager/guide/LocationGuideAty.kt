/*
 * Guides the user through granting location access and turning on the location service before
 * moving to WifiGuideAty. The guide image is chosen once from permission state and locale, while
 * the first button's label is refreshed on every resume from the WiFi state. The first button runs
 * the permission request; the second skips it and only checks the location service. Both paths
 * either open WifiGuideAty and finish, or open the system location settings and stay so the user
 * can come back here.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.GuideResIds
import com.jalnenor.logmanager.StringResIds
import com.jalnenor.logmanager.util.AppUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import compat.PermissionUtils
import app.binding.LocationGuideBinding

class LocationGuideAty : BaseMVActivity<LocationGuideBinding>(LocationGuideBinding::inflate) {
    /**
     * White status bar with dark status icons, so the icons stay readable on the light background.
     */
    override fun initView() {
        // 设置全屏模式并自定义状态栏
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 允许绘制系统栏背景
        window.statusBarColor = resources.getColor(ColorRes.white) // 状态栏底色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 文字颜色为深色
    }

    override fun initData() {
        binding.btnPowerGo1.setOnClickListener(this::onRequestClick)

        binding.btnPowerGo2.setOnClickListener(this::onNextClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isDestroyed) {
            Glide.with(this).clear(binding.ivPowerImg)
        }
    }

    /**
     * Runs on every return, including coming back from system settings, so the label follows the
     * current WiFi state.
     */
    override fun onResume() {
        super.onResume()
        if (AppUtils.isWifiEnabled(this)) {
            binding.btnPowerGo1.text = getString(StringResIds.next)
        } else {
            binding.btnPowerGo1.text = getString(StringResIds.location_tip3)
        }
    }

    override fun initListeners() {


        // Picks one of four images: a missing-permission or a granted variant, each in a Chinese
        // or an other-locale version.
        if (isLocationPermissionMissing()) {
            if (AppUtils.isChineseLocale()) {
                AppUtils.setImage(binding.ivPowerImg, GuideResIds.location_d_cn)
            } else {
                AppUtils.setImage(binding.ivPowerImg, GuideResIds.localion_f_en)
            }
        } else {
            if (AppUtils.isChineseLocale()) {
                AppUtils.setImage(binding.ivPowerImg, GuideResIds.location_cn)
            } else {
                AppUtils.setImage(binding.ivPowerImg, GuideResIds.location_en)
            }
        }

    }

    private fun onRequestClick(view: View) {
        requestLocationPermission()
    }

    /**
     * The set of permissions depends on the API level; on 33 and above NEARBY_WIFI_DEVICES is
     * requested alongside fine location.
     */
    private fun requestLocationPermission() {
        val  mp: XXPermissions = XXPermissions.with(this)
        if (Build.VERSION.SDK_INT >= 33) {
            mp.permission(Manifest.permission.ACCESS_FINE_LOCATION)
            mp.permission(Manifest.permission.NEARBY_WIFI_DEVICES)

            mp.request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant does nothing here, so the user stays on this screen until
                    // both permissions are granted.
                    if (!allGranted) return

                    // Permission alone is not enough. When the location service is off, the system
                    // location settings open instead and this screen stays, so a later click can
                    // continue.
                    if (AppUtils.isLocationEnabled(this@LocationGuideAty)) {
                        val context: Context = this@LocationGuideAty
                        val intent = Intent(context, WifiGuideAty::class.java)
                        if (context is Application)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Any denial, including a partial one, sends the user to the permission
                    // settings page for the listed permissions; the doNotAskAgain flag is not
                    // used.
                    XXPermissions.startPermissionActivity(this@LocationGuideAty, permissions)
                }
            })
        } else {
            mp.permission(Manifest.permission.ACCESS_FINE_LOCATION)
            mp.request(object : OnPermissionCallback {
                // Only one permission is requested on this branch, so allGranted is not checked
                // before going on.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {


                    if (AppUtils.isLocationEnabled(this@LocationGuideAty)) {
                        val context: Context = this@LocationGuideAty
                        val intent = Intent(context, WifiGuideAty::class.java)
                        if (context is Application)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    XXPermissions.startPermissionActivity(this@LocationGuideAty, permissions)
                }
            })

        }

    }

    /**
     * Skips the permission request and only checks whether the location service is on.
     */
    private fun onNextClick(view: View) {
        if (AppUtils.isLocationEnabled(this)) {
            val intent = Intent(this, WifiGuideAty::class.java)
            if ((this as Any) is Application)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent)
        }
    }

    /**
     * Only fine location counts; coarse location alone still reports the permission as missing.
     */
    fun isLocationPermissionMissing(): Boolean {
        return !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
