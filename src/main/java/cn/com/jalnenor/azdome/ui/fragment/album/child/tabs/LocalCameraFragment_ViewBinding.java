/*
 * Binds the three views LocalCameraFragment uses (grid, empty placeholder and refresh layout) from
 * the root view, and nulls them on unbind. findRequiredViewAsType throws if a view is missing or
 * has the wrong type.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalCameraFragment_ViewBinding implements Unbinder {
  private LocalCameraFragment target;

  public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
    this.target = target;

    // All lookups happen in the constructor, so source must hold the inflated layout.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind() fail the null check and throw.
    LocalCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
