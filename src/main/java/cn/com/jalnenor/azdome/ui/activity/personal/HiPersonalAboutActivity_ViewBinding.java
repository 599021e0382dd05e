/*
 * Looks up the five views that HiPersonalAboutActivity uses by id, checks their types and stores
 * them in its fields; unbind sets those fields back to null. No click listeners are set here,
 * because the activity attaches its own back handler in initContent. The binding must exist before
 * initContent reads the fields.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
  private HiPersonalAboutActivity target;

  public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view is
    // not of the given class.
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
  }

  @Override
  public void unbind() {
    HiPersonalAboutActivity target = this.target;
    // A repeated unbind is rejected with an exception instead of being ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
  }
}
