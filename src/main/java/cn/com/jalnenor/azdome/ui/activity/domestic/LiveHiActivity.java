/*
 * Runs the live-view screen for a networked dash camera. It plays the camera stream in an
 * IjkVideoView, mirrors the camera's recording, SD-card, microphone and camera-selection state on
 * screen, and sends record, snapshot, camera-switch, resolution and audio commands through
 * CameraApi callbacks. Startup runs in this order: initAfterViews (player, split time, resolution
 * list, delayed work-state poll), initData (preview camera, SD status, rear-camera availability,
 * folder capability), then onStart and onResume (start recording, settings snapshot, client
 * registration, player start). Camera socket events arrive on the rxbus code 9002 subscriber and
 * become numeric messages for the nested MessageHandler, which changes fields through a weak
 * reference. Recording state is spread over isRecording, AppState.isLiveRecording,
 * AppState.sdCardReady and AppState.sdStatus. The chronometers and the split countdown are rebuilt
 * from the camera's recordTimeCouter whenever that state may have shifted.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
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
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import bus.EventBus;
import rxbus.Subscribe;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.common.AnimationHelper;
import app.common.LogUtils;
import app.common.PrefsUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;

import config.DeviceConfig;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import listener.OnPopupDismissListener;

import loading.LoadingDialog;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import util.CamTextUtils;
import util.KeyValueParser;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import popup.PopupFactory;


import state.AppState;

/**
 * ButterKnife binds the fields below to views in activity_live. Portrait and landscape controls
 * are separate views in that one layout: setHeaderVisibility and setPortraitControlsVisibility
 * show one group and hide the other.
 */
public class LiveHiActivity extends LiveActivity {
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Portrait chronometer. It is always started, stopped and re-based together with
     * mLiveVideoTimeH by startRecordTimers and stopRecordTimers, so the two always show the same
     * elapsed time.
     */
    @BindView(R.id.live_tv_video_time)
    Chronometer mTimer;
    @BindView(R.id.live_tv_video_time_h)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;

    /**
     * Landscape record button. Only toggleFullscreen and the failure path of sendRecordCommand
     * change its icon, so it can lag behind the portrait button until the next orientation switch.
     */
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;

