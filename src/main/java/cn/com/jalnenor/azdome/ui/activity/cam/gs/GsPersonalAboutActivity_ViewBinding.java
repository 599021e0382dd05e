/*
 * Connects GsPersonalAboutActivity to its layout by casting seven required views into its fields.
 * No click listeners are bound here, since the activity adds its own back handler, so unbind only
 * clears the fields and may run once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class GsPersonalAboutActivity_ViewBinding implements Unbinder {
  private GsPersonalAboutActivity target;

  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target, View source) {
    this.target = target;

	// Each lookup throws if the id is missing from the layout or is not the expected view type.
	target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
	target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
	target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
	target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
	target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
	target.hi_about_softversion_ = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion_, "field 'hi_about_softversion_'", TextView.class);
	target.hi_about_edg = Utils.findRequiredViewAsType(source, R.id.hi_about_edg, "field 'hi_about_edg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GsPersonalAboutActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

	target.re_select = null;
	target.base_text = null;
	target.img_back = null;
	target.hi_about_model = null;
	target.hi_about_softversion = null;
	target.hi_about_softversion_ = null;
	target.hi_about_edg = null;
  }
}
