/*
 * Shared base for live-video camera screens: binds the player and overlay views, plays an
 * IjkVideoView stream from a URL passed in the launching Intent, and toggles the loading,
 * recording and control overlays. initFields drives startup in a fixed order: register with
 * EventBus, read the URL, start the player, then build the loading dialog that later show and
 * dismiss calls depend on. onStart launches WiFiMonitorService each time the screen becomes
 * visible. onPause stops and releases the player, and onDestroy releases it again and unregisters
 * from EventBus. Many hooks are left empty here for subclasses.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.camera.api2.CameraApi;
import app.common.PrefsWrapper;
import app.mvp.BasePresenter2;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;

import listener.DialogShowListener;
import bus.EventBus;
import loading.LoadingDialog;
import state.AppState;

import pl.droidsonroids.gif.GifImageView;

import contract.IjkPresenter;
import contract.IjkView;

public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<IjkPresenter> implements IjkView, OnVideoViewStateChangeListener {
    protected String videoUrl;
    protected String recordFilePath;

    protected int reconnectLimit = 5;
    protected int reconnectCount = 1;

    protected boolean controlsVisible = true;
    protected boolean isFirstPlay = true;
    protected boolean isPlayerReady = true;
    protected boolean isSnapshotEnabled = true;
    protected boolean isListenerActive = true;
    protected boolean isRecording = false;
    protected boolean isSdCardPresent = false;
    /**
     * Gates listener registration in startPlayer; it is flipped to false after the first call.
     */
    protected boolean isFirstStart = true;
    protected boolean isFullScreen = false;
    protected boolean isPortrait = true;

    protected int recordState = 0;
    protected PrefsWrapper deviceClient;
    protected long lastClickTime2;
    protected LoadingDialog loadingDialog;

    protected CameraApi presenterHelper = new CameraApi();
    /**
     * Filled in initContent from the frame's layout params, so it may hold a size constant such as
     * MATCH_PARENT (-1) rather than a pixel height.
     */
    protected int frameLayoutHeight = 0;
    protected HiViewModel hiViewModel;

    @BindView(R.id.ijk_video)
    IjkVideoView video_view;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.giv_demo)
    GifImageView gifImageView;
    @BindView(R.id.tv_resolution)
    TextView tv_rec;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Returns a fresh presenter on each call; a caller that needs the same presenter must keep
        // the result.
        return IjkPresenter.newInstance();
    }

    @Override
    public void onReconnect() {
    }

    @Override
    public void onCaptureReady() {
    }

    @Override
    public void onSwitchToPhotos() {
    }

    @Override
    protected void initContent(Bundle arg0) {
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        frameLayoutHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
    }

    /**
     * A click within 1500 ms of the last accepted click counts as a double click. lastClickTime2
     * is updated only on an accepted click, so the window is measured from it: clicks at 0, 800
     * and 1600 ms give false, true and false. Because lastClickTime2 starts at 0, the first click
     * is always accepted. A gap of 0 ms, or a negative gap after the clock moves back, fails the 0
     * < timeD test, so that click returns false and resets the time.
     */
    @Override
    protected boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime2;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime2 = currentTime;
        return false;
    }

    /**
     * Shows the message in the static, non-cancelable LoadingDialog, not in the loadingDialog
     * field.
     */
    protected void showToast(String message) {
        LoadingDialog.show(this, message, false);
    }

    /**
     * Exact inverse of showRecordingUi over the same five views: the start icon is shown, and the
     * stop icon, capture button, GIF and recording text are hidden.
     */
    protected void resetRecordingUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    protected void onRecordStart() {
    }

    protected void onRecordStop() {
    }

    protected void onSnapshotTaken() {
    }

    protected void onGalleryOpen() {
    }

    protected void onSettingsOpen() {
    }

    protected void onModeSwitch() {
    }

    protected void onVideoReady() {
    }

    /** Overridden by the screens; their settings button leads here. */
    public void onPlaybackError() {
    }

    /** Runs when the Hi screen has bound its view model. */
    protected void onStarted() {
    }

    /** Shows this screen's loading dialog with a message; dismissLoadingDialog closes it. */
    protected final MessageProgress progressDialog = new MessageProgress();

    /**
     * Uses loadingDialog directly, so createLoadingDialog must have run first. The cast on null
     * selects which show overload receives it.
     */
    protected class MessageProgress {
        public void show(String message) {
            loadingDialog.setMessage(message);
            loadingDialog.show((android.content.DialogInterface.OnShowListener) null);
        }
    }

    public void refreshUi() {
    }

    // "1" means the recorder is recording
    @Override
    public void onRecordStateChanged(String type) {
        // type must be non-null because equals is called on it. Any value other than "1", such as
        // "0" or "", also clears isListenerActive before the UI is reset.
        if (type.equals("1")) {
            showRecordingUi();
        } else {
            isListenerActive = false;
            resetRecordingUi();
        }
    }

    /**
     * The progress spinner and ijk_horizontal are shown alternately; the visibility check makes
     * repeated calls a no-op.
     */
    protected void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    protected void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the player config set by startPlayer and only restarts the stream. Unlike
     * startPlayer, it skips everything when videoUrl is null. Scale 3 is applied after start, as
     * in startPlayer.
     */
    protected void reloadVideo() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Mirror of hideProgress and guarded the same way.
     */
    protected void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility value to the app bar and both overlay views together, so they always
     * appear and disappear as a group.
     */
    protected void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // The player is released after the superclass teardown, and the EventBus registration made
        // in initFields is undone, so events stop reaching this screen.
        super.onDestroy();
        video_view.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback does not continue while the screen is paused; release frees the player's
        // resources.
        video_view.stopPlayback();
        video_view.release();
    }

    protected void startWiFiMonitor() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 26, background startService is restricted, so the service is started as a
        // foreground service there; it must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    protected void stopWiFiMonitor() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    public void createLoadingDialog() {
        // Builds a cancelable dialog, stores it in loadingDialog for MessageProgress and
        // dismissLoadingDialog, and shows it at once, so a loading dialog is up right after
        // startup.
        LoadingDialog dialog = new LoadingDialog.Builder(this)
                .setStyle(2)
                .setCancelable(true)
                .build();

        loadingDialog = dialog;

        dialog.show(new DialogShowListener(this));
    }

    /**
     * Each call builds a new IjkPlayer configured from AppState.cameraType and hands it to the
     * view through a SurfaceView-based PlayerConfig before the URL is set and playback starts.
     * videoUrl is used as is, with no null check.
     */
    protected void startPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppState.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());

        video_view.setUrl(videoUrl);

        video_view.start();
        video_view.setScreenScale(3);

        // Registers this activity as state listener only on the first call. isFirstStart then
        // stays false, so later restarts add no duplicate listener.
        if (isFirstStart) {
            video_view.addOnVideoViewStateChangeListener(this);
            isFirstStart = !isFirstStart;
        }
    }

    /**
     * Requires createLoadingDialog to have run first; the isShowing check keeps dismiss from
     * acting on a dialog that is already closed.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, so the monitor service is started again each
        // time the screen returns.
        startWiFiMonitor();
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Order matters: videoUrl must be read before startPlayer uses it, and loadingDialog
        // exists only after createLoadingDialog. This EventBus registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // getStringExtra returns null when the launching Intent lacks this key, and startPlayer
        // then receives a null URL.
        videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayer();
        createLoadingDialog();
        deviceClient = new PrefsWrapper(CalveRelApplication.getContext2(), true);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
