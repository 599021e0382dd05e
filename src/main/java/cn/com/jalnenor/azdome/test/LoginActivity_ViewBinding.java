package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import b1.a_2;
import b1.b_2;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View commitView;

    private View forgetView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        view = b_2.b(source, R.ViewIds.btn_login_commit, "field 'mCommit' and method 'onViewClicked'");
        target.mCommit = b_2.a(view, R.ViewIds.btn_login_commit, "field 'mCommit'", Button.class);
        commitView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = b_2.b(source, R.ViewIds.tv_login_forget, "field 'tv_login_forget' and method 'onViewClicked'");
        target.tv_login_forget = b_2.a(view, R.ViewIds.tv_login_forget, "field 'tv_login_forget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        target.mPhoneView = b_2.c(source, R.ViewIds.et_login_phone, "field 'mPhoneView'", ClearEditText.class);
        target.mPassword = b_2.c(source, R.ViewIds.et_login_password, "field 'mPassword'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommit = null;
        target.tv_login_forget = null;
        target.mPhoneView = null;
        target.mPassword = null;

        commitView.setOnClickListener(null);
        commitView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
