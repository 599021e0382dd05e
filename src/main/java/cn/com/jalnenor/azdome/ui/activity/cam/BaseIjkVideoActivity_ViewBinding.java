/*
 * Looks up each annotated view of BaseIjkVideoActivity in the inflated layout and stores it in the
 * matching package-private field, then clears them all again on unbind. No click listeners are
 * attached here, so unbind only nulls fields. Every lookup is required: a missing id or a view of
 * the wrong type throws during construction, so any layout this activity inflates must contain all
 * of these ids.
 */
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

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the binding as already released.
     */
    private BaseIjkVideoActivity target;

    public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
        this.target = target;

        // The quoted field text appears only in the exception raised when this lookup fails.
        target.video_view = Utils.findRequiredViewAsType(source,
                R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
        target.progress = Utils.findRequiredViewAsType(source,
                R.id.progress, "field 'progress'", ProgressBar.class);
        target.ic_snapshot_img = Utils.findRequiredViewAsType(source,
                R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
        target.ijk_snap_shot = Utils.findRequiredViewAsType(source,
                R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
        target.img_ijk_mode = Utils.findRequiredViewAsType(source,
                R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        // Same back id that ApActivity and CameraLinkActivity bind; here it only fills the field,
        // and no click handler is wired.
        target.ijk_back = Utils.findRequiredViewAsType(source,
                R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.ijk_settings = Utils.findRequiredViewAsType(source,
                R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
        target.ijk_gallery = Utils.findRequiredViewAsType(source,
                R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
        target.rl_mode = Utils.findRequiredViewAsType(source,
                R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
        target.ijk_horizontal = Utils.findRequiredViewAsType(source,
                R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        // AppBarLayout comes from the Material components library; the view under this id must be
        // that class or a subclass.
        target.app_bar = Utils.findRequiredViewAsType(source,
                R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // Looked up without a type: ijk_view is declared as a plain View, so any view class under
        // this id is accepted.
        target.ijk_view = Utils.findRequiredView(source,
                R.id.ijk_view, "field 'ijk_view'");
        target.ijk_control = Utils.findRequiredViewAsType(source,
                R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
        // The start and stop icons bound here are the ones showRecordingUi and resetRecordingUi
        // swap.
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source,
                R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source,
                R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        target.ijk_img_capture = Utils.findRequiredViewAsType(source,
                R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        target.img_ijk_switch = Utils.findRequiredViewAsType(source,
                R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source,
                R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
        // tv_rec is filled from the tv_resolution id; this is the text view that showRecordingUi
        // and resetRecordingUi toggle.
        target.tv_rec = Utils.findRequiredViewAsType(source,
                R.id.tv_resolution, "field 'tv_rec'", TextView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source,
                R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        target.ijk_rel_record = Utils.findRequiredViewAsType(source,
                R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source,
                R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        // Like ijk_view, this is bound as a plain View with no type check.
        target.ijk_view_top = Utils.findRequiredView(source,
                R.id.ijk_view_top, "field 'ijk_view_top'");
        // The activity reads this frame's layout-param height in initContent, so the binding must
        // have run before then.
        target.frameLayout = Utils.findRequiredViewAsType(source,
                R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        // vlc_video is bound even though initContent hides it, so the id must still be present in
        // the layout.
        target.vlc_video = Utils.findRequiredViewAsType(source,
                R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        // mTimer is a Chronometer under timer_ijk_video and is also hidden at setup by
        // initContent.
        target.mTimer = Utils.findRequiredViewAsType(source,
                R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
        // captureRL_horizontal uses the ijk_img_capture_h id, separate from the ijk_img_capture
        // view bound above.
        target.captureRL_horizontal = Utils.findRequiredViewAsType(source,
                R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        target.ijk_switch = Utils.findRequiredViewAsType(source,
                R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseIjkVideoActivity target = this.target;
        // target is read before it is nulled, so a second unbind fails fast with
        // IllegalStateException instead of writing into a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here in the same order, so the activity's
        // fields stop referencing the layout's views.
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
        target.ijk_switch = null;
    }
}
