/*
 * Base for activities: onCreate applies the saved theme, inflates the subclass layout, binds
 * views, forces portrait, fills the shared fields, lets the subclass build its content, registers
 * on the event bus, styles the status bar, keeps the screen on and listens for screen on/off
 * broadcasts. onDestroy releases the bus registration, the status bar and the receiver. The class
 * also offers click debouncing, a toolbar helper, and navigation helpers that share one slide
 * transition which finish reverses.
 */
package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.receiver.ScreenStatusReceiver;

import com.gyf.barlibrary.ImmersionBar;

import app.common.AppUtils;
import app.common.LogUtils;
import app.common.ThemeColors;
import app.common.ThemeUtils;

import helper.ActivityHelper;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import res.AnimRes;
import bus.EventBus;
import res.ColorRes;
import res.DrawableRes;

/**
 * activity的基类
 */
public abstract class BaseCompatActivity extends SupportActivity {
    static {
        // Runs once when the class loads, before any subclass layout is inflated, so compat
        // widgets can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created in registerScreenReceiver during onCreate and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private ScreenStatusReceiver screenStatusReceiver;
    /**
     * 上下文！
     */
    protected Context context;

    protected GlobalApplication app;
    protected ActivityHelper activityHelper;
    /**
     * 防抖，上次点击的时间
     */
    protected long lastClickTime;


    /**
     * Kept apart from lastClickTime so that a check with a custom window does not shift the fixed
     * 1.5 s check.
     */
    protected long lastTimedClickTime;

    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar immersionBar;

    private void registerScreenReceiver() {
        screenStatusReceiver = new ScreenStatusReceiver(); //1 实例化标准广播接收器
        IntentFilter filter = new IntentFilter(); //2 准备好兴趣（拦截的广播类型）
        filter.addAction(Intent.ACTION_SCREEN_ON); // 增加亮屏动作
        filter.addAction(Intent.ACTION_SCREEN_OFF);// 增加熄屏动作
        // On API 26 and later the overload that takes flags is used and the receiver is registered
        // as exported; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(screenStatusReceiver, filter,Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(screenStatusReceiver, filter);
        }
    }
    private void init(Bundle savedInstanceState) {
        // The theme index picks the row and the night flag picks the column: style 2 in night mode
        // uses themeStyles[2][1], and in day mode themeStyles[2][0].
        int style = ThemeUtils.getThemeIndex(this);
        boolean yj_night = ThemeUtils.isNightMode(this);
        // setTheme must run before setContentView so the inflated views take the theme attributes.
        setTheme(ThemeColors.themeStyles[style][yj_night ? 1 : 0]);

        setContentView(getLayoutId());

        // Binding needs the views created by setContentView, so it must follow it.
        ButterKnife.bind(this);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initFields runs before initContent so subclasses already have context, app,
        // activityHelper and, in the MVP base, the presenter when they build their content.
        initFields();
        initContent(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    protected void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        // Not null here because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(DrawableRes.ic_arrow_back_white);
        // The back arrow goes through onBackPressedSupport, so it behaves like the system back key
        // under the fragment library.
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    /**
     * 防抖，是否仍旧在点击
     *
     * @return 是/否
     */
    protected boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long tmp = (time - lastClickTime);
        // Example: a click at 10000 ms with lastClickTime 0 gives 10000 and is accepted, and 10000
        // is stored. A click at 10800 gives 800 and returns true without storing, so the window
        // still counts from 10000. A click at 11600 gives 1600 and is accepted. A difference of
        // zero or less, such as after a clock change, is also accepted.
        if (0L < tmp && tmp < 1500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防抖，是否仍旧在点击！
     *
     * @param time 堤防规定时间
     * @return 是/否
     */
    protected boolean isDoubleClickWithin(long time) {
        long time_ = System.currentTimeMillis();
        long tmp = (time_ - lastTimedClickTime);
        // Same rule as isDoubleClick, but the window in milliseconds comes from the caller; with a
        // window of 0 or less, no click ever counts as a repeat.
        if (0L < tmp && tmp < time) {
            return true;
        }
        lastTimedClickTime = time_;
        return false;
    }

    /**
     * 打开指定Activity
     *
     * @param clz Activity类
     */
    public void openActivity(Class<?> clz) {
        LogUtils.info("from " + getClass().getName() + " to " + clz.getName());
        Intent intent = new Intent(this, clz);
        startActivity(intent);
        // 统一activity切换动画
        if (isAnimationEnabled) {
            overridePendingTransition(AnimRes.slide_in_from_right, AnimRes.slide_out_from_left);
        }

    }

    /**
     * 打开指定Activity
     *
     * @param clz    Activity类
     * @param intent intent
     */
    public void openActivityWithIntent(Class<?> clz, Intent intent) {
        // setClass replaces any component already set on the caller's intent; its extras and flags
        // stay.
        intent.setClass(this, clz);
        startActivity(intent);
        // 统一activity切换动画
        if (isAnimationEnabled) {
            overridePendingTransition(AnimRes.slide_in_from_right, AnimRes.slide_out_from_left);
        }
    }

    /**
     * 打开指定Activity
     *
     * @param clz    Activity类
     * @param bundle bundle
     */
    public void openActivityWithBundle(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // 统一activity切换动画
        if (isAnimationEnabled) {
            overridePendingTransition(AnimRes.slide_in_from_right, AnimRes.slide_out_from_left);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 统一activity切换动画
        if (isAnimationEnabled) {
            // The reverse of the opening transition: this screen slides out to the right while the
            // previous one slides in from the left.
            overridePendingTransition(AnimRes.slide_in_from_left, AnimRes.slide_out_from_right);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Runs after init, so the status bar is styled on the window that already has the theme
        // and layout.
        initStatusBar();
        // 应用运行时，保持不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerScreenReceiver();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of init. immersionBar is only destroyed if a
        // subclass assigned it, because the default initStatusBar does not store its ImmersionBar.
        EventBus.getDefault().unregister(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        unregisterReceiver(screenStatusReceiver);
    }

    /**
     * 初始化内容
     *
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initContent(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Overrides must call super first. context comes from AppUtils, not from this activity.
     */
    protected void initFields() {

        context = AppUtils.getContext();
        app = (GlobalApplication) getApplication();
        activityHelper=new ActivityHelper(this);
        // A call to setAnimationEnabled(false) only takes effect if it runs after this line.
        isAnimationEnabled = true;

    }

    /**
     * 初始化状态栏，默认的样式
     */
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.ic_toolbar_)
                .init();
    }

    private void onNavigationClicked(View view) {
        onBackPressedSupport();
    }



    /**
     * 是否启用转场动画
     */
    protected boolean isAnimationEnabled;

    /**
     * 设置启用或禁用转场动画
     *
     * @param enable enable
     */
    protected void setAnimationEnabled(boolean enable) {
        isAnimationEnabled = enable;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments shown through the fragment library move vertically, unlike the horizontal
        // activity transitions.
        return new DefaultVerticalAnimator();
    }
}
