/*
 * Shows a popup that either opens PowerGuideAty or closes. MaskPopup calls initListeners from its
 * constructor, so building this popup also starts a background location request before the popup
 * is ever shown.
 */
package com.jalnenor.logmanager.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import app.binding.ConnectErrorBinding

import com.jalnenor.logmanager.util.LocationHelper
import com.jalnenor.logmanager.util.MaskPopup

class PowerGuidePopup(context: Context) :
    MaskPopup<ConnectErrorBinding>(context) {

    override fun createBinding(layoutInflater: LayoutInflater): ConnectErrorBinding =
        ConnectErrorBinding.inflate(layoutInflater)

    override fun initListeners() {

        // This runs at construction time. LocationHelper returns at once for a Chinese locale or
        // when location permission is missing.
        LocationHelper.requestLocation(context)
        binding.tvConnectErrorDis.setOnClickListener(this::onCancelClick)
        binding.tvConnectErrorNext.setOnClickListener(this::onPowerGuideClick)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onPowerGuideClick(view: View) {
        dismiss()
        val intent = Intent(context, PowerGuideAty::class.java)
        if (context is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
