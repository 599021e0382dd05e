/*
 * Hosts the album screen: a tab strip over a pager of local media pages, plus a header that
 * switches those pages into and out of multi-select. setTitles builds one tab and one page per
 * title into the list created in onAttach, then keeps the selected tab and the current page in
 * step. The fragment talks to its pages only through the event bus. It posts code 10008 with 0 to
 * leave selection, 1 to enter it and 7 after a double tap on the top bar. It listens on 10009 for
 * selected counts and for requests to enter or leave selection. It registers on the bus in
 * initData and unregisters in onDetach.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.CommonTabLayout;

import bus.EventBus;
import rxbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import p1.AlbumPresenter;
import p1.AlbumView;

import t2.AlbumPresenterImpl;

import log.ErrorLog;

import adapter.FragmentAdapter;

import app.mvp.BasePresenter2;

public class AlbumFragment extends BaseFragment<AlbumPresenter> implements AlbumView,
        View.OnClickListener {
    @BindView(R.id.app_bar)
    LinearLayout appBar;

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.re_select)
    RelativeLayout re_select;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.base_text)
    TextView base_text;

    @BindView(R.id.line_top)
    LinearLayout line_top;

    /**
     * Pages for the pager. The list is created in onAttach, so setTitles must run after attach,
     * and each call to setTitles appends to it.
     */
    private List<Fragment> fragments;
    /**
     * True while selection mode is off. A header click enters the mode when this is true and
     * leaves it otherwise, and rxBusEvent keeps it in step with the same rule.
     */
    private boolean selecting = true;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Times of the last two taps on the top bar, in milliseconds since the epoch. Both start at 0
     * and go back to 0 after a double tap.
     */
    long previousClickTime = 0;
    long lastClickTime = 0;

    public static AlbumFragment newInstance() {
        Bundle bundle = new Bundle();

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }

    @Override
    public void initView(View findViewById, Bundle bundle) {

    }

    /**
     * Registers for bus events before wiring the header. The back button is hidden but keeps its
     * layout space because it is INVISIBLE. Header clicks go to onClick and top-bar clicks go to
     * handleDoubleClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        line_top.setOnClickListener(this::handleDoubleClick);

    }

    /**
     * Treats two taps less than 300 ms apart as a double tap and posts 7 on code 10008 to the
     * pages. Example: taps at t and t+200 give a diff of 200, so the event fires and both times
     * reset to 0. A third tap at t+250 is then compared against 0, gives a diff far above 300 and
     * does not fire again. The very first tap also compares against 0 and never fires.
     */
    private void handleDoubleClick(View view) {
        previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();

        long diff = lastClickTime - previousClickTime;
        if (diff < 300) {
            // reset state
            previousClickTime = 0;
            lastClickTime = 0;
            EventBus.getDefault().post(10008, 7);
        }
    }

    @Override
    public BasePresenter2 createPresenter() {
        return AlbumPresenterImpl.getInstance();
    }


    /**
     * Index 0 and every index above 2 get a camera page, index 1 a video page and index 2 a
     * LocalEmerFragment page. Three titles therefore yield camera, video and LocalEmerFragment
     * pages. Tabs and pages are added in the same order, so tab i and page i stay paired.
     */
    @Override
    public void setTitles(String[] mTitles) {
        ErrorLog.d(Arrays.toString(mTitles));
        for (int i = 0; i < mTitles.length; i++) {
            tabItems.add(new TabItem(mTitles[i]));
            if (i != 0) {
                switch (i) {
                    case 1:
                        fragments.add(LocalVideoFragment.newInstance());
                        break;
                    case 2:
                        fragments.add(LocalEmerFragment.newInstance());
                        break;
                    default:
                        fragments.add(LocalCameraFragment.newInstance());
                }
            } else {
                fragments.add(LocalCameraFragment.newInstance());
            }


        }
        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 keeps pages up to two positions from the current one alive, so with three
        // tabs no page is torn down when switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping between pages stays allowed until selection mode locks it in onClick or
        // rxBusEvent.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager and page swipes move the tab indicator, so either control keeps
        // the other in step.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Tab entry that carries only a title. Both icon getters return 0, so the tab strip is given
     * no icon resources.
     */
    public class TabItem implements CustomTabEntity {
        public String title;
        /**
         * tab title
         */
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


    /**
     * Creates the page list before setTitles can append to it. A later re-attach starts with a
     * fresh, empty list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragments = new ArrayList<Fragment>();
    }

    /**
     * Shows the base class's loading indicator on the first lazy show of the fragment.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loading.show();
    }


    /**
     * Entering selection shows the selection bar, hides the tabs and title, locks swiping and
     * posts 1 on 10008 so the pages switch to edit mode. Leaving selection reverses each of these
     * steps and posts 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_select:
                if (selecting) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    EventBus.getDefault().post(10008, 1);
                    selecting = !selecting;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    EventBus.getDefault().post(10008, 0);
                    selecting = true;
                }
                break;
        }
    }

    /**
     * Unregisters from the bus, matching the registration made in initData.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 9999 leaves selection mode the same way onClick does. 8888 enters it only when it is off, so
     * a repeated request never toggles it back off. Every other value is shown in
     * text_digital; the pages post their selected counts here.
     */
    @Subscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer index) {
        // The Integer is matched through its string form, so 9999 and 8888 compare by value. Pages
        // post 9999 after a delete or a 6666 command and post 8888 on a long press.
        if (index.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10008, 0);
            selecting = true;
        } else if (index.toString().equals("8888")) {
            if (selecting) {
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);
                EventBus.getDefault().post(10008, 1);
                selecting = !selecting;
            }
        } else {
            text_digital.setText(index.toString());
        }
    }
}
