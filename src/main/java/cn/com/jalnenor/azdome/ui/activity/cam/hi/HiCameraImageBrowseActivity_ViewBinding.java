/*
 * Connects the browse activity's fields to views found by id in the given root and routes taps on
 * the download and delete views to the activity's onViewClicked. The constructor does all lookups
 * at once, and a required id that is missing or of the wrong type throws there. unbind reverses
 * this exactly once by clearing the fields and detaching the click listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.viper70my.R;

public class HiCameraImageBrowseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null value marks the bindings as already cleared.
   */
  private HiCameraImageBrowseActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewImageDown;

  private View viewImageDel;

  /**
   * Binds the pager and the hint text, then binds each clickable view and attaches its listener.
   */
  public HiCameraImageBrowseActivity_ViewBinding(final HiCameraImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    viewImageDown = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to onViewClicked,
    // so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    viewImageDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call has already nulled the
   * target.
   */
  @Override
  public void unbind() {
    HiCameraImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Detaches the listeners so the views no longer hold the activity through them.
    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
  }
}