    @BindView(R.id.tv_live_s_mode)
    TextImageView mTvModel;
    @BindView(R.id.giv_domestic)
    GifImageView gifImageView;
    @BindView(R.id.live_iv_sd_card)
    ImageView ijk_img_sd;
    @BindView(R.id.live_iv_sd_card_no)
    TextImageView ijk_img_sd_no;

    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(R.id.domestic_live_view)
    LinearLayout mLive;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.linearLayout_head)
    LinearLayout mLinearHead;
    @BindView(R.id.linear_gif_rec)
    LinearLayout linear_rec;
    @BindView(R.id.live_ll_mic_pic)
    LinearLayout mMic_pic;

    @BindView(R.id.live_resolution_text)
    TextView mResolutionText;

    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.iv_live_mic)
    ImageView mMicImage;
    @BindView(R.id.iv_live_cam_id)
    ImageView ivCamId;

    @BindView(R.id.tv_live_mic_v)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.iv_live_video_id)
    ImageView mVideo_Id;

    /**
     * Player view. onPause stops and releases it, and initPlayer rebuilds it with a fresh
     * IjkPlayer, so anything set on the old player is lost across a pause.
     */
    @BindView(R.id.live_video)
    IjkVideoView video_view;
    @BindView(R.id.live_progress)
    ImageView mProgress;

    @BindView(R.id.tv_live_s_camera_data)
    TextView mTvLiveCameraData;
    @BindView(R.id.tv_live_galley_data)
    TextView mTvLiveGalleyData;
    @BindView(R.id.tv_live_mic_v_data)
    TextView mTvLiveMicData;
    @BindView(R.id.tv_live_s_mode_data)
    TextView mTvLiveModeData;
    @BindView(R.id.tv_live_record_data)
    TextView mTvLiveRecordData;
    @BindView(R.id.tv_live_resolution_data)
    TextView mTvLiveResolutionData;

    /**
     * Decides which control group toggleControls, setHeaderVisibility and
     * setPortraitControlsVisibility act on. Only toggleFullscreen changes it.
     */
    private boolean isPortraitMode = true;// 当前是否为竖屏模式
    /**
     * Frame height read in initData, before the first landscape switch replaces it with
     * MATCH_PARENT. Portrait restore in toggleFullscreen uses it only when it is non-zero.
     */
    private int originalFrameHeight = 0;
    private boolean originalControlsHidden = false;
    private CameraApi camClient = new CameraApi();
    /**
     * Starts as ten null entries. loadResolutionList replaces it with the camera's comma-split
     * capability list. The same array feeds the resolution popup and onResolutionSelected, and
     * openCameraSettings publishes it to AppState.CameraSettings.resolutionNames.
     */
    private String[] resolutionList = new String[10]; // 分辨率列表
    /**
     * Camera index string from the previewcamid key of getSwitchStatus; "0" selects the front
     * icons, any other value the rear ones.
     */
    private String previewCamId;
    /**
     * Stream URL from the intent extra arg_key_file_browse_url. While it is null, startPlayback
     * and the switch callbacks skip setUrl.
     */
    private String fileUrl;
    /**
     * Last MEDIAMODE value read by loadResolutionList. The capability list is matched against it
     * to find resolutionIndex, and switchCamera reads it.
     */
    private String mediaMode;
    /**
     * Used only in the snapshot retry timer's map step, whose emitted value no observer reads.
     */
    protected int countdown = 1;
    /**
     * Re-entry guard for takeSnapshot: false while a trigger request is outstanding or its retry
     * delay is running.
     */
    private boolean snapshotReady = true;
    /**
     * True until the screen leaves for camera settings. While true, onPlayStateChanged adds one
     * video_view.refresh() after rebuilding the player, then clears it.
     */
    private boolean needsRefresh = true;
    /**
     * True means the video-state listener has not been registered yet; initPlayer registers it
     * once and flips this to false, so later rebuilds do not add duplicates.
     */
    private boolean listenerAdded = true;
    /**
     * Local view of whether the camera is recording. It starts true and is overwritten by
     * work-state polls, socket events and command results. While true, the gallery, settings and
     * resolution picker are blocked.
     */
    private boolean isRecording = true;
    private boolean isEmrRecording = false;
    private boolean gifEnabled = false;
    /**
     * Shared by both orientations; each toggleControls call slides the current orientation's group
     * out or in and inverts this flag.
     */
    private boolean controlsVisible = true;
    /**
     * Set from the NORM_REC/BLACK_VIEW query. While true, switchCamera shows the no-rear warning
     * instead of sending a switch.
     */
    private boolean rearCameraDisabled = false;
    private boolean busy = false;
    private boolean firstPlayDone = false;
    private boolean pendingAudioInit = true;
    private boolean pendingVideoInit = true;
    /**
     * Local microphone state. toggleMic reads it to decide which AUDIO value to send.
     * updateMicIcon and socket message 18 overwrite it from camera reports.
     */
    private boolean micOn = true;
    /**
     * Segment length in seconds taken from REC_SPLIT_TIME. A value of 0 means it has not been read
     * yet, and most timer paths skip the split countdown in that case.
     */
    private int splitTimeSec = 0; // 分段时长
    /**
     * Elapsed recording seconds from the last recordTimeCouter fetch. toggleFullscreen reuses it
     * to restart the chronometers right away, before a fresh value arrives.
     */
    private int recordedSeconds = 0;// 已录制的总时长，用于录制中切换方向后计算实际录制时间
    /**
     * Position of the current resolution in resolutionList. onResolutionSelected compares against
     * it to skip re-sending the active mode.
     */
    private int resolutionIndex = 0;
    /**
     * MessageHandler created in initAfterViews. rxBusEvent posts to it, so it must exist before
     * any socket event arrives.
     */
    private Handler handler;
    /**
     * Preference store that also persists REC_SPLIT_TIME as a string; startRecordTimer and
     * resetRecordTimer read that string rather than splitTimeSec.
     */
    private PrefsWrapper prefs;
    /**
     * Holds the currently running split countdown. Each startSplitCountdown subscription replaces
     * it, so disposing it cancels the countdown and the self-restarting chain it would start.
     */
    private Disposable recordTimerDisposable; // 录制计时disposable
    /**
     * Counts responses from the first concat chain in subscribeSettings. concat delivers replies
     * in request order, so the count tells applyBasicSettings which setting each reply belongs to.
     */
    private int wifiParseCount = 0;
    private HiViewModel viewModel;
    /**
     * Same kind of ordinal counter, used by applyRecordingSettings for the LDC, OSD and AUDIO
     * chain.
     */
    private int videoParseCount = 0;
    /**
     * Same kind of ordinal counter, used by applyEncodingSettings for the ENC_PAYLOAD_TYPE,
     * BOOTSOUND, GSR_PARKING and LAPSE_INTERVAL chain.
     */
    private int encodingParseCount = 0;
    /**
     * Ordinal counter for applyVideoSettings. openCameraSettings resets it to 0 before each
     * subscription, so its four cases map one-to-one to that chain.
     */
    private int cameraSettingsParseCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Must be read before toggleFullscreen first sets MATCH_PARENT, otherwise the portrait
        // height could not be restored.
        originalFrameHeight = frameLayout.getLayoutParams().height;
        mSwitch.setEnabled(false);
        firstPlayDone = false;
        showLoading(getResources().getString(R.string.main_loading));
        // For the newer model family the chronometers stay invisible, although the timer code
        // still starts and stops them.
        if (CamTextUtils.isNewHiModel(AppState.model)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        ivCamId.setVisibility(View.VISIBLE);
        // Only for the model name checked here, the LAPSE_INTERVAL setting controls the video
        // badge: a value containing OFF hides it, any other value shows it. A failed request
        // leaves the badge as laid out.
        if (AppState.modelName.contains("LS01-TRCH7")) {
            //1、延时拍照 获取状态
            camClient.getSettingByName("LAPSE_INTERVAL", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    String hiResponse = CamTextUtils.getValue(response);
                    if (hiResponse.contains("OFF")) {
                        mVideo_Id.setVisibility(View.GONE);
                    } else {
                        mVideo_Id.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                protected void onFailure(Throwable throwable) {

                }
            });
        }
        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        // Two-step start of the preview: getSwitchStatus yields previewcamid, then
        // getSwitchByIndex selects that camera. Its success reapplies the URL, clears the loading
        // dialog and reloads resolutions. The camera icons are set right after the second request
        // is sent, without waiting for its answer.
        camClient.getSwitchStatus(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> result = new TreeMap<>();
                KeyValueParser.parse(response, result);
                previewCamId = result.get("previewcamid");
                camClient.getSwitchByIndex(Integer.parseInt(previewCamId), new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        //1.设置视频路径
                        if (fileUrl != null) {
                            video_view.setUrl(fileUrl);
                        }
                        //2.取消加载中的状态
                        hideLoading();
                        //3.请求画面分辨率
                        loadResolutionList();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        hideLoading();
                    }
                });
                if (previewCamId.equals("0")) {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                } else {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });

        //SD卡状态判断
        camClient.getSdCardStatus(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> info = new TreeMap<>();
                KeyValueParser.parse(response, info);
                String sdStatus = info.get("sdstatus");
                LogUtils.info(sdStatus + " 正常");
                // The raw string is stored even when null. toggleRecording and onGalleryClicked
                // switch on String.valueOf of it, so null becomes "null" and matches none of their
                // cases.
                AppState.sdStatus = sdStatus;
                if (sdStatus != null) {
                    switch (sdStatus) {
                        case "0":
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = false;
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case "1":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            // Only the "1" case shows the recording UI. It does not set
                            // isRecording; that still comes from the delayed work-state poll or
                            // onStart.
                            showRecordingUi();
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = true;
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                            break;
                        case "5":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            mTvLiveRecordData.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            showTip(getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });
        //2 观察当前麦克状态
        viewModel.getCurrent().observe(this, this::updateMicIcon);

        //3 后摄像头可用性判断
        camClient.getSettingFromHisnet("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("2222")) {
                    rearCameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    Map<String, String> info = new TreeMap<>();
                    KeyValueParser.parse(response, info);
                    if (Objects.equals(info.get("value"), "OFF")) {
                        rearCameraDisabled = true;
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    } else {
                        rearCameraDisabled = false;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });

        //1 暂存当前设备可以播放的媒体文件类型
        camClient.getDirCapability(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response != null) {
                    AppState.frontFolders.clear();
                    AppState.backFolders.clear();
                    AppState.folderNames.clear();
                    Map<String, String> result = new TreeMap<>();
                    KeyValueParser.parse(response, result);
                    String list = result.get("capability");
                    AppState.fileTypes = list.split(",");
                    LogUtils.info("文件列表: " + list);

                    //将可播放的媒体分类到集合里
                    for (int i = 0; i < AppState.fileTypes.length; i++) {
                        String s = AppState.fileTypes[i].toLowerCase();
                        if (s.contains("photo")) {//图片
                            AppState.frontFolders.add(AppState.fileTypes[i]);
                        } else if (s.contains("norm") || s.contains("normal")) {//视频
                            AppState.backFolders.add(AppState.fileTypes[i]);
                        } else if (s.contains("emr") || s.contains("protected") || s.contains("locked") || s.contains("event")) {//事件视频
                            AppState.folderNames.add(AppState.fileTypes[i]);
                        }
                    }
                } else {
                    AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });

    }

    /**
     * 退出直播
     */
    private void exitLive() {
        // Stops the WiFi monitor before finishing, so the service does not outlive the live
        // screen. MessageService is left running.
        stopWiFiService();
        finish();
    }

    /**
     * 停止WiFi监听服务
     */
    private void stopWiFiService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * 设置竖屏界面控件可见性
     * @param visibility 可见性，如View.VISIBLE、View.GONE
     */
    private void setHeaderVisibility(int visibility) {
        // linear_rec is touched only in portrait. When toggleFullscreen calls this, isPortraitMode
        // still holds the orientation being left, because the flag flips afterwards.
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortraitMode) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * 设置横屏悬浮控件可见性
     * @param visibility 可见性，如View.VISIBLE、View.GONE
     */
    private void setPortraitControlsVisibility(int visibility) {
        // These are the overlay controls shown over the video in landscape; toggleFullscreen sets
        // them VISIBLE when entering landscape and GONE when returning.
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortraitMode) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * 从已录制的秒数启动录制计时器
     */
    private void startRecordTimers(int elapsedSeconds) {
        // Chronometer shows elapsedRealtime minus base, so moving the base elapsedSeconds into the
        // past starts the display there; 95 gives 01:35. The multiply is int arithmetic, so values
        // above about 2,147,483 seconds would overflow.
        int negativeElapsedTimeMillis = elapsedSeconds * -1000;
        // 竖屏计时器
        mTimer.setBase(SystemClock.elapsedRealtime() + negativeElapsedTimeMillis);
        mTimer.start();
        // 横屏计时器
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + negativeElapsedTimeMillis);
        mLiveVideoTimeH.start();
    }

    /**
     * 停止录制计时器
     */
    private void stopRecordTimers() {
        // 竖屏计时器
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        // 横屏计时器
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * 刷新后摄像头可用状态
     */
    private void refreshRearCameraState() {
        // Repeats the BLACK_VIEW check from initData, but this version can also re-enable the
        // button. An OFF value also forces AppState.isRearCamera false and the front file icon.
        // The dialog is closed through TipDialog.dismiss on both outcomes.
        showLoading(getResources().getString(R.string.note_rear_camera));
        camClient.getSettingFromHisnet("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> result = new TreeMap<>();
                KeyValueParser.parse(response, result);
                if (Objects.equals(result.get("value"), "OFF")) {
                    AppState.isRearCamera = false;
                    rearCameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                } else {
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    rearCameraDisabled = false;
                }
                TipDialog.dismiss();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                TipDialog.dismiss();
            }
        });
        // Runs right after the request is sent, so the switch button shows the front-camera icon
        // whatever the camera answers.
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
    }

    /**
     * 重置录制UI状态为停止录制
     */
    private void resetRecordingUi() {
        // Resets only the visuals, the chronometers and the split countdown. Callers decide
        // isRecording and AppState.isLiveRecording themselves.
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mTvLiveRecordData.setText(R.string.live_video_start);
        gifImageView.setVisibility(View.GONE);
        stopRecordTimers();
        if (recordTimerDisposable != null) {
            recordTimerDisposable.dispose();
        }
    }

    /**
     * 拍摄当前视频截图
     */
    private void takeSnapshot() {
        // Silently does nothing without a ready SD card. snapshotReady is cleared before the
        // trigger so a second tap during the request falls to the else branch.
        if (AppState.sdCardReady) {//SD卡可用
            if (snapshotReady) {
                snapshotReady = false;
                showLoading(getResources().getString(R.string.main_loading));
                camClient.setWork("trigger", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable throwable) {
                        LogUtils.info(String.valueOf(throwable));
                        hideLoading();
                        // A timeout gets the short response-slow toast, any other error the long
                        // setting-error toast. snapshotReady stays false here, so the next tap
                        // only re-arms it and shows the too-fast warning; the tap after that
                        // triggers again.
                        if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                        } else {
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }
                    }

                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            snapshotReady = true;
                        } else {
                            showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            // A single one-second tick: after the capture-failed tip, onComplete
                            // clears the loading dialog and re-arms snapshotReady about one second
                            // later. The mapped value is never read.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map(aLong -> countdown - aLong)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        public void onComplete() {
                                            hideLoading();
                                            snapshotReady = true;
                                        }
                                    });
                        }
                    }
                });
            } else {
                // Re-arms the guard while warning, so a tap after a stuck request recovers on the
                // following tap.
                snapshotReady = true;
                showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
            }
        }
    }

    /**
     * 取消注册观察者并退出直播
     */
    private void unregisterAndExit() {
        // Asks the camera to drop this phone's client IP from its list. On success it also posts
        // EventBus code 10008 with 6 before exiting; on failure it exits without the post.
        camClient.getClientList("unregister", AppState.clientIp, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                EventBus.getDefault().post(10008, 6);
                exitLive();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                exitLive();
            }
        });
    }

    /**
     * 点击图集，打开回看
     */
    private void onGalleryClicked() {
        // Returns to portrait first, so the gallery opens from the portrait layout.
        if (!isPortraitMode) {
            toggleFullscreen();
        }
        // Nothing happens when AppState.model is null. Statuses "0" and "2" to "4" only warn, and
        // only "1" and "5" proceed to open the gallery.
        if (AppState.model != null) {
            switch (String.valueOf(AppState.sdStatus)) {
                case "0":
                    showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case "1":
                case "5":
                    showLoading(getResources().getString(R.string.main_loading));
                    // Models without the two checked prefixes stop recording and leave from here;
                    // the break stays inside this block. Models with those prefixes fall through
                    // to the work-state query below, which stops recording only if it is running.
                    if (!AppState.model.startsWith("V380") && !AppState.model.startsWith("KPT")) {
                        camClient.setWork("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable throwable) {
                                hideLoading();
                                if (throwable instanceof SocketTimeoutException) {
                                    showTip(getResources().getString(R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                                } else {
                                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                }
                            }

                            @Override
                            protected void onSuccess(String response) {
                                // Models outside both the new-model and app-page groups switch the
                                // camera to PLAYBACK mode first through openPlaybackPage. The
                                // others only set APP_SET_PAGE to 1 before opening the photo list.
                                if (!CamTextUtils.isNewHiModel(AppState.model) && !CamTextUtils.isAppPageModel(AppState.model)) {
                                    openPlaybackPage();
                                } else {
                                    camClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            hideLoading();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void onFailure(Throwable throwable) {
                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    }
                    // 先获取录制状态，录制中则先停止录制
                    camClient.getWorkState(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> result = new TreeMap<>();
                            KeyValueParser.parse(response, result);
                            if (Objects.equals(result.get("brecing"), "true")) {
                                camClient.setWork("stop", new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String stopResponse) {
                                        if (stopResponse.contains("Success")) {
                                            if (CamTextUtils.isNewHiModel(AppState.model)) {
                                                camClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                                    @Override
                                                    protected void onSuccess(String response) {
                                                        hideLoading();
                                                        openActivity(HiCameraPhotosActivity.class);
                                                        finish();
                                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                    }

                                                    @Override
                                                    protected void onFailure(Throwable throwable) {
                                                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                    }
                                                });
                                            } else {
                                                openPlaybackPage();
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable throwable) {
                                    }
                                });
                            } else if (CamTextUtils.isNewHiModel(AppState.model)) {
                                camClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String response) {
                                        hideLoading();
                                        openActivity(HiCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void onFailure(Throwable throwable) {
                                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                    }
                                });
                            } else {
                                openPlaybackPage();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                        }
                    });
                    break;
                case "2":
                case "3":
                case "4":
                    showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拆分录像倒计时
     *
     * @param loopCount 循环次数
     */
    private void startSplitCountdown(int loopCount) {
        // Emits loopCount one-second ticks and then completes. onComplete restarts both
        // chronometers at zero and schedules a full splitTimeSec countdown, matching the camera
        // starting a new segment. Example: split 180 and 45 already recorded gives 135; after 135
        // s the display resets and a 180-s cycle starts. A count of 0 completes at once, and take
        // rejects a negative count.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(loopCount)
                .map(aLong -> loopCount - aLong)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Storing the handle here lets resetRecordingUi, onDestroy and the socket
                        // handlers cancel the chain. Each restart in onComplete overwrites it with
                        // the new countdown.
                        recordTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error stops the chronometers and ends the chain without restarting
                        // it.
                        stopRecordTimers();
                    }

                    @Override
                    public void onComplete() {
                        startRecordTimers(0);
                        startSplitCountdown(splitTimeSec);
                    }
                });
    }

    /**
     * 显示录制中的UI状态
     */
    private void showRecordingUi() {
        // The label switches to stop only when both the local and global recording flags are true.
        // The GIF and the stop icon are shown regardless, and no timer is started here.
        if (isRecording && AppState.isLiveRecording) {
            mTvLiveRecordData.setText(R.string.live_video_stop);
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
    }

    /**
     * 切换摄像头 (前后置切换)
     */
    private void switchCamera() {
        LogUtils.info(AppState.modelName);
        // While busy is true the method only warns. Otherwise the loading dialog is shown before
        // the rear-availability check, so the no-rear path must hide it again.
        if (!busy) {
            showLoading(getResources().getString(R.string.main_loading));
            if (!rearCameraDisabled) {
                // For the model name checked here in the 1080P60 mode a toast is shown, but the
                // switch still goes ahead. mediaMode must already have been filled by
                // loadResolutionList.
                if (AppState.modelName.contains("LS01-M6") && mediaMode.contains("1080P60")) {
                    ToastUtils.showShortRes(R.string.live_recording_m6);
                }
                // getSwitchInfo performs the switch and reports the resulting camera. A reply
                // without Success gets the error tip. On Success, camera "1" sets
                // AppState.isRearCamera, the icons follow the reported index, and getSwitchByIndex
                // reselects that stream before the URL and resolution list are refreshed.
                camClient.getSwitchInfo(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            Map<String, String> info = new TreeMap<>();
                            KeyValueParser.parse(response, info);
                            AppState.isRearCamera = Objects.equals(info.get("camera"), "1");
                            if (info.get("camera").equals("0")) {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                            } else {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                            }
                            int cameraId = Integer.parseInt(Objects.requireNonNull(info.get("camera")));
                            camClient.getSwitchByIndex(cameraId, new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    //1.设置视频路径
                                    if (fileUrl != null) {
                                        video_view.setUrl(fileUrl);
                                    }
                                    //2.取消加载中的状态
                                    hideLoading();
                                    //3.刷新分辨率
                                    loadResolutionList();
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    hideLoading();
                                }
                            });
                        } else {
                            hideLoading();
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        hideLoading();
                    }
                });
            } else {
                hideLoading();
                showTip(getResources().getString(R.string.live_no_rear), TipDialog.TYPE.WARNING);
            }
        } else {
            showTip(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * 开始记录录制计时器
     */
    private void startRecordTimer() {
        // Reloads the resolution list and then rebuilds the timers from the camera's
        // recordTimeCouter. The split countdown length comes from the REC_SPLIT_TIME preference
        // minus the counter, while the guard checks splitTimeSec; for example "300" and 120
        // recorded give 180.
        loadResolutionList();
        //获取录制时间
        camClient.getRecordTime(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> infoMap = new TreeMap<>();
                KeyValueParser.parse(response, infoMap);
                int couter = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                startRecordTimers(couter);
                if (splitTimeSec != 0) startSplitCountdown(Integer.parseInt(prefs.getString("REC_SPLIT_TIME", "0")) - couter);
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * 启动后台服务
     */
    private void startBackgroundServices() {
        // Both services are started on every onStart; startService on a service that is already
        // running just delivers another start request to it.
        Intent intent = new Intent(LiveHiActivity.this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        Intent serviceIntent = new Intent(LiveHiActivity.this, MessageService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
    }

    /**
     * 切换控制面板显示/隐藏
     */
    private void toggleControls() {
        // Portrait animates only the bottom panel; landscape animates the right mic column, top
        // bar and bottom bar together. All animations run 300 ms, and the flag flips immediately
        // rather than when they finish.
        if (isPortraitMode) {
            if (controlsVisible) {//隐藏
                AnimationHelper.getInstance().slideOutToBottom(mLive, 300);
            } else {//显示
                AnimationHelper.getInstance().slideInFromBottom(mLive, 300);
            }
            controlsVisible = !controlsVisible;
        } else {
            if (controlsVisible) {
                AnimationHelper.getInstance().slideOutToRight(mMic_pic, 300);
                AnimationHelper.getInstance().slideOutToTop(mLinearHead, 300);
                AnimationHelper.getInstance().slideOutToBottom(mLinearBottom, 300);
            } else {
                AnimationHelper.getInstance().slideInFromRight(mMic_pic, 300);
                AnimationHelper.getInstance().slideInFromTop(mLinearHead, 300);
                AnimationHelper.getInstance().slideInFromBottom(mLinearBottom, 300);
            }
            controlsVisible = !controlsVisible;
        }
    }

    /**
     * 切换横竖屏显示
     */
    private void toggleFullscreen() {
        // While recording, the split countdown is cancelled and the counter is fetched again in
        // the background. The orientation code below runs first with the previous recordedSeconds,
        // and the callback later restarts the timers and countdown with the fresh value.
        if (isRecording) {//录制中
            //1.停止录制计时器
            if (recordTimerDisposable != null && !recordTimerDisposable.isDisposed()) recordTimerDisposable.dispose();
            //2.获取已录制时间
            camClient.getRecordTime(new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    Map<String, String> infoMap = new TreeMap<>();
                    KeyValueParser.parse(response, infoMap);
                    recordedSeconds = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                    startRecordTimers(recordedSeconds);
                    // Countdown length is the remaining time in the current segment, for example
                    // 300 minus 120 gives 180. A counter above splitTimeSec would give a negative
                    // count.
                    if (splitTimeSec != 0) startSplitCountdown(splitTimeSec - recordedSeconds);
                }

                @Override
                protected void onFailure(Throwable throwable) {
                }
            });
        }

        if (isPortraitMode) {
            // 切换为横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // 支持两个方向横屏
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setHeaderVisibility(View.GONE);
            setPortraitControlsVisibility(View.VISIBLE);
            // resetRecordingUi stops the timers and restores the start icon. The recording branch
            // right after re-starts the timers from recordedSeconds and sets the landscape stop
            // icon, so order matters.
            resetRecordingUi();
            if (isRecording) {//录制中
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startRecordTimers(recordedSeconds);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            isPortraitMode = !isPortraitMode;
        } else {
            //切换为竖屏
            setHeaderVisibility(View.VISIBLE);
            setPortraitControlsVisibility(View.GONE);
            // showRecordingUi always shows the GIF and stop icon. The branch below then fixes the
            // portrait icon to match isRecording.
            showRecordingUi();
            if (isRecording) {//录制中
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                startRecordTimers(recordedSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }
            // Blocks the calling thread for 700 ms between the view changes above and the
            // orientation request below.
            SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A stored height of 0 leaves the frame at the MATCH_PARENT size set for landscape.
            if (originalFrameHeight != 0) {
                frameLayout.getLayoutParams().height = originalFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortraitMode = true;
        }
    }

    /**
     * 显示分辨率选择弹窗
     */
    private void showResolutionPicker() {
        // Blocked while recording. AppState.isRearCamera here means loadResolutionList saw a
        // capability of exactly 1080P30; in that case the popup offers only that item and its
        // callback does nothing.
        if (!isRecording) {
            if (!AppState.isRearCamera) {
                // The arrow is rotated when the popup opens and turned back in onDismiss, so every
                // show path must set the dismiss listener.
                tvRes.rotateArrow(getApplicationContext(), tvRes, true);
                new PopupFactory.ResolutionPopupBuilder(LiveHiActivity.this)
                        .setOnDismissListener(new OnPopupDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvRes.rotateArrow(getApplicationContext(), tvRes, false);
                            }

                            @Override
                            public void onShow() {

                            }
                        })
                        .setWidth(600)
                        .setHeight(580)
                        .setItems(resolutionList, resolutionIndex, R.color.ic_connection_cam, this::onResolutionSelected)
                        .show();
            } else {
                tvRes.rotateArrow(getApplicationContext(), tvRes, true);
                new PopupFactory.ResolutionPopupBuilder(LiveHiActivity.this)
                        .setOnDismissListener(new OnPopupDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvRes.rotateArrow(getApplicationContext(), tvRes, false);
                            }

                            @Override
                            public void onShow() {

                            }
                        })
                        .setWidth(600)
                        .setHeight(580)
                        .setItems(new String[]{"1080P30"}, 0, R.color.ic_connection_cam, LiveHiActivity::onSingleResolutionSelected)
                        .show();
            }
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private static void onSingleResolutionSelected(int position, String value) {
        // 只有1080P30时不做处理
    }

    private static void logConnectError(Throwable throwable) {
        LogUtils.debug(throwable.toString());
    }

    /**
     * 对API调用方法的结果进行独立拆分并在不同 Observable 中进行网络请求返回
     */
    @SuppressLint("CheckResult")
    public void subscribeSettings(HiViewModel viewModel) {
        // Builds a separate client on the hisnet CGI base and splits eleven reads into three
        // concat chains. concat subscribes to each request only after the previous one completes,
        // which is what lets the per-chain counters identify each reply. An error ends the rest of
        // that chain and goes to its log handler.
        app.camera.api.CameraApi api = HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class);
        Observable<String> observable1 = api.getWifi();
        Observable<String> observable2 = api.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> observable3 = api.getCommParam("SCREEN_DORMANT");
        Observable<String> observable4 = api.getCommParam("GSR_SENSITIVITY");
        Observable<String> observable5 = api.getCamParam("NORM_REC", "LDC");
        Observable<String> observable6 = api.getCamParam("NORM_REC", "OSD");
        Observable<String> observable7 = api.getCommParam("AUDIO");
        Observable<String> observable8 = api.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> observable9 = api.getCommParam("BOOTSOUND");
        Observable<String> observable10 = api.getCommParam("GSR_PARKING");
        Observable<String> observable11 = api.getCommParam("LAPSE_INTERVAL");
        Observable.concat(observable1, observable2, observable3, observable4)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::applyBasicSettings, LiveHiActivity::logQueryError);
        Observable.concat(observable5, observable6, observable7)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> applyRecordingSettings(viewModel, response), LiveHiActivity::logSettingsError);
        Observable.concat(observable8, observable9, observable10, observable11)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::applyEncodingSettings, LiveHiActivity::logCountError);
        //3、录像分段时长
        camClient.getSettingByName("REC_SPLIT_TIME", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                String hiResponse = CamTextUtils.getValue(response);
                if (hiResponse != null) {
                    String[] resolutions = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_duration_list_en);
                    List<String> durationList = Arrays.asList(resolutions);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.reductionIndex = i;
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });

        //保存Hi所有的配置列表
        camClient.getCameraCapability(new ResponseCallback<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean response) {
                if (response != null) CalveRelApplication.hiSettingTopics = response.getMainTopic();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LogUtils.debug(String.valueOf(throwable));
            }
        });

        //保存Hi所有配置值
        camClient.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean response) {
                if (response != null) CalveRelApplication.hiCurrentValues = response.getCurrentValues();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LogUtils.debug(String.valueOf(throwable));
            }
        });
    }

    private static void logQueryError(Throwable throwable) {
        LogUtils.debug(throwable.toString());
    }

    /**
     * 初始化播放器并开始拉流
     */
    private void initPlayer() {
        // Builds a new IjkPlayer on every call, configured from AppState.cameraType, and starts
        // playback. It is called from initAfterViews, on every onResume and when the play state
        // reports -1.
        showProgress();
        //1.初始化播放器
        IjkPlayer mPlayer = new IjkPlayer(this);
        mPlayer.setVideoConfiguration(AppState.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(mPlayer).build());
        //2.设置视频路径
        video_view.setUrl(fileUrl);
        //3.调用开始播放
        video_view.start();
        //4.设置缩放类型
        video_view.setScreenScale(3);
        //5、添加状态监听
        if (listenerAdded) {
            // Registered only on the first call; video_view keeps listeners across rebuilds, so
            // registering again would duplicate every state callback.
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAdded = !listenerAdded;
        }
    }

    /**
     * 隐藏加载图标
     */
    protected void hideProgress() {
        // Both progress helpers touch visibility only when it actually changes.
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载图标
     */
    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换麦克风状态
     */
    private void toggleMic() {
        showLoading(getResources().getString(R.string.main_loading));
        // The icons switch before the request is sent. When the reply lacks Success or the request
        // fails, micOn is set back to its value before the tap, while
        // AppState.CameraSettings.audioOn changes only on Success.
        if (micOn) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            camClient.getSettingByNameValue("AUDIO", "0", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    hideLoading();
                    // On success micOn becomes false here and true in the else branch below, so
                    // the next tap sends the opposite AUDIO value.
                    if (response.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppState.CameraSettings.audioOn = false;
                        micOn = !micOn;
                    } else {
                        micOn = true;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    hideLoading();
                    micOn = true;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            camClient.getSettingByNameValue("AUDIO", "1", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    hideLoading();
                    if (response.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppState.CameraSettings.audioOn = true;
                        micOn = true;
                    } else {
                        micOn = false;
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    hideLoading();
                    micOn = false;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On every start the screen asks the camera to begin recording, so returning from another
        // screen resumes recording.
        startBackgroundServices();
        //1、开始录制
        camClient.setWork("start", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // The reply is read by dropping its first 14 characters, splitting on double
                // quotes and testing whether the second piece ends with ready. The reply therefore
                // needs a quoted value after that offset. That case marks the card inserted but
                // not ready; the not-enough-space text only resets the UI; anything else counts as
                // recording.
                if (response.substring(14).split("\"")[1].endsWith("ready")) {
                    AppState.sdCardReady = false;
                    AppState.sdCardInserted = true;
                    resetRecordingUi();
                } else if (response.contains("sd space is not enough")) {
                    resetRecordingUi();
                    isRecording = false;
                } else {
                    AppState.isLiveRecording = true;
                    showRecordingUi();
                    isRecording = true;
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                resetRecordingUi();
            }
        });
        //2、订阅获取状态
        subscribeSettings(viewModel);
        //3、实时响应UI
        if ("1".equals(AppState.sdStatus)) {
            showRecordingUi();
        }
        startPlayback();
    }

    /**
     * 有视频路径时开始播放并设置缩放类型
     */
    private void startPlayback() {
        // Without a URL this does nothing; onResume's initPlayer starts the stream in that case.
        if (fileUrl != null) {
            // 设置播放器路径
            video_view.setUrl(fileUrl);
            // 开始播放
            video_view.start();
            // 设置播放器缩放类型
            video_view.setScreenScale(3);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with onResume, which always builds a fresh player through
        // initPlayer.
        video_view.stopPlayback();
        video_view.release();
    }

    @OnClick
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                // Snapshots are skipped for models whose name contains the substring checked here.
                if (!AppState.model.contains("S12")) takeSnapshot(); // 截屏
                break;
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v:
                toggleMic(); // 麦克风
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                // The record button first checks card readiness locally, then re-reads the
                // camera's state. A running emergency recording blocks the toggle with a toast. If
                // the query fails, the cached isRecording decides whether start or stop is sent.
                if (isDoubleClick()) return;
                if (!AppState.sdCardReady) {
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    return;
                }
                // 先获取录制状态
                camClient.getWorkState(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> result = new TreeMap<>();
                        KeyValueParser.parse(response, result);
                        isRecording = Objects.equals(result.get("brecing"), "true"); // 是否在录制中
                        isEmrRecording = Objects.equals(result.get("emrrecord"), "true"); // 是否锁像中
                        if (isEmrRecording) {
                            ToastUtils.showShortRes(R.string.live_emrrecord_recording_tips);
                        } else {
                            toggleRecording(isRecording);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        toggleRecording(isRecording);
                    }
                });

                break;
            case R.id.cv_live_s_camera:
                if (isDoubleClick()) return;
                switchCamera(); // 切换摄像头
                break;

            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                // 横竖屏切换
                toggleFullscreen();
                break;

            case R.id.ijk_back:
                unregisterAndExit(); // 退出直播
                break;

            case R.id.tv_live_resolution_h:
            case R.id.cv_live_resolution:
                showResolutionPicker(); // 显示分辨率选择弹窗
                break;

            case R.id.cv_live_galley:
                if (isDoubleClick()) return;
                // 打开图集
                if (isRecording) {
                    ToastUtils.showShortRes(R.string.live_stop_video);
                } else {
                    onGalleryClicked();
                }
                break;

            case R.id.ijk_settings:
                if (isDoubleClick()) return;
                if (isRecording) {
                    ToastUtils.showShortRes(R.string.live_stop_video);
                } else {
                    openCameraSettings(); // 打开相机设置页面
                }
                break;
            case R.id.frameLayout:
                toggleControls();//切换控制面板显示/隐藏
                break;


            default:
                break;

        }
    }

    /**
     * 打开相机设置页面
     */
    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        // busy true only shows the urgent toast. Setting isRecording true keeps further gallery
        // and settings taps refused while the stop-and-leave requests run.
        if (!busy) {//闲置
            isRecording = true;
            if (AppState.model != null) {
                // The current resolution list reaches the settings screen through
                // AppState.CameraSettings.
                AppState.CameraSettings.resolutionNames = resolutionList;
                showLoading(getResources().getString(R.string.main_loading));
                Log.d("ltnq-----", String.valueOf(CamTextUtils.isNewHiModel(AppState.model)) + "----------" + AppState.model);
                // New-model path: refreshes LDC, MEDIAMODE, OSD and codec into
                // AppState.CameraSettings, reads the MEDIAMODE index, then stops recording and
                // opens CameraSettingsActivity. needsRefresh is cleared before finish so the
                // player callback does not refresh a closing screen.
                if (CamTextUtils.isNewHiModel(AppState.model)) {
                    app.camera.api.CameraApi api = HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class);
                    Observable<String> observable1 = api.getCamParam("NORM_REC", "LDC");
                    Observable<String> observable2 = api.getCamParam("NORM_REC", "MEDIAMODE");
                    Observable<String> observable3 = api.getCamParam("NORM_REC", "OSD");
                    Observable<String> observable4 = api.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                    cameraSettingsParseCount = 0;
                    Observable.concat(observable1, observable2, observable3, observable4)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::applyVideoSettings, LiveHiActivity::logConnectError);
                    // 读取分辨率
                    camClient.getSettingFromHisnet("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            String hiResponse = CamTextUtils.getValue(response);
                            if (hiResponse != null) {
                                // For the model name checked here the live resolutionIndex is
                                // copied as is. Other models look the current value up in
                                // hi_resolution_list_s_zx and keep the previous index if it is not
                                // listed.
                                if (AppState.modelName.startsWith("GS63E-Xblitz")) {
                                    AppState.CameraSettings.resolutionIndex = resolutionIndex;
                                } else {
                                    String[] resolutions = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                                    List<String> durationList = Arrays.asList(resolutions);
                                    for (int i = 0; durationList.size() > i; i++) {
                                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                                            AppState.CameraSettings.resolutionIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {

                        }
                    });
                    // The two checked model prefixes query the work state twice. The outer reply
                    // only triggers the inner query, and the inner reply decides whether a stop is
                    // sent before leaving.
                    if (AppState.model.startsWith("V380") || AppState.model.startsWith("KPT")) {
                        camClient.getWorkState(new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                camClient.getWorkState(new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String response) {
                                        Map<String, String> result = new TreeMap<>();
                                        KeyValueParser.parse(response, result);
                                        if (Objects.equals(result.get("brecing"), "true")) {
                                            camClient.setWork("stop", new ResponseCallback<String>() {
                                                @Override
                                                protected void onSuccess(String response) {
                                                    hideLoading();
                                                    needsRefresh = false;
                                                    openActivity(CameraSettingsActivity.class);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                }

                                                @Override
                                                protected void onFailure(Throwable throwable) {
                                                    hideLoading();
                                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                                }
                                            });
                                        } else {
                                            hideLoading();
                                            needsRefresh = false;
                                            openActivity(CameraSettingsActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable throwable) {

                                    }
                                });
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                            }
                        });
                    } else {
                        camClient.setWork("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                hideLoading();
                                needsRefresh = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                hideLoading();
                                ToastUtils.showLongRes(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    // Other models stop recording, then reload all current values into
                    // CalveRelApplication.hiCurrentValues before opening settings. The cache is
                    // cleared first, so a null reply leaves it empty.
                    camClient.setWork("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            //获取当前值
                            camClient.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
                                @Override
                                protected void onSuccess(HiGetSettingBean response) {
                                    hideLoading();
                                    CalveRelApplication.hiCurrentValues.clear();
                                    if (response != null) CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                                    //跳转
                                    needsRefresh = false;
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    hideLoading();
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            hideLoading();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }
                    });
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    // 提取视频设置应用逻辑
    private void applyVideoSettings(String response) {
        // Replies from the openCameraSettings chain arrive in request order, so step 1 is LDC, 2
        // MEDIAMODE, 3 OSD and 4 ENC_PAYLOAD_TYPE. Values outside the handled cases leave the
        // previous setting untouched.
        int step = ++cameraSettingsParseCount;
        switch (step) {
            case 1:
                // LDC
                String brcType = CamTextUtils.getValue(response);
                if (brcType != null) {
                    switch (brcType) {
                        case "OFF":
                            AppState.CameraSettings.ldcOn = false;
                            break;
                        case "ON":
                            AppState.CameraSettings.ldcOn = true;
                            break;
                    }
                }
                break;
            case 2:
                // MEDIAMODE
                AppState.CameraSettings.resolution = CamTextUtils.getValue(response);
                String[] arrayName = null;
                // 根据设备型号设置不同的分辨率列表
                if (AppState.modelName.startsWith("GS63S-ZX")) {
                    if (AppState.model.startsWith("GS63S")) {
                        String[] resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                        arrayName = resolutions;
                    }
                } else if (AppState.modelName.startsWith("GS63E-Xblitz")) {
                    arrayName = resolutionList;
                    AppState.CameraSettings.resolutionIndex = resolutionIndex;
                } else {
                    String[] resolutions = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                    arrayName = resolutions;

                }
                if (CamTextUtils.getValue(response) != null && arrayName != null) {
                    List<String> durationList = Arrays.asList(arrayName);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.resolutionIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 3:
                // OSD
                String autoType = CamTextUtils.getValue(response);
                if (autoType != null) {
                    switch (autoType) {
                        case "0":
                            AppState.CameraSettings.osd = false;
                            break;
                        case "1":
                            AppState.CameraSettings.osd = true;
                            break;
                    }
                }
                break;
            case 4:
                // ENC_PAYLOAD_TYPE
                String vedioCodec = CamTextUtils.getValue(response);
                if (vedioCodec != null) {
                    switch (vedioCodec) {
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

    // 分辨率选择回调
    private void onResolutionSelected(int position, String value) {
        // 选中当前分辨率时不请求
        if (resolutionIndex == position) {
            return;
        }

        showLoading(getResources().getString(R.string.settings_in_settings));
        // For the prefixed models the list's first entry holds the display label set by
        // loadResolutionList. Picking "4K UHD" sends the camera value 2160P30, and any other entry
        // is sent unchanged.
        if (AppState.model.startsWith("KPT")) {
            if (resolutionList[position].equals("4K UHD")) {
                changeResolution(position, "2160P30");
            } else {
                changeResolution(position, resolutionList[position]);
            }
        } else {
            changeResolution(position, resolutionList[position]);
        }
    }

    // 更新麦克风图标和状态
    private void updateMicIcon(Boolean isMicOn) {
        // Fed by the HiViewModel LiveData that applyRecordingSettings sets from the AUDIO reply. A
        // null value leaves the icons and micOn untouched.
        if (isMicOn != null) {
            if (isMicOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            micOn = isMicOn;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the recording visuals after a resume when the card status is "1".
        if ("1".equals(AppState.sdStatus)) {
            showRecordingUi();
        }
        // The preference flag makes client registration a once-only step: it is set only after a
        // successful register. The player starts on both outcomes, and directly when the flag is
        // already set.
        if (!(boolean) PrefsUtils.get(this, "hai_si_screen_on", false)) {
            camClient.getClientList("register", AppState.clientIp, new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    PrefsUtils.put(LiveHiActivity.this, "hai_si_screen_on", true);
                    initPlayer();
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    initPlayer();
                }
            });
        } else {
            initPlayer();
        }
    }

    // 接收相机Socket事件
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        // A BindException text sets MessageService.errorNotified and shows a dialog whose OK
        // button unregisters and exits. The same text is still parsed as JSON below.
        if (message.contains("BindException")) {
            MessageService.errorNotified = true;
            AlertDialogHelper.show(LiveHiActivity.this, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_socket_port), getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((dialog, which) -> {
                        unregisterAndExit();
                        return false;
                    });
        }
        LogUtils.info(message);
        HiSocketMessage hiSocketMessage = new Gson().fromJson(message, HiSocketMessage.class);
        LogUtils.info(hiSocketMessage.getEventid());
        // Turns each event id into a handler message: file end goes to 19 after one second for a
        // single model; emergency end 6; start 3; emergency begin 5; stop 4; reboot 1; unplug 8;
        // format 17; motion 9, space full 16 and audio 18, each carrying arg1; plug change 7.
        // Other ids are ignored.
        switch (hiSocketMessage.getEventid()) {
            case "RECMNG_FILE_END":
                if ("GS63Pro".equals(AppState.model)) {
                    handler.sendEmptyMessageDelayed(19, 1000);
                }
                break;
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;

            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;

            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                break;

            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;

            case "STATEMNG_SYSTEM_REBOOT":
                handler.sendEmptyMessage(1);
                break;

            case "STORAGEMNG_DEV_UNPLUGED":
                handler.sendEmptyMessage(8);
                break;

            case "STATEMNG_SD_FORMAT":
                handler.sendEmptyMessage(17);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                Message eventMessage = new Message();
                eventMessage.what = 9;
                eventMessage.obj = hiSocketMessage.getArg1();
                handler.sendMessage(eventMessage);
                break;
            case "FILEMNG_SPACE_FULL":
                Message message1 = new Message();
                message1.what = 16;
                message1.obj = hiSocketMessage.getArg1();
                handler.sendMessage(message1);
                break;
            case "STATEMNG_AUDIO_STATE":
                Message message18 = new Message();
                message18.what = 18;
                message18.obj = hiSocketMessage.getArg1(); //当前音频状态
                handler.sendMessage(message18);
                break;
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
        }
    }

    // 处理相机事件消息
    public static class MessageHandler extends Handler {
        /**
         * Every case calls activityRef.get() directly, so messages are expected to be handled
         * while the activity still exists.
         */
        WeakReference<LiveHiActivity> activityRef;

        Activity context;

        MessageHandler(LiveHiActivity activity) {
            this.context = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Clears both displays to 00:00 and cancels the split countdown. It then rebuilds the
         * timers from the camera counter, using the REC_SPLIT_TIME preference minus that counter
         * for the countdown, as startRecordTimer does but without reloading resolutions.
         */
        private void resetRecordTimer() {
            activityRef.get().mTimer.setText("00:00");
            activityRef.get().mLiveVideoTimeH.setText("00:00");
            if (activityRef.get().recordTimerDisposable != null) activityRef.get().recordTimerDisposable.dispose();
            activityRef.get().camClient.getRecordTime(new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    Map<String, String> infoMap = new TreeMap<>();
                    KeyValueParser.parse(response, infoMap);
                    int couter = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                    activityRef.get().startRecordTimers(couter);
                    if (activityRef.get().splitTimeSec != 0) activityRef.get().startSplitCountdown(Integer.parseInt(activityRef.get().prefs.getString("REC_SPLIT_TIME", "0")) - couter);
                }

                @Override
                protected void onFailure(Throwable throwable) {
                }
            });
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Uses the stored context for the intent and starts DialogActivity in a new
                    // task.
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityRef.get().startActivity(intent);
                    break;

                case 19:
                    // Runs only with a ready card and active recording. The timers are reset when
                    // the camera reports index 0, when the reply lacks Success and when the
                    // request fails; a rear-camera reply leaves them running.
                    if (AppState.sdCardReady && activityRef.get().isRecording)
                        activityRef.get().camClient.getSwitchInfo(new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                if (response.contains("Success")) {
                                    Map<String, String> info = new TreeMap<>();
                                    KeyValueParser.parse(response, info);
                                    AppState.isRearCamera = Objects.equals(info.get("camera"), "1");
                                    // 切回前摄像头时重置计时
                                    if (info.get("camera").equals("0")) {
                                        resetRecordTimer();
                                    }
                                } else {
                                    resetRecordTimer();
                                }
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                resetRecordTimer();
                            }
                        });
                    break;
                // Codes 3 (STATEMNG_START) and 4 (STATEMNG_STOP): the camera started or stopped
                // recording by itself.
                case 3:
                    // A camera-initiated start also rebuilds the timers from the counter through
                    // startRecordTimer.
                    activityRef.get().isRecording = true;
                    AppState.isLiveRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().startRecordTimer();
                    break;
                case 4:
                    activityRef.get().isRecording = false;
                    AppState.isLiveRecording = false;
                    activityRef.get().resetRecordingUi();
                    break;
                case 5:
                    // Emergency recording begins: the normal timers stop and, except for the
                    // single checked model, restart from the counter with a countdown of
                    // splitTimeSec plus 20 minus recorded. For example split 60 and 30 recorded
                    // give 50. isRecording is cleared and a blocking progress dialog is shown
                    // until message 6.
                    if (AppState.sdCardReady) {
                        activityRef.get().stopRecordTimers();
                        if (activityRef.get().recordTimerDisposable != null)
                            activityRef.get().recordTimerDisposable.dispose();
                        // 只有不是 GS63Pro 型号时才执行计时器启动逻辑和倒计时
                        if (!"GS63Pro".equals(AppState.model)) {
                            activityRef.get().camClient.getRecordTime(new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    Map<String, String> infoMap = new TreeMap<>();
                                    KeyValueParser.parse(response, infoMap);
                                    activityRef.get().recordedSeconds = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                                    activityRef.get().startRecordTimers(activityRef.get().recordedSeconds);
                                    activityRef.get().startSplitCountdown((activityRef.get().splitTimeSec + 20) - activityRef.get().recordedSeconds);
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                }
                            });
                        }
                        activityRef.get().isRecording = false;
                        activityRef.get().hideLoading();
                        // 使用IOS样式弹出提示给用户
                        SYSDiaLogUtils.showProgressDialog(
                                context,
                                SYSDiaLogUtils.SYSDiaLogType.IosType,
                                activityRef.get().getResources().getString(R.string.live_urgent_now)
                        );

                    }
                    break;
                case 6:
                    // Emergency recording ends: the timers are rebuilt from the counter, the
                    // progress dialog from message 5 is dismissed and recording is marked active
                    // again.
                    activityRef.get().stopRecordTimers();
                    if (activityRef.get().recordTimerDisposable != null)
                        activityRef.get().recordTimerDisposable.dispose();
                    activityRef.get().camClient.getRecordTime(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> infoMap = new TreeMap<>();
                            KeyValueParser.parse(response, infoMap);
                            activityRef.get().recordedSeconds = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                            activityRef.get().startRecordTimers(activityRef.get().recordedSeconds);
                            if (activityRef.get().splitTimeSec != 0)
                                activityRef.get().startSplitCountdown(activityRef.get().splitTimeSec - activityRef.get().recordedSeconds);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                        }
                    });
                    SYSDiaLogUtils.dismissProgress();
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    break;
                case 7:
                    // Plug change: the rear availability and resolution list are re-read. While
                    // recording, the timers restart from zero with a full splitTimeSec countdown
                    // and the counter reply is ignored, then the handler returns early. When not
                    // recording, recording is marked active and the timers come from the counter.
                    if (AppState.sdCardReady) {
                        activityRef.get().refreshRearCameraState();
                        activityRef.get().loadResolutionList();
                        ToastUtils.showShortRes(R.string.note_rear_camera);
                        if (activityRef.get().isRecording) {
                            activityRef.get().stopRecordTimers();
                            if (activityRef.get().recordTimerDisposable != null)
                                activityRef.get().recordTimerDisposable.dispose();
                            activityRef.get().camClient.getRecordTime(new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    KeyValueParser.parse(response, new TreeMap<>());
                                    activityRef.get().recordedSeconds = 0;
                                    activityRef.get().startRecordTimers(activityRef.get().recordedSeconds);
                                    activityRef.get().startSplitCountdown(activityRef.get().splitTimeSec - activityRef.get().recordedSeconds);
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                }
                            });
                            break;
                        }
                        activityRef.get().isRecording = true;
                        activityRef.get().showRecordingUi();
                        activityRef.get().startRecordTimer();
                    }
                    break;
                case 8:
                    // When recording, stops it through toggleRecording. That sends stop only while
                    // sdStatus is still "1", since the card status below is updated only locally.
                    if (activityRef.get().isRecording)
                        activityRef.get().toggleRecording(activityRef.get().isRecording);
                    AppState.sdCardReady = false;
                    AppState.sdCardInserted = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().ijk_img_sd.setVisibility(View.GONE);
                    activityRef.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    activityRef.get().mTvLiveRecordData.setText(R.string.live_video_start);
                    activityRef.get().ijk_record.setDrawableTop(activityRef.get().ijk_record, R.mipmap.domestic_live_start_video);
                    activityRef.get().tvSnapshot.setTextColor(activityRef.get().getResources().getColor(R.color.mask_color));
                    activityRef.get().showTip(activityRef.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case 17:
                    // 停止计时器
                    activityRef.get().stopRecordTimers();
                    if (activityRef.get().recordTimerDisposable != null)
                        activityRef.get().recordTimerDisposable.dispose();
                    // 格式化后重新开始录像计时
                    activityRef.get().camClient.getRecordTime(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> infoMap = new TreeMap<>();
                            KeyValueParser.parse(response, infoMap);
                            activityRef.get().recordedSeconds = Integer.parseInt(Objects.requireNonNull(infoMap.get("recordTimeCouter")));
                            activityRef.get().startRecordTimers(activityRef.get().recordedSeconds);
                            if (activityRef.get().splitTimeSec != 0)
                                activityRef.get().startSplitCountdown(activityRef.get().splitTimeSec - activityRef.get().recordedSeconds);
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                        }
                    });
                    break;
                // Only the two arg values checked here count as full. sdStatus becomes "5", so
                // later record taps show the card-full tip instead of sending a command.
                case 16:
                    if (msg.obj.equals("SD_SPACE_TOTALFULL") || msg.obj.equals("SD_SPACE_MOVIEFULL")) {
                        // SD卡满，更新状态并提示用户
                        AppState.sdCardReady = true;
                        AppState.sdStatus = "5";
                        AppState.sdCardInserted = true;
                        activityRef.get().isRecording = false;
                        activityRef.get().resetRecordingUi();
                        activityRef.get().ijk_img_sd.setVisibility(View.VISIBLE);
                        activityRef.get().ijk_img_sd_no.setVisibility(View.GONE);
                        activityRef.get().mTvLiveRecordData.setText(R.string.live_video_start);
                        activityRef.get().ijk_record.setDrawableTop(activityRef.get().ijk_record, R.mipmap.domestic_live_start_video);
                        activityRef.get().tvSnapshot.setTextColor(activityRef.get().getResources().getColor(R.color.mask_color));
                        activityRef.get().showTip(activityRef.get().getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                    }
                    break;
                case 9:
                    // 移动侦测状态变化
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetRecordingUi();
                    }
                    break;

                case 18:
                    // 更新 麦克风
                    if (msg.obj.equals("On") || msg.obj.equals("ON")) {
                        activityRef.get().micOn = true;
                        activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.domestic_live_mic_on_r);
                        activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                    } else {
                        activityRef.get().micOn = false;
                        activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.domestic_live_mic_off_r);
                        activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in initAfterViews and cancels the split
        // countdown so its onComplete cannot restart timers on a destroyed screen.
        super.onDestroy();
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
        tvRes.release();
        if (recordTimerDisposable != null) {
            recordTimerDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait; in portrait it unregisters the client and exits.
        // super is not called for back, so the default finish never runs directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortraitMode) {
                toggleFullscreen();
            } else {
                unregisterAndExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar text on the red brand color, and fitsSystemWindows keeps content below
        // the status bar.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    /**
     * 初始化播放器、分段时长和录制状态
     */
    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // Registration and the handler come first because socket events can arrive at any time and
        // rxBusEvent posts to handler.
        EventBus.getDefault().register(this);
        handler = new MessageHandler(this);
        prefs = new PrefsWrapper(CalveRelApplication.getContext2(), true);
        //1.初始化id
        int definitionTypeInt = prefs.getInt("Domestic", 0);
        // Only the stored values 1 and 2 set isDomestic; other values leave AppState.isWifiCamera as
        // it was. fileUrl is read from the intent next, before initPlayer needs it.
        if (definitionTypeInt == 1 || definitionTypeInt == 2) {
            AppState.isWifiCamera = true;
        }
        //2.接收intent
        fileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //3.初始化播放控件
        initPlayer();
        //4、获取录制分段时长
        camClient.getSettingByName("REC_SPLIT_TIME", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                String hiResponse = CamTextUtils.getValue(response);
                // Converts the split label to seconds and stores the same number as a preference
                // string: "1MIN" gives 60, "3MIN"/"3MINS" 180, "5MIN"/"5MINS" 300,
                // "10MIN"/"10MINS" 600. Any other label uses the large default value.
                switch (hiResponse) {
                    case "1MIN":
                        splitTimeSec = 60;
                        prefs.putString("REC_SPLIT_TIME", "60");
                        break;
                    case "3MINS":
                    case "3MIN":
                        splitTimeSec = 180;
                        prefs.putString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MINS":
                    case "5MIN":
                        splitTimeSec = 300;
                        prefs.putString("REC_SPLIT_TIME", "300");
                        break;
                    case "10MINS":
                    case "10MIN":
                        splitTimeSec = 600;
                        prefs.putString("REC_SPLIT_TIME", "600");
                        break;
                    default:
                        long value = 311040000;
                        splitTimeSec = (int) value;
                        prefs.putString("REC_SPLIT_TIME", "311040000");
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });
        //5、更新分辨率UI
        loadResolutionList();
        // 6.延时获取录制状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                camClient.getWorkState(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> result = new TreeMap<>();
                        KeyValueParser.parse(response, result);
                        isRecording = Objects.equals(result.get("brecing"), "true");// 是否在录制中
                        isEmrRecording = Objects.equals(result.get("emrrecord"), "true");// 是否锁像中
                        if (isEmrRecording) {
                            if ("GS63Pro".equals(AppState.model)) {
                                stopRecordTimers();
                                if (recordTimerDisposable != null) {
                                    recordTimerDisposable.dispose();
                                }
                            } else if ("1".equals(AppState.sdStatus) && isRecording) {
                                startRecordTimer();
                            }
                            SYSDiaLogUtils.showProgressDialog(LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.live_urgent_now));
                        } else {
                            if ("1".equals(AppState.sdStatus)) {
                                if (isRecording) {
                                    startRecordTimer();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        if ("1".equals(AppState.sdStatus) && isRecording) {
                            startRecordTimer();
                        }
                    }
                });
            }
        }, 1300);

    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        // 播放器状态码
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                if (needsRefresh) {
                    video_view.refresh();
                    needsRefresh = !needsRefresh;
                }
                break;
            case 3:
                if (!firstPlayDone) {
                    //播放开始隐藏加载中dialog
                    hideLoading();
                    firstPlayDone = true;
                }
                // 播放开始隐藏加载中
                hideProgress();
                //根据录制状态显示gif
                if (AppState.sdCardReady && (AppState.isLiveRecording || gifEnabled)) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    
    /**
     * Writes NORM_REC/MEDIAMODE. Only a Success reply moves both labels and resolutionIndex to the
     * chosen entry, which uses the list's display text, so "4K UHD" is shown rather than 2160P30.
     */
    private void changeResolution(int position, String newResolution){
        camClient.getSettingByKeys("NORM_REC", "MEDIAMODE", newResolution, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    mResolutionText.setText(resolutionList[position]);
                    tvRes.setText(resolutionList[position]);
                    resolutionIndex = position;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * 显示正在加载中
     */
    private void showLoading(String text) {
        LoadingDialog.show(this, text);
    }

    /**
     * 显示弹窗提示
     *
     * @param text 提示文字
     * @param type 提示类型
     */
    private void showTip(String text, TipDialog.TYPE type) {
        TipDialog.show(this, text, type);
    }

    // 请求分辨率列表
    private void loadResolutionList() {
        // Two sequential reads: the current MEDIAMODE value into mediaMode, then its capability
        // list. A capability of exactly 1080P30 marks rear-camera mode and leaves resolutionList
        // as it was. Any failure leaves every field unchanged.
        camClient.getSettingFromHisnet("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LogUtils.info(CamTextUtils.getValue(response));
                mediaMode = CamTextUtils.getValue(response);
                camClient.getCamParam("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> infoMap = new TreeMap<>();
                        KeyValueParser.parse(response, infoMap);
                        LogUtils.info(infoMap.get("capability"));
                        //只支持1080P30
                        if (Objects.equals(infoMap.get("capability"), "1080P30")) {
                            AppState.isRearCamera = true;
                            mResolutionText.setText(infoMap.get("capability"));
                            tvRes.setText(infoMap.get("capability"));
                        } else {
                            AppState.isRearCamera = false;
                            // Example: capability "2160P30,1440P30,1080P30" with mediaMode 1440P30
                            // gives index 1 and label 1440P30. For the prefixed models entry 0 is
                            // then overwritten with "4K UHD", whatever it held. If mediaMode
                            // matches no entry, the index and labels keep their previous values.
                            resolutionList = null;
                            resolutionList = Objects.requireNonNull(infoMap.get("capability")).split(",");
                            for (int i = 0; i < resolutionList.length; i++) {
                                if (resolutionList[i].equals(mediaMode)) {
                                    resolutionIndex = i;
                                    // 针对KPT型号特殊处理UHD显示
                                    if (AppState.model.startsWith("KPT")) {
                                        if (resolutionList[i].equals("2160P30")) {
                                            mResolutionText.setText("4K UHD");
                                            tvRes.setText("4K UHD");
                                        } else {
                                            mResolutionText.setText(resolutionList[i]);
                                            tvRes.setText(resolutionList[i]);
                                        }
                                    } else {
                                        mResolutionText.setText(resolutionList[i]);
                                        tvRes.setText(resolutionList[i]);
                                    }

                                }
                            }
                            // 针对KPT型号特殊处理UHD显示
                            if (AppState.model.startsWith("KPT")) {
                                resolutionList[0] = "4K UHD";
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
            }

            @Override
            protected void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * 打开回看页面
     */
    private void openPlaybackPage() {
        // Switches the camera to PLAYBACK work mode, then sets APP_SET_PAGE to 1, and only then
        // opens the photo list and finishes. A failure at either step shows the error toast and
        // stays here.
        camClient.setWorkMode("PLAYBACK", new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                camClient.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        hideLoading();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }
                });
            }

            @Override
            protected void onFailure(Throwable throwable) {
                hideLoading();
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }
        });
    }

    /**
     * 切换录制状态
     *
     * @param isCurrentlyRecording 当前是否在录制中
     */
    private void toggleRecording(boolean isCurrentlyRecording) {
        // Only status "1" sends a command. "5" forces the stopped state with the card-full tip;
        // "0" and "2" to "4" only warn. A null status becomes "null" and does nothing.
        switch (String.valueOf(AppState.sdStatus)) {
            case "1": {
                showLoading(getResources().getString(R.string.main_loading));
                if (isCurrentlyRecording) {
                    sendRecordCommand("stop");
                } else {
                    sendRecordCommand("start");
                }
                break;
            }

            case "0": {
                showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                break;
            }

            case "5": {
                isRecording = false;
                resetRecordingUi();
                showTip(getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                break;
            }

            case "2":
            case "3":
            case "4": {
                showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                break;
            }
        }
    }

    /**
     * 发送录制开始/停止到相机
     *
     * @param action "start" 或 "stop"
     */
    private void sendRecordCommand(String action) {
        // Success sets AppState.isLiveRecording from the action, then starts the counter-based
        // timers or resets the UI. On failure the error tip is shown and isRecording is set back
        // to the state before the attempt.
        camClient.setWork(action, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                hideLoading();
                AppState.isLiveRecording = action.equals("start");
                if (action.equals("start")) {//开始
                    isRecording = true;
                    startRecordTimer();
                    showRecordingUi();
                } else {//停止
                    isRecording = false;
                    resetRecordingUi();
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                if (action.equals("start")) {//开始
                    isRecording = false;
                    mTvLiveRecordData.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                } else {//停止
                    isRecording = true;
                    mTvLiveRecordData.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                }
            }
        });
    }

    /**
     * 隐藏正在加载中
     */
    private void hideLoading() {
        // Every loading dialog from showLoading is closed through this TipDialog.dismiss call.
        TipDialog.dismiss();
    }

    private static void logSettingsError(Throwable throwable) {
        LogUtils.debug(throwable.toString());
    }

    // 提取基本设置应用逻辑
    private void applyBasicSettings(String response) {
        // Replies arrive in request order: wifi info, MEDIAMODE, SCREEN_DORMANT, then
        // GSR_SENSITIVITY. The counter is never reset, so replies from a later subscribeSettings
        // call do not match any case.
        int step = ++wifiParseCount;
        switch (step) {
            case 1:
                // WiFi信息
                Map<String, String> info = new TreeMap<>();
                {
                    KeyValueParser.parse(response, info);
                    if (response != null) {
                        // The wifi reply is parsed into key=value pairs, and the SSID, key and
                        // channel are copied into DeviceConfig.wifiConfig.
                        DeviceConfig.wifiConfig.setWifissid(info.get("wifissid"));
                        DeviceConfig.wifiConfig.setWifiPassword(info.get("wifikey"));
                        DeviceConfig.wifiConfig.setWifichannel(info.get("wifichannel"));
                    }
                }
                break;
            case 2:
                // MEDIAMODE
                if (CamTextUtils.getValue(response) != null) {
                    String[] resolutions = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                    List<String> durationList = Arrays.asList(resolutions);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.resolutionIndex = i;
                            break;
                        }
                    }
                }
                if (CamTextUtils.getValue(response) != null) {
                    String[] durationStrings = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_duration_list_en);
                    List<String> durationList = Arrays.asList(durationStrings);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.screenDormantIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 3:
                // SCREEN_DORMANT
                if (CamTextUtils.getValue(response) != null) {
                    String[] durationStrings = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_duration_list_en);
                    List<String> durationList = Arrays.asList(durationStrings);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.screenDormantIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 4:
                // GSR_SENSITIVITY
                if (CamTextUtils.getValue(response) != null) {
                    String[] arrayName = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_sensitivity_list_en);
                    List<String> durationList = Arrays.asList(arrayName);
                    // There is no break here, so when a label occurs twice the last match decides
                    // sensitivityIndex.
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.sensitivityIndex = i;
                        }
                    }
                }
                break;
        }
    }

    // 提取录像/音频相关状态逻辑
    private void applyRecordingSettings(HiViewModel vm, String response) {
        // Replies arrive as LDC, OSD, then AUDIO, matching the second concat chain in
        // subscribeSettings.
        int step = ++videoParseCount;
        switch (step) {
            case 1:
                // LDC
                String sensitivity = CamTextUtils.getValue(response);
                if (sensitivity != null) {
                    switch (sensitivity) {
                        case "OFF":
                            AppState.CameraSettings.ldcOn = false;
                            break;
                        case "ON":
                            AppState.CameraSettings.ldcOn = true;
                            break;
                    }
                }
                break;
            case 2:
                // OSD
                if (CamTextUtils.getValue(response) != null) {
                    switch (Objects.requireNonNull(CamTextUtils.getValue(response))) {
                        case "0":
                            AppState.CameraSettings.osd = false;
                            break;
                        case "1":
                            AppState.CameraSettings.osd = true;
                            break;
                    }
                }
                break;
            case 3:
                // AUDIO
                if (CamTextUtils.getValue(response) != null) {
                    String aud = CamTextUtils.getValue(response);
                    // Publishing to the ViewModel drives updateMicIcon through the observer
                    // registered in initData, so the mic icons follow the camera's AUDIO value.
                    vm.getCurrent().setValue(aud.equals("1"));
                    switch (Objects.requireNonNull(CamTextUtils.getValue(response))) {
                        case "0":
                            AppState.CameraSettings.audioOn = false;
                            break;
                        case "1":
                            AppState.CameraSettings.audioOn = true;
                            break;
                    }
                }
                break;
        }
    }

    // 提取编码参数设置逻辑
    private void applyEncodingSettings(String response) {
        // Replies arrive as ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING, then LAPSE_INTERVAL. H264
        // maps to codec 0 and H265 to 1, and other codec values leave the setting unchanged.
        int step = ++encodingParseCount;
        switch (step) {
            case 1:
                // ENC_PAYLOAD_TYPE
                String videoCodec = CamTextUtils.getValue(response);
                if (videoCodec != null) {
                    switch (videoCodec) {
                        case "H264":
                            AppState.CameraSettings.codec = 0;
                            break;
                        case "H265":
                            AppState.CameraSettings.codec = 1;
                            break;
                    }
                }
                break;
            case 2:
                // BOOTSOUND
                if (CamTextUtils.getValue(response) != null) {
                    switch (Objects.requireNonNull(CamTextUtils.getValue(response))) {
                        case "0":
                            AppState.CameraSettings.bootSoundEnabled = false;
                            break;
                        case "1":
                            AppState.CameraSettings.bootSoundEnabled = true;
                            break;
                    }
                }
                break;
            case 3:
                // GSR_PARKING
                if (CamTextUtils.getValue(response) != null) {
                    // Parking sensitivity uses the same table as GSR sensitivity but stores into
                    // monitorSensitivity; the last match wins.
                    String[] arrayName = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_sensitivity_list_en);
                    List<String> durationList = Arrays.asList(arrayName);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.monitorSensitivity = i;
                        }
                    }
                }
                break;
            case 4:
                // LAPSE_INTERVAL
                if (CamTextUtils.getValue(response) != null) {
                    // Writes reductionIndex from hi_reduction_list_s, the same field the
                    // REC_SPLIT_TIME callback in subscribeSettings writes from another table.
                    String[] arrayName = CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_reduction_list_s);
                    List<String> durationList = Arrays.asList(arrayName);
                    for (int i = 0; durationList.size() > i; i++) {
                        if (durationList.get(i).equals(CamTextUtils.getValue(response))) {
                            AppState.CameraSettings.reductionIndex = i;
                        }
                    }
                }
                break;
        }
    }

    private static void logCountError(Throwable throwable) {
        LogUtils.debug(throwable.toString());
    }
}
