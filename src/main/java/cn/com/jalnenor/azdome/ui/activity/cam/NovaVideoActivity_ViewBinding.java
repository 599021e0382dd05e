/*
 * Connects ten views of NovaVideoActivity's layout to its onViewClicked, on top of the base class
 * bindings. The constructor finds each required id, keeps the view in a field and gives it a
 * debouncing listener that passes the tapped view on. unbind clears each listener and field, then
 * lets the base class release its own bindings. The constructor must come first, and unbind can
 * run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind, so null marks bindings already released.
   */
  private NovaVideoActivity target;

  private View viewSettings;

  private View viewSnapShot;

  private View viewGallery;

  private View viewMode;

  private View viewHorizontal;

  private View viewBack;

  private View viewCapture;

  private View viewRecord;

  private View viewImgMode;

  private View viewCaptureHorizontal;

  public NovaVideoActivity_ViewBinding(final NovaVideoActivity target, View source) {
    // The base bindings are made first, so the inherited views exist before these listeners are
    // set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    viewSettings = view;
    // The debouncing listener ignores taps that arrive before its re-enable post runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    viewSnapShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    viewMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    viewHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    viewCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    viewImgMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    viewCaptureHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of clearing fields that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Each listener is removed before the field is dropped, so the views no longer point back to
      // the activity through these listeners.
      this.viewSettings.setOnClickListener(null);
      this.viewSettings = null;
      this.viewSnapShot.setOnClickListener(null);
      this.viewSnapShot = null;
      this.viewGallery.setOnClickListener(null);
      this.viewGallery = null;
      this.viewMode.setOnClickListener(null);
      this.viewMode = null;
      this.viewHorizontal.setOnClickListener(null);
      this.viewHorizontal = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      this.viewCapture.setOnClickListener(null);
      this.viewCapture = null;
      this.viewRecord.setOnClickListener(null);
      this.viewRecord = null;
      this.viewImgMode.setOnClickListener(null);
      this.viewImgMode = null;
      this.viewCaptureHorizontal.setOnClickListener(null);
      this.viewCaptureHorizontal = null;

      // The base unbind runs last, after this class's own views are released.
      super.unbind();
  }
}
