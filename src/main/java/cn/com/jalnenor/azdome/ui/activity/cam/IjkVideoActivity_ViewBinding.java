package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ClickListener;
import bindings.ViewFinder;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds IjkVideoActivity's layout views into its fields and sends clicks on ten of them to
 * target.onViewClicked. unbind undoes both.
 */
public class IjkVideoActivity_ViewBinding implements Unbinder {
  private IjkVideoActivity target;

  /**
   * Each view* field keeps the view that got a click listener, so unbind can detach it after
   * target's own fields are cleared.
   */
  private View viewIjkSnapShot;

  private View viewImgIjkMode;

  private View viewIjkBack;

  private View viewIjkSettings;

  private View viewIjkGallery;

  private View viewRlMode;

  private View viewIjkHorizontal;

  private View viewIjkImgCapture;

  private View viewIjkRelRecord;

  private View viewIjkImgCaptureH;

  public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
    this.target = target;

    View view;
    target.video_view = ViewFinder.findViewAsType(source, R.ViewIds.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = ViewFinder.findViewAsType(source, R.ViewIds.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = ViewFinder.findViewAsType(source, R.ViewIds.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    // Clickable views follow one pattern: find the view, cast it to the field type, keep it for
    // unbind, then attach a listener. Every listener calls the same onViewClicked, so that method
    // has to tell views apart by id.
    view = ViewFinder.findView(source, R.ViewIds.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
    target.ijk_snap_shot = ViewFinder.castView(view, R.ViewIds.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    viewIjkSnapShot = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
    target.img_ijk_mode = ViewFinder.castView(view, R.ViewIds.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    viewImgIjkMode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = ViewFinder.castView(view, R.ViewIds.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
    target.ijk_settings = ViewFinder.castView(view, R.ViewIds.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    viewIjkSettings = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
    target.ijk_gallery = ViewFinder.castView(view, R.ViewIds.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    viewIjkGallery = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
    target.rl_mode = ViewFinder.castView(view, R.ViewIds.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    viewRlMode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.ViewIds.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
    target.ijk_horizontal = ViewFinder.castView(view, R.ViewIds.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    viewIjkHorizontal = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_view and ijk_view_top are looked up without a type, so those fields receive a plain
    // View.
    target.app_bar = ViewFinder.findViewAsType(source, R.ViewIds.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ijk_view = ViewFinder.findView(source, R.ViewIds.ijk_view, "field 'ijk_view'");
    target.ijk_control = ViewFinder.findViewAsType(source, R.ViewIds.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = ViewFinder.findViewAsType(source, R.ViewIds.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = ViewFinder.findViewAsType(source, R.ViewIds.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    view = ViewFinder.findView(source, R.ViewIds.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    target.ijk_img_capture = ViewFinder.castView(view, R.ViewIds.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    viewIjkImgCapture = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_ijk_switch = ViewFinder.findViewAsType(source, R.ViewIds.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    // Some field names differ from their ids: gifImageView is giv_demo, tv_rec is tv_resolution,
    // mTimer is timer_ijk_video and captureRL_horizontal is ijk_img_capture_h. Search the layout
    // by id, not by field name.
    target.gifImageView = ViewFinder.findViewAsType(source, R.ViewIds.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = ViewFinder.findViewAsType(source, R.ViewIds.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = ViewFinder.findViewAsType(source, R.ViewIds.ijk_record, "field 'ijk_record'", ImageView.class);
    view = ViewFinder.findView(source, R.ViewIds.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
    target.ijk_rel_record = ViewFinder.castView(view, R.ViewIds.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    viewIjkRelRecord = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ijk_img_sd = ViewFinder.findViewAsType(source, R.ViewIds.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    target.ijk_view_top = ViewFinder.findView(source, R.ViewIds.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = ViewFinder.findViewAsType(source, R.ViewIds.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = ViewFinder.findViewAsType(source, R.ViewIds.vlc_video, "field 'vlc_video'", SurfaceView.class);
    target.mTimer = ViewFinder.findViewAsType(source, R.ViewIds.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    view = ViewFinder.findView(source, R.ViewIds.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
    target.captureRL_horizontal = ViewFinder.castView(view, R.ViewIds.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    viewIjkImgCaptureH = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind works once. The target is cleared first, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    IjkVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.video_view = null;
    target.progress = null;
    target.ic_snapshot_img = null;
    target.ijk_snap_shot = null;
    target.img_ijk_mode = null;
    target.ijk_back = null;
    target.ijk_settings = null;
    target.ijk_gallery = null;
    target.rl_mode = null;
    target.ijk_horizontal = null;
    target.app_bar = null;
    target.ijk_view = null;
    target.ijk_control = null;
    target.ijk_snap_img_start = null;
    target.ijk_snap_img_stop = null;
    target.ijk_img_capture = null;
    target.img_ijk_switch = null;
    target.gifImageView = null;
    target.tv_rec = null;
    target.ijk_record = null;
    target.ijk_rel_record = null;
    target.ijk_img_sd = null;
    target.ijk_view_top = null;
    target.frameLayout = null;
    target.vlc_video = null;
    target.mTimer = null;
    target.captureRL_horizontal = null;

    // Listeners are detached through the stored views, because target's fields were set to null
    // above. Each listener captures target, so removing it stops the views from holding the
    // activity.
    viewIjkSnapShot.setOnClickListener(null);
    viewIjkSnapShot = null;
    viewImgIjkMode.setOnClickListener(null);
    viewImgIjkMode = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewIjkGallery.setOnClickListener(null);
    viewIjkGallery = null;
    viewRlMode.setOnClickListener(null);
    viewRlMode = null;
    viewIjkHorizontal.setOnClickListener(null);
    viewIjkHorizontal = null;
    viewIjkImgCapture.setOnClickListener(null);
    viewIjkImgCapture = null;
    viewIjkRelRecord.setOnClickListener(null);
    viewIjkRelRecord = null;
    viewIjkImgCaptureH.setOnClickListener(null);
    viewIjkImgCaptureH = null;
  }
}
