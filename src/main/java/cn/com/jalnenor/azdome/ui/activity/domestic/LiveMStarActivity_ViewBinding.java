/*
 * Binds one LiveMStarActivity to the view tree passed as source in a single constructor pass, and
 * takes that binding down again in unbind. Views the activity reads are stored in its fields.
 * Seventeen views also get a DebouncingOnClickListener, and those same seventeen are kept in this
 * object's own view fields so unbind can detach their listeners later. Seven of them are both
 * activity fields and click targets; the other ten are click targets only. The constructor must
 * run after the layout has been inflated into source, and unbind may follow at most once; the
 * target reference is what tells the two states apart.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Connects the views of LiveMStarActivity's layout to its fields and sends every bound click to
 * target.onViewClicked. Each view is looked up under its R id. The ids come from the
 * cn.com.jalnenor.calverel.viper70my package, not the activity's own package. unbind() undoes all
 * of it, and can run only once.
 */
public class LiveMStarActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. unbind treats null here as its marker
     * that the bindings are already gone, so nothing else should clear it.
     */
    private LiveMStarActivity target;

    /**
     * Each of these seventeen fields holds a view that was given a click listener. That lets
     * unbind reach the view even when the activity has no field for it, as with the ten views
     * bound only to onViewClicked.
     */
    private View viewFrameLayout;
    private View viewRecordH;
    private View viewResolutionH;
    private View viewMicH;
    private View viewSnap;
    private View viewGalley;
    private View viewShotH;
    private View viewIjkBack;
    private View viewLiveBack;
    private View viewIjkSettings;
    private View viewVerticalScreen;
    private View viewHorizontalScreen;
    private View viewCvRecord;
    private View viewCvSMode;
    private View viewCvResolution;
    private View viewCvMicV;
    private View viewCvSCamera;

    /**
     * Every lookup is required. If source lacks an id, or the view there has an incompatible
     * class, the ButterKnife helper throws and the constructor aborts, leaving the activity fields
     * assigned so far set and returning no binder. The quoted description strings only feed that
     * exception's message.
     */
    public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
        this.target = target;

        // One local reused for every click target. The view is fetched untyped, cast into the
        // activity field, remembered in a view field and then given its listener, so all three
        // refer to the same object.
        View view;
        // findRequiredViewAsType does the lookup and the class check in one call. It is used for
        // views the activity keeps as fields but that never act as click sources.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        viewFrameLayout = view;
        // The anonymous listener captures target, so while it stays attached the view keeps the
        // activity reachable; unbind removes it for that reason. ButterKnife's
        // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to
        // the main thread has run, across all such listeners. A fast double tap therefore reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same method and passes only the clicked view,
                // which is the sole thing here that distinguishes the seventeen sources.
                target.onViewClicked(v);
            }
        });
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // The cast is checked against IjkVideoView from the videoplayer library. A layout that
        // declares an unrelated class at live_video fails here rather than at first use.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        // The class check accepts TextImageView or any subclass of it, so a layout change to a
        // plain TextView at any of these ids throws during binding.
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'tivRecordV'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
        target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
        viewRecordH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Two Chronometer fields are bound: mTimer at live_tv_video_time and mLiveVideoTimeH at
        // live_tv_video_time_h. Both are only stored here; nothing is started or reset.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        // GifImageView comes from the pl.droidsonroids.gif library, so the layout must declare
        // that widget at giv_domestic.
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        viewResolutionH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mRes = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mRes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "field 'llMicH' and method 'onViewClicked'");
        target.llMicH = Utils.castView(view, R.id.ll_live_mic_h, "field 'llMicH'", LinearLayout.class);
        viewMicH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tv_live_galley, "field 'tivGalley'", TextImageView.class);
        target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'tivMicV'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tivSnap' and method 'onViewClicked'");
        target.tivSnap = Utils.castView(view, R.id.tv_live_snap, "field 'tivSnap'", TextImageView.class);
        viewSnap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tivSwitchCam is read from tv_live_s_mode and tivPIP from tv_live_s_camera. Renaming an
        // id or a field means checking its partner in this pairing.
        target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'tivSwitchCam'", TextImageView.class);
        target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'tivPIP'", TextImageView.class);
        target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_live_capture, "field 'ivCapture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'cvGalley' and method 'onViewClicked'");
        target.cvGalley = Utils.castView(view, R.id.cv_live_galley, "field 'cvGalley'", CardView.class);
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'llShot' and method 'onViewClicked'");
        target.llShot = Utils.castView(view, R.id.ll_live_shot_h, "field 'llShot'", LinearLayout.class);
        viewShotH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'ivCamId'", ImageView.class);
        target.ivMicH = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'ivMicH'", ImageView.class);
        target.mTvLiveGalleyData = Utils.findRequiredViewAsType(source, R.id.tv_live_galley_data, "field 'mTvLiveGalleyData'", TextView.class);
        target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.tv_live_record_data, "field 'mTvLiveRecordData'", TextView.class);
        target.mTvLiveMicData = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v_data, "field 'mTvLiveMicData'", TextView.class);
        target.mTvLiveModeData = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode_data, "field 'mTvLiveModeData'", TextView.class);
        target.mTvLiveCameraData = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera_data, "field 'mTvLiveCameraData'", TextView.class);
        target.mTvLiveResolutionData = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution_data, "field 'mTvLiveResolutionData'", TextView.class);
        // From here to the end of the constructor, the ids have no activity field. The description
        // names only the method, no castView is done, and the view field is the only reference
        // kept.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
        viewLiveBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        viewIjkSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
        viewVerticalScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
        viewHorizontalScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
        viewCvRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
        viewCvSMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
        viewCvResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
        viewCvMicV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
        viewCvSCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Meant for when the activity's views are torn down. After it returns, every activity field
     * the constructor set is null, so the activity must not read them until a new binder is
     * created.
     */
    @Override
    public void unbind() {
        LiveMStarActivity target = this.target;
        // A second call finds null here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest of the teardown, so a repeat call hits the check above even if a
        // later step were to throw.
        this.target = null;

        // Nulling these fields lets the views be collected even if the activity outlives them. Any
        // later activity code reading them gets null.
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.tivRecordV = null;
        target.tivRecordH = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.tvRes = null;
        target.mLiveVideoTimeH = null;
        target.mRes = null;
        target.llMicH = null;
        target.tivGalley = null;
        target.tivMicV = null;
        target.tivSnap = null;
        target.tivSwitchCam = null;
        target.tivPIP = null;
        target.ivCapture = null;
        target.cvGalley = null;
        target.llShot = null;
        target.ivCamId = null;
        target.ivMicH = null;
        target.mTvLiveGalleyData = null;
        target.mTvLiveRecordData = null;
        target.mTvLiveMicData = null;
        target.mTvLiveModeData = null;
        target.mTvLiveCameraData = null;
        target.mTvLiveResolutionData = null;

        // Each remembered view first loses its listener, which drops the captured activity
        // reference, and is then dropped by the binder itself. All seventeen are non-null here,
        // because a constructor that returned assigned each one.
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewRecordH.setOnClickListener(null);
        viewRecordH = null;
        viewResolutionH.setOnClickListener(null);
        viewResolutionH = null;
        viewMicH.setOnClickListener(null);
        viewMicH = null;
        viewSnap.setOnClickListener(null);
        viewSnap = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
        viewShotH.setOnClickListener(null);
        viewShotH = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        viewLiveBack.setOnClickListener(null);
        viewLiveBack = null;
        viewIjkSettings.setOnClickListener(null);
        viewIjkSettings = null;
        viewVerticalScreen.setOnClickListener(null);
        viewVerticalScreen = null;
        viewHorizontalScreen.setOnClickListener(null);
        viewHorizontalScreen = null;
        viewCvRecord.setOnClickListener(null);
        viewCvRecord = null;
        viewCvSMode.setOnClickListener(null);
        viewCvSMode = null;
        viewCvResolution.setOnClickListener(null);
        viewCvResolution = null;
        viewCvMicV.setOnClickListener(null);
        viewCvMicV = null;
        viewCvSCamera.setOnClickListener(null);
        viewCvSCamera = null;
    }
}
