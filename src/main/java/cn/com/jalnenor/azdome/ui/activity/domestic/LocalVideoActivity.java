/*
 * Shows a tab strip over a pager of album fragments, and toggles a selection mode that the
 * fragments learn about through the event bus. initFields registers the activity with the bus and
 * attaches its click handler. initContent then reads the tab titles and setupTabs builds one tab
 * and one fragment per title, keeping strip and pager in step in both directions. Selection mode
 * changes on re_select clicks or on 10009 bus events, and each change posts 10008 with 1 on
 * entering and 0 on leaving. onDestroy unregisters from the bus.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapter.FragmentAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import bus.EventBus;
import rxbus.Subscribe;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import util.ActivitySetup;

public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {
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

    /**
     * Pager pages, kept index-aligned with tabEntities because setupTabs appends to both lists in
     * the same loop pass.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * True while selection mode is off, meaning the next re_select click will enter it.
     */
    private boolean selectMode = true;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Picks a fragment class by title index. Index 1 gives LocalVideoFragment, index 2 gives
     * LocalEmerFragment, and index 0 or any index from 3 up gives LocalCameraFragment. Three
     * titles yield camera, video and emer pages; an empty array leaves both the tabs and the
     * adapter empty.
     */
    private void setupTabs(String[] mTitles) {
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i]));
            switch (i) {
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // ViewPager raises any limit below 1 to 1, so neighbouring pages still stay alive.
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; the selection-mode code turns it off while selecting and back on
        // when leaving.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        //监听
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
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_back) {
            finish();
        } else if (viewId == R.id.lien_del) {
            EventBus.getDefault().post(10008, 4);
        } else if (viewId == R.id.re_select) {
            // Entering selection mode: the action text switches to cancel, the tabs are hidden but
            // keep their space, the title is removed, paging is locked, and the fragments are told
            // with the value 1.
            if (selectMode) {
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);
                EventBus.getDefault().post(10008, 1);
                // Inside this branch selectMode is true, so the flip always stores false.
                selectMode = !selectMode;
            } else {
                txt_select.setText(getResources().getString(R.string.album_select));
                line_display.setVisibility(View.GONE);
                tlTabs.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                vpFragment.setNoScroll(false);
                EventBus.getDefault().post(10008, 0);
                selectMode = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initFields, so this activity receives no bus events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(code = 10009)
    public void rxBusEvent(Integer code) {
        // Compares the decimal text of the code. 9999 leaves selection mode and 8888 enters it,
        // matching the two re_select branches, including the 10008 post. Any other value, for
        // example 3, is written as-is into text_digital.
        if (code.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            EventBus.getDefault().post(10008, 0);
            selectMode = true;
        } else if (code.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            EventBus.getDefault().post(10008, 1);
            selectMode = false;
        } else {
            text_digital.setText(code.toString());
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        ActivitySetup.apply(this);
        // Registration happens in initFields, which must run before any 10009 event can reach
        // rxBusEvent.
        EventBus.getDefault().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        // Only re_select and img_back get this activity as their click listener here.
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The length of this resource array fixes how many tabs and pages exist.
        String[] titles = getResources().getStringArray(R.array.album_title);
        setupTabs(titles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    /**
     * Supplies only a title to the tab strip; both icon getters return 0.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title) {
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
