/*
 * Runs the live preview screen for a Wi-Fi dash camera: it plays the stream URL handed in by the
 * intent through an IjkPlayer-backed video view, and drives recording, photo capture, audio, mode
 * switching, gallery and settings through apiClient requests and presenter commands. Almost every
 * action branches on AppState.cameraType, where 1, 2 and 3 each use their own set of requests and
 * reply checks. Click handlers, async callbacks and WeakHandler share state through fields such as
 * recording, captureEnabled, audioOn, busy and refreshPending. WeakHandler receives the camera
 * events that arrive on bus code 9002 and applies them to the UI on its looper. Playback is built
 * in setupPlayer or restarted in playUrl, released in onPause and onDestroy, and every exit goes
 * through exitPage so the started services are stopped before finish.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.mvp.BasePresenter2;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import bus.EventBus;
import rxbus.Subscribe;


import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.dialog.XAlertDialog;
import loading.LoadingDialog;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import json.JsonUtil;
import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import contract.IjkPresenter;
import contract.IjkView;

import config.DeviceConfig;

import log.ErrorLog;

import loading.LoadingDialog;

/**
 * Presenter-backed activity; the overriding callbacks onReconnect, onCaptureReady,
 * onRecordStateChanged and onSwitchToPhotos are how presenter results come back into this screen,
 * alongside the apiClient callbacks used directly below.
 */
