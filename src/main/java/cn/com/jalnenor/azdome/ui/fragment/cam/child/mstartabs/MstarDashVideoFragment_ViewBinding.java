/*
 * Binds views from a root view into the fields of an MstarDashVideoFragment and routes clicks on
 * the lien_down and lien_del views to its onViewClicked. The constructor fails through Utils when
 * a required view is missing or has the wrong type. It keeps both clickable views so that unbind
 * can detach their listeners. unbind clears the target before nulling the six bound fields and
 * both listeners, so a second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MstarDashVideoFragment_ViewBinding implements Unbinder {
  private MstarDashVideoFragment target;
  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLienDown;
  private View viewLienDel;

  public MstarDashVideoFragment_ViewBinding(final MstarDashVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The refresh layout is looked up under the id rv_ijk_swipere, although the field is named
    // mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    viewLienDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lien_del shares onViewClicked with lien_down; the handler tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    viewLienDel = view;
    // Like the one above, this debouncing listener drops rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes the check above reject a repeated unbind.
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    viewLienDown.setOnClickListener(null);
    viewLienDown = null;
    viewLienDel.setOnClickListener(null);
    viewLienDel = null;
  }
}
