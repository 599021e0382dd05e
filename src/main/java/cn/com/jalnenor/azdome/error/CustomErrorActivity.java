/*
 * Shows the crash screen launched by CustomActivityOnCrash, displaying the stack trace carried in
 * the launching intent and offering copy and restart-or-close actions. The crash config is read
 * from the same intent and decides what the single action button does. copy_text is filled by the
 * generated view binding, which must happen before initContent runs.
 */
package cn.com.jalnenor.azdome.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.common.ToastUtils;

/**
 * Description : 程序奔溃的提示页面
 */

public class CustomErrorActivity extends BaseCompatActivity {
    @BindView(R.id.copy_button)
    Button copy_text ;
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TextView txtError = (TextView) findViewById(R.id.error_details);
        String sErrorDetails = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());
        txtError.setText(sErrorDetails);
        Button btnRestart = (Button) findViewById(R.id.restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Without a config there is nothing to restart or close with, so the screen finishes
        // immediately.
        if (config == null) {
            finish();
            return;
        }
        // Restart is offered only when the config both enables the button and names a restart
        // activity. Otherwise the same button keeps its layout label and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            btnRestart.setText(R.string.restart_app);
            btnRestart.setOnClickListener(v -> onRestartClicked(config,v));
        } else {
            btnRestart.setOnClickListener(v -> onCloseClicked(config,v));
        }
        copy_text.setOnClickListener(view ->onCopyClicked(view));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * Copies the getAllErrorDetailsFromIntent output as plain text, not only the stack trace shown
     * on screen. If no clipboard service is returned, nothing is copied and no toast appears.
     */
    private void onCopyClicked(View v){
        String sErrorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = ClipData.newPlainText(
                    getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label),
                    sErrorDetails);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showShort("复制到剪贴板");
        }

    }


    private void onRestartClicked(final CaocConfig config,View v) {
        CustomActivityOnCrash.restartApplication(this, config);
    }

    private void onCloseClicked(final CaocConfig config,View v) {
        CustomActivityOnCrash.closeApplication(this, config);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_error;
    }

}
