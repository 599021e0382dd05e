/*
 * Shows the device model and two version strings passed in the intent extras "model", "kernel" and
 * "softWare". Each is prefixed with " ：" and set only when present. The title comes from
 * setting_firmware_version, the unused select slot is hidden, and back just finishes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class GsPersonalAboutActivity extends BaseCompatActivity {
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @BindView(R.id.hi_about_softversion_)
    TextView hi_about_softversion_;
    @BindView(R.id.hi_about_edg)
    LinearLayout hi_about_edg;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // INVISIBLE keeps the select slot's space, so the title stays where it is in the header.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.setting_firmware_version);
        // The launching intent must carry extras; getExtras() returns null when it has none.
        Bundle bundle = getIntent().getExtras();
        String kernel = bundle.getString("kernel");
        String softWare = bundle.getString("softWare");
        String model = bundle.getString("model");
        // A missing extra leaves that row's layout text as it is, instead of showing " ：null".
        if (model != null) hi_about_model.setText(" ："+model);
        if (kernel != null) hi_about_softversion.setText(" ："+kernel);
        if (softWare != null) hi_about_softversion_.setText(" ："+softWare);
        //关闭当前页面
        img_back.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }
    /**
     * 按钮返回事件
     */
    private void onBackClick(View view){
        finish();
    }

}
