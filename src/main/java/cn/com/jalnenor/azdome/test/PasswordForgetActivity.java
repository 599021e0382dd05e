/*
 * Password recovery screen. A click on the countdown view requests an SMS code for an 11-character
 * phone entry. The commit button forwards the phone and the typed code to PasswordResetActivity.
 * The generated PasswordForgetActivity_ViewBinding sets the fields and sends both clicks to
 * onClick. CountdownView starts counting on every click, so each failure path calls
 * cancelCountdown to stop it and enable the view again. The left title action closes the screen.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;

import app.common.LogUtils;
import app.common.ToastUtils;

import app.camera.api.CameraApi;

import http.HttpClient;
import http.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

public class PasswordForgetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;
    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;
    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;

    /**
     * Static so it can be passed as a method reference; it uses no instance state.
     */
    private static void onCodeSent(ApiModel apiModels) {
        LogUtils.info(String.valueOf(apiModels.getMessage()));

        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    private static void logError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
    }

    protected int getTitleBarId() {
        return R.id.tb_password_forget_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @OnClick({R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit})
    public void onClick(View view1) {
        // This runs inside CountdownView.performClick before the countdown's first run is posted,
        // so cancelling here makes that first run restore the text at once.
        switch (view1.getId()) {
            case R.id.cv_password_forget_countdown:
                if (mPhoneView.getText().toString().length() != 11) {
                    mCountdownView.cancelCountdown();
                    ToastUtils.showShort("手机号输入不正确");
                    return;
                }
                // The request goes to the base URL from the account.url property, or to the fixed
                // default. The error lambda stops the running countdown so the user can retry
                // without waiting for it to end.
                HttpClient.createService(System.getProperty("account.url", "http://test.api-server.example:8181/api/"), CameraApi.class)
                        .getSmsCaptcha(mPhoneView.getText().toString())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(PasswordForgetActivity::onCodeSent,
                                throwable -> {
                                    logError(throwable);
                                    mCountdownView.cancelCountdown();
                                    ToastUtils.showShort("验证码发送失败，请重试");
                                });

                break;
            case R.id.btn_password_forget_commit:

                // Only the phone length is checked; the code field is passed as typed, even when
                // it is empty.
                if (mPhoneView.getText().toString().length() != 11) {

                    ToastUtils.showShort("手机号输入不正确");
                    break;
                } else {
                    Intent intent = new Intent();
                    // The keys "phone" and "reset" must match the getStringExtra calls in
                    // PasswordResetActivity.initContent.
                    intent.putExtra("phone", mPhoneView.getText().toString());
                    intent.putExtra("reset", mCodeView.getText().toString());
                    openActivityWithIntent(PasswordResetActivity.class, intent);

                }


                break;
        }


    }
}
