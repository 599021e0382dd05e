/*
 * Shows a tabbed album screen whose tab titles come from the presenter through showFiles, with one
 * fragment page per tab, and keeps the tab strip and pager in step in both directions. The
 * selectMode flag tracks normal browsing (true) versus active selection (false). Switching it
 * swaps the header views, locks or frees paging, and posts 1 or 0 on code 10007 to the event bus.
 * Bus subscribers react to integer messages on code 10004 and to device JSON on code 9002; the
 * JSON can lead, through a confirm dialog, to another activity picked by the stored "Domestic"
 * setting. Bus registration happens in initFields and is undone in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.PrefsWrapper;
import app.common.ToastUtils;
import app.dialog.XAlertDialog;
import app.cam.contract.CamListPresenter;
import app.cam.contract.CamListView;
import app.mvp.BasePresenter2;
import presenter.CameraPhotosPresenter;
import loading.LoadingDialog;
import json.JsonUtil;
import state.AppState;
import log.ErrorLog;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<CamListPresenter> implements CamListView {
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    private PrefsWrapper settings;
    /**
     * True means normal browsing with the select label shown; false means selection is active,
     * paging is locked and back leaves selection instead of the screen.
     */
    private boolean selectMode = true;
    private boolean isEnabled = true;
    private List<Fragment> fragments;
    /**
     * Tab entries built by showFiles, in the same order as the fragments list.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private Handler handler;


    /**
     * Text-only tab entry for CommonTabLayout: both icon getters return 0 and only the title
     * differs per tab.
     */
    public class TabItem implements CustomTabEntity {
        TabItem(String s) {
            this.title = s;
        }

        public String title;

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }


        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The page list must exist before showFiles runs, since showFiles appends to it.
        fragments = new ArrayList<>();
        presenter.clear();
    }

    @Override
    public void showFiles(String[] fileUrls) {
        ErrorLog.d(Arrays.toString(fileUrls));
        // Each URL string becomes a tab title. Indexes 0, 1 and 2 add the camera, video and
        // emergency fragments, and any index past 2 adds a tab with no fragment of its own. For
        // example, three entries give three tabs and three pages.
        for (int i = 0; i < fileUrls.length; i++) {
            tabItems.add(new TabItem(fileUrls[i]));

            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;

            }

        }
        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps two pages on each side alive, so with three pages all of them stay
        // created while the user moves between tabs.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Paging starts unlocked; only entering selection locks it.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager and the page listener below moves the tab, so either control
        // keeps the other in step.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
                // leave select mode when the page changes
                txt_select.setText(getResources().getString(R.string.album_select));
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                // Tells subscribers that selection is off (0), matching selectMode being set to
                // true below.
                EventBus.getDefault().post(10007, 0);
                selectMode = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initFields() {
        super.initFields();
        // Registers this activity so the @Subscribe methods receive bus events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The handler runs on this background thread. The socket event handler shows the dialog
        // prompts on the main thread, not here.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper, or no looper is available for the Handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // Holds the "Domestic" value that the routing methods read, so it must be created before
        // any of them runs.
        settings = new PrefsWrapper(this, true);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        immersionBar = ImmersionBar.with(this);
        // Night mode uses light status-bar text and day mode uses dark text, against the same
        // toolbar colour.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called, so handleBackPress alone decides between
        // leaving selection and reloading.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Returns a new CameraPhotosPresenter on each call.
        return CameraPhotosPresenter.newInstance();
    }


    private void toggleSelectMode() {
        // From browsing it shows a toast, swaps the label to cancel, hides back and title, shows
        // the selection bar, locks paging and posts 1 on code 10007. From selection it does the
        // reverse and posts 0.
        if (selectMode) {


            ToastUtils.showSystem(getResources().getString(R.string.album_del_null));
            txt_select.setText(getResources().getString(R.string.album_cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            selectMode = !selectMode;
            EventBus.getDefault().post(10007, 1); //10007 selectMode
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            selectMode = true;
            EventBus.getDefault().post(10007, 0);
        }
    }

    private void openPlayerActivity() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
        // Domestic 1 or 2 opens LiveNovaActivity. The value 3, the default 0 and any other value
        // fall through default into case 3 and open NovaVideoActivity. The browse URL goes in the
        // intent either way.
        int mode = settings.getInt("Domestic", 0);
        switch (mode) {
            default:
            case 3:
                openActivityWithIntent(NovaVideoActivity.class, intent);
                break;
            case 1:
            case 2:
                openActivityWithIntent(LiveNovaActivity.class, intent);
                break;
        }

        // finish removes this screen from the back stack once the next one has been started.
        finish();
    }

    private void confirmOpenPlayer() {
        XAlertDialog dialog = XAlertDialog.create(this);
        // The dialog's single button runs openPlayerActivity, so nothing opens until the user
        // presses it.
        dialog.showSingleButtonRes(dialog, false, R.string.album_note,
                R.string.dialog_activity_start, () -> openPlayerActivity());
    }

    private void openMainActivity() {

        // Value 1 or 2 opens DomesticMainActivity and 3 opens MainActivity. A value of 0 or any
        // other value opens nothing, yet the screen still finishes.
        int mode = settings.getInt("Domestic", 0);
        switch (mode) {
            case 0:
                break;
            case 1:
            case 2:
                openActivity(DomesticMainActivity.class);

                break;
            case 3:
                openActivity(MainActivity.class);
                break;
        }

        finish();
    }

    /**
     * Same pattern as confirmOpenPlayer, with the rear-camera note as the text, leading to
     * openMainActivity.
     */
    private void confirmOpenMain() {
        XAlertDialog dialog = XAlertDialog.create(this);
        dialog.showSingleButtonRes(dialog, false, R.string.album_note,
                R.string.note_rear_camera, () -> openMainActivity());
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        // The back icon runs the same logic as the hardware back key, the select label toggles
        // selection, and other ids are ignored.
        int id = view.getId();
        if (id != R.id.img_back) {
            if (id == R.id.re_select) {
                toggleSelectMode();
            }
        } else {
            handleBackPress();
        }
    }
    //控制图标
    @Subscribe(code = 10004)
    public void rxBusEvent(Integer msg) {
        // Message 996 forces browsing state and also re-shows the tab strip. Message 20001 enters
        // selection from browsing, but only toasts when selection is already on. Any other value
        // is shown as text, so 5 displays "5".
        if(msg == 996){
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0); //10007 selectMode
            selectMode = true;
        }else if (msg == 20001) {
            if (!selectMode) {
                ToastUtils.showSystem(getResources().getString(R.string.album_del_null));
            } else {
                toggleSelectMode();
            }

        } else {
            text_digital.setText(msg.toString());
        }


    }

    public void handleBackPress() {
        // Both night-mode branches run the same steps. In browsing state, back calls loadPage(1,
        // 3001, 1) and shows a loading dialog, which hideLoading or showEmpty later dismisses. In
        // selection, back only restores browsing state.
        if (AppState.nightMode) {
            if (selectMode) {
                presenter.loadPage(1, 3001, 1);
                LoadingDialog.show(CameraPhotosActivity.this, getResources().getString(R.string.main_loading), true);
            } else {
                txt_select.setText(getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                EventBus.getDefault().post(10007, 0); //10007 selectMode
                selectMode = true;
            }


        } else {
            if (selectMode) {
                presenter.loadPage(1, 3001, 1);
                LoadingDialog.show(CameraPhotosActivity.this, getResources().getString(R.string.main_loading), true);
            } else {
                txt_select.setText(getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                EventBus.getDefault().post(10007, 0); //10007 selectMode
                selectMode = true;
            }

        }

    }


    // Device notifications for command 3020: status 1 opens the player, status 8 the main screen
    @Subscribe(code = 9002)
    public void rxSocketBusEvent(String msg) {

        // Any cmd other than "3020", a null one included, is skipped because equals is called on
        // the literal. Statuses other than 1 and 8 do nothing.
        CamListCmdBean cam = (CamListCmdBean) JsonUtil.fromJson(msg, CamListCmdBean.class);
        if ("3020".equals(cam.getCmd())) {
            if (cam.getStatus() == 1) {
                runOnUiThread(() -> confirmOpenPlayer());
            } else if (cam.getStatus() == 8) {
                runOnUiThread(() -> confirmOpenMain());
            }
        }


    }

    /**
     * Closes the loading dialog shown by handleBackPress, then routes the same way as
     * openPlayerActivity but without a confirm dialog: Domestic 1 or 2 goes to LiveNovaActivity
     * and anything else goes to NovaVideoActivity.
     */
    @Override
    public void showEmpty() {
        LoadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
        int mode = settings.getInt("Domestic", 0);
        switch (mode) {
            default:
            case 3:
                openActivityWithIntent(NovaVideoActivity.class, intent);
                break;
            case 1:
            case 2:
                openActivityWithIntent(LiveNovaActivity.class, intent);
                break;
        }

        finish();
    }
}
