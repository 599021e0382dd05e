/*
 * Guide screen that shows a locale-specific image about mobile data and offers to open system
 * settings or close. Opening settings falls back through three targets: data roaming settings,
 * then general settings, then the app's own settings page. Each target is tried only when the
 * previous intent resolves to no activity.
 */
package com.jalnenor.logmanager.guide

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.GuideResIds
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.SettingsUtils
import app.binding.MobileDataBinding

class MobileDataAty : BaseMVActivity<MobileDataBinding>(MobileDataBinding::inflate) {

    override fun initView() {
        // 直接设置状态栏属性
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 允许绘制系统栏背景
        window.statusBarColor = resources.getColor(ColorRes.white) // 状态栏底色
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 文字颜色为深色

    }

    override fun initData() {
        binding.btnPowerGo1.setOnClickListener(this::onOpenSettingsClick)
        binding.btnPowerGo2.setOnClickListener(this::onCloseClick)

    }

    override fun initListeners() {
        if (AppUtils.isChineseLocale()) {
            AppUtils.setImage(binding.ivPowerImg, GuideResIds.close_mobile_data)
        } else {
            AppUtils.setImage(binding.ivPowerImg, GuideResIds.close_mobile_data_en)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Finishes right after launching settings, so returning from settings does not land back on
     * this guide.
     */
    private fun onOpenSettingsClick(view: View) {
        openMobileDataSettings(this)
        finish()
    }


     fun openMobileDataSettings(context: Context) {
        val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        // NEW_TASK lets this work when the passed context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // resolveActivity returns null when no installed activity handles the action, which
        // triggers the fallback.
        val resolveInfo = intent.resolveActivity(context.packageManager)
        if (resolveInfo != null) {
            context.startActivity(intent)
        } else {
            openGeneralSettings(context)
        }
    }

    fun openGeneralSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val resolveInfo = intent.resolveActivity(context.packageManager)
        if (resolveInfo != null) {
            context.startActivity(intent)
        } else {
            // This last fallback receives this activity rather than the passed context.
            SettingsUtils.openAppSettings(this)
        }
    }
}
