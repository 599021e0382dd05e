/*
 * Live preview screen for a camera driven through numbered commands: it plays the stream URL
 * passed in the intent and mirrors the camera's recording, mic, resolution, 3028 option and
 * storage state in portrait and landscape controls. At startup a concat chain runs six queries in
 * a fixed order (settings, resolutions, status, version, storage, total storage). That chain fills
 * the shared setting list, the resolution holder, resolutionNames, settingNames and the
 * cmdCodes/cmdStatuses cache that later handlers read. User actions send commands through
 * camClient and update the UI in the reply callbacks, and a resolution change is its own
 * three-step chain. Camera notifications arrive as JSON on the bus, and their 3020 statuses are
 * forwarded to ActivityHandler. Two chronometers show recording time, synced from 2016 replies,
 * and a loop countdown restarts them at each segment boundary.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.AnimationHelper;
import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.StringUtils;
import app.common.ToastUtils;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.CalveRelResolutionHolder;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import http.RxSchedulers;
import loading.LoadingDialog;
import bus.EventBus;
import rxbus.Subscribe;
import io.reactivex.schedulers.Schedulers;
import json.JsonUtil;
import settings.CamSettingLookup;
import command.CamCommands;
import state.AppState;
import popup.PopupFactory;
import app.dialog.XAlertDialog;
import log.ErrorLog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveNovaActivity extends LiveActivity {

    /**
     * Display labels in the same order as CalveRelResolutionHolder's list. Null until
     * fetchResolutions succeeds, so the picker and the status lookup depend on that step having
     * run.
     */
    private String[] resolutionNames;

    /**
     * Client for every camera request made here. Each call passes a command code and a reply
     * callback, and the callback carries the result back into this activity's fields and views.
     */
    private CameraApi camClient = new CameraApi();
    /**
     * Created in initFields. Status values are saved under their command code as a string (for
     * example key "2003"), next to the two TF storage strings. readLoopTime and showPipPicker read
     * values back from it.
     */
    PrefsWrapper settingStore;
    /**
     * Formatted sizes from the 3017 and 6825 queries. They are static, so they outlive this
     * activity instance, and they stay null until those replies arrive.
     */
    public static String tfTotalStorage, tfStorage;
    /**
     * Maps each 3028 option index to its id string and is rebuilt on every fetchSettings success.
     * fetchStatus and CameraIdSettingCallback use it to choose the camera-id icon.
     */
    Map<Integer, String> settingNames = new HashMap<>();
    /**
     * cmdCodes and cmdStatuses are parallel lists from the last 3014 reply: status i belongs to
     * code i. Both stay null until a reply arrives, so updateCmdStatus needs a successful status
     * query first.
     */
    private List<Integer> cmdCodes;
    private List<String> cmdStatuses;
    /**
     * Portrait height of the video frame, read in initContent and put back when toggleOrientation
     * returns to portrait. A value of 0 skips that restore.
     */
    private int savedFrameHeight = 0;
    private boolean isPortrait = true;
    private boolean listenerAttached = true;
    /**
     * Recording flag as last seen from a status reply, a 2001 write reply, an ActivityHandler
     * message or a bus notification. The settings, gallery, mode, mic and resolution actions
     * refuse to run while it is true.
     */
    private boolean recording = false;
    /**
     * Whether the overlay controls are shown. toggleControls flips it as the slide animations
     * start.
     */
    private boolean controlsVisible = true;
    /**
     * Set when the last status reply listed command 3028. It gates the 3028 picker and, in
     * openCameraSettings, decides whether the 3028 entry stays in the shared setting list.
     */
    private boolean pipEnabled = false;
    private boolean hasResolutionSetting = false;
    /**
     * Local mic state. It is set from the 2007 status and from handler messages 3, 4 and 5, and
     * toggleMic flips it before the camera answers.
     */
    private boolean micOn = true;
    /**
     * Created in initContent. It receives 3020 notification statuses from rxBusEvent as message
     * codes and also runs delayed tasks such as logLoopTime and the completion of fetchStatus.
     */
    private Handler handler;
    private boolean isActive = true;
    private String fileBrowseUrl;
    /**
     * Loop segment length in seconds from readLoopTime. A value of 0 means no countdown is
     * scheduled at the start of recording or at the end of a segment.
     */
    private int loopTime = 0;
    /**
     * Subscription of the running loop countdown. Each scheduleLoop replaces it, and
     * disposeTimerSubscription cancels it.
     */
    private Disposable disposable;
    /**
     * Seconds already recorded, as reported by the last 2016 reply. It seeds the chronometers and
     * the remaining loop time.
     */
    private int haveTime = 0;
    /**
     * Runs the delayed resumePlayback after a resolution change. onDestroy clears its queue so
     * that callback cannot run on a destroyed activity.
     */
    private Handler mainHandler = new Handler();
    /**
     * True once a status reply lists command 1002. toggleMode refuses to switch modes without it.
     */
    private boolean supportsCapture = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ijk_live_player)
    IjkVideoView video_view;
    @BindView(R.id.rl_live_settings_h)
    RelativeLayout mSettings;
    @BindView(R.id.ll_live_back_h)
    LinearLayout mLiveBack;
    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.tv_live_galley_data)
    TextView mTvLiveGalleyData;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.tv_live_mic_data)
    TextView mTvLiveMicData;
    @BindView(R.id.cv_live_record)
    CardView mRecord;
    @BindView(R.id.tv_live_record_data)
    TextView mTvLiveRecordData;
    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.tv_live_resolution_data)
    TextView mTvLiveResolutionData;
    @BindView(R.id.tv_live_camera_data)
    TextView mTvLiveCameraData;
    @BindView(R.id.tv_live_mode_data)
    TextView mTvLiveModeData;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.tv_live_s_model)
    TextImageView mTvModel;
    @BindView(R.id.tv_live_s_model_camera)
    CardView mPicInPic;
    @BindView(R.id.ll_live_mic_icon_v)
    ImageView mMicImage;
    @BindView(R.id.cv_live_text_v)
    TextImageView mTvLiveText;
    @BindView(R.id.ll_live_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.ll_live_back_v)
    LinearLayout mLinearHead;
    @BindView(R.id.ll_live_horizontal)
    LinearLayout mHorizontal;
    @BindView(R.id.ll_live_vertical)
    LinearLayout mVertical;
    @BindView(R.id.ll_live_bottom_v)
    LinearLayout mLinearBottom;
    @BindView(R.id.activity_live)
    ConstraintLayout mFunction;
    @BindView(R.id.progress)
    ImageView mProgress;
    @BindView(R.id.mIvLive)
    LinearLayout mLive;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ll_live_shot_h)
    LinearLayout liveSnapshot;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.ll_live_record_h)
    LinearLayout linear_rec;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.app_bar_live)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.ivCamId)
    ImageView ivCamId;
    @BindView(R.id.img_gif)
    GifImageView gifImageView;
    @BindView(R.id.tv_res)
    TextImageView tvRes;
    @BindView(R.id.tv_resulotion)
    TextView mResolutionText;

    /**
     * Single dispatcher for all bound buttons. Most actions return early when the inherited
     * isDoubleClick reports true; the mic buttons, the frame tap and the three orientation buttons
     * skip that check. Portrait and landscape buttons for the same action route to one method,
     * e.g. cv_live_record and tv_live_record_h both call toggleRecord.
     */
    @OnClick({
            R.id.cv_live_galley,
            R.id.cv_live_mic_v,
            R.id.ll_live_mic_h,
            R.id.cv_live_record,
            R.id.tv_live_record_h,
            R.id.cv_live_resolution,
            R.id.tv_live_resolution_h,
            R.id.cv_live_s_camera,
            R.id.cv_live_s_mode,
            R.id.frameLayout,
            R.id.ijk_back,
            R.id.ijk_settings,
            R.id.live_back,
            R.id.live_horizontal_screen,
            R.id.live_vertical_screen,
            R.id.ll_live_shot_h,
            R.id.tv_live_snap
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_live_galley: //画廊
                if (isDoubleClick())
                    return;
                openGallery();
                break;
            case R.id.cv_live_mic_v: //麦克风
                toggleMic();
                break;
            case R.id.cv_live_record: //录像
                if (isDoubleClick())
                    return;
                toggleRecord();
                break;
            case R.id.cv_live_resolution: // 分辨率
                if (isDoubleClick())
                    return;
                onResolutionClicked();
                break;
            case R.id.cv_live_s_camera: //画中画
                if (isDoubleClick())
                    return;
                showPipPicker();
                break;
            case R.id.cv_live_s_mode://拍照<->录像
                if (isDoubleClick())
                    return;
                toggleMode();
                break;
            case R.id.ijk_back:
                if (isDoubleClick())
                    return;
                exitLive();
                break;
            case R.id.frameLayout:
                toggleControls();
                break;
            case R.id.tv_live_resolution_h:
                if (isDoubleClick())
                    return;
                onResolutionClicked();
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                if (isDoubleClick())
                    return;
                capturePhoto();
                break;
            case R.id.ll_live_mic_h:
                toggleMic();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick())
                    return;
                openSettings();
                break;
            case R.id.tv_live_record_h:
                if (isDoubleClick())
                    return;
                toggleRecord();
                break;
            // All three ids toggle, so the current isPortrait value decides the direction, not the
            // button that was pressed.
            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                toggleOrientation();
                break;
        }
    }

    //静态内部Handler
    public static class ActivityHandler extends Handler {
        /**
         * Messages reach the activity through this reference. Message codes are the status values
         * of 3020 bus notifications, forwarded by rxBusEvent.
         */
        WeakReference<LiveNovaActivity> activityRef;
        Activity activity;

        ActivityHandler(LiveNovaActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Maps notification statuses to UI state. 3 opens DialogActivity and then falls into 4; 4
         * and 5 set the mic-on or mic-off icons and micOn. 1 marks recording, sends a quiet 2001
         * start and refetches the elapsed time. 2, -7 and -11 clear recording and reset the record
         * UI. 8 and 29 show the rear-camera note, 27 refetches the elapsed time, and any other
         * code is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    activityRef.get().openDialogActivity();
                    // 继续执行case 4
                case 4:
                    activityRef.get().ijk_voice.
                            setDrawableTop(activityRef.get().ijk_voice, R.mipmap.domestic_live_mic_on_r);
                    activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().
                            getDrawable(R.mipmap.domestic_live_mic_on_w));
                    activityRef.get().ijk_record.setSelected(false);
                    activityRef.get().micOn = true;
                    break;
                case 5:
                    activityRef.get().ijk_voice.
                            setDrawableTop(activityRef.get().ijk_voice, R.mipmap.domestic_live_mic_off_r);
                    activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().
                            getDrawable(R.mipmap.domestic_live_mic_off_w));
                    activityRef.get().ijk_record.setSelected(true);
                    activityRef.get().micOn = false;
                    break;
                case 1:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingUi();
                    // showDone is false here because this follows a camera-side event, so no done
                    // tip appears.
                    activityRef.get().setRecording(1, false);
                    activityRef.get().fetchRecordTime();
                    break;
                case -11:
                case -7:
                    Log.i("LiveNovaActivity",
                            String.format("收到通知: %d, 停止录像状态", msg.what));
                    activityRef.get().recording = false;
                    activityRef.get().resetRecordingUi();
                    break;
                case 2:
                    activityRef.get().recording = false;
                    activityRef.get().resetRecordingUi();
                    break;
                case 8:
                case 29:
                    activityRef.get().showRearCameraNote();
                    break;
                case 27:
                    Log.i("LiveNovaActivity", "收到通知: 27, 重新计时");
                    activityRef.get().fetchRecordTime();
                    break;
            }
        }
    }


    /**
     * Posted 2000 ms after initContent. When recording, it schedules the rest of the current
     * segment: loopTime 180 and haveTime 50 give a 130-second countdown. abs keeps the count
     * non-negative when haveTime exceeds loopTime.
     */
    private void logLoopTime() {
        LogUtils.info("mLoopTime: " + loopTime + ";mHaveTime-->" + haveTime);
        if (recording) {
            scheduleLoop(Math.abs(loopTime - haveTime));
            LogUtils.info(String.valueOf(loopTime - haveTime));
        }
    }

    /**
     * The mic buttons stay disabled until fetchStatus sees command 2007, and the portrait frame
     * height is saved for a later restore. The handler is created before loadInitialSettings
     * because fetchStatus completes through it. The TF branch then chooses between the recording
     * look and a disabled look with a toast.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        mVoice.setEnabled(false);
        mMic_pic.setEnabled(false);
        ivCamId.setVisibility(View.VISIBLE);
        savedFrameHeight = frameLayout.getLayoutParams().height;
        handler = new ActivityHandler(this);
        pipEnabled = false;
        disablePip();
        loadInitialSettings();
        //处理TF卡是否存在
        if (AppState.sdCardInserted) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
            showRecordingUi();
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
        startPlayback();
        handler.postDelayed(() -> logLoopTime(), 2000);
    }

    /**
     * Runs the six startup queries one after another, because concat subscribes to the next
     * Observable only when the previous one completes. The order matters: resolutions check
     * novaSettings, which settings fills, and status reads resolutionNames, settingNames and
     * novaSettings for codes 2002, 3028 and 2003. Settings, resolutions and status report failure
     * through onError, which ends the chain and skips the later steps. Version and both storage
     * steps complete even when their query fails.
     */
    private void loadInitialSettings() {
        List<Observable<Object>> workflow = new ArrayList<>();
        workflow.add(Observable.create(emitter -> loadSettingsStep(emitter)));
        workflow.add(Observable.create(emitter -> fetchResolutionsStep(emitter)));
        workflow.add(Observable.create(emitter -> fetchStatusStep(emitter)));
        workflow.add(Observable.create(emitter -> fetchVersionStep(emitter)));
        workflow.add(Observable.create(emitter -> fetchStorageStep(emitter)));
        workflow.add(Observable.create(emitter -> fetchTotalStorageStep(emitter)));

        Observable.concat(workflow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { }, e -> Log.e("LiveNovaActivity", "初始化查询: " + e.getMessage()));
    }

    /**
     * Blocks only while recording with a TF card present. Without a card it opens settings even
     * when recording is set.
     */
    public void openSettings() {
        AppState.needsRefresh = true;

        if (AppState.sdCardInserted) {
            if (!recording) {
                openCameraSettings();
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            openCameraSettings();
        }

    }

    /**
     * In photoMode it first refreshes the status cache from a 3014 query so the stored values are
     * current. Otherwise it sends 3001 with value 1, sets photoMode, and opens settings whether or
     * not the write succeeded. Each path finishes this activity after starting
     * CameraSettingsActivity.
     */
    private void openCameraSettings() {
        if (AppState.photoMode) {
            camClient.getNovaCallaTia(1, 3014, new ResponseCallback<NovaCamGetBean>() {
                @Override
                protected void onFailure(Throwable t) {
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onSuccess(NovaCamGetBean data) {
                    // Replaces the status cache, and each value is also saved to settingStore
                    // under its code key.
                    cmdCodes = data.getCmd();
                    cmdStatuses = data.getStatus();
                    for (int i = 0; i < cmdCodes.size(); i++) {
                        settingStore.putString(cmdCodes.get(i).toString(), cmdStatuses.get(i));
                    }
                    // pipEnabled is recomputed from this reply: it is cleared first and set only
                    // if 3028 appears.
                    disablePip();
                    for (int i = 0; i < cmdCodes.size(); i++) {
                        if (cmdCodes.get(i) == 3028) {
                            enablePip();
                            break;
                        }
                    }
                    //不支持画中画时，从设置列表中移除该项
                    if (!pipEnabled) {
                        // Removes at most the first 3028 entry, so the shared setting list no
                        // longer holds it when pip is off.
                        Iterator<NovaCallaTiaBean> iterator = CalveRelApplication.novaSettings.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getCmd() == 3028) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            showLoading(getResources().getString(R.string.main_loading));
            camClient.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable t) {
                    disposeTimerSubscription();
                    AppState.photoMode = true;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onSuccess(CamListCmdBean data) {
                    disposeTimerSubscription();
                    AppState.photoMode = true;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    //当前播放器状态
    private int playState;

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a fresh IjkPlayer from AppState.cameraType. The state listener is added
     * only on the first call.
     */
    protected void startPlayer() {
        showProgress();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppState.cameraType);

        PlayerConfig config = new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build();
        video_view.setPlayerConfig(config);
        // fileBrowseUrl must already be set when this runs; initFields reads it from the intent
        // just before calling startPlayer.
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (listenerAttached) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAttached = !listenerAttached;
        }
    }

    /**
     * Undoes the bus registration from initFields and cancels the loop countdown. It also drops
     * any pending resumePlayback so that neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        tvRes.release();
        disposeTimerSubscription();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Back first leaves landscape, and only in portrait does it exit. Returning false without
     * calling super skips the default back handling, so exitLive's finish paths decide when the
     * activity closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleOrientation();
            } else {
                exitLive();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The player is released on pause, and onResume calls startPlayback to load the URL again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Reacts to the video view's state codes. -1 rebuilds the player through startPlayer, 1 shows
     * a loading dialog, and 3 hides the progress image and may start the flash GIF. 2 dismisses
     * the tip and logs the video size, and 5 refreshes the stream. The last code is kept in
     * playState for resumePlayback.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        this.playState = playState;
        switch (playState) {
            case -1:
                if (video_view == null) return;
                video_view.stopPlayback();
                video_view.release();
                startPlayer();
                break;
            case 1:
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 3:
                hideProgress();
                // The flash GIF is shown only with a TF card and when photoMode or recording
                // holds. A failure to load the GIF is printed and playback goes on.
                if (AppState.sdCardInserted && (AppState.photoMode || recording)) {
                    try {
                        GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                TipDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 5:
                video_view.refresh();  //视频直播播放完一段会重新播放
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Turns the stored 2003 index into seconds by finding the matching option in novaSettings and
     * parsing its id. Example: id "LoopRecording3Min" becomes "3min" after lowercasing and
     * stripping "looprecording"; "min" sits at position 1, so "3" parses to 3, giving 180. An id
     * containing "off" yields the large constant. A missing item, an empty value, an id with
     * neither marker, or an unparsable number yields 0.
     */
    private int readLoopTime() {
        String loopRecording = settingStore.getString("2003", "1");
        String loopName;
        int loopSetting = 0;
        if (StringUtils.isEmpty(loopRecording)) return loopSetting;
        int loopIndex = Integer.parseInt(loopRecording);
        NovaCallaTiaItemBean loopSettingItem = CamSettingLookup.findItem(CalveRelApplication.novaSettings, 2003, loopIndex);
        if (loopSettingItem == null) return loopSetting;

        loopName = loopSettingItem.getId().toLowerCase().replace("looprecording", "");

        int minIndex;
        if (loopName.contains("off")) {
            loopSetting = 31104000; //关闭循环录像时使用一个很大的时长
        } else if ((minIndex = loopName.indexOf("min")) >= 0) {
            try {
                loopSetting = Integer.parseInt(loopName.substring(0, minIndex));
            } catch (NumberFormatException e) {
            }
            loopSetting = loopSetting * 60;
        }
        return loopSetting;
    }

    /**
     * Stops both background services first. With a TF card and no recording it sends 2001 with
     * value 1 through stopAndFinish, which finishes on either reply; otherwise it finishes at
     * once.
     */
    private void exitLive() {
        stopBackgroundServices();
        if (AppState.sdCardInserted) {
            if (!recording) {
                stopAndFinish(1);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows or hides the app bar, the function layout and the live strip together. linear_rec
     * follows only while isPortrait is still true, which matters because toggleOrientation calls
     * this before flipping the flag.
     */
    private void setLandscapeChromeVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Same pattern for the landscape head, bottom bar and mic panel. toggleOrientation calls it
     * alongside the other chrome helper with the opposite visibility.
     */
    private void setPortraitChromeVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * While recording, a 2017 request is sent only when AppState.captureAllowed is set. The reply
     * status then picks the tip: 0 means captured, -13 gives the too-fast note, and anything else
     * means failure. When not recording, a 1001 request is sent only outside photoMode. In the
     * remaining two cases the tap does nothing.
     */
    private void capturePhoto() {
        if (recording) {//录像状态
            if (AppState.captureAllowed) {
                showLoading(getResources().getString(R.string.main_loading));
                camClient.getImageList(1, 2017, new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        if (data.getStatus() == 0) {
                            showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                        } else if (data.getStatus() == -13) {
                            showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.SUCCESS);
                        } else {
                            showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        }
                    }
                });
            }
        } else {//相机状态
            if (!AppState.photoMode) {
                showLoading(getResources().getString(R.string.main_loading));
                camClient.getCapturePhoto(1, 1001, new ResponseCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        LogUtils.info(String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(NovaCamPhotoBean data) {
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }
                });
            }
        }
    }

    /**
     * In portrait only the mLive strip slides. In landscape the mic panel, head and bottom bar
     * slide out or in together. Every animation lasts 300 ms, and the flag flips as they start.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (controlsVisible) {
                AnimationHelper.getInstance().slideOutToBottom(mLive, 300);
                controlsVisible = !controlsVisible;
            } else {
                AnimationHelper.getInstance().slideInFromBottom(mLive, 300);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                AnimationHelper.getInstance().slideOutToRight(mMic_pic, 300);
                AnimationHelper.getInstance().slideOutToTop(mLinearHead, 300);
                AnimationHelper.getInstance().slideOutToBottom(mLinearBottom, 300);
                controlsVisible = !controlsVisible;
            } else {
                AnimationHelper.getInstance().slideInFromRight(mMic_pic, 300);
                AnimationHelper.getInstance().slideInFromTop(mLinearHead, 300);
                AnimationHelper.getInstance().slideInFromBottom(mLinearBottom, 300);
                controlsVisible = true;
            }
        }

    }

    private void openDialogActivity() {
        Intent dialog = new Intent(this, DialogActivity.class);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialog);
    }

    /**
     * Single-button alert whose button runs finish, so handler messages 8 and 29 end the live
     * screen.
     */
    private void showRearCameraNote() {
        XAlertDialog noteDialog = XAlertDialog.create(this);
        noteDialog.showSingleButtonRes(noteDialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * While recording, it cancels the countdown and asks 2016 for the elapsed seconds; that reply
     * restarts the chronometers and schedules the rest of the loop. The rotation itself does not
     * wait for the reply, so startRecordTimers in the branches below uses the previous haveTime
     * until it arrives. isPortrait flips only at the end of each branch, so helpers called earlier
     * still see the old orientation.
     */
    private void toggleOrientation() {

        if (recording) { //调整横竖屏时，录像状况中获取正确录像时间
            disposeTimerSubscription();
            camClient.getSd(1, 2016, new ResponseCallback<NovaCamSDBean>() {
                @Override
                protected void onFailure(Throwable t) {

                }

                @Override
                protected void onSuccess(NovaCamSDBean data) {
                    haveTime = Integer.parseInt(data.getValue());
                    startRecordTimers(haveTime);
                    disposeTimerSubscription();
                    scheduleLoop(Math.abs(loopTime - haveTime));
                    LogUtils.info(String.valueOf(haveTime));

                }
            });
        }

        if (isPortrait) { //当前为竖屏---需要旋转为横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            //调整横竖屏头<->尾部分布
            setLandscapeChromeVisibility(View.GONE);
            setPortraitChromeVisibility(View.VISIBLE);
            //调整按钮位置
            resetRecordingUi();
            if (recording) { //横屏时候录像状态
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startRecordTimers(haveTime);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            isPortrait = !isPortrait;
        } else { //当前为横屏---需要旋转为竖屏
            setLandscapeChromeVisibility(View.VISIBLE);
            setPortraitChromeVisibility(View.GONE);
            showRecordingUi();
            if (recording) { //竖屏时候录像状态
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                mTvLiveRecordData.setText(R.string.live_video_stop);
                startRecordTimers(haveTime);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                mTvLiveRecordData.setText(R.string.live_video_start);
            }
            SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A savedFrameHeight of 0 leaves the layout params as they were set for landscape.
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            isPortrait = !isPortrait;
        }
    }


    /**
     * Requires supportsCapture and no recording. With photoMode true it sends 3001 with 0, resets
     * the record UI and timers, and clears photoMode; otherwise it sends 3001 with 1 and sets
     * photoMode. photoMode changes at once, before the camera replies. video_view is released
     * until the success callback in setResolutionMode restarts playback.
     */
    private void toggleMode() {
        if (!supportsCapture) {
            ToastUtils.showShortRes(R.string.note_not_support);
            return;
        }

        if (!recording) {  //非录像状态
            if (AppState.photoMode) { //拍照模式---》切到相机模式
                showLoading(getResources().getString(R.string.settings_in_settings));
                setResolutionMode(0);
                resetRecordingUi();
                recording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                stopTimers();
                AppState.photoMode = !AppState.photoMode;
            } else {  //相机模式-----》切到拍照模式
                showLoading(getResources().getString(R.string.settings_in_settings));
                setResolutionMode(1);
                recording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_mode);
                ijk_record.setTextColor(getResources().getColor(R.color.black));
                tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                AppState.photoMode = true;
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Writes 3001 with mode. On success it restarts the stream and shows the resolution label only
     * when mode is not 0.
     */
    private void setResolutionMode(int mode) {
        int cmd = 3001;
        camClient.getWifiList(1, cmd, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                startPlayback();
                if (mode == 0) { //隐藏分辨率显示
                    mResolutionText.setVisibility(View.INVISIBLE);
                } else {
                    mResolutionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });

    }

    /**
     * Returns to portrait first. Then, with a TF card and no recording, it sets photoMode and
     * sends 3001 with 2. Only a successful reply opens CameraPhotosActivity and finishes this
     * screen; a failure shows the setting error and stays.
     */
    private void openGallery() {
        AppState.needsRefresh = true;
        if (!isPortrait) {
            toggleOrientation();
        }
        if (AppState.sdCardInserted) {
            if (!recording) {
                AppState.photoMode = true;
                showLoading(getResources().getString(R.string.main_loading));
                camClient.getWifiList(1, 3001, 2, new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onFailure(Throwable t) {
                        disposeTimerSubscription();
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        dismissTip();
                        disposeTimerSubscription();
                        openActivity(CameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Sends 2001 with fileType and finishes whether the write succeeds or fails.
     */
    private void stopAndFinish(int fileType) {
        int cmd = 2001;
        camClient.getWifiList(1, cmd, fileType, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                finish();
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                finish();
            }
        });
    }

    /**
     * Needs a TF card and photoMode. The icons switch before the camera replies, but the recording
     * flag changes only when the reply to setRecording has status 0. Starting also schedules a
     * full loopTime countdown when loopTime is above 0.
     */
    private void toggleRecord() {
        if (AppState.sdCardInserted) {
            if (AppState.photoMode) { //拍照模式才能录像
                if (recording) {  //录像时录像按钮停止录像  按钮显示初始状态
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    setRecording(0, true);
                    stopTimers();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    mTvLiveRecordData.setText(R.string.live_video_start);
                } else {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    setRecording(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    mTvLiveRecordData.setText(R.string.live_video_stop);
                    if (loopTime > 0) {
                        scheduleLoop(loopTime);
                    }
                }
            } else {
                ToastUtils.showShort(getResources().getString(R.string.photo_mode_tips));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Works only while not recording. micOn and the icons flip at once, and 2007 is sent with 0
     * for off or 1 for on. The reply is ignored, so the UI shows the new state whatever the camera
     * answers.
     */
    private void toggleMic() {
        if (!recording) {
            if (micOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                ijk_record.setSelected(true);
                setMicState(0);
                micOn = !micOn;
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                ijk_record.setSelected(false);
                setMicState(1);
                micOn = true;
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }


    /**
     * Starts both chronometers as if l seconds had already passed, by moving their base back
     * l*1000 ms. For example, l = 50 shows 00:50 and counts on from there. Without a TF card it
     * resets the record UI instead.
     */
    private void startRecordTimers(int l) {
        if (AppState.sdCardInserted) {
            mTimer.setBase(SystemClock.elapsedRealtime() + (-l * 1000));
            mTimer.start();
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (-l * 1000));
            mLiveVideoTimeH.start();
        } else {
            resetRecordingUi();
        }
    }

    /**
     * Setting each base to the current time makes the chronometer display 00:00 before it stops.
     */
    private void stopTimers() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * Puts every record control in the not-recording look, and also stops the timers and cancels
     * the loop countdown. It does not change the recording flag.
     */
    private void resetRecordingUi() {
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        mTvLiveRecordData.setText(R.string.live_video_start);
        stopTimers();
        disposeTimerSubscription();
    }

    /**
     * linear_rec is shown when recording, or in portrait when not recording. The snapshot color,
     * record icons and text are set to the recording look in every case.
     */
    private void showRecordingUi() {
        if (recording) {
            if (AppState.photoMode) {
                mTvLiveRecordData.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);

        } else if (isPortrait) { //只有竖屏的时候录像红点才显示
            linear_rec.setVisibility(View.VISIBLE);
        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        mTvLiveRecordData.setText(R.string.live_video_stop);
    }

    /**
     * Bus handler for code 9002 JSON notifications; JSON that fails to parse is dropped. Only cmd
     * "3020" is handled, and its status goes to ActivityHandler as the message code. Two statuses
     * get extra work here: 27 restarts the chronometers from haveTime, and -11, -12 or -7 force
     * the stopped look on the UI thread with the TF-full tip. -12 has no handler case, so this
     * block is its only effect.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String json) {
        CamListCmdBean report = null;
        try {
            report = (CamListCmdBean) JsonUtil.fromJson(json, CamListCmdBean.class);
        } catch (Exception e) {
        }
        if (report == null) return;
        LogUtils.info(String.format("收到%s通知, 状态: %d", report.getCmd(), report.getStatus()));
        if ("3020".equals(report.getCmd())) {
            handler.sendEmptyMessage(report.getStatus());
            if (report.getStatus() == 27) {
                stopTimers();
                startRecordTimers(haveTime);
            } else if (report.getStatus() == -11 || report.getStatus() == -12 || report.getStatus() == -7) { //获取到TF卡存储满等状态时，强制停止录制视频
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                        // The text is set directly here; resetRecordingUi at the end also stops
                        // the chronometers and resets their bases.
                        mTimer.setText("00:00");
                        mLiveVideoTimeH.setText("00:00");
                        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                        ijk_record.setText(R.string.live_video_start);
                        recording = false;
                        showTip(getResources().getString(R.string.live_tf_full), TipDialog.TYPE.ERROR);
                        resetRecordingUi();
                    }
                });
            }
        }
    }

    /**
     * Package-private so CameraIdSettingCallback, which holds this activity as host, can show its
     * tip.
     */
    final void showTip(String tip, TipDialog.TYPE type) {
        TipDialog.show(this, tip, type);
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * Registers on the bus, creates settingStore, and reads the playback URL from the intent
     * before startPlayer, which needs it. A stored Domestic value of 1 or 2 sets
     * AppState.needsRefresh.
     */
    @Override
    protected void initFields() {
        super.initFields();
        EventBus.getDefault().register(this);
        //初始化配置参数
        settingStore = new PrefsWrapper(CalveRelApplication.getContext2(), true);
        int mRegion = settingStore.getInt("Domestic", 0);
        if (mRegion == 1 || mRegion == 2) {
            AppState.needsRefresh = true;
        }
        //获取当前播放地址
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //视频播放器初始化配置参数
        startPlayer();
    }

    @Override
    protected void initStatusBar() {
        final ImmersionBar barConfig = ImmersionBar.with(this);
        barConfig.statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red).init();
    }

    /**
     * The services start on every onStart, and only exitLive stops them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startBackgroundServices();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes the status cache with no emitter, so fetchStatus skips its completion and error
     * signals.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        fetchStatus(null);
    }

    /**
     * Reloads the stream released in onPause. While recording with a TF card, it also resyncs the
     * chronometers from a 2016 query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
        if (AppState.sdCardInserted) {
            if (recording) {
                fetchRecordTime();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tries getCamVersion and falls back to getCamVersion58 on error. It always completes and
     * never errors, so a missing version does not stop the startup chain.
     */
    private void fetchVersion(Emitter<Void> result) {
        camClient.getCamVersion(1, 3012, new ResponseCallback<CamVersionBean>() {
            @Override
            protected void onFailure(Throwable t) {
                camClient.getCamVersion58(1, 3012, new ResponseCallback<CamVersion58Bean>() {
                    @Override
                    protected void onFailure(Throwable t) {
                        if (result != null) {
                            result.onComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(CamVersion58Bean data) {
                        AppState.CameraSettings.firmwareVersion = data.getString();

                        if (result != null) {
                            result.onComplete();
                        }
                    }
                });
            }

            @Override
            protected void onSuccess(CamVersionBean data) {
                AppState.CameraSettings.firmwareVersion = data.getString();
                if (result != null) {
                    result.onComplete();
                }
            }
        });
    }


    /**
     * Reads the 3014 status list into cmdCodes and cmdStatuses and applies each entry. 2001 sets
     * recording state, 2002 the resolution label, 2003 the loop length, 2007 the mic state, 3028
     * the camera-id icon, and 1002 capture support. result is null when called from onRestart.
     * Otherwise errors go to onError, and success completes after a 200 ms delay on handler.
     */
    private void fetchStatus(Emitter<Void> result) {
        camClient.getNovaCallaTia(1, 3014, new ResponseCallback<NovaCamGetBean>() {

            @Override
            protected void onFailure(Throwable t) {
                Log.e("LiveNovaActivity", "查询当前状态: " + t.getMessage());
                if (result != null) {
                    result.onError(t);
                }
            }

            @Override
            protected void onSuccess(NovaCamGetBean data) {
                cmdCodes = data.getCmd();
                cmdStatuses = data.getStatus();
                //默认另一台摄像头已关闭
                disablePip();
                //保存相机初始参数设置
                for (int i = 0; i < cmdCodes.size(); i++) {

                    // Each value is stored before the code checks below, so readLoopTime in the
                    // 2003 case reads the value just written.
                    settingStore.putString(cmdCodes.get(i).toString(), cmdStatuses.get(i));

                    if (cmdCodes.get(i) == 2001) {
                        if (cmdStatuses.get(i).equals("1")) {
                            recording = true;
                            showRecordingUi();
                            fetchRecordTime();
                        } else {
                            // When 2001 is not "1" and a TF card is present, it sends 2001 with 1
                            // and marks recording locally; without a card it clears recording.
                            if (AppState.sdCardInserted) {
                                showRecordingUi();
                                setRecording(1, true);
                                recording = true;
                            } else {
                                recording = false;
                                resetRecordingUi();
                            }
                        }
                    }
                    //获取当前分辨率
                    if (cmdCodes.get(i) == 2002) {
                        String index = cmdStatuses.get(i);
                        // Holder positions match resolutionNames positions, since fetchResolutions
                        // sets both, so the matched position j picks the label. Example: status
                        // "3" matching the holder entry at position 1 shows resolutionNames[1].
                        // With no match the label is empty.
                        List<CalveRelResolutionListBean> l = CalveRelResolutionHolder.getInstance().getResolutions();
                        String resolutionName = "";
                        for (int j = 0; j < l.size(); j++) {
                            if (l.get(j).getIndex().equals(index)) {
                                resolutionName = resolutionNames[j];
                                break;
                            }
                        }
                        mResolutionText.setText(resolutionName);
                        tvRes.setText(resolutionName);
                    }
                    //获取当前循环录像时间
                    if (cmdCodes.get(i) == 2003) {
                        loopTime = readLoopTime();
                        LogUtils.info("mLoopTime: " + String.valueOf(loopTime));
                    }

                    //获取当前麦克风状态
                    if (cmdCodes.get(i) == 2007) {
                        if (cmdStatuses.get(i).equals("1")) {
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        }
                        // The mic buttons, disabled in initContent, become usable once the 2007
                        // state is known.
                        mVoice.setEnabled(true);
                        mMic_pic.setEnabled(true);
                    }
                    //获取当前CameraID
                    if (cmdCodes.get(i) == 3028) {
                        enablePip();
                        // The status string is an option index, and settingNames maps it to an id
                        // such as "2T2F", which picks ic_hifile_r. An index without a name leaves
                        // the icon unchanged.
                        String cameraId = settingNames.get(Integer.parseInt(cmdStatuses.get(i)));
                        if (!TextUtils.isEmpty(cameraId)) {
                            if ("1T1F".equals(cameraId)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                            } else if ("2T2F".equals(cameraId)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                            } else if ("3T3F".equals(cameraId)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                            } else {
                                ivCamId.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (cmdCodes.get(i) == 1002) {
                        supportsCapture = true;
                    }
                }
                // A reply that lacks 3028 still shows the ic_hifile_f icon.
                if (!cmdCodes.contains(3028)) {
                    ivCamId.setVisibility(View.VISIBLE);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                }

                // Completion waits 200 ms on handler before the chain moves on to the version
                // query.
                handler.postDelayed(() -> {
                    if (result != null) {
                        result.onComplete();
                    }
                }, 200);
            }
        });

    }

    /**
     * Queries 3017 and stores the formatted size in tfStorage and settingStore. Failure still
     * completes, so the startup chain goes on to total storage.
     */
    private void fetchStorage(Emitter<Void> result) {
        camClient.getSd(1, 3017, new ResponseCallback<NovaCamSDBean>() {
            @Override
            protected void onFailure(Throwable t) {
                if (result != null) {
                    result.onComplete();
                }
            }
            @Override
            protected void onSuccess(NovaCamSDBean data) {
                tfStorage = CamCommands.formatSize(Long.parseLong(data.getValue()));
                settingStore.putString("TF card storage", tfStorage);
                if (result != null) {
                    result.onComplete();
                }
            }

        });
    }

    /**
     * take is the zero-based tick index, so loopTimes 5 maps ticks 0 to 4 to 5, 4, 3, 2, 1.
     */
    private static Long remainingSeconds(int loopTimes, Long take) {
        return loopTimes - take;
    }

    /**
     * Calling it again, or with no countdown running, does nothing.
     */
    private void disposeTimerSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            LogUtils.info("disposable.dispose();");
            disposable.dispose();
        }
    }

    /**
     * Emits loopTimes ticks, one per second, then completes. On completion it restarts the
     * chronometers at 0 and, when loopTime is above 0, schedules a full loopTime countdown for the
     * next segment. Each call first cancels the previous countdown, then stores its own
     * subscription in disposable.
     */
    private void scheduleLoop(int loopTimes) {
        disposeTimerSubscription();
        // With loopTimes 0, take(0) completes at once, so the chronometers restart at 0
        // immediately.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(loopTimes)
                .map(value -> remainingSeconds(loopTimes, value))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        Log.d("uiauia", "value--->" + value);
                        LogUtils.info(String.valueOf(value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the interval stops the chronometers without scheduling
                        // another segment.
                        stopTimers();
                    }

                    @Override
                    public void onComplete() {
                        startRecordTimers(0);
                        if (loopTime > 0) {
                            scheduleLoop(loopTime);
                        }
                    }
                });
    }

    //停止播放
    private void stopVideoStep(ObservableEmitter result) {
        stopPlayback(result);
    }


    /**
     * First step of changeResolution: sends 2015 with 0 and stops local playback on success. A
     * failure errors the chain, so the resolution write and the restart are skipped, and the tip
     * is dismissed here.
     */
    private void stopPlayback(Emitter<Void> result) {
        camClient.getWifiList(1, 2015, 0, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                result.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                video_view.stopPlayback();
                result.onComplete();
            }
        });
    }

    //修改分辨率
    private void changeResolutionStep(int index, ObservableEmitter result) {
        applyResolution(index, result);
    }

    /**
     * index is a position in the holder list and resolutionNames, while settingValue is the
     * camera's own index string. Example: position 1 whose entry has index "3" sends 2002 with 3,
     * stores "3" under key "2002", updates the status cache and shows resolutionNames[1].
     */
    private void applyResolution(int index, Emitter<Void> result) {
        CalveRelResolutionListBean resolution = CalveRelResolutionHolder.getInstance().getResolutions().get(index);
        String settingValue = resolution.getIndex();
        int settingValueInt = Integer.parseInt(settingValue);
        camClient.getWifiList(1, 2002, settingValueInt, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                result.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                updateCmdStatus(2002, settingValue);
                settingStore.putString(Integer.toString(2002), settingValue);
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                String name = resolutionNames[index];
                mResolutionText.setText(name);
                tvRes.setText(name);
                result.onComplete();
            }
        });
    }

    //重启播放
    private void restartStep(ObservableEmitter result) {
        restartPreview(result);
    }

    /**
     * Last step: sends 2015 with 1 and restarts and refreshes the stream. 3000 ms later it calls
     * resumePlayback, which retries only if the player has not reached state 3.
     */
    private void restartPreview(Emitter<Void> result) {
        camClient.getWifiList(1, 2015, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                result.onError(t);
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                video_view.start();
                video_view.refresh();

                result.onComplete();

                TipDialog.dismiss();

                mainHandler.postDelayed(() -> resumePlayback(), 3000);
            }
        });
    }

    /**
     * Replaces the shared resolution holder's contents with the camera's list and builds
     * resolutionNames at the same positions. A label is the size plus the frame rate and P:
     * "1920*1080" with "30" gives "1920x1080 30P". A frame rate of "-1" leaves only the size and a
     * trailing space, sizes starting with FHD use the entry's name, and every "*" becomes "x". It
     * also builds a 2002 setting entry with one menu holding these options.
     */
    private void fetchResolutions(Emitter<Void> result) {
        camClient.getResolution(1, 3030, new ResponseCallback<CamResolutionBean>() {

            @Override
            protected void onFailure(Throwable t) {
                Log.e("LiveNovaActivity", "查询分辨率列表: " + t.getMessage());
                if (result != null) {
                    result.onError(t);
                }
            }

            @Override
            protected void onSuccess(CamResolutionBean resolutions) {
                NovaCallaTiaBean bean = new NovaCallaTiaBean();
                bean.setName("MOVIE_SIZE");
                bean.setCmd(2002);
                List<NovaCallaTiaListBean> menuList = new ArrayList<>();
                NovaCallaTiaListBean menuBean = new NovaCallaTiaListBean();
                bean.setMenu(menuList);
                menuList.add(menuBean);
                List<NovaCallaTiaItemBean> optionList = new ArrayList<>();
                menuBean.setOption(optionList);

                List<CalveRelResolutionListBean> holderList = CalveRelResolutionHolder.getInstance().getResolutions();
                holderList.clear();
                holderList.addAll(resolutions.getItem());
                resolutionNames = new String[resolutions.getItem().size()];
                for (int i = 0; i < resolutions.getItem().size(); i++) {
                    CalveRelResolutionListBean resolution = holderList.get(i);
                    if (!"-1".equals(resolution.getFrameRate())) {
                        resolutionNames[i] = String.format("%s %sP", resolution.getSize(), resolution.getFrameRate());
                    } else {
                        resolutionNames[i] = String.format("%s %s", resolution.getSize(), resolution.getFrameRate().replace("-1", ""));
                    }
                    if (resolution.getSize().startsWith("FHD")) {
                        resolutionNames[i] = resolution.getName();
                    }
                    resolutionNames[i] = resolutionNames[i].replace("*", "x");

                    NovaCallaTiaItemBean itemBean = new NovaCallaTiaItemBean();
                    // Option ids keep the raw size and frame rate, e.g. "1920*1080 30", unlike the
                    // display labels.
                    itemBean.setId(resolution.getSize() + " " + resolution.getFrameRate());
                    itemBean.setIndex(Integer.parseInt(resolutions.getItem().get(i).getIndex()));
                    optionList.add(itemBean);
                }
                // Reads novaSettings filled by fetchSettings. The built 2002 entry goes first in
                // the list only when no 2002 entry is already there.
                boolean hasResolution = CalveRelApplication.novaSettings.stream().filter(it -> isResolutionCmd(it)).findFirst().isPresent();
                LogUtils.info("hasResolution:" + hasResolution);
                if (!hasResolution) {
                    CalveRelApplication.novaSettings.add(0, bean);
                }
                if (result != null) {
                    result.onComplete();
                }
            }

        });
    }

    private static boolean isResolutionCmd(NovaCallaTiaBean entry) {
        return String.valueOf(entry.getCmd()).equals("2002");
    }

    /**
     * Replaces the shared novaSettings with the 3031 "all" reply and rebuilds settingNames from
     * the 3028 options, mapping each option index to its id. hasResolutionSetting turns true when
     * 2002 is present and is not reset here.
     */
    private void fetchSettings(Emitter<Void> result) {
        camClient.getSettingByKey(1, 3031, "all", new ResponseCallback<NovaCamBean>() {

            @Override
            protected void onFailure(Throwable t) {
                Log.e("LiveNovaActivity", "查询设置项: " + t.getMessage());
                if (result != null) {
                    result.onError(t);
                }
            }

            @Override
            protected void onSuccess(NovaCamBean novaCamBean) {
                CalveRelApplication.novaSettings = novaCamBean.getItem();
                settingNames.clear();
                for (NovaCallaTiaBean task : novaCamBean.getItem()) {
                    if (task.getCmd() == 2002) {
                        hasResolutionSetting = true;
                    }

                    if (task.getCmd() == 3028) {
                        for (NovaCallaTiaListBean menu : task.getMenu()) {
                            for (NovaCallaTiaItemBean option : menu.getOption()) {
                                settingNames.put(option.getIndex(), option.getId());
                            }
                        }
                    }
                }
                if (result != null) {
                    result.onComplete();
                }
            }

        });
    }

    /**
     * Same as fetchStorage but for command 6825, storing tfTotalStorage. It is the last step of
     * the startup chain.
     */
    private void fetchTotalStorage(Emitter<Void> result) {
        camClient.getSd(1, 6825, new ResponseCallback<NovaCamSDBean>() {
            protected void onFailure(Throwable t) {
                if (result != null) {
                    result.onComplete();
                }
            }
            public void onSuccess(NovaCamSDBean data) {
                tfTotalStorage = CamCommands.formatSize(Long.parseLong(data.getValue()));
                settingStore.putString("TF card total storage", tfTotalStorage);
                if (result != null) {
                    result.onComplete();
                }

            }

        });
    }

    /**
     * Works only when pipEnabled. Labels come from string resources named pip_ plus the option id,
     * so id "1T1F" looks up pip_1T1F, and the raw id is used when no such resource exists. The
     * stored 3028 value, default "0", is turned into a list position for the initial selection.
     */
    private void showPipPicker() {
        if (pipEnabled) {
            List<NovaCallaTiaItemBean> options = CamSettingLookup.itemsFor(CalveRelApplication.novaSettings, 3028);
            String[] items = new String[options.size()];
            int pos = 0;
            for (NovaCallaTiaItemBean option : options) {
                String name = option.getId();
                String k = String.format("pip_%s", option.getId());
                int resId = getResources().getIdentifier(k, "string", getPackageName());
                LogUtils.info("resId = " + resId);
                if (resId > 0) {
                    name = getResources().getString(resId);
                    LogUtils.info("displayName = " + name);
                }
                items[pos++] = name;
            }
            int currentValue = Integer.parseInt(settingStore.getString(Integer.toString(3028), "0"));
            int currentPosition = CamSettingLookup.positionOf(CalveRelApplication.novaSettings, 3028, currentValue);
            new PopupFactory.ResolutionPopupBuilder(this).setCancelable(true)
                    .setMaxHeight(900)
                    .setItems(items, currentPosition, R.color.ic_connection_cam,
                            (position, val) -> applyPipSetting(position, val))
                    .show();
        } else {
            ToastUtils.showShortRes(R.string.note_not_support);
        }
    }

    /**
     * Resolution changes are allowed only when not recording and in photoMode.
     */
    private void onResolutionClicked() {
        if (!recording) {
            if (AppState.photoMode) {
                showResolutionPicker();
            } else {
                ToastUtils.showShort(getResources().getString(R.string.photo_mode_tips));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Position of the current 2002 value in the holder list. Returns 0 when 2002 is absent or its
     * value is not listed, or when no status reply has arrived yet.
     */
    private int findResolutionIndex() {
        int currentPosition = 0;
        if (cmdCodes == null) return currentPosition;
        int idx;
        for (idx = 0; idx < cmdCodes.size(); idx++) {
            if (cmdCodes.get(idx) == 2002) {
                break;
            }
        }
        if (idx < cmdCodes.size()) {
            //分辨率
            String index = cmdStatuses.get(idx);
            List<CalveRelResolutionListBean> l = CalveRelResolutionHolder.getInstance().getResolutions();
            for (int j = 0; j < l.size(); j++) {
                if (l.get(j).getIndex().equals(index)) {
                    currentPosition = j;
                    break;
                }
            }
        }
        return currentPosition;
    }

    /**
     * The picker reports list positions, which onResolutionPicked passes to changeResolution as
     * holder positions.
     */
    private void showResolutionPicker() {
        int currentPosition = findResolutionIndex();
        //显示分辨率列表
        new PopupFactory.ResolutionPopupBuilder(this).setMaxHeight(900)
                .setItems(resolutionNames, currentPosition, R.color.ic_connection_cam,
                        (position, val) -> onResolutionPicked(position, val))
                .show();
    }

    private void onResolutionPicked(int position, String value) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        changeResolution(position);
    }

    /**
     * Three chained steps, each started only after the previous one completes: stop the preview,
     * write the resolution, restart. Errors are only logged here, since the failing step has
     * already shown or dismissed its tip.
     */
    private void changeResolution(int position) {
        List<Observable<Object>> workflow = new ArrayList<>();
        workflow.add(Observable.create(emitter -> stopVideoStep(emitter)));
        workflow.add(Observable.create(emitter -> changeResolutionStep(position, emitter)));
        workflow.add(Observable.create(emitter -> restartStep(emitter)));

        Observable.concat(workflow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { }, e -> Log.e("LiveNovaActivity", "修改分辨率: " + e.getMessage()));
    }

    /**
     * Updates the first cached status whose code matches, so findResolutionIndex and later lookups
     * follow writes. A code that is absent leaves the cache unchanged.
     */
    final void updateCmdStatus(int cmdCode, String value) {
        for (int i = 0; i < cmdCodes.size(); i++) {
            if (cmdCodes.get(i) == cmdCode) {
                cmdStatuses.set(i, value);
                break;
            }
        }
    }

    /**
     * Converts the picked position into the option value and sends it as 3028. The reply goes to
     * CameraIdSettingCallback, which updates the cache, settingStore and icon.
     */
    private void applyPipSetting(int position, String value) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        int settingValueInt = CamSettingLookup.valueAt(CalveRelApplication.novaSettings, 3028, position);
        camClient.getWifiList(1, 3028, settingValueInt, new CameraIdSettingCallback(this, settingValueInt));
    }

    /**
     * The reply is ignored in both outcomes, since toggleMic has already updated the UI.
     */
    private void setMicState(int onOff) {
        camClient.getWifiList(1, 2007, onOff, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {

            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Writes 2001, with 1 to start and 0 to stop. Only a reply status of 0 changes recording and
     * the UI. -11 shows the TF-full warning, -13 the too-fast warning, and any other status a
     * setting error. showDone controls only the success tip.
     */
    private void setRecording(int onOff, boolean showDone) {
        camClient.getWifiList(1, 2001, onOff, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                ErrorLog.d(String.valueOf(t));
                dismissTip();
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                if (data.getStatus() == 0) {
                    if (onOff == 0) {
                        recording = false;
                        resetRecordingUi();
                    } else if (onOff == 1) {
                        recording = true;
                        showRecordingUi();
                        fetchRecordTime();
                    }

                    if (showDone) {
                        showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    }
                } else if (data.getStatus() == -11) {
                    showTip(getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                } else if (data.getStatus() == -13) {
                    showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Restarts the stream unless the last play state was 3, the state in which onPlayStateChanged
     * hides the progress image.
     */
    private void resumePlayback() {
        if (playState != 3) {
            video_view.start();
            video_view.refresh();
        }
    }

    /**
     * Reads the elapsed recording seconds from 2016 into haveTime and restarts the chronometers
     * from that value. Failures are ignored.
     */
    private void fetchRecordTime() {
        camClient.getSd(1, 2016, new ResponseCallback<NovaCamSDBean>() {
            @Override
            protected void onSuccess(NovaCamSDBean data) {
                haveTime = Integer.parseInt(data.getValue());
                startRecordTimers(haveTime);
                LogUtils.info(String.valueOf(haveTime));
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    private void showLoading(String msg) {
        LoadingDialog.show(this, msg);
    }

    /**
     * Starts the two services used while the live screen is open; exitLive stops them.
     */
    private void startBackgroundServices() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        Intent messageIntent = new Intent(this, NovaMessageService.class);
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(messageIntent);
    }

    private void stopBackgroundServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Does nothing until fileBrowseUrl is set, and it reuses the player configured by startPlayer.
     */
    private void startPlayback() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Step adapters for loadInitialSettings: each hands the Observable's emitter to its query so
     * the reply callback can complete or error the chain.
     */
    private void loadSettingsStep(ObservableEmitter result) {
        fetchSettings(result);
    }

    private void fetchResolutionsStep(ObservableEmitter result) {
        fetchResolutions(result);
    }

    private void fetchVersionStep(ObservableEmitter result) {
        fetchVersion(result);
    }

    private void fetchStatusStep(ObservableEmitter result) {
        fetchStatus(result);
    }

    private void fetchStorageStep(ObservableEmitter result) {
        fetchStorage(result);
    }

    private void fetchTotalStorageStep(ObservableEmitter result) {
        fetchTotalStorage(result);
    }

    private void disablePip() {
        Log.d("LiveNovaActivity", "disablePip()");
        pipEnabled = false;
    }

    /**
     * pipEnabled is read by showPipPicker and openCameraSettings.
     */
    private void enablePip() {
        Log.d("LiveNovaActivity", "enablePip()");
        pipEnabled = true;
    }
}
