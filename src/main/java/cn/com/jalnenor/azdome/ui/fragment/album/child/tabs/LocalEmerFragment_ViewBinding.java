package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewFinder;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import jd.j_2;

/**
 * Binds LocalEmerFragment's three views by id. unbind clears them and may run only once.
 */
public class LocalEmerFragment_ViewBinding implements Unbinder {
  private LocalEmerFragment target;

  public LocalEmerFragment_ViewBinding(LocalEmerFragment target, View source) {
    this.target = target;

    target.rv_local = ViewFinder.findViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = ViewFinder.findViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    // mRefreshLayout is bound from id rv_srl.
    target.mRefreshLayout = ViewFinder.findViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", j_2.class);
  }

  @Override
  public void unbind() {
    LocalEmerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
