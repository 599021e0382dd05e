/*
 * Shows a camera's media album as tabbed pages and switches between a normal browsing mode and a
 * select mode. initContent starts the presenter's sync, and its result arrives in showSynced,
 * which builds one tab per returned title and a page fragment for each of the first three. Mode
 * changes reach the pages as EventBus code 10007: 1 when entering select mode and 0 when leaving
 * it. isNormalMode is the shared flag that the back key, the select button, page changes and
 * incoming bus events all read and reset. Leaving through back opens a live view, and for two
 * models a repeating heartbeat request runs while the activity exists.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.cam.contract.CamSyncPresenter;
import app.cam.contract.CamSyncView;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import app.mvp.BasePresenter2;
import http.CameraHosts;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.v3.TipDialog;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import bus.EventBus;
import rxbus.Subscribe;

import executor.TaskExecutor;

import state.AppState;

import factory.PresenterFactory;

import log.ErrorLog;

import adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<CamSyncPresenter> implements CamSyncView {
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    private List<Fragment> fragments;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * True while browsing and false in select mode. Every path that leaves select mode sets it
     * back to true and posts 10007 with 0, so the pages and this flag stay in step.
     */
    private boolean isNormalMode = true;
    private boolean isFirstLoad = true;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Created during construction, so its callbacks run on the main thread. It drives the
     * heartbeat loop, and onDestroy removes that loop from it.
     */
    private Handler handler = new Handler();
    /**
     * Camera client used for both the playback exit request on back and the heartbeat requests.
     */
    private CameraApi playbackClient = new CameraApi();

    /**
     * Flips between the two modes. Entering select mode shows a toast, relabels the button to
     * cancel, hides the back button and title, shows line_display and locks paging so the user
     * cannot swipe while selecting. Leaving select mode undoes each of these steps.
     */
    private void toggleSelectMode() {
        if (isNormalMode) {
            ToastUtils.showSystem(getResources().getString(R.string.album_del_null));
            txt_select.setText(getResources().getString(R.string.album_cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            // Tells the pages that select mode is on. Leaving select mode posts 0 on the same
            // code.
            EventBus.getDefault().post(10007, 1);
            isNormalMode = !isNormalMode;
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The list must exist before the sync starts, because showSynced appends the page
        // fragments to it.
        fragments = new ArrayList<>();
        presenter.startSync();
    }

    /**
     * In normal mode this leaves the album for the live view. In select mode it only returns to
     * normal mode and keeps the user on this screen.
     */
    public void handleBackPress() {
        if (isNormalMode) {
            // Stops pending executor tasks before the activity finishes, so album work does not
            // outlive the screen.
            TaskExecutor.getInstance().cancelAll();
            Intent liveIntent = new Intent();
            // The live view gets an RTSP address built from the host returned by
            // CameraHosts.mstar().
            liveIntent.putExtra("arg_key_file_browse_url", "rtsp://" + CameraHosts.mstar() + "/liveRTSP/v1");
            String currentChannel = CalveRelApplication.getChannel(this);
            switch (currentChannel) {
                case "My70":
                    // On the My70 channel, these models are first sent a Playback exit request,
                    // and the live view opens only after the camera answers.
                    if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model)
                            || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                            || "M301_R_Dynamic".contains(AppState.model) || "D200_Dynamic".contains(AppState.model)) {
                        playbackClient.saveConfig("set", "Playback", "exit", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                // Success and failure take the same path after a 500 ms delay, so
                                // the user reaches the live view even when the request fails.
                                new Handler().postDelayed(() -> {
                                    TipDialog.dismiss();
                                    openActivityWithIntent(LiveMStarActivity.class, liveIntent);
                                    finish();
                                }, 500);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                new Handler().postDelayed(() -> {
                                    TipDialog.dismiss();
                                    openActivityWithIntent(LiveMStarActivity.class, liveIntent);
                                    finish();
                                }, 500);
                            }
                        });
                    } else {
                        openActivityWithIntent(LiveMStarActivity.class, liveIntent);
                        finish();
                    }
                    break;

                case "Domestic":
                    openActivityWithIntent(LiveMStarActivity.class, liveIntent);
                    finish();
                    break;

                // Any other channel returns to MstarVideoActivity instead of LiveMStarActivity,
                // with the same intent.
                default:
                    openActivityWithIntent(MstarVideoActivity.class, liveIntent);
                    finish();
                    break;
            }
        } else {
            // Unlike toggleSelectMode, this path also makes the tab bar visible again.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    @Override
    public void showSynced(String[] strings) {
        ErrorLog.d(Arrays.toString(strings));

        // Create TabItem objects and add corresponding fragments
        for (int i = 0; i < strings.length; i++) {
            TabItem tabItem = new TabItem(strings[i]);
            tabItems.add(tabItem);

            // 根据不同的索引（例如，i）来确定使用哪个子Fragment
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps all of them attached, so switching tabs does not
        // recreate a page.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Selecting or reselecting a tab moves the pager here. Tabs follow the pager through onPageSelected
        // below.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                vpFragment.setCurrentItem(position);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in sync with swipes. Any page change also drops select mode
                // and posts 10007 with 0, so a selection never carries over to another page.
                tlTabs.setCurrentTab(i);
                txt_select.setText(getResources().getString(R.string.album_select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                EventBus.getDefault().post(10007, 0);
                isNormalMode = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Tab entry that carries only a title. Returning 0 for both icons means the tabs show no
     * icons.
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

    @Override
    public void onDestroy() {
        // The heartbeat is removed under the same model check that started it in initFields, so
        // the two conditions must be changed together or the loop keeps running.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if ("LS12_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)) {
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so handleBackPress decides between leaving the screen and
        // leaving select mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBackPress();
                break;
            case R.id.re_select:
                toggleSelectMode();
                break;
        }
    }

    /**
     * Handles integers posted on code 10004. 996 forces normal mode, and 20001 enters select mode,
     * or only shows the toast if select mode is already on. Any other value is written as text
     * into text_digital.
     */
    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer code) {
        if (code != 996) {
            if (code == 20001) {
                if (!isNormalMode) {
                    ToastUtils.showSystem(getResources().getString(R.string.album_del_null));
                } else {
                    toggleSelectMode();
                }
            } else {
                text_digital.setText(code.toString());
            }
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    @Override
    public void initFields() {
        super.initFields();
        // This registration is paired with the unregister in onDestroy. rxBusEvent receives
        // nothing before this call.
        EventBus.getDefault().register(this);
        if ("LS12_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)) {
            handler.post(heartbeatRunnable);
        }
    }

    /**
     * Sends a Playback heartbeat, ignores the reply, and reposts itself every 5000 ms on handler.
     * initFields starts it right away, and it stops only when onDestroy removes it.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送心跳包请求
            playbackClient.saveConfig("set", "Playback", "heartbeat", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                }

                @Override
                protected void onFailure(Throwable e) {
                }
            });

            // 延迟一定的时间再次执行心跳包检测
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Maps the pager index to a fixed label, using the same order as the fragments built in
     * showSynced. Any index outside 0 to 2 gives an empty string.
     */
    public String getCurrentFragmentName() {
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

    @Override
    public BasePresenter2 getPresenter() {
        // The presenter comes from the shared factory instance, not from a new object.
        return PresenterFactory.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }
}
