/*
 * Base activity that builds every page as a white vertical container under the window's content
 * root: a title bar inflated first, then the subclass's ViewBinding root beneath it. onCreate
 * fixes the order: create the binding, build the container, route setContentView into it, wrap the
 * container's first child in a TitleBarHelper, then run initView, initListeners and initData. The
 * overridden setContentView and attachPageHead only work after initContentLayout has set the
 * lateinit container. An opt-in flag makes touch dispatch hide the soft keyboard when a press
 * lands outside the focused EditText.
 */
package com.jalnenor.logmanager

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity 基类，封装了通用的 UI 初始化流程（标题栏、内容区、ViewBinding）
 * @param V ViewBinding 类型
 * @constructor 主构造方法，传入一个接收 LayoutInflater 并返回 V 的 lambda
 */
abstract class BaseMVActivity<V:ViewBinding>(
    private val bindingFactory : (LayoutInflater) -> V
) : AppCompatActivity() {
    /**
     * Assigned first in onCreate, so it is readable from initView onward.
     */
    protected lateinit var binding: V
    lateinit var pageHead: TitleBarHelper

    // 按下时点击输入框以外区域是否隐藏软键盘
    private var hideKeyboardOnTouch = false
    // 页面的内容区域布局
    private lateinit var contentLayout: LinearLayout

    fun setHideKeyboardOnTouch(hide: Boolean) {
        // Read on each ACTION_DOWN, so it can be toggled at any time; false until set.
        hideKeyboardOnTouch = hide
    }

    // ==================== 活动周期方法 ====================
    // 活动创建时调用，这是页面初始化的入口
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 将传入的 lambda 实例化，得到 ViewBinding 对象
        binding = bindingFactory.invoke(layoutInflater)
        // 初始化内容区布局（将页面主体内容添加到一个统一的容器中，并添加标题栏）
        initContentLayout()
        // 设置活动的内容视图
        setContentView(binding.root)
        // 附加标题栏助手并初始化标题栏
        attachPageHead(this)
        // 子类必须实现：初始化视图（设置适配器、初始化变量等）
        initView()
        // 子类必须实现：初始化事件监听
        initListeners()
        // 子类必须实现：初始化数据
        initData()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 仅当 hideKeyboardOnTouch 为 true 且触摸事件为按下时处理
        if (ev.action == MotionEvent.ACTION_DOWN && hideKeyboardOnTouch) {
            val currentFocus: View? = currentFocus
            // When the focused view is not an EditText the check returns false, so the keyboard
            // stays up.
            if (currentFocus != null && isTouchOutsideEditText(currentFocus, ev)) {
                // 获取输入法管理器
                val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The event is passed on whether or not the keyboard was hidden, so the touch still
        // reaches the views.
        return super.dispatchTouchEvent(ev)
    }

    private fun isTouchOutsideEditText(view: View, event: MotionEvent): Boolean {
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            val right = x + view.width
            val bottom = y + view.height
            // Example: an EditText at window position (100, 200), 300 wide and 80 high, covers x
            // 100–400 and y 200–280; a press at (50, 250) falls outside, giving true. The
            // comparisons are strict, so a press exactly on an edge also counts as outside.
            return !(event.x > x && event.x < right && event.y > y && event.y < bottom)
        }
        return false
    }

    /**
     * 重写 setContentView，把业务布局加入自定义的 contentLayout 中，而不是直接作为页面内容。
     * 这是一种“包装式”的布局管理。
     */
    override fun setContentView(view: View) {
        // 创建 LayoutParams，设置宽度为 MATCH_PARENT，高度为 MATCH_PARENT
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Throws if called before initContentLayout sets contentLayout; only this View overload is
        // redirected into the container.
        contentLayout.addView(view, params)
    }
    /**
     * 子类必须实现的方法：初始化视图（设置适配器、初始化变量等）
     */
    abstract fun initView()
    /**
     * 子类必须实现的方法：初始化数据
     */
    abstract fun initData()
    /**

     * 子类必须实现的方法：初始化事件监听器（如按钮点击事件）
     */
    abstract fun initListeners()

    /**
     * 初始化内容区布局（辅助方法，子类可按需重写）
     * 将页面主体内容添加到一个统一的容器中，并添加标题栏
     * 这里默认添加一个垂直方向的 LinearLayout 作为内容容器，并在其中添加标题栏
     */
    open fun initContentLayout() {
        // 获取根布局
        val rootLayout: ViewGroup = findViewById(android.R.id.content)!!
        // 移除根布局中的所有现有视图
        rootLayout.removeAllViews()
        // 创建垂直方向的内容容器
        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(android.R.color.white)
        }
        // 将内容容器添加到根布局
        rootLayout.addView(contentLayout)
        // 加载默认标题栏
        val inflater = LayoutInflater.from(this)
        // attachToRoot true makes the title bar child 0 of the container, which attachPageHead
        // depends on; an override must keep it first.
        inflater.inflate(LayoutResIds.layout_title, contentLayout, true)
    }
    /**
     * 将标题栏助手附加到内容区的第一个子视图（标题栏视图）
     * @param activity 当前活动
     * @return 创建的 TitleBarHelper 实例
     */
    open fun attachPageHead(activity: Activity):TitleBarHelper{
        val titleBarView = contentLayout?.getChildAt(0)
        // Throws if the container has no children.
        pageHead = TitleBarHelper(titleBarView!!)
        return pageHead
    }
}
