/*
 * Connects the views of NewIjkPlayerActivity's layout to that activity's fields and sends four
 * button clicks to one handler. The constructor looks up each view by id under the source root and
 * stores it in the target activity. For the four clickable containers it also keeps its own
 * reference and installs a listener that forwards to target.onViewClicked. unbind reverses this
 * once: it nulls the target's fields, detaches the listeners and then forbids a second call.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NewIjkPlayerActivity target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it detaches these listeners.
   */
  private View viewVideoDel;

  private View viewIjkBack;

  private View viewVideoDown;

  private View viewIjkShare;

  public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
    // The view is found once and then cast, so the field and the click listener share one
    // instance.
    view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
    target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
    viewVideoDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same handler with the clicked view, so onViewClicked must
        // tell the buttons apart by v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
    target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
    viewVideoDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no click binding, so it only fills the field.
    target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
    target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
    viewIjkShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.mapbox_view, "field 'mBoxMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    NewIjkPlayerActivity target = this.target;
    // Each binding can be cleared only once, and a second call fails here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.tvPathName = null;
    target.mVideoDel = null;
    target.ijk_back = null;
    target.video_down = null;
    target.videoViewdown = null;
    target.ijk_share = null;
    target.mBoxMapView = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    viewVideoDel.setOnClickListener(null);
    viewVideoDel = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewVideoDown.setOnClickListener(null);
    viewVideoDown = null;
    viewIjkShare.setOnClickListener(null);
    viewIjkShare = null;
  }
}
