/*
 * Connects ApActivity's annotated fields to views in its layout and routes clicks on the submit
 * and back views to onViewClicked. unbind reverses every assignment and detaches both listeners.
 * Views are looked up once in the constructor, so source must already hold the inflated layout.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class ApActivity_ViewBinding implements Unbinder {
    private ApActivity target;

    /**
     * These views are kept here rather than read back from target, because unbind nulls the
     * target's fields before it detaches the listeners.
     */
    private View btnRemoteApView;
    private View ijkBackView;

    public ApActivity_ViewBinding(ApActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error message.
        target.etRemotessid = Utils.findRequiredViewAsType(source,
                R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
        target.etRemotepass = Utils.findRequiredViewAsType(source,
                R.id.et_login_password, "field 'etRemotepass'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
        target.btnRemoteAp = Utils.castView(view, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
        btnRemoteApView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, which helps keep a rapid double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ApActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRemotessid = null;
        target.etRemotepass = null;
        target.btnRemoteAp = null;
        target.ijk_back = null;

        btnRemoteApView.setOnClickListener(null);
        btnRemoteApView = null;
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
