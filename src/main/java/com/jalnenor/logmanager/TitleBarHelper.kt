/*
 * Wraps a page header view: it binds the view, handles the back icon and sets the title text. A
 * back tap calls the registered BackClickListener if one is set, and otherwise finishes the
 * activity that owns the view.
 */
package com.jalnenor.logmanager

import android.app.Activity
import android.view.View
import app.binding.PageHeaderBinding

class TitleBarHelper(v: View) : View.OnClickListener {
    private val activity: Activity
    private val binding: PageHeaderBinding
    // 自定义接口-返回点击回调
    private var backListener: BackClickListener? = null

    init {
        // The view must belong to an Activity context, otherwise this cast throws.
        this.activity = v.context as Activity
        binding = PageHeaderBinding.bind(v)
        binding.ivPageBack.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == binding.ivPageBack.id) {// 返回
            if (backListener != null) {
                backListener!!.onBackClick()// 接口回调
            } else {
                activity.finish()
            }
        } else if (v.id == binding.tvPageRight.id) { // 右边文字
            if (rightListener != null) {
                rightListener!!.onRightClick()
            }
        }
    }

    interface BackClickListener {
        // 自定义返回按钮点击事件
        fun onBackClick()
    }

    private var rightListener: RightClickListener? = null

    interface RightClickListener {
        fun onRightClick()// 右边文字
    }

    fun setTitle(title: String?) {
        // A null title leaves the current header text unchanged.
        if (title != null) {
            binding.tvPageTitle.text = (title)
        }
    }
}
