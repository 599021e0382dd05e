/*
 * First-run guide that shows three images in a pager with an indicator and a start button. The
 * start button, the skip area and the back key all open MainActivity and close the guide.
 * initContent writes "Guide" = 1 at once, so FlashActivity sends later launches straight to
 * MainActivity, even if the user left the guide before the last page.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import app.common.PrefsWrapper;

import m5.PagerConfig;

import n5.PageBinder;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity{
    /**
     * The order of this array is the page order.
     */
    private static final int[] guideImages = new int[] { R.mipmap
            .guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3 };

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;

    private PrefsWrapper prefs;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        prefs = new PrefsWrapper(GuideActivity.this, true);
        prefs.putInt("Guide",1);

        // The int ids are boxed into Integer objects inside a List<Object>, which bind casts back.
        List<Object> resList = new ArrayList<Object>();
        for (int i = 0; i < guideImages.length; i++) {
            resList.add(guideImages[i]);
        }
        // The config links the image list with the indicator and the start button. The pager then
        // inflates image_layout for each item and fills it through the PageBinder.
        PagerConfig config = new PagerConfig.Builder<>().setData(resList).setIndicator(linearLayout).setStartButton(button).build();
        viewPager.setPageListener(config,R.layout.image_layout, new PageBinder() {
            @Override
            public void bind(View view, Object o) {
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                // The (Integer) cast holds because every item added above is a drawable resource
                // id.
                imageView.setImageResource((Integer) o);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                finish();
            }
        });

        ll_skip.setOnClickListener(view -> {
            // 跳转到首页
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled before super.onKeyDown, so leaving the guide by the back key also
            // lands on MainActivity, like the start and skip buttons.
            case KeyEvent.KEYCODE_BACK:
                openActivity(MainActivity.class);
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                finish();
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        // Hides only the status bar; the navigation bar stays visible.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
