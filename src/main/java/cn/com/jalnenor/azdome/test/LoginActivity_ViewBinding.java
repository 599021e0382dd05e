/*
 * Binds LoginActivity's view fields and click handling in the usual ButterKnife generated-binder
 * pattern. The constructor looks up each view by id, casts it, stores it on the target, and
 * installs debouncing click listeners that forward to onViewClicked. unbind undoes all of this.
 * The two clickable views are also kept in fields of their own, so unbind can remove their
 * listeners after the target's fields are cleared.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View commitView;

    private View forgetView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the exception names this field and method.
        view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mCommit' and method 'onViewClicked'");
        target.mCommit = Utils.castView(view, R.id.btn_login_commit, "field 'mCommit'", Button.class);
        commitView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'onViewClicked'");
        target.tv_login_forget = Utils.castView(view, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The text fields have no click handlers, so they only need lookup and cast.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", ClearEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPassword'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The target is cleared first, so a second call to unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommit = null;
        target.tv_login_forget = null;
        target.mPhoneView = null;
        target.mPassword = null;

        // Removing the listeners releases the anonymous classes that hold the target.
        commitView.setOnClickListener(null);
        commitView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
