/*
 * Butter Knife binding that fills NovaSSIDActivity's view fields from the inflated layout and
 * clears them again. The constructor looks up each id once; unbind nulls the same twelve fields
 * and may be called only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class NovaSSIDActivity_ViewBinding implements Unbinder {

    private NovaSSIDActivity target;

    /**
     * Every lookup is required, so a missing id or a view of another class makes
     * findRequiredViewAsType throw, with the field named in the message.
     */
    public NovaSSIDActivity_ViewBinding(NovaSSIDActivity novaSSIDActivity, View source) {
        this.target = novaSSIDActivity;
        novaSSIDActivity.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
        novaSSIDActivity.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
        novaSSIDActivity.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
        novaSSIDActivity.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
        novaSSIDActivity.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
        novaSSIDActivity.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        novaSSIDActivity.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        // Only fields are set here; the back and confirm click listeners are attached by the
        // activity's own initContent.
        novaSSIDActivity.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
        novaSSIDActivity.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
        novaSSIDActivity.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        novaSSIDActivity.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        novaSSIDActivity.tv_wifiPrefix = Utils.findRequiredViewAsType(source, R.id.tv_wifiPrefix, "field 'tv_wifiPrefix'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target marks the binding as used, so a second unbind throws instead of touching
        // the activity again.
        NovaSSIDActivity novaSSIDActivity = this.target;
        if (novaSSIDActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this, any use of these fields by the activity finds null, so no view code may
            // run after unbinding.
            novaSSIDActivity.settingTitle = null;
            novaSSIDActivity.ssid_relat = null;
            novaSSIDActivity.ssid_pass_relat = null;
            novaSSIDActivity.ssid_edit = null;
            novaSSIDActivity.ssid_edit_text = null;
            novaSSIDActivity.ssid_edit_pass = null;
            novaSSIDActivity.ssid_text_pass = null;
            novaSSIDActivity.ssid_back = null;
            novaSSIDActivity.ssid_settings = null;
            novaSSIDActivity.ssid_edit_renew = null;
            novaSSIDActivity.ssid_text_renew = null;
            novaSSIDActivity.tv_wifiPrefix = null;
        }
    }
}
