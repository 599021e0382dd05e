/*
 * Binds views from a root view into the fields of an MstarDashEmerFragment and connects one click
 * handler. The constructor looks up each view by id through Utils, which fails when a required
 * view is missing or has the wrong type. It keeps the lien_down view so its listener can be
 * removed later. unbind may run only once: it clears the stored target, nulls every bound field
 * and detaches the click listener, and a second call throws IllegalStateException.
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

public class MstarDashEmerFragment_ViewBinding implements Unbinder {
  private MstarDashEmerFragment target;
  /**
   * Kept only so unbind can remove the click listener from the lien_down view.
   */
  private View viewLienDown;

  public MstarDashEmerFragment_ViewBinding(final MstarDashEmerFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // lien_del is bound as a field above but gets no click listener here; only lien_down forwards
    // clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    viewLienDown = view;
    // The debouncing listener drops rapid repeated clicks and passes each accepted click, with the
    // clicked view, to the fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashEmerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields are cleared is what makes the check above reject a
    // repeated unbind.
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    viewLienDown.setOnClickListener(null);
    viewLienDown = null;
  }
}
