/*
 * Binds the Nova list activity's recycler, back row and title by view id and clears those fields
 * again on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class NovaSettinglistActivity_ViewBinding implements Unbinder {
  private NovaSettinglistActivity target;

  public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target, View source) {
    this.target = target;

    // The recycler with id rv is bound to the field rv_recycler; each lookup throws if the id is
    // missing or the view has another type.
    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaSettinglistActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
