/*
 * Hosts a two-page screen: a ViewPager holds PersonalLoginFragment at index 0 and
 * PersonalRegisterFragment at index 1, and the background of the center layout follows whichever
 * page is shown. The page can change by a swipe or by a tap on one of the two text tabs. A tap
 * sets the background directly, while a swipe sets it through the page-change listener. The
 * toolbar's up arrow goes to onNavigationClicked. Both switch statements depend on the order of
 * the fragment list.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import fragment.PersonalLoginFragment;
import fragment.PersonalRegisterFragment;
import app.base.BaseModel;
import app.mvp.BasePresenter2;
import adapter.FragmentAdapter;
import presenter.PersonalLogPresenter;

public class PersonalLogActivity extends BaseMVPCompatActivity<BaseModel> {

    @BindView(R.id.personal_registered)
    TextView mReg;
    @BindView(R.id.personal_login)
    TextView mlogin;
    @BindView(R.id.relative_center)
    RelativeLayout relative_center;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_viewpager)
    BanViewPager mViewPager;

    /**
     * Page order is fixed by the order of the adds in initContent: index 0 is the login fragment
     * and index 1 the register fragment, and both switch statements below use these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Shows the up arrow but hides the title, so the toolbar carries only navigation.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        fragments.add(PersonalLoginFragment.newInstance());
        fragments.add(PersonalRegisterFragment.newInstance());

        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indices 0 and 1 exist, and any other position would leave the background as
                // it was.
                switch (position){
                    case 0 :
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1 :
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                }
            }
        });
    }


    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.personal_login:
                //点击后显示第一个界面
                mViewPager.setCurrentItem(0);
                // The background is set here as well because ViewPager calls onPageSelected only
                // when the page actually changes, so a tap on the tab already showing would
                // otherwise skip it.
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                //点击后显示第二个界面
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // super runs first, so these settings (dark status-bar text on the toolbar color) are the
        // last ones applied.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }

    @Override
    public BasePresenter2 getPresenter() {
        return PersonalLogPresenter.newInstance();
    }

    /**
     *导航栏被点击事件
     */
    private void onNavigationClicked(View view) {
        // The up arrow takes the same path as onBackPressedSupport, which is inherited from the
        // base activity.
        onBackPressedSupport();
    }
}
