package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Binds PasswordResetActivity's two password fields and its commit button, and installs a
 * debouncing listener that forwards commit clicks to onClick. unbind clears the target's fields
 * and removes that listener.
 */
public class PasswordResetActivity_ViewBinding implements Unbinder {
    private PasswordResetActivity target;

    private View commitView;

    public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        // The password fields are only looked up and cast; no listener is set on them.
        target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
        // If the id is missing from the layout, the exception names this field and method.
        view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        PasswordResetActivity target = this.target;
        // The target is cleared before anything else, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordView1 = null;
        target.mPasswordView2 = null;
        target.mCommitView = null;

        // commitView was kept only so its listener, which holds the activity, can be removed here.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
