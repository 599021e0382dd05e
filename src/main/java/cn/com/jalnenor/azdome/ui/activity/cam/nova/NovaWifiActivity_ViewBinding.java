/*
 * Butter Knife binding for NovaWifiActivity that finds its six views. For the back, name and
 * password rows, it also keeps the view and routes clicks to onViewClicked. unbind nulls the
 * activity fields, then detaches the three click listeners and drops those row views. A second
 * call throws because target is already null.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
    private NovaWifiActivity target;
    private View ijkBackView;
    private View hiSsidSetView;
    private View hiPasswordSetView;

    /**
     * The three clickable rows are also kept in this binding's own fields, so unbind can still
     * reach them to remove listeners after the activity fields are nulled.
     */
    public NovaWifiActivity_ViewBinding(final NovaWifiActivity novaWifiActivity, View source) {
        this.target = novaWifiActivity;
        View ijkBackView = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        novaWifiActivity.ijk_back = Utils.castView(ijkBackView, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        this.ijkBackView = ijkBackView;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on a row
        // does not start NovaSSIDActivity twice.
        ijkBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                novaWifiActivity.onViewClicked(view);
            }
        });
        novaWifiActivity.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
        View hiSsidSetView = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        novaWifiActivity.hi_ssid_set = Utils.castView(hiSsidSetView, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        this.hiSsidSetView = hiSsidSetView;
        hiSsidSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                novaWifiActivity.onViewClicked(view);
            }
        });
        novaWifiActivity.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        View hiPasswordSetView = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        novaWifiActivity.hi_password_set = Utils.castView(hiPasswordSetView, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        this.hiPasswordSetView = hiPasswordSetView;
        hiPasswordSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                novaWifiActivity.onViewClicked(view);
            }
        });
        novaWifiActivity.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    public void unbind() {
        NovaWifiActivity novaWifiActivity = this.target;
        if (novaWifiActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a repeated unbind throw rather than run a second
            // time.
            this.target = null;
            novaWifiActivity.ijk_back = null;
            novaWifiActivity.hi_setting_text = null;
            novaWifiActivity.hi_ssid_set = null;
            novaWifiActivity.hi_ssid_get = null;
            novaWifiActivity.hi_password_set = null;
            novaWifiActivity.hi_ssid_pass_get = null;
            // Removing each listener breaks the link from the view to the anonymous class that
            // holds the activity.
            this.ijkBackView.setOnClickListener(null);
            this.ijkBackView = null;
            this.hiSsidSetView.setOnClickListener(null);
            this.hiSsidSetView = null;
            this.hiPasswordSetView.setOnClickListener(null);
            this.hiPasswordSetView = null;
        }
    }
}
