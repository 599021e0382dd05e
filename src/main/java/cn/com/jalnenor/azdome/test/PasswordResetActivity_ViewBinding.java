package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import b1.a_2;
import b1.b_2;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
    private PasswordResetActivity target;

    private View commitView;

    public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        target.mPasswordView1 = b_2.c(source, R.ViewIds.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = b_2.c(source, R.ViewIds.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
        view = b_2.b(source, R.ViewIds.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = b_2.a(view, R.ViewIds.btn_password_reset_commit, "field 'mCommitView'", Button.class);
        commitView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        PasswordResetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordView1 = null;
        target.mPasswordView2 = null;
        target.mCommitView = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
