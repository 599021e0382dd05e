/*
 * Runs the live view for a Wi‑Fi camera: it plays the camera's RTSP stream in an IjkVideoView and
 * drives the camera through CameraApi requests for recording, snapshots, resolution, microphone
 * and front/rear switching. Replies arrive in ResponseCallback objects. These change fields and
 * then either touch views directly or send numbered messages to MessageHandler, which redraws the
 * matching views. Camera push events come in through the bus subscription, and for some models a
 * 2-second task refreshes the player when received traffic stays low. onPause releases the player
 * and onResume rebuilds it from liveUrl. RecordResultCallback and RecordStatusCallback finish the
 * record flow that startRecord begins here.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.XAlertDialog;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import bus.EventBus;
import rxbus.Subscribe;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import state.AppState;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import listener.OnPopupDismissListener;
import listener.OnResolutionSelectListener;

import log.ErrorLog;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import popup.PopupFactory;

import http.CameraHosts;
import http.RxSchedulers;

import app.common.AnimationHelper;
import app.common.LogUtils;
import app.common.ToastUtils;

/**
 * Model-specific behaviour is chosen by comparing AppState.model with fixed names inside each
 * method that needs it. The lists differ slightly from method to method, so supporting another
 * model means checking every one of them.
 */
public class LiveMStarActivity extends LiveActivity {
    @BindView(R.id.mLinearHead)
    LinearLayout mLinearHead;
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.mLive)
    LinearLayout mLive;
    @BindView(R.id.mRes)
    TextView mRes;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.tv_res)
    TextImageView tvRes;
    @BindView(R.id.cv_galley)
    CardView cvGalley;
    @BindView(R.id.ll_shot)
    LinearLayout llShot;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.ll_mic_h)
    LinearLayout llMicH;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.iv_cam_id)
    ImageView ivCamId;
    @BindView(R.id.mFunction)
    ConstraintLayout mFunction;
    @BindView(R.id.mProgress)
    ImageView mProgress;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.iv_mic_h)
    ImageView ivMicH;
    @BindView(R.id.tiv_record_v)
    TextImageView tivRecordV;
    @BindView(R.id.tiv_record_h)
    TextImageView tivRecordH;
    @BindView(R.id.tiv_mic_v)
    TextImageView tivMicV;
    @BindView(R.id.tiv_switch_cam)
    TextImageView tivSwitchCam;
    @BindView(R.id.tiv_pip)
    TextImageView tivPIP;
    @BindView(R.id.tiv_snap)
    TextImageView tivSnap;
    @BindView(R.id.tiv_galley)
    TextImageView tivGalley;
    @BindView(R.id.gif_iv_live)
    GifImageView gifImageView;
    @BindView(R.id.tv_live_camera_data)
    TextView mTvLiveCameraData;
    @BindView(R.id.tv_live_galley_data)
    TextView mTvLiveGalleyData;
    @BindView(R.id.tv_live_mic_data)
    TextView mTvLiveMicData;
    @BindView(R.id.tv_live_mode_data)
    TextView mTvLiveModeData;
    @BindView(R.id.tv_live_record_data)
    TextView mTvLiveRecordData;
    @BindView(R.id.tv_live_resolution_data)
    TextView mTvLiveResolutionData;
    /**
     * Created first in initViews because callbacks post to it; MessageHandler runs its numbered
     * messages on the thread that created it.
     */
    Handler mHandler;
    /**
     * The one client for every camera request on this screen; RecordResultCallback and
     * RecordStatusCallback reach it through the activity.
     */
    CameraApi cameraApi;
    /**
     * 是否是横竖屏
     */
    private boolean isLandscape = false;

    /**
     * Last known camera recording state, written from status replies (checkCameraStatus,
     * loadLoopSettings, RecordStatusCallback) and cleared on SD removal or SD errors. It blocks
     * resolution changes and, for some models, snapshots and the microphone.
     */
    boolean isRecording = false;
    /**
     * 控件是否显示的 显示/隐藏 标识
     */
    private boolean controlsVisible = false;
    /**
     * Microphone state as last confirmed by the camera; toggleMic flips it only after an OK reply,
     * and message 7 redraws both mic icons from it.
     */
    private boolean micOn = false;

    /**
     * Portrait height of the player frame, read once in initViews before any rotation and written
     * back when the screen returns to portrait.
     */
    private int frameHeight = 0;
    /**
     * Resolution ids read from the camera menu by loadMenu; message 8 copies them into
     * resolutionList.
     */
    private List<String> resolutionNames = new ArrayList<>();
    /**
     * Label shown in mRes and tvRes through message 1; replaced by the camera's VideoRes value or
     * by a successful setResolution.
     */
    private String resolutionText = "H/D";

    /**
     * Stream currently played and the one onResume restarts; may be null, in which case
     * playDefaultUrl stores the default av4 stream here.
     */
    private String liveUrl;
    /**
     * Front and rear stream paths, set only by loadMenu; switching streams by URL happens only
     * when both are non-empty.
     */
    private String frontUrl;
    private String rearUrl;
    /**
     * Loop segment length in seconds from LoopingVideo, e.g. 3MIN gives 180; at 0 the countdown is
     * not restarted.
     */
    private int loopSeconds = 0;
    /**
     * Seconds already recorded in the current segment, from the camera's VideoDuration reply.
     */
    private int videoDuration = 0;
    /**
     * Position in resolutionList that the popup marks as selected.
     */
    private int resolutionIndex;
    private int cameraState = 1;
    private float zoomScale = 1.0f;
    /**
     * Subscription of the running loop countdown; disposeTimer cancels it.
     */
    private Disposable disposable;
    /**
     * Open resolution popup, kept so that a second tap can close it.
     */
    private BasePopupView popupView;
    /**
     * Entries offered in the resolution popup, from a string array chosen by model or from the
     * camera menu (messages 8 and 9); null until one of those sets it.
     */
    private String[] resolutionList;
    /**
     * These four are constant strings, so they can serve as case labels in the switches of
     * setOrientation and toggleControls.
     */
    private final String showTag = "show";
    private final String hideTag = "hide";
    private final String landscapeTag = "Landscape";
    private final String portraitTag = "Portrait";


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Red status bar with light icons; fitsSystemWindows keeps the layout below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The handler must exist before any request below, because their callbacks post to it.
        mHandler = new MessageHandler(this);
        // The mic label starts greyed until message 7 draws the confirmed microphone state.
        tivMicV.setTextColor(getResources().getColor(R.color.mask_color));
        tivSwitchCam.setTextColor(getResources().getColor(R.color.mask_color));
        // switchCamera refuses Z300, so its picture-in-picture label is greyed from the start.
        if ("Z300".equals(AppState.model)) {
            tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
        }

        // Registers for the camera events handled in rxBusEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        video_view.setKeepScreenOn(true);
        // Record the video_view parent (frameLayout) height
        frameHeight = frameLayout.getLayoutParams().height;
        cameraApi = new CameraApi();

        // Chooses where the resolution names come from: a fixed array per model group, or, for the
        // dynamic-menu group, the camera's own menu via loadMenu, which also supplies the stream
        // paths.
        if ("BL980WiFi".equals(AppState.model) || "BL990WiFi".equals(AppState.model) || "S6".equals(AppState.model) || "DT380".equals(AppState.model)
                ||"DT380_DIGMA".equals(AppState.model)) {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if ("LAMAX_S9D".equals(AppState.model)) {
            // LAMAX_S9D also shows the landscape mic button. Its labels come from
            // star_resolution_list, but showResolutionMenu sends the value at the same index of
            // m_star_resolution_list.
            llMicH.setVisibility(View.VISIBLE);
            resolutionList = getResources().getStringArray(R.array.star_resolution_list);
        } else if ("M300_Dynamic".equals(AppState.model) || "LS12_Dynamic".equals(AppState.model) | "LS07".equals(AppState.model) ||
                "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model)|| "1856_Dynamic".contains(AppState.model)|| "M301_R_Dynamic".contains(AppState.model)) {
            loadMenu();
            // Only this branch starts the stall watchdog, so only these models get stall recovery
            // and its restart in onResume.
            startStallCheck();
        } else {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_list);
        }

        mHandler.sendMessageDelayed(Message.obtain(), 1000 * 60);
        // Obtain playback path
        liveUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();

        if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model)
                || "D200_Dynamic".equals(AppState.model)|| "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)) {
            // The chronometers are shown only for models whose loop length and recorded duration
            // are read by loadLoopSettings.
            mTimer.setVisibility(View.VISIBLE);
            mLiveVideoTimeH.setVisibility(View.VISIBLE);
            loadLoopSettings();
        } else {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        // 1500 ms later the recording state is read. An unreachable camera shows an error dialog,
        // and a camera that is not recording is told to start.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                checkCameraStatus();
            }
        }, 1500);
    }


    protected void initPlayer() {
        // The progress image stays visible until the player reports state 3.
        showProgress();
        PlayerConfig playerConfig;
        IjkPlayer customMediaPlayer = new IjkPlayer(this);
        // KM300 passes a fixed configuration value; the other models pass the camera type stored
        // in AppState.
        if ("KM300".equals(AppState.model)) {
            customMediaPlayer.setVideoConfiguration(10086);
        } else {
            customMediaPlayer.setVideoConfiguration(AppState.cameraType);
        }
        playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(customMediaPlayer)
                .build();
        // player Config
        video_view.setPlayerConfig(playerConfig);
        // Registers this activity so that onPlayStateChanged receives the player's states.
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resolutionText);
    }

    @Override
    protected void onDestroy() {
        /*
         remove handler
         */
        mHandler.removeCallbacksAndMessages(null);
        // Pending handler work was cleared just above, before teardown, so that delayed reloads,
        // status checks and the stall task do not run afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the loop countdown so that its onComplete cannot start a new one.
        disposeTimer();
        if ("M300_Dynamic".equals(AppState.model) || "LS12_Dynamic".equals(AppState.model) || "LS07".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
            if (mHandler != null) {
                mHandler.removeCallbacks(stallCheckTask);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. In landscape it only returns to portrait, otherwise it
        // leaves through exitLive.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Restore Portrait view in case of landscape mode on back button press
                exitLive();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Playback is stopped and released on every pause. onResume restarts it from liveUrl, so
     * liveUrl must keep the stream to resume. The stall watchdog stops too, so it does not refresh
     * the released player; onResume restarts it if it had run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(stallCheckTask);
        TipDialog.dismiss();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States come from the listener set in initPlayer; only 3, 2, -1 and 1 have any effect.
        switch (playState) {
            case 0:
                break;
            case 3:
                // State 3 hides the loading indicators. When recording is known, it also shows the
                // recording look with the flashing GIF; a GIF load failure is only printed.
                hideProgress();
                TipDialog.dismiss();
                if (isRecording) {
                    showRecordingState();
                    GifDrawable gifFromResource;
                    try {
                        gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case -1:
                // -1 makes the player reconnect to the same url.
                video_view.refresh();
                break;

            case 1:
                // State 1 shows a loading dialog until a later state dismisses TipDialog.
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            default:
                break;
        }

    }

    /**
     * Every resume forces the portrait layout through message 6, then re-reads the menu and
     * restarts playback, and the stall watchdog if it ran before the pause (on the first resume
     * initViews has only just started it).
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(6);
        loadCameraMenu();
        playDefaultUrl();
        if (lastSampleTime > 0) {
            startStallCheck();
        }
    }

    final void disposeTimer() {
        // Does nothing when no countdown was started or it has already ended.
        if (null != disposable && !disposable.isDisposed()) {
            LogUtils.info("disposable.dispose();");
            disposable.dispose();
        }
    }

    /**
     * Samples the received kilobytes every 2 s and computes (delta KB × 2000) / elapsed ms.
     * Example: 1000 KB, then 1010 KB 2000 ms later, gives 10 × 2000 / 2000 = 10, which is below
     * 20, so stallCount rises. From 1, four low samples raise it to 5, and the fifth pauses and
     * refreshes the player and sets it back to 1. Any sample of 20 or more also resets it.
     */
    private void checkStreamStall(TextView tv) {
        long currentRx = getNetworkSpeedKb(context);
        long currentTime = System.currentTimeMillis();
        long speed = (currentRx - lastRxBytes) * 2000 / (currentTime - lastSampleTime);
        lastSampleTime = currentTime;
        lastRxBytes = currentRx;
        if (speed < 20) {
            if (stallCount > 4) {
                video_view.pause();
                video_view.refresh();
                stallCount = 1;
            } else {
                stallCount++;
            }
        } else {
            stallCount = 1;
        }
    }

    /**
     * 开始检测流状态
     */
    private void startStallCheck() {
        if (mHandler != null) {
            // Posting runs the first check at once; the task then reschedules itself.
            mHandler.post(stallCheckTask);
        }
    }

    /**
     * Reschedules itself every 2 s until it is removed by onPause or onDestroy; nothing else stops
     * it.
     */
    Runnable stallCheckTask = new Runnable() {
        @Override
        public void run() {

            checkStreamStall(mTvLiveMicData);
            mHandler.postDelayed(this, 2000); // 每 2 秒检查一次
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart; stopWifiService stops it on the exit paths.
        Intent intent = new Intent(LiveMStarActivity.this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tvRes.release();
    }

    /**
     * One handler serves both layouts: the portrait card buttons and the landscape overlay buttons
     * map to the same actions.
     */
    @OnClick({R.id.live_back, R.id.live_horizontal_screen, R.id.live_vertical_screen, R.id.frameLayout,
            R.id.cv_live_resolution, R.id.ijk_back, R.id.tv_live_snap, R.id.tv_live_record_h, R.id.ll_live_shot_h, R.id.tv_live_resolution_h,
            R.id.cv_live_galley, R.id.cv_live_s_camera, R.id.cv_live_mic_v, R.id.cv_live_record, R.id.ll_live_mic_h, R.id.cv_live_s_mode, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /*
             Resolution
             */
            case R.id.tv_live_resolution_h:
            case R.id.cv_live_resolution:
                // The landscape button passes true, so the arrow on tvRes turns while the popup is
                // open.
                showResolutionMenu(view.getId() == R.id.tv_live_resolution_h);
                break;
            /*
             switch front / rear
             */
            case R.id.cv_live_s_camera:
                LoadingDialog.show(this, R.string.main_loading);
                switchCamera();
                break;
            /*
             snap
             */
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                captureSnapshot();

                break;
            /*
             Gallery
             */
            case R.id.cv_live_galley:
                LoadingDialog.show(this, R.string.main_loading);
                openGallery();
                break;
            /*
             record video
             */
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                // The same request starts and stops recording. RecordStatusCallback later reads
                // the status to see which of the two happened.
                if (isDoubleClick()) return;
                LoadingDialog.show(this, R.string.main_loading);
                startRecord(true);
                break;
            case R.id.live_back:
            case R.id.ijk_back:
                exitLive();
                break;
            /*
             hide/show controls with animations on touch event
             */
            case R.id.frameLayout:
                // Tapping the video toggles the overlay controls; showing them also schedules an
                // automatic hide.
                toggleControls(controlsVisible ? hideTag : showTag);
                break;
            /*
             horizontal / vertical screen
             */
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                // Both rotation buttons toggle the orientation, whichever one was tapped.
                setOrientation(isLandscape ? portraitTag : landscapeTag);
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                if (isDoubleClick()) return;
                // KM300 refuses microphone changes while recording.
                if ("KM300".equals(AppState.model) && isRecording) {
                    ToastUtils.showShortRes(R.string.live_stop_video);
                    return;
                }
                toggleMic();
                break;
            case R.id.cv_live_s_mode:
                showToast(R.string.note_not_support);
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) return;
                LoadingDialog.show(this, R.string.main_loading);
                openCameraSettings();
                break;

        }
    }

    /**
     * Requests the opposite of micOn (false sends ON). 1854_Dynamic and 1855_Dynamic use the
     * SoundRecord key, the other models addMIC. micOn flips and message 7 redraws only on a reply
     * containing OK; any other reply leaves both unchanged without a toast.
     */
    private void toggleMic() {
        String mic = "OFF";
        if (!micOn) {
            mic = "ON";
        }

        if ("1854_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model)) {
            cameraApi.saveConfig("set", "SoundRecord", mic, new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    showToast(R.string.dash_setting_error);
                    // On the SoundRecord path the SYSDiaLogUtils progress is also closed.
                    SYSDiaLogUtils.dismissProgress();
                }

                @Override
                protected void onSuccess(String validCode) {
                    SYSDiaLogUtils.dismissProgress();
                    if (validCode.contains("OK")) {
                        micOn = !micOn;
                        mHandler.sendEmptyMessage(7);
                        showToast(R.string.note_settings_done);
                    }
                }
            });
        } else {
            cameraApi.saveConfig("set", "addMIC", mic, new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (response.contains("OK")) {
                        micOn = !micOn;
                        mHandler.sendEmptyMessage(7);
                        showToast(R.string.note_settings_done);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    showToast(R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * Handles camera status events
     */
    @Subscribe(code = 2020)
    public void rxBusEvent(String message) {
        // Camera events arrive as key=value strings; empty ones are ignored, and keys not listed
        // below fall through the switch without effect.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        switch (message) {
            case "SdStatus=READY":
                // View changes are moved onto the UI thread, whatever thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2);
                        AppState.sdCardInserted = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Re-reads the status after 800 ms; if the camera is not
                                // recording, checkCameraStatus then starts a recording on the new
                                // card.
                                checkCameraStatus();

                            }
                        }, 800);
                    }
                });
                break;
            case "SdStatus=UNREADY":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppState.sdCardInserted = false;
                        // Card removal ends recording on this side: the flag is cleared, the
                        // controls are greyed (message 3), the record button is reset, and for the
                        // timer models the countdown and chronometers stop.
                        isRecording = false;
                        mHandler.sendEmptyMessage(3);
                        showToast(R.string.live_no_tf);
                        resetRecordButton();
                        if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                                || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                                || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                                || "M301_R_Dynamic".contains(AppState.model)) {
                            disposeTimer();
                            stopTimers();
                        }
                    }
                });
                break;
            case "SoundRecord=ON":
                // Microphone state pushed by the camera; message 7 redraws the icons.
                micOn = true;
                mHandler.sendEmptyMessage(7);
                break;
            case "SoundRecord=OFF":
                micOn = false;
                mHandler.sendEmptyMessage(7);
                break;
            case "POWER=OFF":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On power loss the recording UI is reset, then a dialog offers either to
                        // dismiss it or to stop the Wi‑Fi service and leave.
                        if (isRecording) {
                            resetRecordButton();
                            if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                                    || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model)
                                    || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                                    || "M301_R_Dynamic".contains(AppState.model)) {
                                disposeTimer();
                                stopTimers();
                            }
                        }
                        final XAlertDialog xAlertDialog = XAlertDialog.create(LiveMStarActivity.this);
                        xAlertDialog.show(xAlertDialog, false, getResources().getString(R.string.album_note), getResources().getString(R.string.wifi_connect_error),
                                xAlertDialog ::dismiss, () -> {
                                    stopWifiService();
                                    finish();
                                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                                });
                    }
                });
                break;
            case "RearCamera=INSERT":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         insert rear camera
                         */
                        ToastUtils.showShortRes(R.string.note_rear_camera);
                    }
                });
                break;
            case "RearCamera=PULLOUT":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         pull out rear camera
                         */
                        if (liveUrl.equals(frontUrl)) {
                            ToastUtils.showShortRes(R.string.note_rear_camera);
                        } else {
                            AlertDialogHelper.show(LiveMStarActivity.this,
                                    getResources().getString(R.string.album_note),
                                    getResources().getString(R.string.note_rear_camera))
                                    .setOnOkButtonClickListener((dialog, v) -> {
                                        finish();
                                        return false;
                                    });
                        }
                    }
                });
                break;
        }
    }

    /**
     * BL980WiFi and BL990WiFi refuse snapshots while recording. The reply text decides the toast:
     * OK means captured, "SD card error" means no card, and anything else or a failed request
     * means the capture failed.
     */
    private void captureSnapshot() {
        if (("BL980WiFi".equals(AppState.model) || "BL990WiFi".equals(AppState.model)) && isRecording) {
            showToast(R.string.live_stop_video);
        } else {
            cameraApi.saveConfig("set", "Video", "capture", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (response.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else if (response.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                    } else {
                        showToast(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    showToast(R.string.live_capture_failed);
                    ErrorLog.d(String.valueOf(e));
                }
            });
        }
    }

    final void toastRecordState(boolean isStart) {
        if (isStart) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Reads the seconds recorded so far from the first VideoDuration line, e.g.
     * "VideoDuration=45\r" gives 45. It then starts both chronometers 45 s in and begins a full
     * loopSeconds countdown. If no line matches or the request fails, the timers are left
     * untouched.
     */
    final void loadVideoDuration() {
        cameraApi.getPropertyValue("get", "VideoDuration", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String validCode) {
                String[] propertyInfo = validCode.split("\\n");
                for (String info : propertyInfo) {
                    if (info.contains("VideoDuration")) {
                        String loopValue = info.replace("VideoDuration=", "").replace("\r", "");
                        videoDuration = Integer.parseInt(loopValue);
                        setTimerBase(videoDuration);
                        startRecordTimer(loopSeconds);
                        return;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * withSetting becomes RecordResultCallback.showToast. It is true for the record buttons (toast
     * shown) and false for the automatic start from checkCameraStatus, which syncs the camera
     * clock instead.
     */
    private void startRecord(boolean withSetting) {
        cameraApi.saveConfig("set", "Video", "record", new RecordResultCallback(LiveMStarActivity.this, withSetting));
    }

    /**
     * Switches between the two layouts. Message 4 is queued first and handled after this method
     * returns, so the controls slide in on the new layout and then hide again. Landscape hides the
     * portrait panels, shows the overlay bars, goes fullscreen and lets the frame fill the screen.
     * Portrait reverses this and restores the height saved in initViews.
     */
    private void setOrientation(String orientation) {
        // show controls when rotating the view
        mHandler.sendEmptyMessage(4);
        switch (orientation) {
            case landscapeTag:
                // Landscape
                isLandscape = true;
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                // setup fullscreen
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // call setRequestedOrientation() to lock landscape mode
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // MATCH_PARENT in both dimensions lets the player fill the fullscreen window.
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;

            case portraitTag:
                isLandscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                // hide orientation view head
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                SystemClock.sleep(700);
                // recover fullscreen
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // call setRequestedOrientation() to lock portrait mode
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // A saved height of 0 leaves the MATCH_PARENT size from landscape in place.
                if (frameHeight != 0) {
                    frameLayout.getLayoutParams().height = frameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            default:
                break;

        }

    }


    /**
     * Reads the current camera and asks for the other one. Z300 and DT380_DIGMA are refused before
     * any request. A reply without OK, or without front or rear, only calls TipDialog.dismiss().
     */
    private void switchCamera() {
        // Both models are refused before any request is sent, and only the not-supported toast is
        // shown.
        if (AppState.model.equals("Z300") || AppState.model.equals("DT380_DIGMA")) {
            TipDialog.dismiss();
            showToast(R.string.note_not_support);
            return;
        }

        cameraApi.getPropertyValue("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }

            @Override
            protected void onSuccess(String validCode) {
                if (validCode.contains("OK") && validCode.contains("front")) {
                    switchCameraTo("rear");
                } else if (validCode.contains("OK") && validCode.contains("rear")) {
                    switchCameraTo("front");
                } else {
                    TipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the camera to preview the given camera, front or rear. A rear request without OK means
     * there is no rear camera: a toast appears and the PIP label greys. On OK, models with both
     * stream paths swap liveUrl between front and rear and play it. The player then refreshes, and
     * refreshCamId reads the active camera again, which replays the matching stream and updates
     * the badges.
     */
    private void switchCameraTo(String camera) {
        String action = camera;
        cameraApi.saveConfig("setcamid", "Camera.Preview.Source.1.Camid", action, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }

            @Override
            protected void onSuccess(String validCode) {
                if (camera.equals("rear") && !validCode.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
                } else if (validCode.contains("OK")) {
                    if ((("M300_Dynamic".equals(AppState.model) || "LS12_Dynamic".equals(AppState.model) || "LS07".equals(AppState.model)) ||
                            ("1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) ||
                                    "D200_Dynamic".equals(AppState.model) || ("1855_Dynamic".equals(AppState.model)
                                    || "1856_Dynamic".contains(AppState.model))) || "M301_R_Dynamic".contains(AppState.model))
                            && !TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {

                        if (liveUrl.equals(frontUrl)) {
                            liveUrl = rearUrl;
                            playUrl(rearUrl);
                        } else {
                            liveUrl = frontUrl;
                            playUrl(frontUrl);
                        }
                    }
                    if (video_view != null)
                        video_view.refresh();
                    refreshCamId();
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                } else {
                    TipDialog.dismiss();
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
    }

    /**
     * Reads which camera the preview uses and updates the F/R badge and the PIP icon. A value
     * containing front selects frontUrl and anything else selects rearUrl. Without both paths,
     * either case plays the default av4 stream. liveUrl is updated before playing, so onResume
     * restarts the same stream. A failed read only hides the badge.
     */
    private void refreshCamId() {
        cameraApi.getPropertyValue("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String validCode) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(validCode.contains("front") ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
                tivPIP.setDrawableTop(tivPIP, validCode.contains("front") ? R.mipmap.domestic_live_camera_f : R.mipmap.domestic_live_camera_r);
                if (validCode.contains("front")) {
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {
                        liveUrl = frontUrl;
                        playUrl(liveUrl);
                    } else {
                        liveUrl = "rtsp://" + CameraHosts.mstar() + "/liveRTSP/av4";
                        playUrl(liveUrl);
                    }
                } else {
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {
                        liveUrl = rearUrl;
                        playUrl(liveUrl);
                    } else {
                        liveUrl = "rtsp://" + CameraHosts.mstar() + "/liveRTSP/av4";
                        playUrl(liveUrl);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                ivCamId.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both branches refuse while the status reply contains Recording. For the models in the first
     * list, the camera is first told to enter playback, and the photo screen opens whatever that
     * reply is; a failed status read also opens it. Opening the photo screen finishes this
     * activity.
     */
    private void openGallery() {
        if ("LS12_Dynamic".equals(AppState.model) || "LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model) || "D200_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)) {
            cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String validCode) {
                    if (validCode.contains("Recording")) {
                        TipDialog.dismiss();
                        showToast(R.string.live_stop_video);
                    } else {
                        cameraApi.saveConfig("set", "Playback", "enter", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                openActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onSuccess(String validCode) {
                                openActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        });
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    cameraApi.saveConfig("set", "Playback", "enter", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            openActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void onSuccess(String validCode) {
                            openActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                }
            });

        } else {
            cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    openActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onSuccess(String validCode) {
                    if (validCode.contains("Recording")) {
                        TipDialog.dismiss();
                        showToast(R.string.live_stop_video);
                    } else {
                        openActivity(MstarCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }
            });
        }
    }

    /**
     * Uses the same gate as the gallery: the settings screen opens unless the status says
     * Recording, and a failed status read still opens it. In both cases TipDialog is dismissed
     * first.
     */
    private void openCameraSettings() {
        cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onSuccess(String validCode) {
                TipDialog.dismiss();
                if (validCode.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    /**
     * Runs when a card is ready (message 2): it shows the card icon, restores the snapshot,
     * gallery and record label colours and makes cvGalley, tivSnap and llShot clickable.
     * disableLiveControls undoes each of these changes.
     */
    private void enableLiveControls() {
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);
        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(getResources().getColor(R.color.white));
        tivGalley.setTextColor(getResources().getColor(R.color.black));
        tivRecordV.setTextColor(getResources().getColor(R.color.black));
        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);
    }


    /**
     * Runs when no card is usable (message 3, SD errors): it shows the no-card icon, greys the
     * capture icon and labels and makes the same three views unclickable.
     */
    private void disableLiveControls() {
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);
        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color)));
        tivSnap.setTextColor(getResources().getColor(R.color.mask_color));
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));
        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    /**
     * Idle look of the record controls in both layouts; showRecordingState sets the recording look
     * on the same views.
     */
    final void resetRecordButton() {
        gifImageView.setVisibility(View.INVISIBLE);
        mTvLiveRecordData.setText(R.string.live_video_start);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    final void showRecordingState() {
        gifImageView.setVisibility(View.VISIBLE);
        mTvLiveRecordData.setText(R.string.live_video_stop);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Leaving from portrait also stops the WiFiMonitorService started in onStart.
     */
    private void exitLive() {
        if (isLandscape) {
            mHandler.sendEmptyMessage(6);
        } else {
            stopWifiService();
            finish();
        }
    }

    /**
     * Sends the chosen value as Videores. The caller has already stopped and released the player,
     * so every path plays again: at once on failure, and 1 s after the reply otherwise. The index
     * and label change only on OK; message 1 redraws the label.
     */
    private void setResolution(final int index, final String resolution) {
        cameraApi.saveConfig("set", "Videores", resolution, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
                /*
                  Must be play
                */
                playDefaultUrl();
                showToast(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String validCode) {
                if (validCode.contains("OK")) {
                    showToast(R.string.note_settings_done);
                    resolutionIndex = index;
                    resolutionText = resolution;
                    mHandler.sendEmptyMessage(1);
                } else {
                    showToast(R.string.dash_setting_error);
                }
                // Runs after OK and non-OK replies alike, because the player was released before
                // the request.
                mHandler.postDelayed(() -> reloadPlayback(), 1000);
            }

            private void reloadPlayback() {

                /*
                  Must be play
                 */
                playDefaultUrl();
            }
        });
    }


    /**
     * Animates the overlay in or out for the current layout: three bars in landscape, one panel in
     * portrait. Showing queues message 5 to hide them after 4 s, unless isDoubleClickWithin(4000)
     * returns true, in which case no new hide is queued.
     */
    private void toggleControls(String show) {
        switch (show) {
            case showTag:
                controlsVisible = true;
                if (isLandscape) {
                    AnimationHelper.getInstance().slideInFromRight(mMic_pic, 300);
                    AnimationHelper.getInstance().slideInFromTop(mLinearHead, 300);
                    AnimationHelper.getInstance().slideInFromBottom(mLinearBottom, 300);
                } else {
                    AnimationHelper.getInstance().slideInFromBottom(mLive, 300);
                }
                if (isDoubleClickWithin(1000 * 4)) {
                    return;
                }
                mHandler.sendEmptyMessageDelayed(5, 1000 * 4);
                break;
            case hideTag:
                controlsVisible = false;
                if (isLandscape) {
                    AnimationHelper.getInstance().slideOutToRight(mMic_pic, 300);
                    AnimationHelper.getInstance().slideOutToTop(mLinearHead, 300);
                    AnimationHelper.getInstance().slideOutToBottom(mLinearBottom, 300);
                } else {
                    AnimationHelper.getInstance().slideOutToBottom(mLive, 300);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Every toast on this screen goes through here. Nothing is shown when isDoubleClickWithin(1000
     * * 2) returns true; otherwise a 1-second snackbar appears at the bottom.
     */
    final void showToast(int resId) {
        if (isDoubleClickWithin(1000 * 2)) return;
        NoteToast.SnackBarBuilder builder = new NoteToast.SnackBarBuilder(this);
        builder.setText(resId);
        builder.setDuration(1000)
                .setGravity(Gravity.BOTTOM).show();
    }


    /**
     * Refused while recording, and a tap while the popup is open closes it. The arrow on tvRes
     * turns only for the landscape button and turns back on dismiss. For LAMAX_S9D the labels and
     * the sent values are separate arrays matched by index: choosing index 1 sends entry 1 of
     * m_star_resolution_list, so both arrays must keep the same order.
     */
    private void showResolutionMenu(boolean darkMode) {
        if (isRecording) {
            showToast(R.string.live_stop_video);
            return;
        }
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
            tvRes.rotateArrow(getApplicationContext(), tvRes, false);
            return;
        }
        if (darkMode) {
            tvRes.rotateArrow(getApplicationContext(), tvRes, true);
        }
        popupView = new PopupFactory.ResolutionPopupBuilder(LiveMStarActivity.this)
                .setOnDismissListener(new OnPopupDismissListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        tvRes.rotateArrow(getApplicationContext(), tvRes, false);
                    }
                })
                .setWidth(600)
                .setHeight(580)
                .setItems(resolutionList, resolutionIndex, R.color.ic_connection_cam, new OnResolutionSelectListener() {
                    @Override
                    public void onSelected(int index, String value) {
                        // The stream stops before the resolution changes; setResolution restarts
                        // it on every outcome.
                        video_view.stopPlayback();
                        video_view.release();
                        LoadingDialog.show(LiveMStarActivity.this, R.string.main_loading);
                        if ("LAMAX_S9D".equals(AppState.model)) {
                            value = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list)).get(index);
                        }
                        setResolution(index, value);
                    }
                }).show();
    }

    /**
     * Plays url, or the default av4 stream when url is null. Unlike playDefaultUrl, it stores
     * nothing in liveUrl.
     */
    private void playUrl(String url) {
        if (url != null) {
            video_view.setUrl(url);
            video_view.start();
            video_view.setScreenScale(3);
        } else {
            video_view.setUrl("rtsp://" + CameraHosts.mstar() + "/liveRTSP/av4");
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Restarts playback of liveUrl. When liveUrl is null, the default av4 stream is stored there
     * first, so later restarts use it too.
     */
    private void playDefaultUrl() {
        if (liveUrl != null) {
            video_view.setUrl(liveUrl);
            video_view.start();
            video_view.setScreenScale(3);
        } else {
            // no url, use the default stream
            liveUrl = "rtsp://" + CameraHosts.mstar() + "/liveRTSP/av4";
            video_view.setUrl("rtsp://" + CameraHosts.mstar() + "/liveRTSP/av4");
            video_view.start();
            video_view.setScreenScale(3);
        }
    }


    /**
     * A Chronometer shows now minus base, so a base of now − videoDuration × 1000 ms starts both
     * clocks at videoDuration: 45 shows 00:45 and counts up, and 0 restarts them from 00:00.
     */
    private void setTimerBase(int videoDuration) {
        mTimer.setBase(SystemClock.elapsedRealtime() + (videoDuration * -1000));
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (videoDuration * -1000));
        mLiveVideoTimeH.start();
    }

    /**
     * Resets both chronometers to zero and stops them.
     */
    final void stopTimers() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the phone's local time as TimeSettings: year, month, day, hour, minute and second
     * separated by '$', in the default locale. The reply is ignored, and both outcomes go on to
     * refreshCamId, which also starts playback. This ends the automatic-start chain begun by
     * checkCameraStatus and RecordResultCallback.
     */
    final void syncDeviceTime() {
        long millis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String format = simpleDateFormat.format(millis);
        cameraApi.saveConfig("set", "TimeSettings", format, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                refreshCamId();
            }

            @Override
            protected void onSuccess(String validCode) {
                refreshCamId();
            }
        });
    }

    /**
     * 加载镜头菜单
     */
    private void loadMenu() {
        cameraApi.getMstarCamMenu(new ResponseCallback<MstarCamMenu>() {
            @Override
            protected void onSuccess(MstarCamMenu menu) {
                // The front path becomes both the current and the front stream. The rear path may
                // be empty, and then URL switching is skipped.
                liveUrl = menu.getLiveFrontPath();
                frontUrl = liveUrl;
                rearUrl = menu.getLiveRearPath();
                // Cleared first so that a repeated load does not duplicate the list.
                resolutionNames.clear();
                List<MstarMenu> menuList = menu.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {
                    String id = menuList.get(i).getId();
                    // Both spellings of the key are accepted. Items of every matching menu are
                    // appended in menu order, which becomes the popup order.
                    if ("Videores".equals(id) || "VideoRes".equals(id)) {
                        List<MstarMenuItem> itemList = menuList.get(i).getItemList();
                        for (int i1 = 0; i1 < itemList.size(); i1++) {
                            String id1 = itemList.get(i1).getId();
                            resolutionNames.add(id1);
                        }
                    }
                }
                // Message 8 builds resolutionList and then reads the current resolution; on
                // failure, message 9 falls back to a fixed array.
                mHandler.sendEmptyMessage(8);
            }

            @Override
            protected void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(9);
            }
        });
    }

    /**
     * Parses the newline-separated key=value lines of Camera.Menu.*. The resolution index is the
     * first resolutionList entry contained in the camera's value, so an entry that also appears
     * inside a longer entry must be listed after it. If nothing matches, or message 8 or 9 has not
     * set resolutionList yet (message 8 reads the menu again once it has), resolutionIndex is left
     * unchanged.
     */
    private void loadCameraMenu() {
        cameraApi.getPropertyValue("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String validCode) {
                String[] split = validCode.split("\\n");
                for (String getValidCode : split) {
                    if (getValidCode.contains("Camera.Menu.VideoRes=")) {
                        resolutionText = getValidCode.replace("Camera.Menu.VideoRes=", "");
                        for (int i = 0; resolutionList != null && i < resolutionList.length; i++) {
                            if (resolutionText.contains(resolutionList[i])) {
                                resolutionIndex = i;
                                break;
                            }
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                    /*
                     mic state
                     */
                    if ("1854_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model)) {
                        if (getValidCode.contains("SoundRecord")) {
                            String soundValue = getValidCode.replace("Camera.Menu.SoundRecord=", "");
                            if (!soundValue.isEmpty()) {
                                micOn = soundValue.contains("ON");
                                mHandler.sendEmptyMessage(7);
                            }
                        }
                    } else {
                        if (getValidCode.contains("Camera.Menu.addMIC=")) {
                            String micValue = getValidCode.replace("Camera.Menu.addMIC=", "");
                            if (!micValue.isEmpty()) {
                                micOn = micValue.contains("ON");
                                mHandler.sendEmptyMessage(7);
                            }

                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Decides the start-up state. An unreachable camera shows a connection-error dialog whose
     * action leaves through exitApp. A status containing both Videomode and Recording shows the
     * recording look; for the timer models the clocks resume at videoDuration and the countdown
     * covers the rest of the loop, e.g. loopSeconds 180 and videoDuration 45 give 135 s. The clock
     * is then synced.
     */
    private void checkCameraStatus() {
        cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();

                LogUtils.debug("initVideoStatus_videoStatus_throwable:" + e.getMessage());
                final XAlertDialog xAlertDialog = XAlertDialog.create(LiveMStarActivity.this);
                xAlertDialog.show(xAlertDialog, false, getResources().getString(R.string.album_note) + " : " + e.getMessage(), getResources().getString(R.string.wifi_connect_error),
                        xAlertDialog ::dismiss, () -> exitApp());
            }

            @Override
            protected void onSuccess(String s) {
                LogUtils.info("LiveMStarActivity_videoStatus_s:" + s);
                isRecording = s.contains("Videomode") && s.contains("Recording");
                if (s.contains("Videomode") && s.contains("Recording")) {
                    TipDialog.dismiss();
                    showRecordingState();
                    if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model)
                            || "D200_Dynamic".equals(AppState.model)|| "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                            || "M301_R_Dynamic".contains(AppState.model)) {

                        // Uses loopSeconds and videoDuration as they stand now. If
                        // loadLoopSettings has not stored them yet, both are 0: take(0) completes
                        // at once, the clocks restart from 0 and no new loop starts.
                        setTimerBase(videoDuration);
                        startRecordTimer(Math.abs(loopSeconds - videoDuration));
                    }
                    syncDeviceTime();
                } else {
                    // Sends the same request as the record button, without a toast;
                    // RecordResultCallback then syncs the clock.
                    startRecord(false);
                }
            }
        });
    }

    private void exitApp() {
        stopWifiService();
        finish();
        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
    }


    /**
     * Returns 0 when the platform cannot report traffic for this app's uid. Otherwise it returns
     * every byte the device has received since boot, divided by 1024 and rounded down.
     */
    private long getNetworkSpeedKb(Context context) {

        int uid = context.getApplicationInfo().uid;
        long download = TrafficStats.getUidRxBytes(uid);
        if (download == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        download = TrafficStats.getTotalRxBytes() / 1024;//转为KB
        return download;
    }

    /**
     * Countdown for one loop-recording segment. It emits once a second, loopSeconds times. The
     * values are only logged. onComplete resets the chronometers to 0 and, when the loop length is
     * above 0, starts a new full loop, so the countdown repeats for as long as recording runs.
     * Disposing the stored subscription ends the chain, because the restart only happens in
     * onComplete. Each call first cancels the previous countdown, then keeps its own subscription
     * in disposable.
     */
    private void startRecordTimer(int loopSeconds) {
        disposeTimer();
        // Values count down from loopSeconds to 1: with 180, tick 0 maps to 180 and tick 179 to 1,
        // and then onComplete fires.
        Observable.interval(1, TimeUnit.SECONDS).take(loopSeconds).map(aLong -> remainingSeconds(loopSeconds, aLong)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onError(Throwable throwable) {
                stopTimers();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onComplete() {
                setTimerBase(0);
                // Reads the field, not the parameter, so a remainder countdown from
                // checkCameraStatus is followed by full-length loops.
                if (LiveMStarActivity.this.loopSeconds > 0) {
                    startRecordTimer(LiveMStarActivity.this.loopSeconds);
                }
            }

            @Override
            public void onNext(Long aLong) {
                LogUtils.info(String.valueOf(aLong));
            }
        });
    }

    private static Long remainingSeconds(int seconds, Long aLong) {
        return seconds - aLong;
    }

    /**
     * Three chained reads: status, menu, then VideoDuration. Each runs only if the previous one
     * succeeds. A LoopingVideo value such as "3MIN\r" is stripped to "3" and gives 180 s. A value
     * without "MIN", such as loop recording off, leaves loopSeconds unchanged. This only stores
     * loopSeconds, videoDuration and isRecording. The timers themselves are started by
     * checkCameraStatus or loadVideoDuration.
     */
    private void loadLoopSettings() {
        cameraApi.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                isRecording = s.contains("Videomode") && s.contains("Recording");
                cameraApi.getPropertyValue("get", "Camera.Menu.*", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        String[] split = s.split("\\n");
                        for (String info : split) {
                            // When several LoopingVideo lines match, the last one wins.
                            if (info.contains("Camera.Menu.LoopingVideo=") && info.contains("MIN")) {
                                String loopValue = info.replace("Camera.Menu.LoopingVideo=", "").replace("\r", "");
                                String substring = loopValue.substring(0, loopValue.indexOf("MIN"));
                                int minutes = Integer.parseInt(substring);
                                loopSeconds = minutes * 60;
                            }
                        }
                        cameraApi.getPropertyValue("get", "VideoDuration", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                String[] split = s.split("\\n");
                                for (String info : split) {
                                    if (info.contains("VideoDuration")) {
                                        String loopValue = info.replace("VideoDuration=", "").replace("\r", "");
                                        videoDuration = Integer.parseInt(loopValue);
                                        if (isRecording) {
                                            showRecordingState();
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                            }
                        });

                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
            }

            @Override
            protected void onFailure(Throwable e) {
                TipDialog.dismiss();
            }
        });
    }

    private void stopWifiService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
    }

    /**
     * Count of consecutive low-speed samples, starting at 1; see checkStreamStall.
     */
    private int stallCount = 1;

    /**
     * Previous received-KB reading and its time in ms. lastSampleTime stays 0 until the first
     * stall check, and onResume uses that to tell whether the watchdog ran.
     */
    private long lastRxBytes = 0;
    private long lastSampleTime = 0;


    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; messages arriving
     * after it is collected are dropped. Codes: 1 resolution label, 2 and 3 enable or disable the
     * card controls, 4 and 5 show or hide the overlay, 6 portrait, 7 mic icons, 8 and 9 resolution
     * list from the camera or the fallback.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        MessageHandler(LiveMStarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) return;
            switch (msg.what) {
                case 1:
                    String text = activityRef.get().resolutionText;
                    activityRef.get().mRes.setText(text);
                    activityRef.get().tvRes.setText(text);
                    break;
                case 2:
                    activityRef.get().enableLiveControls();
                    break;
                case 3:
                    activityRef.get().disableLiveControls();
                    break;
                case 4:
                    activityRef.get().toggleControls(activityRef.get().showTag);
                    break;
                case 5:
                    activityRef.get().toggleControls(activityRef.get().hideTag);
                    break;
                case 6:
                    activityRef.get().setOrientation(activityRef.get().portraitTag);
                    break;
                case 7:
                    // This also ungreys the mic label that initViews greyed.
                    activityRef.get().tivMicV.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV,
                            activityRef.get().micOn ? R.mipmap.domestic_live_mic_on_r : R.mipmap.domestic_live_mic_off_r);
                    activityRef.get().ivMicH.setImageResource(activityRef.get().micOn ? R.mipmap.domestic_live_mic_on_w : R.mipmap.domestic_live_mic_off_w);
                    break;
                case 8:
                    // Copies resolutionNames in order, then reads the current resolution so that
                    // its index is matched against the new list.
                    activityRef.get().resolutionList = new String[activityRef.get().resolutionNames.size()];
                    for (int i = 0; i < activityRef.get().resolutionNames.size(); i++) {
                        activityRef.get().resolutionList[i] = activityRef.get().resolutionNames.get(i);
                    }
                    activityRef.get().loadCameraMenu();
                    break;
                case 9:
                    // Fallback list when the camera menu could not be read; no current-resolution
                    // lookup follows.
                    activityRef.get().resolutionList = activityRef.get().getResources().getStringArray(R.array.m_star_resolution_lists_m300_japan);
                    break;
            }
        }
    }
}
