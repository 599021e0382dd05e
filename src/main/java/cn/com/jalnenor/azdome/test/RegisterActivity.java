/*
 * Registration screen that collects a phone number, an SMS code and a password typed twice, and
 * sends them to the account API. The countdown view's click requests an SMS code and the commit
 * button's click submits the registration. Both clicks reach the single onClick through the
 * generated binding class. Each request builds a new client whose base URL comes from the
 * "account.url" system property, or a built-in default when it is unset, and runs through
 * RxSchedulers.applySchedulers(). Results are reported only through toasts and log lines.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;

import http.HttpClient;
import http.RxSchedulers;

import app.common.LogUtils;
import app.common.ToastUtils;

import app.camera.api.CameraApi;

import com.hjq.bar.OnTitleBarListener;

/**
 * Implements OnTitleBarListener so that initContent can register this activity on the TitleBar
 * whose id getTitleBarId returns.
 */
public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    /**
     * Holds the SMS verification code, which registerByPhone receives as its third argument.
     */
    @BindView(R.id.et_register_code)
    EditText mRegister;
    @BindView(R.id.et_register_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_register_commit)
    Button mCommitView;
    /**
     * * 标题栏的 id
     */
    protected int getTitleBarId() {
        return R.id.tb_register_title;
    }

    @OnClick( { R.id.btn_register_commit, R.id.cv_register_countdown })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                // Only the length is checked, so any 11-character text such as "12345678901"
                // passes. Any other length stops the countdown view, shows an error toast and
                // sends no request.
                if (mPhoneView.getText().toString().length() !=
                11) {
                    mCountdownView.cancelCountdown();
                    ToastUtils.showShort("手机号输入不正确");
                } else {
                    // On failure, onSendCodeError cancels the countdown just as the length check
                    // does. On success the countdown is left running.
                    HttpClient.create(System.getProperty("account.url", "http://test.server.example:8181/api/"), CameraApi.class)
                    .getSmsCaptcha(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(RegisterActivity::onSendCodeSuccess,
                                    this::onSendCodeError);
                }
                break;
            case R.id.btn_register_commit:
                // The length check returns early, so a wrong phone number never reaches the
                // password comparison. The code and password fields are not checked for emptiness,
                // so empty strings are sent as they are.
                if (mPhoneView.getText().toString().length() !=
                11) {
                    ToastUtils.showShort("手机号输入不正确");
                    return;
                }
                // equals compares the exact text, so "abc" and "abc " differ and no request is
                // made.
                if (!(mPasswordView1.getText().toString().equals(mPasswordView2
                .getText()
                        .toString()))) {
                    ToastUtils.showShort("两次密码输入不一致，请重新输入");
                } else {
                    // The arguments go in the order phone, first password, SMS code.
                    HttpClient.create(System.getProperty("account.url", "http://test.server.example:8181/api/"), CameraApi.class)
                            .registerByPhone(mPhoneView.getText().toString(),
                                    mPasswordView1.getText().toString(),
                                    mRegister.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onRegisterSuccess, RegisterActivity::onRegisterError);
                }
                break;
        }
    }

    /**
     * * 标题栏左边的View被点击
     */    @Override
    public void onLeftClick(View v) {
        finish();
        // The slide transition is applied right after finish() so that it animates this exit.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * * 标题栏中间的View被点击
     */    @Override
    public void onTitleClick(View v) {

    }

    /**
     * * 标题栏右边的View被点击
     */    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar text on the toolbar colour; fitsSystemWindows keeps the layout below the
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The listener is set only when the id is positive and the view really is a TitleBar;
        // otherwise title-bar clicks reach none of the three callbacks.
        if (this.getTitleBarId() > 0 && this.findViewById(this.getTitleBarId())
        instanceof TitleBar) {
            ((TitleBar)this.findViewById(this.getTitleBarId())).setOnTitleBarListener
            (this);
        }

    }

    private void onRegisterSuccess(ApiPhoneModel result) {
        result.getData();
    }

    /**
     * Static, so it touches no fields: it logs the error and shows a retry toast.
     */
    private static void onRegisterError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort("注册失败，请重试");
    }

    private static void onSendCodeSuccess(ApiModel result) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        LogUtils.info(String.valueOf(result.getMessage()));
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    /**
     * An instance method, unlike the other handlers, because it must reach mCountdownView to stop
     * the countdown after a failed send.
     */
    private void onSendCodeError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        mCountdownView.cancelCountdown();
        ToastUtils.showShort("验证码发送失败，请重试");
    }
}
