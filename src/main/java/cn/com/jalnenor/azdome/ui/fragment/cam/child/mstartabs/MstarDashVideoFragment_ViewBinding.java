package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import b1.a_2;
import b1.b_2;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import jd.j_2;

/**
 * Same pattern as MstarDashEmerFragment_ViewBinding, except that lien_del is a click target rather
 * than a field.
 */
public class MstarDashVideoFragment_ViewBinding implements Unbinder {
  private MstarDashVideoFragment target;
  private View viewLienDown;
  private View viewLienDel;

  public MstarDashVideoFragment_ViewBinding(final MstarDashVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = b_2.c(source, R.ViewIds.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = b_2.c(source, R.ViewIds.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = b_2.c(source, R.ViewIds.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = b_2.c(source, R.ViewIds.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = b_2.c(source, R.ViewIds.rv_ijk_swipere, "field 'mRefreshLayout'", j_2.class);
    target.line_heading = b_2.c(source, R.ViewIds.line_heading, "field 'line_heading'", LinearLayout.class);
    // Both lien_down and lien_del go to onViewClicked, which tells them apart by view id. Their
    // views are kept only so unbind can detach them.
    view = b_2.b(source, R.ViewIds.lien_down, "method 'onViewClicked'");
    viewLienDown = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = b_2.b(source, R.ViewIds.lien_del, "method 'onViewClicked'");
    viewLienDel = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashVideoFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even if a later step fails, this binding is already marked as
    // cleared.
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    // Removing the listeners drops their captured references to the fragment.
    viewLienDown.setOnClickListener(null);
    viewLienDown = null;
    viewLienDel.setOnClickListener(null);
    viewLienDel = null;
  }
}
