/*
 * Connects six views of VideoShareActivity's layout to its fields and routes the complete and back
 * buttons to its onViewClicked. Those two buttons have no field in the activity and are held only
 * by this binding, so unbind can later detach their listeners. unbind may run once and throws on a
 * repeat call.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.calverel.viper70my.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  private View viewIjkComplete;

  private View viewIjkBack;

  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
    target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
    target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
    target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    // Only the method is bound here, so the view exists solely in viewIjkComplete.
    view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
    viewIjkComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, which receives the clicked view to tell them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // A repeated unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoThumbRecyclerView = null;
    target.mRedProgressIcon = null;
    target.mVideoView = null;
    target.mVideoShootTipTv = null;
    target.mLinearVideo = null;
    target.mSeekBarLayout = null;

    // Detached because each listener holds the activity through the captured target.
    viewIjkComplete.setOnClickListener(null);
    viewIjkComplete = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
  }
}
