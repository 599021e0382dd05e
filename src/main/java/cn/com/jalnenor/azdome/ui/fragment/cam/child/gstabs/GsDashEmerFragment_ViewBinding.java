/*
 * Connects a fragment to its inflated layout: the constructor looks up seven views by resource id,
 * stores them in the fragment's fields and routes clicks on the lien_down view to the fragment's
 * onViewClicked. unbind undoes this by nulling those fields and removing the click listener, and
 * it may run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashEmerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Setting it to null is what makes a second unbind call fail.
   */
  private GsDashEmerFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View lienDownView;

  public GsDashEmerFragment_ViewBinding(final GsDashEmerFragment fragment, View source) {
    this.target = fragment;

    fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The rv_ijk_swipere view is stored in mRefreshLayout. The quoted text only names the field in
    // the error that is raised when the view is missing.
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    fragment.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // Only lien_down gets a click listener here; lien_del is bound as a field and gets no
    // listener.
    View view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    lienDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashEmerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    // The anonymous listener captures the fragment, so clearing it stops the view from keeping the
    // fragment reachable.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
  }
}
