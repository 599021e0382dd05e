/*
 * Wires the ten clickable views of MstarVideoActivity to its onViewClicked handler. The
 * constructor looks up each required view in the source, keeps a reference to it, and attaches a
 * debouncing listener that forwards the click. unbind reverses this by removing every listener and
 * dropping every reference. The ids here must match the @OnClick list on the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private MstarVideoActivity target;

  private View settingsButton;

  private View snapShotButton;

  private View galleryButton;

  private View modeButton;

  private View horizontalButton;

  private View backButton;

  private View captureButton;

  private View recordButton;

  private View imgModeButton;

  private View captureHButton;

  public MstarVideoActivity_ViewBinding(MstarVideoActivity target, View source) {
    // The base binding runs first, so the fields and views it handles are in place before these
    // click listeners are added.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, so each of these ids must exist
    // in the activity's view tree.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    settingsButton = view;
    // Every listener passes the clicked view through, and onViewClicked tells the buttons apart
    // with view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    snapShotButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    galleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    modeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    horizontalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    captureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    recordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    imgModeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    captureHButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    MstarVideoActivity target = this.target;
    // A second unbind call fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    settingsButton.setOnClickListener(null);
    settingsButton = null;
    snapShotButton.setOnClickListener(null);
    snapShotButton = null;
    galleryButton.setOnClickListener(null);
    galleryButton = null;
    modeButton.setOnClickListener(null);
    modeButton = null;
    horizontalButton.setOnClickListener(null);
    horizontalButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    captureButton.setOnClickListener(null);
    captureButton = null;
    recordButton.setOnClickListener(null);
    recordButton = null;
    imgModeButton.setOnClickListener(null);
    imgModeButton = null;
    captureHButton.setOnClickListener(null);
    captureHButton = null;

    // The base bindings are released last, after this class has removed its own listeners.
    super.unbind();
  }
}
