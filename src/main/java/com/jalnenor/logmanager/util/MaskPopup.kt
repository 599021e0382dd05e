/*
 * Base for bottom popups that dim the activity behind them. The constructor inflates a mask over
 * the activity content, builds a PopupWindow around the subclass's binding and tints the status
 * bar. showAtBottom shows the mask and the popup. dismiss hides the mask, restores a white status
 * bar and closes the popup. Subclasses supply the binding and wire their buttons in initListeners.
 */
package com.jalnenor.logmanager.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.jalnenor.logmanager.ColorRes
import com.jalnenor.logmanager.LayoutResIds
import com.jalnenor.logmanager.StyleRes

/**
 * A class that defines a pop-up window with a masked background
 */
abstract class MaskPopup<VB : ViewBinding>(context: Context) {
    /**
     * Returns the popup.
     */
    val popupWindow: PopupWindow
    /**
     * Returns the context.
     */
    val context: Context
    /**
     * Returns the binding.
     */
    val binding: VB
    /**
     * Returns the mask view.
     */
    private val maskView: View
    private var outsideTouchable = false
    private var focusable = true

    /**
     * The context must be an Activity, because the constructor casts it to reach the window.
     * initListeners runs last, inside the base constructor: binding is ready, but any property
     * declared in a subclass body is not yet initialized.
     */
    init {
        this.context = context
        val displayWidth = AppUtils.screenWidth(context)
        // The width leaves a 24 dp margin. For example, if dp2px gives 72 px, a 1080 px screen
        // yields 1008 px.
        val popupWidth = displayWidth - AppUtils.dp2px(context, 24f)
        maskView = LayoutInflater.from(context).inflate(LayoutResIds.layout_mask, null)
        binding = createBinding(LayoutInflater.from(context))
        popupWindow = PopupWindow(binding.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        maskView.setOnClickListener { v: View -> onMaskClick(v) }
        popupWindow.isOutsideTouchable = outsideTouchable
        popupWindow.isFocusable = focusable
        popupWindow.animationStyle = StyleRes.PopWindowAnimation
        val activity = context as Activity
        val _decorView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        // After dismiss the mask stays in the content view and is only set to GONE.
        _decorView.addView(maskView)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ContextCompat.getColor(context, ColorRes.translucent_black_20)

        // Dismissal by any route, such as a back press, goes through dismiss, so the mask and
        // status bar are restored.
        popupWindow.setOnDismissListener { this.onDismiss() }
        initListeners()
    }


    abstract fun createBinding(layoutInflater: LayoutInflater): VB
    abstract fun initListeners()
    private fun onMaskClick(view: View) {
        dismiss()
    }

    private fun onDismiss() {
        dismiss()
    }

    fun dismiss() {
        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, ColorRes.white)
        maskView.visibility = View.GONE
        popupWindow.dismiss()
    }

    fun showAtBottom(parent: View) {
        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, ColorRes.translucent_black_20)

        maskView.visibility = View.VISIBLE
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, AppUtils.dp2px(context, 26f))
    }
}
