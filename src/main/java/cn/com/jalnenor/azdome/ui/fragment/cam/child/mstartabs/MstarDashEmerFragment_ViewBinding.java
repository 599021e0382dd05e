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
 * Attaches the views of MstarDashEmerFragment to its fields and clears them in unbind. One
 * instance serves one bind and one unbind.
 */
public class MstarDashEmerFragment_ViewBinding implements Unbinder {
  private MstarDashEmerFragment target;
  private View viewLienDown;

  public MstarDashEmerFragment_ViewBinding(final MstarDashEmerFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = b_2.c(source, R.ViewIds.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = b_2.c(source, R.ViewIds.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = b_2.c(source, R.ViewIds.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = b_2.c(source, R.ViewIds.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = b_2.c(source, R.ViewIds.rv_ijk_swipere, "field 'mRefreshLayout'", j_2.class);
    target.line_heading = b_2.c(source, R.ViewIds.line_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_del = b_2.c(source, R.ViewIds.lien_del, "field 'lien_del'", LinearLayout.class);
    // lien_down has no field. Its view is kept only so unbind can remove the listener. lien_del is
    // bound as a field here, with no click handler.
    view = b_2.b(source, R.ViewIds.lien_down, "method 'onViewClicked'");
    viewLienDown = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashEmerFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    // Detaching the listener drops its captured reference to target.
    viewLienDown.setOnClickListener(null);
    viewLienDown = null;
  }
}
