/*
 * Butter Knife binding that looks up the activity's RecyclerView, back button and title text in
 * the inflated layout and assigns them to its fields, then sets them back to null on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.jl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class JlSettinglistActivity_ViewBinding implements Unbinder {
  private JlSettinglistActivity target;

  public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.jl_setting_text = Utils.findRequiredViewAsType(source, R.id.jl_setting_text, "field 'jl_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    JlSettinglistActivity target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.jl_setting_text = null;
  }
}
