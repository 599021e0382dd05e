/*
 * Stores the recycler view from the inflated layout into the fragment's mRecyclerView field, and
 * clears that field again on unbind; unbind may run only once, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MstarDynamicSettingFragment_ViewBinding implements Unbinder {
  private MstarDynamicSettingFragment target;

  public MstarDynamicSettingFragment_ViewBinding(MstarDynamicSettingFragment target, View source) {
    this.target = target;

    // Throws if rv_recycler_view is missing from the source layout or is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MstarDynamicSettingFragment target = this.target;
    // Nulling the target first makes a repeated unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
