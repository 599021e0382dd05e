/*
 * Sets up click handling for HiVideoActivity. The superclass constructor receives the same target
 * and source first, and then this constructor finds eleven required views by id. Each view gets a
 * debounced listener that calls target.onViewClicked, so that one method must tell the views apart
 * by their id. Every view is also kept in a field so unbind can detach its listener. unbind clears
 * this class's state first and calls super.unbind last.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.viper70my.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Typed as HiVideoActivity. The listeners call the constructor's final target parameter rather
     * than this field, so setting the field to null in unbind does not stop them; only removing
     * each listener does.
     */
    private HiVideoActivity target;

    private View viewSettings;
    private View viewSnapShot;
    private View viewGallery;
    private View viewRlMode;
    private View viewHorizontal;
    private View viewBack;
    private View viewImgCapture;
    private View viewRelRecord;
    private View viewImgMode;
    private View viewImgCaptureH;
    private View viewSwitch;

    public HiVideoActivity_ViewBinding(final HiVideoActivity target, View source) {
        // Java requires the super call first. It hands the same target and source to the base
        // binding before this class adds its own listeners.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id. The message names the
        // handler method, which makes a missing id easy to trace. Every lookup below uses the same
        // check.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        viewSettings = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a fast
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        viewSnapShot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        viewGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        viewRlMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        viewHorizontal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike CameraSettingsActivity, this back button sends its click to the same handler as
        // the other controls, so the activity decides what back does.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        viewImgCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        viewRelRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        viewImgMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ijk_img_capture_h has its own lookup and field, separate from ijk_img_capture, but both
        // send clicks to the same handler.
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        viewImgCaptureH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Checked before any listener is removed, so a second unbind throws without touching views
        // that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed and its field set to null. This drops the binding's references
        // to the views.
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewSnapShot.setOnClickListener(null);
        viewSnapShot = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
        viewRlMode.setOnClickListener(null);
        viewRlMode = null;
        viewHorizontal.setOnClickListener(null);
        viewHorizontal = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewImgCapture.setOnClickListener(null);
        viewImgCapture = null;
        viewRelRecord.setOnClickListener(null);
        viewRelRecord = null;
        viewImgMode.setOnClickListener(null);
        viewImgMode = null;
        viewImgCaptureH.setOnClickListener(null);
        viewImgCaptureH = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;

        // The base bindings are released last, which is the reverse of the order the constructor
        // set them up in.
        super.unbind();
    }
}
