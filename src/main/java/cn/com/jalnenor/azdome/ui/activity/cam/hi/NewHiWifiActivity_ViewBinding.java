/*
 * Binds NewHiWifiActivity's six view fields and attaches debounced click listeners to the three
 * clickable views. Each listener forwards the clicked view to onViewClicked, which switches on its
 * id. The clickable views are kept in fields so that unbind can detach their listeners after
 * clearing the activity's fields. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
    private NewHiWifiActivity target;

    /**
     * These views are kept only so unbind can remove the listeners attached in the constructor.
     */
    private View backView;
    private View ssidSetView;
    private View passwordSetView;

    public NewHiWifiActivity_ViewBinding(final NewHiWifiActivity target, View source) {
        this.target = target;

        View view;
        // The untyped lookup is done first because the plain View is needed for the listener, and
        // castView then checks the type for the field.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        backView = view;

        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {

                // Passing the clicked view lets onViewClicked tell the three buttons apart by id.
                target.onViewClicked(p);
            }
        });

        // Display-only fields use a typed lookup and get no listener.
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        ssidSetView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {

                target.onViewClicked(p);
            }
        });

        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        passwordSetView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {

                target.onViewClicked(p);
            }
        });

        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiWifiActivity target = this.target;

        // Guards against a second unbind; without it, the listener views below would already be
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is released first, so a repeated call fails at the guard.
        this.target = null;

        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Detaching each listener stops these views from keeping anonymous listeners that still
        // refer to the activity.
        backView.setOnClickListener(null);
        backView = null;

        ssidSetView.setOnClickListener(null);
        ssidSetView = null;

        passwordSetView.setOnClickListener(null);
        passwordSetView = null;
    }
}
