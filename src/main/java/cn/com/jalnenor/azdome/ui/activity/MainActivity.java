/*
 * Main screen that hosts three root fragments (camera, album, personal) in one container and
 * switches them with a bottom bar. It registers with the EventBus in initFields and unregisters in
 * onDestroy. On event code 10008 this class posts 3 (share), 4 (confirmed delete) and 5 (lien_bf).
 * rxBusEvent handles 0 and 1 by swapping the heading bar and the bottom bar. Back pops the
 * fragment back stack, or at the root needs two presses within 2000 ms to exit.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import dialog.AlertDialogHelper;

import bus.EventBus;
import rxbus.Subscribe;

import app.personal.PersonalContainerFragment;

import app.common.AnimationHelper;
import app.common.ToastUtils;

import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;

import v3.CamFragment;

import me.yokeyword.fragmentation.SupportFragment;

import x4.AppManager;

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.dl_root)
    FrameLayout dl_root;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_share)
    LinearLayout lien_share;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_bf)
    LinearLayout lien_bf;
    public Activity hostActivity = this;
    /**
     * The index matches the tab order set below: 0 camera, 1 album, 2 personal. onTabSelected
     * indexes this array directly by tab position.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    /**
     * Starts at 0, so the first press is always far more than 2000 ms later and only shows the
     * toast.
     */
    private long                   lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initFields() {
        super.initFields();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up instead of created again, which would stack duplicates.
        SupportFragment cam = findFragment(CamFragment.class);

        /** 预览fragment实例化 **/
        if (null == cam) {
            fragments[0] = CamFragment.newInstance();
            fragments[1] = AlbumFragment.newInstance();// 相册
            fragments[2] = PersonalContainerFragment.newInstance();
            // The 0 makes fragments[0], the camera, the one shown first.
            loadMultipleRootFragment(R.id.fl_container,
                    0,
                    fragments[0],
                    fragments[1],
                    fragments[2]);
        } else {
            fragments[0] = cam;
            fragments[1] = findFragment(AlbumFragment.class);
            fragments[2] = findFragment(PersonalContainerFragment.class);
        }

        // The variable names do not follow the position. addTab order gives the tabs indices 0, 1,
        // 2, which matches the fragments array.
        final BottomBarTab right = new BottomBarTab(this, R.mipmap.ic_discover_white_24dp,
                getString(R.string.cam));
        final BottomBarTab middle = new BottomBarTab(this, R.mipmap.ic_message_white_24dp,
                getString(R.string.album));
        final BottomBarTab left = new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp,
                getString(R.string.personal));
        bottomBar.addTab(right).addTab(middle).addTab(left);
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index, int prevIndex) {
                // Shows the fragment of the new tab and hides the previous one, so all three stay
                // alive and keep their state.
                showHideFragment(fragments[index], fragments[prevIndex]);
            }

            @Override
            public void onTabReselected(int i) {
            }

            @Override
            public void onTabUnselected(int i) {
            }
        });
        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);
    }

    @Override
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            // Example: a press at t=1000 stores 1000 and toasts. A press at 2500 gives 1500 < 2000
            // and exits. A press at 3500 instead gives 2500, toasts again and resets the time.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                setAnimationEnabled(false);
                AppManager.exitApp();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShortRes(R.string.press_again);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lien_del:
                // The OK button runs onDeleteConfirm, which posts 4. Cancelling posts nothing.
                AlertDialogHelper.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_confirm), getResources().getString(R.string.album_del), getResources().getString(R.string
                        .album_cancel)).setOnOkButtonClickListener(MainActivity::onDeleteConfirm);
                break;
            case R.id.lien_share:
                // Posts 3 for subscribers of code 10008; rxBusEvent here ignores this value.
                EventBus.getDefault().post(10008, 3);
                break;
            case R.id.lien_bf:
                EventBus.getDefault().post(10008, 5);
                break;
        }
    }

    private static boolean onDeleteConfirm(BaseDialog baseDialog, View v) {
        EventBus.getDefault().post(10008, 4);
        return false;
    }

    /**
     * Values other than 0 and 1, including the 3, 4 and 5 this class posts, reach this method and
     * do nothing.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer num) {
        switch (num) {
            case 0:
                // 0 slides the heading out over 300 ms and shows the bottom bar; 1 does the
                // reverse and removes the bottom bar from the layout.
                AnimationHelper.getInstance().slideOutToBottom(line_heading, 300);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                AnimationHelper.getInstance().slideInFromTop(line_heading, 300);
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initFields, so the bus no longer calls
        // into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
