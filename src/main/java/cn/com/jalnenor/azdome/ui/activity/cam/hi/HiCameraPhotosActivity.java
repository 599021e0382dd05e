/*
 * Provides a tabbed album of camera photos, videos and emergency files. The screen switches
 * between browsing and multi-select and returns the user to the live preview on exit. The
 * presenter loads the tab titles, and showTabs then builds one fragment per tab and links the tab
 * strip to the pager. The normalMode flag tracks the current mode. Each switch posts 1 or 0 on bus
 * code 10007, and bus events on codes 10004 and 9002 can switch modes or trigger an exit from
 * outside. Leaving in browse mode sends CGI commands to the camera and then opens the preview
 * activity. Every outcome of those commands leads to the preview.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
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

import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.FragmentAdapter;

import dialog.AlertDialogHelper;

import app.camera.api2.ResponseCallback;
import app.camera.api2.CameraApi;

import state.AppState;

import contract.HiPhotosPresenter;
import contract.HiPhotosView;

import impl.HiPhotosPresenterImpl;

import loading.LoadingDialog;

import log.Logger;

import util.CamTextUtils;

import app.mvp.BasePresenter2;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.PrefsWrapper;
import app.common.ToastUtils;

public class HiCameraPhotosActivity extends BaseMVPCompatActivity<HiPhotosPresenter> implements HiPhotosView {
    /**
     * Created in initContent and filled in showTabs, where each tab index gets the fragment at the
     * same index.
     */
    private List<Fragment> fragments;
    /**
     * Created in initFields; openPreview reads the "Domestic" value from it.
     */
    private PrefsWrapper preferences;
    private Handler settingHandler;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    
    // true while the album is browsed, false while files are being selected
    private boolean normalMode = true;
    /**
     * Issues the camera setting commands used when leaving the album; results arrive through
     * ResponseCallback.
     */
    private CameraApi cgiRequests = new CameraApi();
    /**
     * Tab strip entries, one per title passed to showTabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    
    /**
     * Enters multi-select when browsing: the back button and title are hidden, the select bar is
     * shown, the pager is locked, 1 is posted on code 10007 and a hint toast appears. When already
     * selecting, it undoes each of these and posts 0.
     */
    private void toggleSelectMode() {
        if (normalMode) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            EventBus.getDefault().post(10007, 1);
            // This branch runs only while normalMode is true, so XOR with true sets it to false.
            normalMode ^= true;
            ToastUtils.showShort(getResources().getString(R.string.album_del_null));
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
     * Shows a notice with one confirm button, and confirming leaves the album through
     * onRestartConfirmed.
     */
    private void showRestartDialog() {
        AlertDialogHelper.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_start),
                getResources().getString(R.string.cam_album_confirm)).setOnOkButtonClickListener((dialog, view) -> onRestartConfirmed(dialog, view));
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The list must exist before loadTabTitles, because showTabs adds fragments to it.
        fragments = new ArrayList<>();
        presenter.loadTabTitles();
    }
    
    /**
     * In multi-select this only restores browse mode, including the tab strip, and stays on the
     * page. In browse mode a loading dialog appears before the camera is put back to its preview
     * page. Models that are neither the new Hi type nor the app-page type first switch to NORM_REC
     * and then set APP_SET_PAGE to 0. Other models only set APP_SET_PAGE. Each failure path shows
     * an error toast and still calls openPreview, so the user leaves the album either way.
     */
    public void exitAlbum() {
        if (normalMode) {
            LoadingDialog.show(this, getResources().getString(R.string.main_loading), true);
            if (!CamTextUtils.isNewHiModel(AppState.model) && !CamTextUtils.isAppPageModel(AppState.model)) {
                // switch back to normal recording before leaving the playback page
                cgiRequests.setWorkMode("NORM_REC", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtils.showShort(HiCameraPhotosActivity.this.getResources().getString(R.string.dash_setting_error));
                        HiCameraPhotosActivity.this.openPreview();
                    }
                    
                    @Override
                    protected void onSuccess(String s) {
                        // Runs only after the work-mode change succeeds; a failure in that call
                        // skips this step and goes straight to the preview.
                        HiCameraPhotosActivity.this.cgiRequests.getSettingByNameValue("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                ToastUtils.showShort(HiCameraPhotosActivity.this.getResources().getString(R.string.dash_setting_error));
                                HiCameraPhotosActivity.this.openPreview();
                            }
                            
                            @Override
                            protected void onSuccess(String s) {
                                HiCameraPhotosActivity.this.openPreview();
                            }
                        });
                    }
                });
            } else {
                cgiRequests.getSettingByNameValue("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        ToastUtils.showShort(HiCameraPhotosActivity.this.getResources().getString(R.string.dash_setting_error));
                        HiCameraPhotosActivity.this.openPreview();
                    }
                    
                    @Override
                    protected void onSuccess(String s) {
                        HiCameraPhotosActivity.this.openPreview();
                    }
                });
            }
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            normalMode = true;
        }
    }
    
    /**
     * Title positions 0, 1 and 2 get the camera, video and emergency fragments, in that order.
     * Every title gets a tab entry, but positions past 2 get no fragment.
     */
    @Override
    public void showTabs(String[] titles) {
        Logger.log(Arrays.toString(titles));
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
            if (i == 0) {
                fragments.add(HiDashCameraFragment.newInstance());
            } else if (i == 1) {
                fragments.add(HiDashVideoFragment.newInstance());
            } else if (i == 2) {
                fragments.add(HiDashEmerFragment.newInstance());
            }
        }
        tlTabs.setTabData(mTabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages and a limit of 2 on each side, every page stays attached wherever the
        // user is.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and pager changes move the tab. Any page change also returns
        // the screen to browse mode and posts 0 on code 10007, so switching tabs always ends a
        // selection.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
    }
    
    /**
     * Pairs with the register call in initFields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Back goes through exitAlbum, so in multi-select it first only leaves selection, and a later
     * press leaves the album.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAlbum();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.img_back) {
            if (id == R.id.re_select) {
                toggleSelectMode();
            }
        } else {
            exitAlbum();
        }
    }
    
    /**
     * On code 10004, the value 996 restores browse mode. The value 20001 enters multi-select from
     * browse mode and only shows a toast if selection is already active. Any other value is
     * written to text_digital as it is, so 3 is shown as "3".
     */
    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer integer) {
        if (integer.intValue() == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            normalMode = true;
        } else if (integer.intValue() == 20001) {
            if (!normalMode) {
                ToastUtils.showShort(getResources().getString(R.string.album_del_null));
            } else {
                toggleSelectMode();
            }
        } else {
            text_digital.setText(integer.toString());
        }
    }
    
    /**
     * A Domestic preference of 1 or 2 opens LiveHiActivity. Any other value, including the default
     * 0, opens HiVideoActivity. Both receive the camera file URL, and the album always finishes
     * afterwards.
     */
    public void openPreview() {
        LoadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);
        int domestic = preferences.getInt("Domestic", 0);
        if (domestic != 1 && domestic != 2) {
            openActivityWithIntent(HiVideoActivity.class, intent);
        } else {
            openActivityWithIntent(LiveHiActivity.class, intent);
        }
        finish();
    }
    
    /**
     * Registers on the event bus before the subscribed handlers can be needed and starts a
     * background looper thread for the handler.
     */
    @Override
    protected void initFields() {
        super.initFields();
        EventBus.getDefault().register(this);
        preferences = new PrefsWrapper(this, true);
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        settingHandler = new Handler(thread.getLooper());
    }
    
    /**
     * Dark status-bar text in day mode and light text in night mode, over the toolbar colour.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar bar = ImmersionBar.with(this);
        immersionBar = bar;
        if (AppState.nightMode) {
            bar.statusBarDarkFont(false);
        } else {
            bar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    
    /**
     * Parses the socket message as JSON and reacts only to the event id "STATEMNG_START". The
     * dialog is posted with runOnUiThread so it is shown on the main thread whichever thread
     * delivers the event.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        if (new Gson().fromJson(message, HiSocketMessage.class).getEventid().equals("STATEMNG_START")) {
            runOnUiThread(() -> showRestartDialog());
        }
    }
    
    private boolean onRestartConfirmed(BaseDialog dialog, View view) {
        exitAlbum();
        return false;
    }
    
    /**
     * Maps the pager index to a fragment tag: 0 gives "CameraFragment", 1 gives "VideoFragment", 2
     * gives "EmergencyFragment", and any other index gives an empty string.
     */
    public String getCurrentFragmentTag() {
        int currentItem = vpFragment.getCurrentItem();
        return currentItem != 0 ? currentItem != 1 ? currentItem != 2 ? "" : "EmergencyFragment" : "VideoFragment"
                : "CameraFragment";
    }
    
    @Override
    public BasePresenter2 getPresenter() {
        // Each call returns a fresh presenter instance.
        return HiPhotosPresenterImpl.newInstance();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }
    
    /**
     * Tab strip entry with only a title; both icon ids are 0.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        
        TabEntity(String title) {
            this.title = title;
        }
        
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
}
