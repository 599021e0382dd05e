/*
 * Looks up each view field of GsSSIDActivity by id and sends clicks on the back and settings views
 * to its onViewClicked. unbind undoes both and can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class GsSSIDActivity_ViewBinding implements Unbinder {
  private GsSSIDActivity target;

  private View ssidBackView;

  private View ssidSettingsView;

  public GsSSIDActivity_ViewBinding(final GsSSIDActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or its view has another
    // class; the text names the field in that error.
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
    // The click views are kept in fields so unbind can take their listeners off again.
    view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    ssidBackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a fast
    // double tap is not passed on twice to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    ssidSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GsSSIDActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target reference,
    // from the views.
    ssidBackView.setOnClickListener(null);
    ssidBackView = null;
    ssidSettingsView.setOnClickListener(null);
    ssidSettingsView = null;
  }
}
