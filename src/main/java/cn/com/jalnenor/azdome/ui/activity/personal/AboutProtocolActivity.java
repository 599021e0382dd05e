/*
 * Shows one of three agreement pages in a WebView, chosen by an integer "click" extra from the
 * caller, with a back control that closes the screen. initContent reads the extra to pick the
 * title and URL, then loads the page and sets up viewport and zoom. initStatusBar styles the
 * status bar through ImmersionBar.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class AboutProtocolActivity extends BaseCompatActivity {
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.personal_user_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title_protocol)
    TextView mTitle;
    /**
     * Set in initContent and stays null when the intent has no extras or when "click" is not 1, 2
     * or 3.
     */
    private String pageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Values 1 and 2 load bundled asset pages with hard-coded titles, while 3 takes both
            // title and URL from string resources. A missing key reads as 0 and matches no branch.
            if (bundle.getInt("click", 0) == 1) {
                mTitle.setText("用户服务协议");
                pageUrl = "file:///android_asset/sample.html";
            } else if (bundle.getInt("click", 0) == 2) {
                mTitle.setText("隐私协议");
                pageUrl = "file:///android_asset/privacy_policy.html";
            } else if (bundle.getInt("click", 0) == 3) {
                mTitle.setText(getResources().getString(R.string.main_privacy_policy));
                pageUrl = getString(R.string.privacy_policy_path);
            }

        }

        mBack.setOnClickListener(this::onBackClick);

        mWebview.loadUrl(pageUrl);
        // The SuppressLint annotation on this method silences the lint warning raised by enabling
        // JavaScript here.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        // Overview mode together with the wide viewport below makes the page open zoomed out to
        // fit the screen width.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小

        // Pinch zoom works through the built-in controls, while the next line hides their
        // on-screen buttons.
        mWebview.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
        mWebview.getSettings().setDisplayZoomControls(false);// 隐藏webView缩放按钮
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Light status bar text on a fixed colour, with fitsSystemWindows keeping the content
        // below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();
    }

    private void onBackClick(View view) {
        finish();
    }
}