public class IjkVideoActivity extends BaseMVPCompatActivity<IjkPresenter> implements IjkView {
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.captureRL_horizontal)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.mTimer)
    Chronometer mTimer;

    private int retryDelaySeconds = 5;
    /**
     * Base of the countdown value in onCapture's retry timer: the interval's first tick is 0, so
     * remainingSeconds yields 1 - 0 = 1, and take(1) means no second tick is mapped.
     */
    private int retryCount = 1;
    /**
     * Guard against overlapping captures. Type 1 clears it while a trigger request is in flight
     * and sets it again on success, on failure or one second after a non-success reply. Type 2
     * flips it on every press, and onCaptureReady sets it again in photo mode.
     */
    private boolean captureEnabled = true;
    /**
     * Flipped only by toggleOrientation; onKeyDown and onGallery read it to return to portrait
     * before doing anything else.
     */
    private boolean isPortrait = true;
    /**
     * One-shot flag for player errors: the first error after arming calls video_view.refresh() and
     * clears it. onStart and onModeSwitch arm it again, and it is cleared just before the settings
     * screen opens.
     */
    private boolean refreshPending = true;
    /**
     * This screen's belief about whether the camera is recording. It starts true, and replies,
     * handler messages 1 to 4 and the optimistic toggles in takeSnapshot keep it in step.
     * onGallery and openSettings refuse to leave for type 2 while it is true.
     */
    private boolean recording = true;
    /**
     * True between handler messages 5 and 6. While set, type 1 gallery, mode switch and settings
     * show the live_urgent_now toast instead of acting, and onGallery also uses it for type 1.
     */
    private boolean busy = false;
    /**
     * Set after setRecordingMode(1) succeeds; together with AppState.sdCardReady it makes the
     * playing state load the flash GIF even outside photo mode.
     */
    private boolean snapshotDone = false;
    /**
     * Keeps setupPlayer from adding stateListener more than once, since setupPlayer runs again on
     * reconnect, on resume and after every player error.
     */
    private boolean firstPlay = true;
    /**
     * Set when the NORM_REC / BLACK_VIEW setting reads "OFF"; onModeSwitch then shows live_no_rear
     * instead of querying the camera.
     */
    private boolean normRecOff = false;
    /**
     * Action for the next audio toggle: true sends value 1 and selects ijk_record, false sends 0
     * and clears it. updateRecordState keeps it as the inverse of the selected state, so a
     * LiveData value of true makes the next press send 0.
     */
    private boolean audioOn = true;
    /**
     * Counts the replies handled by parseSettings, so values 1 to 4 map to LDC, MEDIAMODE, OSD and
     * ENC_PAYLOAD_TYPE in concat order; values above 4 match no case.
     */
    private int settingIndex = 0;

    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    /**
     * Holds the subscription of the one-second re-enable timer started in onCapture.
     */
    private Disposable disposable;
    /**
     * Stream URL read from the "arg_key_file_browse_url" intent extra. setupPlayer passes it to
     * the view as is, while playUrl and the type 1 camera switch skip it when it is null.
     */
    private String fileBrowseUrl;
    private String previewCameraId;
    /**
     * Preferences store; initContent reads key "2007" from it for type 2, with "1" as the default.
     */
    private PrefsWrapper settingStore;
    private CameraApi apiClient = new CameraApi();

    /**
     * Portrait height of the video frame, captured before any switch to MATCH_PARENT. A value of 0
     * means nothing was captured, and toggleOrientation then leaves the portrait layout size
     * untouched.
     */
    private int savedFrameHeight = 0;
    /**
     * Only created for camera type 1; its current LiveData feeds updateRecordState, and onStart
     * hands it to the presenter.
     */
    private HiViewModel hiViewModel;

    @SuppressLint("CheckResult")
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Read here, before toggleOrientation can replace the height with MATCH_PARENT, so the
        // portrait size can be restored later.
        savedFrameHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        // The IjkVideoView is the only visible surface; vlc_video stays hidden for all three
        // camera types.
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
        switch (AppState.cameraType) {
            case 1:
                // Scoped to this activity, so the same HiViewModel instance is returned for as
                // long as the activity lives.
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(this, MessageService.class));
                // The text reply is parsed into a sorted map by KeyValueParser, and only the
                // previewcamid entry is kept; a failure leaves previewCameraId null.
                apiClient.getSwitchStatus(new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        Map<String, String> pairs = new TreeMap<>();
                        KeyValueParser.parse(s, pairs);
                        previewCameraId = pairs.get("previewcamid");
                    }
                });
                // Sets the card flags and the record controls from the camera's sdstatus. The raw
                // value is stored in AppState.sdStatus first, because takeSnapshot and onGallery
                // branch on it later.
                apiClient.getSdCardStatus(new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        Map<String, String> pairs = new TreeMap<>();
                        KeyValueParser.parse(s, pairs);

                        String sdStatus = pairs.get("sdstatus");
                        LogUtils.info(sdStatus);
                        AppState.sdStatus = sdStatus;

                        // A missing sdstatus stores null and changes nothing else. For example "2"
                        // marks the card inserted but not ready, shows the start icon, hides the
                        // SD badge and shows the note_f_tf_card toast.
                        if (sdStatus != null) {
                            switch (sdStatus) {
                                case "0":
                                    AppState.sdCardReady = false;
                                    AppState.sdCardInserted = false;
                                    showSnapStart();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                                    break;
                                case "1":
                                    AppState.sdCardReady = true;
                                    AppState.sdCardInserted = true;
                                    showSnapStop();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppState.sdCardReady = false;
                                    AppState.sdCardInserted = true;
                                    showSnapStart();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                                    break;
                            }
                        }

                    }
                });
                // Observation is tied to this activity's lifecycle; each emitted value updates
                // ijk_record and audioOn through updateRecordState.
                hiViewModel.getCurrent().observe(this, aBoolean -> updateRecordState(aBoolean));
                // Only an exact "OFF" under the value key sets normRecOff; any other reply or a
                // failure leaves it false.
                apiClient.getSettingFromHisnet("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        Map<String, String> pairs = new TreeMap<>();
                        KeyValueParser.parse(s, pairs);
                        if (Objects.equals(pairs.get("value"), "OFF")) {
                            normRecOff = true;
                        }
                    }
                });
                // Fills AppState.fileTypes from the comma-separated capability list. On a null
                // reply or a failure a fixed list of six names is used, and the trailing comma
                // adds no seventh entry because split drops trailing empty strings.
                apiClient.getDirCapability(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String info) {
                        if (info != null) {
                            Map<String, String> pairs = new TreeMap<>();
                            KeyValueParser.parse(info, pairs);
                            AppState.fileTypes = pairs.get("capability").split(",");
                            LogUtils.info(pairs.get("capability"));
                        } else {
                            AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                    }
                });
                // For type 1 this only requests the record time (see syncSettings).
                syncSettings();
                break;
            case 2:
                // For type 2 the record/audio toggle is hidden, and the SD badge follows
                // AppState.sdCardReady as set before this screen opened.
                ijk_rel_record.setVisibility(View.GONE);
                if (AppState.sdCardReady) {
                    // Binds SD handling in the presenter only when a ready card is known; onStart
                    // repeats this for type 2.
                    presenter.bindSd(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                snapshotDone = false;
                showSnapStart();
                // The stored value under key "2007" selects ijk_record when it is "1"; since the
                // default is "1", an unset key also selects it.
                String status = settingStore.getString(String.valueOf(2007), "1");
                ijk_record.setSelected(status.equals("1"));
                syncSettings();
                break;
            case 3:
                // Type 3 shows neither the SD badge nor the record/audio toggle.
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only type 1 does anything here: it requests the record time and parses the reply without
     * storing a value. Handler messages 1 and 3 and setRecordingMode(1) call it after recording
     * starts, and types 2 and 3 return at once.
     */
    private void syncSettings() {
        switch (AppState.cameraType) {
            case 1:
                apiClient.getRecordTime(new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        Map<String, String> pairs = new TreeMap<>();
                        KeyValueParser.parse(s, pairs);
                    }
                });
            case 2:
                break;
            case 3:
                break;
        }
    }

    @Override
    public void onReconnect() {
        LoadingDialog.dismiss();
        setupPlayer();
    }

    @Override
    public void onCaptureReady() {
        // Re-enables capture only in photo mode; otherwise captureEnabled keeps whatever onCapture
        // left.
        if (AppState.photoMode) {
            captureEnabled = true;
        }

    }

    @Override
    public void onRecordStateChanged(String status) {
        // Only "1" counts as recording. That branch shows the stop icon without setting recording,
        // while every other status clears recording and shows the start icon.
        if (status.equals("1")) {
            showSnapStop();
        } else {
            recording = false;
            showSnapStart();
        }
    }

    @Override
    public void onSwitchToPhotos() {
        // Only type 2 reaches the photo list this way, after onGallery's presenter.switchMode
        // request; the dialog shown there is dismissed before leaving.
        if (AppState.cameraType == 2) {
            LoadingDialog.dismiss();
            openActivity(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    private void startServices() {
        // The Wi-Fi monitor starts for every camera type; a message service is added only for
        // types 1 and 2, so type 3 runs the monitor alone. stopServices undoes the monitor and,
        // for type 2, NovaMessageService.
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);

        switch (AppState.cameraType) {
            case 1:
                Intent hiIntent = new Intent(this, MessageService.class);
                hiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(hiIntent);
                break;
            case 2:
                Intent novaIntent = new Intent(this, NovaMessageService.class);
                novaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(novaIntent);
                break;
        }
    }

    /**
     * Builds a new IjkPlayer, configured by camera type and drawing on a SurfaceView, points the
     * view at fileBrowseUrl and starts playback. showProgress hides the orientation button until
     * the playing state calls hideProgress.
     */
    private void setupPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppState.cameraType);
        PlayerConfig pc = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build();
        video_view.setPlayerConfig(pc);
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // Every call after the first skips this, so reconnects and error retries never stack
        // listeners.
        if (firstPlay) {
            video_view.addOnVideoViewStateChangeListener(stateListener);
            firstPlay = !firstPlay;
        }
    }

    /**
     * Maps player state codes to UI reactions; the state labels on each case give the meaning of
     * its number.
     */
    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            LogUtils.info(String.valueOf(playState));
            switch (playState) {
                // error
                case -1:
                    // Types 1 and 2 tear the player down and rebuild it on every error, so a
                    // stream that keeps failing keeps retrying; type 3 is not rebuilt.
                    switch (AppState.cameraType) {
                        case 1:
                            video_view.stopPlayback();
                            video_view.release();
                            setupPlayer();
                            break;
                        case 2:
                            video_view.stopPlayback();
                            video_view.release();
                            setupPlayer();
                            break;
                    }
                    // The extra refresh runs only once per arming of refreshPending, whatever the
                    // camera type.
                    if (refreshPending) {
                        video_view.refresh();
                        refreshPending = !refreshPending;
                    }
                    break;
                // preparing
                case 1:
                    // The loading dialog shows while the stream prepares; TipDialog is dismissed
                    // in the prepared state.
                    LoadingDialog.show(IjkVideoActivity.this, getResources().getString(R.string.main_loading));
                    break;
                // prepared
                case 2:
                    TipDialog.dismiss();
                    // Video size is read only for logging.
                    int[] videoSize = video_view.getVideoSize();
                    L.d("\u89c6\u9891\u5bbd\uff1a" + videoSize[0]);
                    L.d("\u89c6\u9891\u9ad8\uff1a" + videoSize[1]);
                    break;
                // playing
                case 3:
                    // hideProgress brings back the orientation button that showProgress hid.
                    hideProgress();
                    // Type 3 always loads the flash animation once playing; for other types the
                    // next check decides.
                    if (AppState.cameraType == 3) {
                        try {
                            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifFromResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Also loads the flash when a ready card is known and the camera is in photo
                    // mode or setRecordingMode(1) has succeeded. When both checks pass, the same
                    // drawable is set twice.
                    if (AppState.sdCardReady && (AppState.photoMode || snapshotDone)) {
                        try {
                            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifFromResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // playback completed
                case 5:
                    // On completion, types 1 and 2 refresh the live stream so the preview keeps
                    // running; type 3 is left as it is.
                    if (AppState.cameraType == 1) {
                        video_view.refresh();
                    }
                    if (AppState.cameraType == 2) {
                        video_view.refresh();
                    }
                    break;
                default:
                    break;
            }

        }

    };

    private void showProgress() {
        // The guard makes repeated calls cheap: the orientation button is hidden only when the
        // spinner actually becomes visible.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        // Reverses showProgress only if the spinner is showing, so the orientation button is not
        // forced visible otherwise.
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    private void showAlbumNoteDialog() {
        // Confirming the dialog finishes the activity; handler message 8 shows it.
        XAlertDialog.ConfirmListener callback = () -> finish();
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        xAlertDialog.showSingleButtonRes(xAlertDialog, false, R.string.album_note, R.string.note_rear_camera, callback);

    }

    /**
     * Three ids (img_ijk_mode, ijk_img_capture, ijk_img_capture_h) all lead to onCapture.
     * Snapshot, gallery and settings are guarded by the base class's isDoubleClick and return at
     * once on a quick repeat.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.ijk_snap_shot, R.id.ijk_horizontal, R.id.ijk_gallery, R.id.img_ijk_mode,
            R.id.ijk_img_capture, R.id.ijk_img_capture_h, R.id.rl_mode, R.id.ijk_back, R.id.ijk_rel_record,
            R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_snap_shot:
                if (isDoubleClick()) return;
                takeSnapshot();
                break;
            case R.id.img_ijk_mode:
                onCapture();
                break;
            case R.id.ijk_img_capture:
                onCapture();
                break;
            case R.id.ijk_img_capture_h:
                onCapture();
                break;
            case R.id.ijk_gallery:
                if (isDoubleClick()) return;
                onGallery();
                break;
            case R.id.rl_mode:
                onModeSwitch();
                break;
            case R.id.ijk_back:
                handleBack();
                break;
            case R.id.ijk_rel_record:
                onRecordToggle();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) return;
                openSettings();
                break;
            case R.id.ijk_horizontal:
                toggleOrientation();
                break;
        }
    }

    /**
     * For type 1 and for type 2 in photo mode this toggles recording rather than capturing: it
     * stops when recording is true and starts otherwise. Type 2 outside photo mode takes a photo,
     * and type 3 always asks to record.
     */
    private void takeSnapshot() {
        switch (AppState.cameraType) {
            case 1:
                // A null AppState.sdStatus is read as "null", which, like other unlisted values,
                // does nothing.
                switch (String.valueOf(AppState.sdStatus)) {
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        // Worked case: recording true and a successful "stop" reply show the start
                        // icon and flip recording to false. A failed stop shows the stop icon and
                        // leaves recording true.
                        if (recording) {
                            apiClient.setWork("stop", new ResponseCallback<String>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    showSnapStop();
                                }

                                @Override
                                protected void onSuccess(String s) {
                                    showSnapStart();
                                    recording = !recording;
                                }
                            });
                        } else {
                            // A failed start leaves recording false with the start icon, so the
                            // next press tries "start" again.
                            apiClient.setWork("start", new ResponseCallback<String>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    recording = false;
                                    showSnapStart();
                                }

                                @Override
                                protected void onSuccess(String s) {
                                    showSnapStop();
                                    recording = true;
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case 2:
                if (AppState.sdCardReady) {
                    if (AppState.photoMode) {
                        // recording flips right away, before the camera replies; setRecordingMode
                        // only changes icons, and only when the reply status is 0.
                        if (recording) {
                            showLoading(getResources().getString(R.string.main_loading));
                            setRecordingMode(0);
                            recording = false;
                        } else {
                            showLoading(getResources().getString(R.string.main_loading));
                            setRecordingMode(1);
                            recording = true;
                        }
                    } else {
                        showLoading(getResources().getString(R.string.live_capture));
                        // A photo capture with arguments 1 and 1001; both outcomes only dismiss
                        // the dialog, and failures are logged.
                        apiClient.getCapturePhoto(1, 1001, new ResponseCallback<NovaCamPhotoBean>() {
                            @Override
                            protected void onSuccess(NovaCamPhotoBean data) {
                                LoadingDialog.dismiss();
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                LogUtils.info(String.valueOf(e));
                                LoadingDialog.dismiss();
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 3:
                showLoading(getResources().getString(R.string.main_loading));
                startRecord();
                break;
        }
    }

    /**
     * A reply containing "OK" triggers a status query: "Videomode" with "Recording" gives the stop
     * icon and recording true, "Videomode" with "Standby" gives the start icon and false, and
     * anything else changes nothing. A reply containing "SD card error" shows live_no_tf and
     * resets to idle.
     */
    private void startRecord() {
        apiClient.saveConfig("set", "Video", "record", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String info) {
                LoadingDialog.dismiss();
                // The loading dialog is already dismissed above, so it closes whatever the reply
                // says.
                if (info.contains("OK")) {
                    apiClient.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String info) {
                            if (info.contains("Videomode") && info.contains("Recording")) {
                                showSnapStop();
                                recording = true;
                            } else if (info.contains("Videomode") && info.contains("Standby")) {
                                showSnapStart();
                                recording = false;
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {

                        }
                    });

                } else if (info.contains("SD card error")) {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    showSnapStart();
                    recording = false;
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Triggers a still photo in a way that differs by camera type; type 1 holds captureEnabled
     * false until the trigger resolves, so quick repeats get the dash_hi_setting_fast toast
     * instead of a second request.
     */
    @SuppressLint("CheckResult")
    private void onCapture() {
        switch (AppState.cameraType) {
            case 1:
                if (captureEnabled) {
                    captureEnabled = false;
                    showLoading(getResources().getString(R.string.live_capture));
                    apiClient.setWork("trigger", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String info) {
                            // Only a reply containing "Success" counts. Any other reply shows an
                            // error, keeps the loading dialog and re-enables capture when the
                            // single one-second tick completes.
                            if (info.contains("Success")) {
                                ToastUtils.showShort(getResources().getString(R.string.live_captured));
                                LoadingDialog.dismiss();
                                captureEnabled = true;
                            } else {
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                                Observable.interval(1, TimeUnit.SECONDS).take(1).map(
                                        this::remainingSeconds).compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onComplete() {
                                                LoadingDialog.dismiss();
                                                captureEnabled = true;
                                            }

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposable = d;
                                            }

                                            @Override
                                            public void onNext(Long aLong) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                            }
                        }

                        // Counts down from retryCount: tick 0 with retryCount 1 gives 1. The value
                        // is not used, because onNext is empty.
                        private Long remainingSeconds(Long count) {
                            return (long) retryCount - count;
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            LogUtils.info(String.valueOf(e));
                            LoadingDialog.dismiss();
                            captureEnabled = true;
                            // A socket timeout gets its own short message; every other failure
                            // gets the generic long error. Both paths re-enable capture first.
                            if (e instanceof SocketTimeoutException) {
                                ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                            } else {
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }
                        }
                    });
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.dash_hi_setting_fast));
                }
                break;
            case 2:
                // The "captured" toast is shown before any check, even when the device does not
                // allow capture.
                ToastUtils.showShort(getResources().getString(R.string.live_captured));
                if (AppState.captureAllowed) {
                    // captureEnabled flips on every allowed press, so presses alternate between
                    // sending snapshot(1, 2017) and showing dash_ijk_snap, unless onCaptureReady
                    // sets it true again in between.
                    if (captureEnabled) {
                        presenter.snapshot(1, 2017);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.dash_ijk_snap));
                    }
                    captureEnabled = !captureEnabled;
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
            case 3:
                showLoading(getResources().getString(R.string.live_capture));
                // Any reply counts as success here; only a transport failure shows
                // live_capture_failed and writes to ErrorLog.
                apiClient.saveConfig("set", "Video", "capture", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String info) {
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtils.showLong(getResources().getString(R.string.live_capture_failed));
                        ErrorLog.d(String.valueOf(e));
                    }
                });
                break;
        }

    }

    /**
     * 返回
     */
    @SuppressLint("CheckResult")
    private void handleBack() {
        // Type 1 unregisters this client's IP with the camera first and exits in both callbacks,
        // so a failed unregister never traps the user; other types exit at once.
        if (AppState.cameraType == 1) {
            apiClient.getClientList("unregister", AppState.clientIp, new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    exitPage();
                }

                @Override
                protected void onSuccess(String s) {
                    exitPage();
                }
            });
        } else {
            exitPage();
        }
    }

    private void exitPage() {
        // Services stop before finish, which keeps the monitor and message service from outliving
        // the screen.
        stopServices();
        finish();
    }

    private void stopServices() {
        // Only NovaMessageService, for type 2, is stopped here besides the Wi-Fi monitor that
        // every type started in startServices.
        if (AppState.cameraType == 2) {
            Intent intentMsg = new Intent(this, NovaMessageService.class);
            stopService(intentMsg);
        }
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
    }

    private void onGallery() {
        // Returns to portrait first so the next screen does not inherit fullscreen landscape.
        if (!isPortrait) {
            toggleOrientation();
        }
        switch (AppState.cameraType) {
            case 1:
                switch (String.valueOf(AppState.sdStatus)) {
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        // Type 1 needs a ready card ("1") and no emergency recording; it stops
                        // work, and only after a successful stop does it open the photo list.
                        if (!busy) {
                            showLoading(getResources().getString(R.string.main_loading));
                            apiClient.setWork("stop", new ResponseCallback<String>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    LoadingDialog.dismiss();
                                    if (e instanceof SocketTimeoutException) {
                                        ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastUtils.showLongRes(R.string.dash_setting_error);
                                    }
                                }

                                @Override
                                protected void onSuccess(String s) {
                                    // Newer models switch pages through the APP_SET_PAGE setting;
                                    // older ones change work mode to PLAYBACK in
                                    // openPlaybackPhotos.
                                    if (CamTextUtils.isNewHiModel(AppState.model)) {
                                        apiClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                            @Override
                                            protected void onFailure(Throwable e) {
                                                ToastUtils.showLongRes(R.string.dash_setting_error);
                                                LoadingDialog.dismiss();
                                            }

                                            @Override
                                            protected void onSuccess(String s) {
                                                LoadingDialog.dismiss();
                                                openActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }
                                        });
                                    } else {
                                        openPlaybackPhotos();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case 2:
                if (AppState.sdCardReady) {
                    if (!recording) {
                        // photoMode is set before the presenter request and stays set even if the
                        // switch fails; onSwitchToPhotos opens the photo list once the presenter
                        // reports back.
                        AppState.photoMode = true;
                        showLoading(getResources().getString(R.string.main_loading));
                        presenter.switchMode(1, 3001, 2);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 3:
                // Type 3 queries the live status and only opens the photo list when the reply does
                // not contain "Recording"; a failed query does nothing, so the user stays here.
                apiClient.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String info) {
                        // While recording, this only syncs the icon and state and asks the user to
                        // stop recording first.
                        if (info.contains("Recording")) {
                            showSnapStop();
                            recording = true;
                            showMessage(getResources().getString(R.string.live_stop_video));
                        } else {
                            LoadingDialog.dismiss();
                            openActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }
                });
                break;
        }
    }

    /**
     * Switches camera or capture mode, differing by camera type. Type 1 swaps front and rear
     * preview, type 2 flips between photo and video mode, and type 3 only reports that the action
     * is not supported while in portrait.
     */
    private void onModeSwitch() {
        switch (AppState.cameraType) {
            case 1:
                if (!busy) {
                    showLoading(getResources().getString(R.string.main_loading));
                    // The loading dialog is shown before this check, so the normRecOff branch
                    // below has to dismiss it itself.
                    if (!normRecOff) {
                        apiClient.getSwitchInfo(new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String info) {
                                // A reply containing "Success" is parsed, its camera entry ("1"
                                // marks the rear camera) is recorded in AppState.isRearCamera, and
                                // the same number is sent back to getSwitchByIndex. The stream URL
                                // is then reloaded so the view picks up the switched feed.
                                if (info.contains("Success")) {
                                    Map<String, String> pairs = new TreeMap<>();
                                    KeyValueParser.parse(info, pairs);
                                    AppState.isRearCamera = pairs.get("camera").equals("1");
                                    apiClient.getSwitchByIndex(Integer.parseInt(pairs.get("camera")), new ResponseCallback<String>() {
                                        @Override
                                        protected void onSuccess(String info) {
                                            if (fileBrowseUrl != null) {
                                                video_view.setUrl(fileBrowseUrl);
                                            }
                                            LoadingDialog.dismiss();
                                        }

                                        @Override
                                        protected void onFailure(Throwable e) {
                                            LoadingDialog.dismiss();
                                        }
                                    });

                                } else {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showShort("切换失败!");
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                LoadingDialog.dismiss();
                            }
                        });
                    } else {
                        LoadingDialog.dismiss();
                        ToastUtils.showShort(getResources().getString(R.string.live_no_rear));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                }
                break;
            case 2:

                // Type 2 switches only when AppState.fileBrowseUrl contains "http:"; note that
                // this is the value in AppState, not the fileBrowseUrl field.
                if (AppState.fileBrowseUrl.contains("http:")) {
                    // From photo mode it sends setMode(1, 3001, 0), rotates the icon to 180 and
                    // leaves photo mode. Otherwise it sends value 1, rotates to 360 and sets photo
                    // mode. Both paths release the player and re-arm refreshPending so the stream
                    // is rebuilt.
                    if (AppState.photoMode) {
                        img_ijk_switch.animate().rotation(180);
                        presenter.setMode(1, 3001, 0);
                        showLoading(getResources().getString(R.string.dash_ijk_photograph));
                        showSnapStart();
                        recording = false;
                        video_view.release();
                        refreshPending = true;
                        AppState.photoMode = !AppState.photoMode;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        presenter.setMode(1, 3001, 1);
                        showLoading(getResources().getString(R.string.dash_ijk_videotape));
                        recording = false;
                        video_view.release();
                        refreshPending = true;
                        AppState.photoMode = true;
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
            case 3:
                if (isPortrait) {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void onRecordToggle() {
        switch (AppState.cameraType) {
            case 1:
                showLoading(getResources().getString(R.string.main_loading));
                if (audioOn) {
                    apiClient.getSettingByNameValue("AUDIO", "1", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String info) {
                            LoadingDialog.dismiss();
                            // On "Success" the button is selected, AppState records audio on and
                            // audioOn becomes false, so the next press sends 0. Any other reply or
                            // a failure keeps audioOn true, so the press can be retried.
                            if (info.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppState.CameraSettings.audioOn = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            LoadingDialog.dismiss();
                            audioOn = true;
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }
                    });
                } else {
                    apiClient.getSettingByNameValue("AUDIO", "0", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            LoadingDialog.dismiss();
                            audioOn = false;
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onSuccess(String s) {
                            LoadingDialog.dismiss();
                            // Mirror of the branch above: success clears the selection and sets
                            // audioOn back to true; anything else leaves it false.
                            if (s.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppState.CameraSettings.audioOn = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                            }
                        }
                    });
                }
                break;
            case 2:
                // Type 2 updates the button and audioOn right away, before the presenter sends
                // setAudio(1, 2007, value); no reply is checked here.
                if (audioOn) {
                    presenter.setAudio(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    presenter.setAudio(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void openSettings() {
        switch (AppState.cameraType) {
            case 1:
                // Type 1 opens settings only outside an emergency recording, after stopping work;
                // recording is set true before the stop request is sent.
                if (!busy) {
                    recording = true;
                    showLoading(getResources().getString(R.string.main_loading));
                    if (CamTextUtils.isNewHiModel(AppState.model)) {
                        // Newer models read four NORM_REC parameters through a second API
                        // interface built on the camera's hisnet base path. concat runs them one
                        // after another, so parseSettings sees the replies in the order ldc, mode,
                        // osd, enc.
                        app.camera.api.CameraApi hisnetApi = HttpClient.createService(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class);
                        Observable ldc = hisnetApi.getCamParam("NORM_REC", "LDC");
                        Observable osd = hisnetApi.getCamParam("NORM_REC", "OSD");
                        Observable mode = hisnetApi.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable enc = hisnetApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");

                        Observable
                                .concat(ldc, mode, osd, enc)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(
                                        response -> {
                                            parseSettings((String) response);
                                        },
                                        e -> logError((Throwable) e)
                                );
                        // This stop request is not chained to the four reads above, so the
                        // settings screen can open before they have all been parsed.
                        apiClient.setWork("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }

                            @Override
                            protected void onSuccess(String s) {
                                LoadingDialog.dismiss();
                                refreshPending = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        });
                    } else {
                        apiClient.setWork("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }

                            @Override
                            protected void onSuccess(String s) {
                                // Older models load the full current-values bean after stopping.
                                // The shared map is cleared first, so a null bean leaves it empty
                                // rather than stale.
                                apiClient.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
                                    @Override
                                    protected void onFailure(Throwable e) {
                                        LoadingDialog.dismiss();
                                        ToastUtils.showLongRes(R.string.dash_setting_error);
                                    }

                                    @Override
                                    protected void onSuccess(HiGetSettingBean info) {
                                        LoadingDialog.dismiss();
                                        CalveRelApplication.hiCurrentValues.clear();
                                        if (info != null) {
                                            CalveRelApplication.hiCurrentValues = info.getCurrentValues();
                                        }
                                        refreshPending = false;
                                        openActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                }
                break;
            case 2:
                if (AppState.sdCardReady) {
                    // Type 2 needs a ready card and no recording. In photo mode it opens settings
                    // directly; otherwise it sends getWifiList(1, 3001, 1) first and opens
                    // settings whether that succeeds or fails.
                    if (!recording) {
                        if (AppState.photoMode) {
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        } else {
                            showLoading(getResources().getString(R.string.main_loading));
                            apiClient.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                                @Override
                                protected void onSuccess(CamListCmdBean data) {
                                    LoadingDialog.dismiss();
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onFailure(Throwable e) {
                                    LoadingDialog.dismiss();
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 3:
                apiClient.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String info) {
                        // Type 3 refuses only when the status reply contains "Recording"; a failed
                        // query still opens settings.
                        if (info.contains("Recording")) {
                            showSnapStop();
                            recording = true;
                            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
                        } else {
                            refreshPending = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        refreshPending = false;
                        openActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });

                break;
        }
    }

    private static void logError(Throwable e) {
        // Failures in the settings read chain are logged only; the chain stops at the first error,
        // so the remaining parameters are not parsed.
        LogUtils.debug(e.toString());
    }

    // Responses arrive one by one in the concat order of openSettings()
    private void parseSettings(String settingValue) {
        // Worked trace: the second reply on a GS63S model with value "1920x1080P60" stores that
        // string as the resolution and sets resolutionIndex to 3. On any other model "1080P30"
        // also gives 3. A value not listed leaves the old index in place.
        settingIndex++;
        switch (settingIndex) {
            case 1:
                // parseValue parses the reply twice here; only "ON" and "OFF" change ldcOn.
                if (parseValue(settingValue) != null) {
                    switch (parseValue(settingValue)) {
                        case "ON":
                            AppState.CameraSettings.ldcOn = true;
                            break;
                        case "OFF":
                            AppState.CameraSettings.ldcOn = false;
                            break;
                    }
                }
                break;
            case 2:
                // The raw value is stored even when it is null or unknown; only the index mapping
                // below is guarded.
                AppState.CameraSettings.resolution = parseValue(settingValue);

                // GS63S-prefixed models report full pixel sizes and have a six-entry index; other
                // models report short forms with five entries, and 1080P60 is absent.
                if (AppState.model.startsWith("GS63S")) {
                    if (AppState.CameraSettings.resolution != null)
                        switch (AppState.CameraSettings.resolution) {
                            case "1280x720P30":
                                AppState.CameraSettings.resolutionIndex = 5;
                                break;
                            case "1920x1080P30":
                                AppState.CameraSettings.resolutionIndex = 4;
                                break;
                            case "2560x1440P30":
                                AppState.CameraSettings.resolutionIndex = 1;
                                break;
                            case "2304x1296P30":
                                AppState.CameraSettings.resolutionIndex = 2;
                                break;
                            case "3840x2160P30":
                                AppState.CameraSettings.resolutionIndex = 0;
                                break;
                            case "1920x1080P60":
                                AppState.CameraSettings.resolutionIndex = 3;
                                break;
                        }
                } else {
                    if (AppState.CameraSettings.resolution != null)
                        switch (AppState.CameraSettings.resolution) {
                            case "720P30":
                                AppState.CameraSettings.resolutionIndex = 4;
                                break;
                            case "1080P30":
                                AppState.CameraSettings.resolutionIndex = 3;
                                break;
                            case "1440P30":
                                AppState.CameraSettings.resolutionIndex = 1;
                                break;
                            case "1296P30":
                                AppState.CameraSettings.resolutionIndex = 2;
                                break;
                            case "2160P30":
                                AppState.CameraSettings.resolutionIndex = 0;
                                break;
                        }
                }
                break;
            // The third response is OSD, stored as CameraSettings.osd. "1" means true and "0" means
            // false; anything else leaves it unchanged.
            case 3:

                if (parseValue(settingValue) != null) {
                    switch (parseValue(settingValue)) {
                        case "1":
                            AppState.CameraSettings.osd = true;
                            break;
                        case "0":
                            AppState.CameraSettings.osd = false;
                            break;
                    }
                }
                break;
            case 4:
                if (parseValue(settingValue) != null) {
                    // Codec is stored as 0 for H264 and 1 for H265; other values leave it
                    // unchanged.
                    switch (parseValue(settingValue)) {
                        case "H264":
                            AppState.CameraSettings.codec = 0;
                            break;
                        case "H265":
                            AppState.CameraSettings.codec = 1;
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Returns the entry under the key "value" of a key-value reply, or null when the key is
     * absent.
     */
    private String parseValue(String settingValue) {
        Map<String, String> pairs = new TreeMap<>();
        KeyValueParser.parse(settingValue, pairs);
        return pairs.get("value");
    }

    private void toggleOrientation() {
        // Entering landscape sets fullscreen, allows either landscape direction through the
        // sensor, hides the app bar and overlays and lets the frame fill the window. Type 1 also
        // shows the horizontal capture control, and type 3 swaps the switch icon for the mode
        // button.
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            switch (AppState.cameraType) {
                case 1:
                    captureRL_horizontal.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    img_ijk_switch.setVisibility(View.GONE);
                    img_ijk_mode.setVisibility(View.VISIBLE);
                    break;
            }
            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            isPortrait = !isPortrait;
        } else {
            // Leaving landscape hides both landscape-only controls whatever the camera type, then
            // restores the portrait height only if one was captured.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player and stops bus delivery that initFields registered; without the
        // unregister, rxBusEvent could still be called for a destroyed activity.
        super.onDestroy();
        video_view.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only returns to portrait. In portrait it follows handleBack's path,
        // unregistering for type 1 before exitPage. super is not called for this key, so the base
        // class's back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleOrientation();
            } else {
                if (AppState.cameraType == 1) {
                    apiClient.getClientList("unregister", AppState.clientIp, new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            exitPage();
                        }

                        @Override
                        protected void onSuccess(String s) {
                            exitPage();
                        }
                    });
                } else {
                    exitPage();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Stopping and releasing here means every resume must rebuild or restart playback, which
        // onResume does for each camera type.
        super.onPause();
        video_view.stopPlayback();
        video_view.release();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    public BasePresenter2 getPresenter() {
        // A new presenter instance is returned on each call.
        return IjkPresenter.newInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 1 builds a whole new player, while types 2 and 3 restart the existing view with
        // playUrl.
        switch (AppState.cameraType) {
            case 1:
                if (AppState.sdCardReady) {
                    showSnapStop();
                }
                setupPlayer();
                break;
            case 2:
                playUrl();
                break;
            case 3:
                apiClient.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        // A failed status query for type 3 is treated as a lost connection: the
                        // dialog's confirm finishes the screen with a reverse slide.
                        XAlertDialog xAlertDialog = XAlertDialog.create(IjkVideoActivity.this);
                        xAlertDialog.showSingleButton(xAlertDialog, false,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.wifi_connect_error),
                                () -> {
                                    finish();
                                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                                });
                    }

                    @Override
                    protected void onSuccess(String info) {
                        // recording is true only when the reply contains both "Videomode" and
                        // "Recording"; playUrl below runs without waiting for this reply.
                        recording = info.contains("Videomode") && info.contains("Recording");
                        if (info.contains("Videomode") && info.contains("Recording")) {
                            showSnapStop();
                        } else {
                            showSnapStart();
                        }
                    }
                });
                playUrl();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-armed on each start so the next player error may refresh the view once more.
        refreshPending = true;
        startServices();
        switch (AppState.cameraType) {
            case 1:
                // Asks the camera to start work as soon as the screen becomes visible; a failure
                // shows the start icon and leaves recording unchanged.
                apiClient.setWork("start", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The quoted value after the response prefix tells whether the card is ready
                        if (s.substring(14).split("\"")[1].endsWith("ready")) {
                            // When the quoted value ends in "ready", the card is marked inserted
                            // but not ready and the start icon shows; any other value shows the
                            // stop icon and marks recording true.
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = true;
                            showSnapStart();
                        } else {
                            showSnapStop();
                            recording = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showSnapStart();
                    }
                });
                // Hands the presenter the view model created in initContent for type 1.
                presenter.bindViewModel(hiViewModel);
                if (AppState.sdCardReady) {
                    showSnapStop();
                }
                playUrl();
                break;
            case 2:
                if (AppState.sdCardReady) {
                    presenter.bindSd(this);
                }
                break;
        }
    }

    /**
     * A null value is ignored; otherwise the button's selected state follows the value, and
     * audioOn becomes its inverse so the next toggle sends the opposite value.
     */
    private void updateRecordState(Boolean aBoolean) {
        if (aBoolean != null) {
            ijk_record.setSelected(aBoolean);
            audioOn = !aBoolean;
        }
    }

    /**
     * Receives camera messages on bus code 9002 and turns them into handler messages, so the UI
     * work runs on the handler's looper. For type 1 each known event id maps to a handler code,
     * and unknown ids are ignored.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String body) {
        LogUtils.info(body);
        switch (AppState.cameraType) {
            case 1:
                HiSocketMessage hiMsg = new Gson().fromJson(body, HiSocketMessage.class);
                LogUtils.info(hiMsg.getEventid());
                switch (hiMsg.getEventid()) {
                    case "MD_MOTIONSTATE_CHANGE":
                        // Motion events carry arg1 in msg.obj; case 9 compares it with "1" to
                        // choose the stop or start icon.
                        Message msg = new Message();
                        msg.what = 9;
                        msg.obj = hiMsg.getArg1();
                        handler.sendMessage(msg);
                        break;
                    case "AHDMNG_PLUG_CHANGE":
                        handler.sendEmptyMessage(7);
                        break;
                    case "STATEMNG_START":
                        handler.sendEmptyMessage(3);
                        break;
                    case "STATEMNG_STOP":
                        handler.sendEmptyMessage(4);
                        break;
                    case "STATEMNG_EMR_BEGIN":
                        handler.sendEmptyMessage(5);
                        break;
                    case "STATEMNG_EMR_END":
                        handler.sendEmptyMessage(6);
                        break;
                }
                break;
            case 2:
                // For type 2 only command "3020" is acted on, and its status value is used
                // directly as the handler code. For example status 1 marks recording and shows the
                // stop icon, status 2 shows the start icon, and a status no case lists is ignored.
                CamListCmdBean ntBean = (CamListCmdBean) JsonUtil.fromJson(body, CamListCmdBean.class);
                if ("3020".equals(ntBean.getCmd())) {
                    handler.sendEmptyMessage(ntBean.getStatus());
                }
                break;
        }

    }

    @Override
    protected void initFields() {
        super.initFields();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        setupPlayer();
        settingStore = new PrefsWrapper(CalveRelApplication.getContext2(), true);
        // Created here, so bus events and handler code can only use it after initFields has run.
        handler = new WeakHandler(this);
        // fileBrowseUrl is assigned after the setupPlayer call above.
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status bar text over the toolbar colour, with fitsSystemWindows keeping the layout
        // below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Runs the UI effects of camera events on the looper that created it, reaching the activity
     * through activityRef. Codes 1 and 3 mark recording and sync settings, 2 and 4 mark it
     * stopped, 5 and 6 set and clear busy, 7 warns and closes, 8 shows the album note, and 9
     * follows motion state.
     */
    public static class WeakHandler extends Handler {
        WeakReference<IjkVideoActivity> activityRef;
        Activity activity;

        WeakHandler(IjkVideoActivity baseActivity) {
            activity = baseActivity;
            activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:
                    activityRef.get().recording = true;
                    activityRef.get().showSnapStop();
                    activityRef.get().syncSettings();
                    break;
                case 2:
                    activityRef.get().recording = false;
                    activityRef.get().showSnapStart();
                    break;

                case 3:
                    activityRef.get().recording = true;
                    activityRef.get().showSnapStop();
                    activityRef.get().syncSettings();
                    break;
                case 4:
                    activityRef.get().recording = false;
                    activityRef.get().showSnapStart();
                    break;
                case 5:
                    // Emergency recording has begun: busy blocks gallery, mode switch and
                    // settings, and a non-cancelable loading dialog shows until code 6 dismisses
                    // it.
                    activityRef.get().busy = true;
                    activityRef.get().showLoading(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 6:
                    activityRef.get().busy = false;
                    LoadingDialog.dismiss();
                    break;
                case 7:
                    // A plug change of the rear camera ends the live screen after the
                    // note_rear_camera toast.
                    ToastUtils.showShort(activityRef.get().context.getResources().getString(R.string.note_rear_camera));
                    activityRef.get().finish();
                    break;
                case 8:
                    activityRef.get().showAlbumNoteDialog();
                    break;
                case 9:
                    if (msg.obj.equals("1")) {
                        activityRef.get().showSnapStop();
                    } else {
                        activityRef.get().showSnapStart();
                    }
                    break;
            }
        }

    }

    /**
     * Assigned in initFields; rxBusEvent sends every event through it.
     */
    WeakHandler handler;

    /**
     * Idle look: start icon shown, and capture button, flash animation and REC label hidden.
     */
    private void showSnapStart() {
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    /**
     * Recording look: the exact reverse of showSnapStart, with the stop icon, capture button,
     * flash animation and REC label all visible.
     */
    private void showSnapStop() {
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * Hides or shows the app bar and both overlay views together, used when entering or leaving
     * landscape.
     */
    private void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    @SuppressLint("CheckResult")
    private void setRecordingMode(int mode) {
        // Sends getWifiList(1, 2001, mode). Only a reply status of 0 changes the UI: mode 0 shows
        // the start icon, and mode 1 shows the stop icon, sets snapshotDone and runs syncSettings.
        // Any other status or a failure only closes the dialog.
        apiClient.getWifiList(1, 2001, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {
                LoadingDialog.dismiss();
                if (data.getStatus() == 0) {
                    if (mode == 0) {
                        showSnapStart();
                    } else if (mode == 1) {
                        showSnapStop();
                        snapshotDone = true;
                        syncSettings();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                ErrorLog.d(String.valueOf(e));
            }
        });
    }

    private void playUrl() {
        // Unlike setupPlayer this keeps the current player config and does nothing when no URL was
        // passed in.
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void showLoading(String string) {
        // Loading dialog with false as the third argument, the form used for every blocking camera
        // request here.
        LoadingDialog.show(this, string, false);
    }

    private void openPlaybackPhotos() {
        // Switches an older type 1 camera to PLAYBACK work mode and opens the photo list only on
        // success; a failure keeps the user on the live screen with an error toast.
        apiClient.setWorkMode("PLAYBACK", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                LoadingDialog.dismiss();
                openActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });
    }
}
