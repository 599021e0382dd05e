/*
 * Shows a bottom popup about a connection problem, and its confirm button depends on whether
 * mobile data is on. refreshButtonText sets the button label from that state, and onConfirmClick
 * reads the state again when tapped. The label and the destination match only if the state has not
 * changed in between. Both buttons dismiss the popup first.
 */
package com.jalnenor.logmanager.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import app.binding.MobilePopBinding

import com.jalnenor.logmanager.LogActivity
import com.jalnenor.logmanager.StringResIds
import com.jalnenor.logmanager.util.AppUtils
import com.jalnenor.logmanager.util.MaskPopup
import com.jalnenor.logmanager.util.PrefsUtils

class MobileDataPopup(context: Context) : MaskPopup<MobilePopBinding>(context) {

    override fun createBinding(layoutInflater: LayoutInflater): MobilePopBinding =
        MobilePopBinding.inflate(layoutInflater)

    override fun initListeners() {
        binding.tvConnectErrorDis.setOnClickListener(this::onCancelClick)
        binding.tvConnectErrorNext.setOnClickListener(this::onConfirmClick)
    }

    /**
     * Call this before showing the popup, or the button keeps the layout's own text. When mobile
     * data is off it also sets open_link_num back to 1, the counter that WifiGuideAty raises on
     * each resume.
     */
    fun refreshButtonText() {
        if (AppUtils.isMobileDataOn(context)) {
            binding.tvConnectErrorNext.text = context.getString(StringResIds.go_setting)
        } else {
            PrefsUtils.put(context, "open_link_num", 1)
            binding.tvConnectErrorNext.text = context.getString(StringResIds.feedback_problem)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        if (AppUtils.isMobileDataOn(context)) {
            val intent = Intent(context, MobileDataAty::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } else {
            val intent = Intent(context, LogActivity::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
