/*
 * Fills seven view fields of MstarSSIDActivity and sends clicks on the back and settings rows to
 * onViewClicked. It keeps both row views so unbind can detach their listeners. Each lookup throws
 * when a view is missing or has the wrong type. unbind works once and throws on a second call.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; nulled on unbind so that a repeat call is detected.
     */
    private MstarSSIDActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back row.
     */
    private View backView;
    /**
     * Kept only so unbind can remove the click listener from the settings row.
     */
    private View settingsView;

    public MstarSSIDActivity_ViewBinding(MstarSSIDActivity target, View source) {
        this.target = target;

        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        // Binds the field ssid_toast_text to the id ssid_pass_text; the two names differ.
        target.ssid_toast_text=Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew =Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
        View view;
        view=Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
        backView=view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
        // onViewClicked, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
        settingsView=view;
        // Same forwarding for the settings row; onViewClicked sends its clicks to
        // submitNewPassword.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        MstarSSIDActivity target=this.target;
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind throws before touching any views.
        this.target=null;
        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_toast_text = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew =null;
        target.tvTitle = null;
        target.tvComplete = null;

        // The anonymous listeners capture target, so they are detached before the stored views are
        // dropped.
        backView.setOnClickListener(null);
        backView=null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
