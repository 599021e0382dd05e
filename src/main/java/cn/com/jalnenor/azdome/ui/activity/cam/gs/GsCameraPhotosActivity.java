/*
 * Builds a tabbed album screen from names the presenter supplies. initContent asks the presenter
 * for data, and showDeleted, the CamDeleteView callback, turns each name into a tab and links up
 * to three fixed fragments to the pager. The screen has a normal mode and a selection mode.
 * Entering selection hides the tabs and the back button, shows line_display, locks swiping and
 * posts bus code 10007 with 1. Each of the three exit paths (select button, back, bus code 10004
 * with 996) reverses this and posts 10007 with 0. Back in normal mode opens the live view and
 * closes this screen; for about one second after a page change, back is ignored.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.annotation.SuppressLint;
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

import app.cam.contract.CamDeletePresenter;
import app.cam.contract.CamDeleteView;
import app.mvp.BasePresenter2;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import loading.LoadingDialog;

import bus.EventBus;
import rxbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import log.ErrorLog;
import provider.PresenterProvider;
import adapter.FragmentAdapter;

public class GsCameraPhotosActivity extends BaseMVPCompatActivity<CamDeletePresenter>
        implements CamDeleteView {
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    
    /**
     * Flipped by the select button when entering selection mode, and set back to true by each exit
     * path; handleBack reads it to choose between leaving and exiting selection.
     */
    private boolean isNormalMode = true;  // 默认为正常模式
    /**
     * Filled by showDeleted with one title-only entry per name, then given to the tab strip.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private List<Fragment> fragments;
    private boolean isReady = true;
    private boolean isSwitchingPage; // 标志位，切换页面后短时间内忽略返回操作
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Must exist before the presenter request, because showDeleted appends the pager fragments
        // to this list.
        fragments = new ArrayList<>();
        // The names this request produces reach showDeleted, which does all of the tab and pager
        // setup.
        presenter.deleteSelected();
    }

    /**
     * 处理返回按钮点击事件
     */
    public void handleBack() {
        // Shared by the back key and the back button, so a back press right after a swipe neither
        // leaves the screen nor exits selection mode.
        if(isSwitchingPage){return;}
        if (isNormalMode) {
            // 如果当前是正常模式，则跳转回直播页面
            goToLiveView();
        } else {
            // 如果当前是选择模式，则切换回正常模式并重置状态
            txt_select.setText(getResources().getString(R.string.album_select));
            // Undoes each change made when selection mode was entered in onViewClicked: the tab
            // strip and back button reappear, line_display hides, and swiping is unlocked.
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            isNormalMode = true; // 更新模式状态
        }
    }
    
    @Override
    public void showDeleted(String[] names) {
        ErrorLog.d(Arrays.toString(names));
        // Each name gets a tab, but only indexes 0, 1 and 2 get a fragment, so names after the
        // third add a tab with no matching page.
        for (int i = 0; i < names.length; i++) {
            tabItems.add(new TabItem(names[i]));

            switch (i) {
                case 0:
                    fragments.add(GsDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(GsDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(GsDashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        // Tab data must be set before getTitleView is used below.
        tlTabs.setTabData(tabItems);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes every title on each selection; with three names and position 1, title 1
                // becomes 16 and titles 0 and 2 become 13.
                for (int i = 0; i < names.length; i++) {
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
        // The adapter is set only after the fragments list is filled, so the pager sees every page
        // at once.
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both neighbours of the middle page alive, so all three pages stay
        // created whichever one is showing.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listeners move the tab strip back, so both stay in
        // step whichever one the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        // A second page listener that also starts the window in which back is ignored.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
                isSwitchingPage = true; // 设置标志位为true，短时间内忽略返回操作
                // 1秒后重置isSwitchingPage为false
                new Handler().postDelayed(() -> resetSwitchingPage(), 1000);
            }

            private void resetSwitchingPage() {
                isSwitchingPage = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    
    }

    /**
     * Title-only tab entry; both icon getters return resource id 0.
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
        super.onDestroy();
        // Pairs with the register call in initFields, so bus codes stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, so the system never finishes the activity on its own;
            // handleBack decides whether to leave.
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select:
                // The label's current text picks the direction: while it reads album_select, a tap
                // enters selection and relabels the button album_cancel; otherwise the tap
                // restores normal mode.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    // INVISIBLE keeps the space of the tab strip and back button in the layout,
                    // while base_text is removed with GONE.
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    EventBus.getDefault().post(10007, 1);
                    isNormalMode = !isNormalMode;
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
                break;

            default:
                break;
        }
    }

    /**
     * Handles bus code 10004. Any value other than 996 is shown as text (3 shows "3"); 996 exits
     * selection mode the same way handleBack and the select button do.
     */
    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer num) {
        if (num != 996) {
            text_digital.setText(num.toString());
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10007, 0);
            isNormalMode = true;  // 回到正常模式
        }
    }

    public void goToLiveView() {
        // Dismisses any loading dialog, then finishes so this screen does not stay under the live
        // view.
        LoadingDialog.dismiss();
        openActivity(LiveGSActivity.class);
        finish();
    }

    @Override
    public BasePresenter2 getPresenter() {
        return PresenterProvider.get();
    }
    
    @Override
    public void initFields() {
        super.initFields();
        // Registration happens here and is undone in onDestroy; rxBusEvent depends on it.
        EventBus.getDefault().register(this);
    }
    
    /**
     * Maps the pager index to a fixed label; any index other than 0, 1 or 2 gives an empty string.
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
    protected void onStart() {
        super.onStart();
  
    }

}
