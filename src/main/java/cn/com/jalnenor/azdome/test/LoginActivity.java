/*
 * Login screen that checks the phone entry is 11 characters long and then sends phone and password
 * to the loginByPhone call. The generated LoginActivity_ViewBinding fills the annotated view
 * fields and sends both clicks to onViewClicked. initContent attaches the title bar, whose right
 * action opens RegisterActivity. Login results pass through RxSchedulers and end only in logs and
 * toasts. The forget-password link opens PasswordForgetActivity.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * These fields must not be private, because LoginActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.btn_login_commit)
    Button mCommit;
    @BindView(R.id.tv_login_forget)
    TextView tv_login_forget;
    @BindView(R.id.et_login_phone)
    ClearEditText mPhoneView;
    @BindView(R.id.et_login_password)
    ClearEditText mPassword;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The listener is attached only if the id resolves to a TitleBar in the inflated layout.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }


    }

    protected int getTitleBarId() {
        return R.id.tb_login_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {

    }

    @OnClick({R.id.btn_login_commit, R.id.tv_login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // Only the length is checked, so any 11 characters pass.
                if (mPhoneView.getText().toString().length() != 11) {
                    ToastUtils.showShort("输入手机号不正确");
                    return;
                }
                // The base URL comes from the account.url system property, with a fixed default
                // when it is unset. A new service instance is created on every click.
                HttpClient.createService(System.getProperty("account.url", "http://test.api-server.example:8181/api/"), CameraApi.class).loginByPhone(mPhoneView.getText().toString(), mPassword.getText().toString())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new Consumer<ApiModel>() {
                            @Override
                            public void accept(ApiModel s) {
                                // getData is cast to String before it is logged.
                                LogUtils.info((String) s.getData());
                                ToastUtils.showShort("登录成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.debug(String.valueOf(throwable));
                                // Only a NullPointerException shows the failure toast; every other
                                // error is only logged at debug level.
                                if (throwable instanceof NullPointerException) {
                                    ToastUtils.showShort("登录失败");
                                }
                            }
                        });


                break;
            case R.id.tv_login_forget: {
                openActivity(PasswordForgetActivity.class);
                break;
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // The right title-bar action opens the registration screen.
        openActivity(RegisterActivity.class);
    }
}
