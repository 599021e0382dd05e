/*
 * Runs the camera album screen: a tab strip over a ViewPager whose swiping can be blocked, with
 * pages built in showPlayback, the view callback that receives the tab titles. initContent creates
 * the fragment list that showPlayback fills, then calls presenter.startPlayback. The screen
 * switches between a normal mode and a selection mode held in normalMode; each switch updates the
 * header views, blocks or allows swiping, and posts event code 10007 with 1 for selection or 0 for
 * normal. The back key, the back button, page changes and bus events on codes 10004 and 9002 all
 * lead to these mode changes, and backing out of normal mode opens the live screen and finishes
 * this one.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapter.FragmentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api2.CameraApi;

import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import app.common.PrefsWrapper;
import app.common.ToastUtils;

import state.AppState;

import app.cam.contract.CamPlaybackPresenter;
import app.cam.contract.CamPlaybackView;

import dialog.AlertDialogHelper;

import log.ErrorLog;

import app.mvp.BasePresenter2;

import presenters.CamPlaybackPresenterImpl;

import bus.EventBus;
import rxbus.Subscribe;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册界面
 */
public class JlCameraPhotosActivity extends BaseMVPCompatActivity<CamPlaybackPresenter> implements CamPlaybackView {
    /**
     * Views filled by the binder by ID; they are null until binding runs and again after unbind.
     */
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout  img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView    text_digital;

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView       base_text;

    private PrefsWrapper cgiHelper;
    private Handler             cgiHandler;

    /* 记录普通模式与选择模式的切换 */
    private        boolean                    normalMode = true;
    private        CameraApi               selectionModel = new CameraApi();

