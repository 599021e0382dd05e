/*
 * Shows an about-device page whose only action is a back row that finishes the activity, with the
 * status bar set to dark text on the toolbar color.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @OnClick
    public void onViewClicked(View view) {
        // Only the back row is handled, and any other id falls through without effect.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    /**
     * fitsSystemWindows(true) pads the content so it does not draw under the status bar, which
     * PersonalLogActivity's status-bar setup leaves out.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)  //如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();                      //必须调用方可应用以上配置
    }
}
