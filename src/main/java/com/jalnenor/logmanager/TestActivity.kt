/*
 * Test screen with two buttons: one opens LogActivity, the other shows a PowerGuidePopup anchored
 * to the bottom of the root view. When listeners are set up, it also requests location through
 * LocationHelper. It then registers a receiver with WifiGuideAty that shows a toast when the WiFi
 * guide screen reports it has closed.
 */
package com.jalnenor.logmanager

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.jalnenor.logmanager.guide.PowerGuidePopup
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.LocationHelper
import app.binding.TestBinding

class TestActivity : BaseMVActivity<TestBinding>(TestBinding::inflate) {
    override fun initView() {
    }

    private fun openLogActivity(view: View) {
        val intent = Intent(this, LogActivity::class.java)
        if ((this as Any) is Application)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }

    override fun initData() {
        binding.btnLog.setOnClickListener { this.openLogActivity(it) }
        binding.btnGuide.setOnClickListener { this.showGuide(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 is handled. LogActivity opens when the first permission in the
        // result was granted; an empty result, as from a cancelled request, falls through to the
        // denial toast.
        if (requestCode == 101) {
            // 检查权限请求的结果
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this, LogActivity::class.java)
                if ((this as Any) is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            } else {
                AppUtils.showToast(this, "Permission denial")
            }
        }
    }

    /**
     * Created on the first guide click and reused for later clicks.
     */
    private var guideHelper: PowerGuidePopup? = null

    private fun showGuide(view: View) {
        if (guideHelper == null) {
            guideHelper = PowerGuidePopup(this@TestActivity)
        }

        guideHelper?.showAtBottom(binding.root)
    }

    override fun initListeners() {
        LocationHelper.requestLocation(this@TestActivity)
        WifiGuideAty.registerFinishReceiver(this@TestActivity, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only this action triggers the toast; any other action is ignored.
                if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                    AppUtils.showToast("wifi 页面关闭")
                }
            }
        })
    }

}