    /**
     * Tab entries appended by showPlayback, one per title in title order, so entry i lines up with
     * page i of the pager.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * 切换视图状态
     */
    private void toggleSelectMode() {
        // Each branch sets the header text, hides or shows the back button, base text and
        // selection bar, and posts 10007 so subscribers learn the new mode: 1 on entering
        // selection, 0 on leaving it.
        if (normalMode) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            //禁用viewpager滑动
            vpFragment.setNoScroll(true);
            EventBus.getDefault().post(10007, 1);
            normalMode = false;
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            normalMode = true;
        }
    }

    /**
     * 提醒Dialog
     */
    private void showConfirmDialog() {
        // The OK button runs onDialogConfirm, which leaves selection mode, or in normal mode opens
        // the live screen and finishes this one.
        AlertDialogHelper.show(this,
                getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_start),
                getResources().getString(R.string.cam_album_confirm)
        )
                .setOnOkButtonClickListener((dialog, v) -> onDialogConfirm(dialog, v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    private List<Fragment> fragments;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The list must exist before startPlayback, because showPlayback appends to it and hands
        // it to the pager adapter.
        fragments = new ArrayList<>();
        presenter.startPlayback();
    }

    /**
     * 退出相册之前进行检测，退出的为直播模式还是过度模式
     */
    public void exitSelectMode() {
        // Unlike toggleSelectMode, this also makes the tab strip visible again. In normal mode
        // there is no selection to cancel, so the screen is left for the live view.
        if (!normalMode) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            normalMode = true;
        } else {
            openLiveActivity();
        }
    }

    /**
     * 打开直播界面
     */
    public void openLiveActivity() {
        Intent intent = new Intent();
        // Passes the current stream URL from AppState under the arg_key_file_browse_url extra;
        // finish follows, so this activity leaves the back stack.
        intent.putExtra("arg_key_file_browse_url", AppState.streamState.currentUrl);
        openActivityWithIntent(LiveJlActivity.class, intent);
        finish();
    }

    @Override
    public void showPlayback(String[] tabs) {
        ErrorLog.d(Arrays.toString(tabs));
        // The title index picks the page class: 0 camera, 1 video, 2 emergency, so page order
        // follows the order of the titles received.
        for (int i = 0; i < tabs.length; i++) {
            tabEntities.add(new JlCameraPhotosActivity.TabItem(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(JlDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(JlDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(JlDashEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        // Sets the starting title size to 16, the size the page listener below gives the selected
        // title; the others get 13.
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every title on each page change: with three tabs and page 1 selected,
                // title 1 gets size 16 and titles 0 and 2 get 13.
                for (int i = 0; i < tabs.length; i++) {
                    if (position == i) {
                        tlTabs.getTitleView(position).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An offscreen limit of 2 keeps all three pages alive whichever page is shown, so moving
        // from the first page to the last does not rebuild them.
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the pager listeners move the tab, so both stay on the same
        // index whichever side the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A second listener: any page change also returns the screen to normal mode and posts
        // 10007 with 0, so a selection does not carry over to another page.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
                txt_select.setText(getResources().getString(R.string.album_select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                EventBus.getDefault().post(10007, 0);
                normalMode = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Uses the toolbar color with light status-bar text, and fits system windows so content
        // starts below the status bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.ic_toolbar_)    //状态栏颜色，
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initFields, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitSelectMode instead of the default handling, so in selection mode
        // it only leaves that mode, and in normal mode it opens the live screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitSelectMode();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initFields() {
        super.initFields();
        // Registers for the 10004 and 9002 subscriptions below; cgiHandler then runs its work on
        // its own started HandlerThread rather than the main thread.
        EventBus.getDefault().register(this);

        cgiHelper = new PrefsWrapper(this, true);
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        cgiHandler = new Handler(thread.getLooper());
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        // Both views arrive here through the binder's debounced listeners; the back button exits
        // as the back key does, and the select view toggles the mode.
        int id = view.getId();
        if (id == R.id.img_back) {
            exitSelectMode();
        } else if (id == R.id.re_select) {
            toggleSelectMode();
        }
    }

    /**
     * 接受事件进行状态管理
     */
    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer index) {
        // On code 10004, 996 forces normal mode and shows the tab strip, 20001 enters selection
        // mode or, if already selecting, shows the album_del_null toast, and any other value is
        // shown as text in text_digital, so 3 shows "3". The == comparisons unbox index, so a null
        // event would throw.
        Log.d("ltnq rxbus", String.valueOf(index));
        if (index == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            normalMode = true;
        } else if (index == 20001) {
            if(!normalMode){
                ToastUtils.showSystem(getResources().getString(R.string.album_del_null));
            }else {
                toggleSelectMode();
            }

        } else {
            text_digital.setText(index.toString());
        }

    }

    /**
     * 弹框确认的Button
     */
    private boolean onDialogConfirm(BaseDialog dialog, View v) {
        // Returns false to the dialog's OK listener after leaving the mode.
        exitSelectMode();
        return false;
    }
    @Subscribe(code = 9002)
    public void rxBusEvent(String data) {
        // Parses the JSON payload into a HiSocketMessage; only the STATEMNG_START event id shows
        // the dialog, posted to the UI thread because it touches views.
        HiSocketMessage hiMessage = new Gson().fromJson(data, HiSocketMessage.class);
        if (hiMessage.getEventid().equals("STATEMNG_START")) {
            runOnUiThread(() -> showConfirmDialog());
        }
    }
    @Override
    public BasePresenter2 getPresenter() {
        return CamPlaybackPresenterImpl.newInstance();
    }

    public String getCurrentFragmentName() {
        // Maps the pager index to a fixed name in the same order that showPlayback builds pages;
        // any other index returns an empty string.
        int currentItem = vpFragment.getCurrentItem();
        switch (currentItem) {
            case 0:
                return "CameraFragment";
            case 1:
                return "VideoFragment";
            case 2:
                return "EmergencyFragment";
            default:
                return "";
        }
    }

    /**
     * Tab entry carrying only a title; both icon methods return 0, so the tab strip gets no icon
     * resource.
     */
    public class TabItem implements CustomTabEntity {
        public String title;
        TabItem(String title) {
            this.title = title;
        }
        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
