/*
 * Last step of password recovery. It receives the phone and the code from PasswordForgetActivity
 * and checks that the two new password entries match. It then sends all four values to
 * resetPassword. On success it opens LoginActivity and closes itself; on failure it shows a retry
 * toast. The generated PasswordResetActivity_ViewBinding sets the fields and sends the commit
 * click to onClick.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;

import app.common.ToastUtils;

import app.camera.api.CameraApi;

import http.HttpClient;
import http.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

import io.reactivex.functions.Consumer;

public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_reset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_password_reset_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;
    /**
     * Both are filled from the intent extras in initContent and are null if the starting intent
     * lacked them.
     */
    private String phone;
    private String resetCode;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The title-bar id is the one the forget screen also uses, so the reset layout needs a
        // TitleBar with that id for the left action to close this screen.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        resetCode = intent.getStringExtra("reset");
    }

    protected int getTitleBarId() {
        return R.id.tb_password_forget_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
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

    @OnClick(R.id.btn_password_reset_commit)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_password_reset_commit) {
            // Only equality is checked, so two matching empty entries pass.
            if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                ToastUtils.showShort("两次密码输入不一致，请重新输入");
                return;
            }
            // Both password entries are sent, even though they are already known to be equal.
            HttpClient.createService(System.getProperty("account.url", "http://test.api-server.example:8181/api/"), CameraApi.class)
                    .resetPassword(phone, resetCode, mPasswordView1.getText().toString(), mPasswordView2.getText().toString())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<ApiPhoneModel>() {
                        @Override
                        public void accept(ApiPhoneModel apiPhoneModel) {
                            ToastUtils.showShort("成功");
                            openActivity(LoginActivity.class);
                            // Closing this screen after opening LoginActivity keeps it from
                            // staying on the back stack.
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtils.showShort("重置密码失败，请重试");
                        }
                    });
        }
    }
}
