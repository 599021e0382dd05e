/*
 * Binds the views of a live-preview screen to fields of LiveGSActivity and routes their clicks to
 * its single onViewClicked handler, using Butter Knife's runtime helpers. The constructor looks up
 * each view in the given source by resource id, assigns typed references to the target's fields
 * and installs a debouncing click listener on each clickable one. It also keeps its own private
 * reference to every view that got a listener, because two of them have no target field. unbind()
 * reverses all of this exactly once: it nulls every target field, detaches each stored listener
 * and drops its own references.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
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

public class LiveGSActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, which also marks the binding as spent so that
     * a second unbind() can be rejected.
     */
    private LiveGSActivity target;

    /**
     * Each of these fields holds a view that received a click listener, kept here so unbind() can
     * remove the listener directly. This works even for views the activity never holds, and does
     * not depend on the activity's fields still being set.
     */
    private View viewHorizontal;

    private View viewVertical;

    private View viewFrameLayout;

    private View viewGalley;

    private View viewRecord;

    private View viewVoice;

    private View viewSwitch;

    private View viewPicInPic;

    private View viewResolution;

    private View viewSettings;

    private View viewTvRes;

    private View viewLiveBack;

    private View viewTvSnapshot;

    private View viewLiveSnapshot;

    private View viewLiveRecordH;

    /**
     * viewIjkBack and viewMicH are the only references kept anywhere to the ijk_back and
     * ll_live_mic_h views, since those two are bound for clicks only and have no target field.
     */
    private View viewIjkBack;

    private View viewMicH;

    /**
     * Every id looked up here must be present in source, and each view must be of the stated
     * class, or the Utils lookup throws IllegalStateException. The quoted description string is
     * what appears in that exception's message. The anonymous listeners capture the final
     * parameter target rather than this.target, so they keep reaching the activity until unbind()
     * removes them.
     */
    public LiveGSActivity_ViewBinding(final LiveGSActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it holds the untyped View so the same
        // object can be cast for the target field, stored in a private field and given a listener.
        View view;
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // Clickable views are fetched untyped first and then cast with castView, instead of
        // findRequiredViewAsType, because the untyped reference is also needed for the listener
        // and for the private field.
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
        target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
        viewHorizontal = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. Every
        // listener forwards the clicked View unchanged, so onViewClicked receives the view itself
        // as the only clue to which control was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
        viewVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views used only for display or state are found and type-checked in one call, and no
        // listener or private field is kept for them.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        viewFrameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // mLive, mLinearHead, mLinearBottom and mMic_pic all use the LinearLayout type check, so
        // changing any of these containers in the layout to another class makes the constructor
        // throw here.
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // The layout must hold an IjkVideoView under live_video; any other class fails the cast
        // check with IllegalStateException rather than binding.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        // The CardView controls from here to cv_live_resolution all follow the same pattern: find,
        // cast to CardView, store, then attach a listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
        target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
        viewPicInPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
        viewResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The image, text and GIF views bound from here to tv_live_resolution are display-only.
        // The TextImageView fields are checked against that custom widget class, so the layout
        // must declare that exact widget, or a subclass of it.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.tv_live_record_data, "field 'mTvLiveRecordData'", TextView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", TextView.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
        // The settings control is a RelativeLayout. If the layout changes it to another container,
        // this cast and the field's declared type must change together.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvRes is bound to tv_live_resolution_h, a different id from mLiveResolution
        // (tv_live_resolution) and from mResolution (cv_live_resolution). All three hold separate
        // views, and only tvRes and mResolution respond to clicks.
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        viewTvRes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
        viewLiveBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        viewTvSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
        viewLiveSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
        viewLiveRecordH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining field bindings are display-only. mTvLiveText and mTvModel use the tv_ ids,
        // which are distinct from the clickable cv_live_s_camera and cv_live_s_mode cards bound
        // above.
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", TextView.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'ivCamId'", ImageView.class);
        // Bound for clicks only, because the description names no field. The view reaches the
        // handler through clickedView, and viewIjkBack is kept solely so unbind() can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Like ijk_back, ll_live_mic_h gets a listener but no target field, so viewMicH is its
        // only stored reference.
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        viewMicH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Tears down the binding created by the constructor. It must be called at most once, and only
     * after construction has completed, since the listener-removal steps dereference every private
     * view field without null checks.
     */
    @Override
    public void unbind() {
        // A local copy is taken so the field can be cleared before the activity's fields are
        // nulled through the local reference.
        LiveGSActivity target = this.target;
        // A second call finds target already null and throws, which also keeps the later
        // setOnClickListener calls from running on the view fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field the constructor assigned releases the activity's references to the
        // views. Any activity code that reads these fields after unbind() will see null.
        target.app_bar = null;
        target.mHorizontal = null;
        target.mVertical = null;
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mGalley = null;
        target.mRecord = null;
        target.mVoice = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mResolution = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.ijk_record = null;
        target.mTvLiveRecordData = null;
        target.mTimer = null;
        target.linear_rec = null;
        target.gifImageView = null;
        target.ijk_voice = null;
        target.mLiveResolution = null;
        target.mSettings = null;
        target.tvRes = null;
        target.mMicImage = null;
        target.mLiveBack = null;
        target.tvSnapshot = null;
        target.liveSnapshot = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mTvLiveText = null;
        target.mTvModel = null;
        target.ivCamId = null;

        // Removing each listener is required even though the activity's fields are already null,
        // because the listeners captured the activity directly and would otherwise keep it
        // reachable from the views. Each one would also still forward clicks to it.
        viewHorizontal.setOnClickListener(null);
        viewHorizontal = null;
        viewVertical.setOnClickListener(null);
        viewVertical = null;
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewPicInPic.setOnClickListener(null);
        viewPicInPic = null;
        viewResolution.setOnClickListener(null);
        viewResolution = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewTvRes.setOnClickListener(null);
        viewTvRes = null;
        viewLiveBack.setOnClickListener(null);
        viewLiveBack = null;
        viewTvSnapshot.setOnClickListener(null);
        viewTvSnapshot = null;
        viewLiveSnapshot.setOnClickListener(null);
        viewLiveSnapshot = null;
        viewLiveRecordH.setOnClickListener(null);
        viewLiveRecordH = null;
        // These two views have no activity field, so the private fields are the only path to their
        // listeners.
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        viewMicH.setOnClickListener(null);
        viewMicH = null;
    }
}
