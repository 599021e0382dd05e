/*
 * Binds PasswordForgetActivity's two text fields, its countdown view and its commit button. The
 * two clickable views get debouncing listeners that forward to onClick. The constructor assigns
 * every target field, and unbind clears them and removes both listeners. The views are kept in
 * fields of their own so their listeners can be removed after the target is released.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class PasswordForgetActivity_ViewBinding implements Unbinder {
    private PasswordForgetActivity target;

    private View countdownView;

    private View commitView;

    public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target, View source) {
        this.target = target;

        View view;
        // The phone and code fields are only looked up and cast; they get no listener.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", EditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", EditText.class);
        // The countdown view is both a field and a click source, so it goes through
        // findRequiredView and then castView.
        view = Utils.findRequiredView(source, R.id.cv_password_forget_countdown, "field 'mCountdownView' and method 'onClick'");
        target.mCountdownView = Utils.castView(view, R.id.cv_password_forget_countdown, "field 'mCountdownView'", CountdownView.class);
        countdownView = view;
        // CountdownView.performClick calls this listener through super.performClick, before it
        // starts counting down.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_password_forget_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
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
        PasswordForgetActivity target = this.target;
        // The target is cleared first, so calling unbind twice throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneView = null;
        target.mCodeView = null;
        target.mCountdownView = null;
        target.mCommitView = null;

        // Removing the listeners releases the anonymous classes that still hold the activity.
        countdownView.setOnClickListener(null);
        countdownView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
