/*
 * Binds each of the eleven views DomesticHiSSIDActivity needs to its field by id, and clears them
 * again on unbind. The constructor uses Butter Knife's findRequiredViewAsType, which throws if an
 * id is absent from source or the view has a different type; the quoted field name appears in that
 * message. unbind sets every field to null and may be called only once, since a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class DomesticHiSSIDActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private DomesticHiSSIDActivity target;

  /**
   * No click listeners are attached here; the activity sets its own on ssid_back and ssid_settings
   * in initContent.
   */
  public DomesticHiSSIDActivity_ViewBinding(DomesticHiSSIDActivity target, View source) {
    this.target = target;

    target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
    target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
    target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
    target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
    target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.ssid_default = Utils.findRequiredViewAsType(source, R.id.ssid_default, "field 'ssid_default'", TextView.class);
  }

  @Override
  public void unbind() {
    DomesticHiSSIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_relat = null;
    target.ssid_pass_relat = null;
    target.ssid_edit = null;
    target.ssid_edit_text = null;
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_back = null;
    target.ssid_settings = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.ssid_default = null;
  }
}
