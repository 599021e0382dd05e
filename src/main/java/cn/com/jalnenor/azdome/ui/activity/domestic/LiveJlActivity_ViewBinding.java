/*
 * Binds a LiveJlActivity to its layout. The constructor finds each view by id under a root view,
 * stores typed views in the activity's fields, and attaches to seventeen of them a debouncing
 * click listener that calls the activity's onViewClicked with the tapped view. Those seventeen
 * views are kept in private fields so unbind can remove the listeners. Use it once: construct it
 * with the activity and root, then call unbind exactly once, which nulls the fields set here and
 * throws IllegalStateException if repeated.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Differs from LiveHiActivity_ViewBinding in which ids become fields: this binding also stores the
 * mic, settings and resolution cards and reads tv_live_resolution. It leaves the mode card
 * click-only and has none of the *_data text views.
 */
public class LiveJlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here is what makes a repeated unbind throw.
   */
  private LiveJlActivity target;

  /**
   * Held only for unbind, which calls setOnClickListener(null) on each of these seventeen views;
   * views with no activity field, such as galleyView, are reachable only here.
   */
  private View snapshotView;

  private View voiceView;

  private View settingsView;

  private View recordHView;

  private View frameLayoutView;

  private View resolutionHView;

  private View picInPicView;

  private View resolutionView;

  private View horizontalScreenView;

  private View verticalScreenView;

  private View galleyView;

  private View recordView;

  private View switchModeView;

  private View ijkBackView;

  private View micHView;

  private View liveBackView;

  private View shotHView;

  /**
   * Lookups run in the listed order, and each one throws IllegalStateException if its id is
   * missing or the view has another class; fields assigned before the failing lookup remain set on
   * the activity.
   */
  public LiveJlActivity_ViewBinding(LiveJlActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    // Found once, cast for the field, stored for unbind and then given the listener, so the field
    // and the click source are the same instance.
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    snapshotView = view;
    // Extra clicks on any debounced view are dropped until the listener's reset, posted after a
    // click, runs; a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's target parameter, so the listener keeps the activity reachable
        // until unbind detaches it; the View argument is all that tells the seventeen sources
        // apart.
        target.onViewClicked(v);
      }
    });
    // Mic card: clickable and, in this binding, also stored in mVoice.
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    // Settings is cast to RelativeLayout here, so a layout using another class under ijk_settings
    // makes the cast throw.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    recordHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    // frameLayout is bound mid-sequence in this class; the order only decides which missing id is
    // reported first.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    resolutionHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    picInPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    // Both chronometers are only located here; nothing in this binding starts them.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    // The resolution card gets a field and a listener here, while its label tv_live_resolution is
    // a plain lookup below.
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Read as a TextImageView; LiveHiActivity_ViewBinding has no lookup for this id.
    target.mTvliveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mTvliveResolution'", TextImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    // The same iv_live_cam_id that the other binding stores as ivCamId; here the field keeps the
    // id's own name.
    target.iv_live_cam_id = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'iv_live_cam_id'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    // Click-only views start here: they get no activity field, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
    horizontalScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
    verticalScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
    galleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The mode card is click-only in this binding, unlike the mSwitch field it feeds in
    // LiveHiActivity_ViewBinding.
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
    switchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
    micHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    liveBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Seventeenth and last listener; every view given one is now held in a private field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
    shotHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor once by nulling the activity fields and detaching all seventeen
   * listeners.
   */
  @Override
  public void unbind() {
    LiveJlActivity target = this.target;
    // Repeated calls fail here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup, so the binding counts as cleared from this point.
    this.target = null;

    // Releases the bound views; activity code that touches these fields after unbind sees null.
    target.app_bar = null;
    target.mFunction = null;
    target.mLive = null;
    target.video_view = null;
    target.gifImageView = null;
    target.mProgress = null;
    target.tvSnapshot = null;
    target.mVoice = null;
    target.ijk_voice = null;
    target.mMicImage = null;
    target.ijk_record = null;
    target.mSettings = null;
    target.linear_rec = null;
    target.mLiveRecordH = null;
    target.mLinearHead = null;
    target.frameLayout = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.tvRes = null;
    target.mResolutionText = null;
    target.mPicInPic = null;
    target.mTvLiveText = null;
    target.mTimer = null;
    target.mLiveVideoTimeH = null;
    target.mResolution = null;
    target.mTvliveResolution = null;
    target.ijk_img_sd = null;
    target.iv_live_cam_id = null;
    target.ijk_img_sd_no = null;

    // The listener is removed before the reference is dropped, because the listener holds the
    // activity; nulling only the field would leave the view pointing at it.
    snapshotView.setOnClickListener(null);
    snapshotView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    recordHView.setOnClickListener(null);
    recordHView = null;
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    resolutionHView.setOnClickListener(null);
    resolutionHView = null;
    picInPicView.setOnClickListener(null);
    picInPicView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    horizontalScreenView.setOnClickListener(null);
    horizontalScreenView = null;
    verticalScreenView.setOnClickListener(null);
    verticalScreenView = null;
    galleyView.setOnClickListener(null);
    galleyView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    switchModeView.setOnClickListener(null);
    switchModeView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    micHView.setOnClickListener(null);
    micHView = null;
    liveBackView.setOnClickListener(null);
    liveBackView = null;
    // After this pair no view from this binding can call onViewClicked.
    shotHView.setOnClickListener(null);
    shotHView = null;
  }
}
