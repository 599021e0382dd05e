/*
 * Runs a live-view screen for a camera reached over the network. An IjkPlayer-backed video view
 * plays an RTSP stream whose path follows the selected camera. CameraApi calls start and stop
 * recording, take snapshots, switch sound recording, change resolution and switch cameras. On each
 * resume, refreshStatus chains seven camera queries through Observable.concat, and each query
 * moves on only after the previous callback completes its emitter. Their results fill fields such
 * as videoUrl, resolution, isRecording and the camera-existence flags, which later clicks and
 * handler codes read. Camera push messages arrive in rxBusEvent, become integer codes and are
 * handled by LiveMessageHandler, which writes back into the activity's fields and views and into
 * the static AppState and CalveRelApplication fields.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import io.reactivex.schedulers.Schedulers;
import app.common.AnimationHelper;
import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import app.dialog.XAlertDialog;
import http.CameraHosts;
import rxbus.Subscribe;
import bus.EventBus;
import loading.LoadingDialog;
import log.ErrorLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import popup.PopupFactory;
import state.AppState;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnVideoViewStateChangeListener so that onPlayStateChanged can rebuild the player,
 * open or close the loading dialog and load the recording animation. The listener is added to the
 * video view only on the first startPlayer call.
 */
@SuppressLint("SetTextI18n")
public class LiveGSActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * True while the portrait layout is shown. toggleFullscreen flips it, and toggleControls,
     * onKeyDown, setChromeVisibility and setBottomVisibility branch on it.
     */
    private boolean isPortrait = true;

    /**
     * Portrait layout height of frameLayout, read once in initContent and written back when
     * leaving landscape. While it is 0 the restore is skipped, so the frame keeps the MATCH_PARENT
     * size set for landscape.
     */
    private int height = 0;
    private String videoUrl;

    /**
     * Written by checkRearCam: false only when the reply contains both "OK" and "-1", true for any
     * other reply. A failed request leaves the previous value, which starts as false.
     */
    private boolean rearCamExists;

    /**
     * Follows the same rule as rearCamExists, written by checkMiddleCam from the MiddleCamExisted
     * query.
     */
    private boolean middleCamExists;

    /**
     * Resolution text last read from the camera (fetchVideoRes, fetchCameraValues) or last set
     * successfully by setVideoResolution. indexOfResolution compares it with each option to
     * preselect the picker.
     */
    private String resolution;

    private Disposable disposable;

    private ImmersionBar immersionBar2;

    /**
     * Filled by fetchCameraValues with one entry per cmd/id pair the camera reports.
     */
    private PrefsWrapper settingsCache;

    /**
     * LiveMessageHandler built in initContent. rxBusEvent posts message codes to it, and
     * checkRecordingStatus uses it to delay the auto-start.
     */
    private Handler handler;

    @BindView(R.id.ll_live_shot_h)
    LinearLayout liveSnapshot;

    @BindView(R.id.linearLayout_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.live_ll_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.iv_live_mic)
    ImageView mMicImage;

    @BindView(R.id.linearLayout_head)
    LinearLayout mLinearHead;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    /**
     * Bottom control panel of the portrait layout; toggleControls slides it, and
     * setChromeVisibility shows or hides it.
     */
    @BindView(R.id.domestic_live_view)
    LinearLayout mLive;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.live_progress)
    ImageView mProgress;
    @BindView(R.id.giv_domestic)
    GifImageView gifImageView;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.tv_live_mic_v)
    TextImageView ijk_voice;
    @BindView(R.id.live_iv_sd_card)
    ImageView ijk_img_sd;
    @BindView(R.id.live_iv_sd_card_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.iv_live_cam_id)
    ImageView ivCamId;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.live_tv_video_time)
    TextView mTimer;

    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;
    @BindView(R.id.tv_live_resolution)
    TextImageView mLiveResolution;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.tv_live_record_data)
    TextView mTvLiveRecordData;
    @BindView(R.id.live_tv_video_time_h)
    TextView mLiveVideoTimeH;

    @BindView(R.id.linear_gif_rec)
    LinearLayout linear_rec;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;

    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;

    @BindView(R.id.tv_live_s_mode)
    TextImageView mTvModel;

    @BindView(R.id.cv_live_record)
    CardView mRecord;

    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;

    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.live_resolution_text)
    TextView mResolutionText;

    @BindView(R.id.cv_live_galley)
    CardView mGalley;

    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;

    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;

    @BindView(R.id.live_horizontal_screen)
    LinearLayout mHorizontal;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mVertical;

    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live_video)
    IjkVideoView video_view;


    /**
     * One client for every camera request on this screen; onDestroy calls clearDisposables on it.
     */
    private CameraApi apiClient = new CameraApi();
    /**
     * Starts true and is set false on the first startPlayer call. Later calls, after a state -1
     * report or a resolution change, do not add the state listener again.
     */
    private boolean flag = true;
    /**
     * Local recording state. It starts true, so capture is allowed and settings, gallery and
     * resolution changes are refused until checkRecordingStatus, setRecord or a handler code sets
     * the real value.
     */
    private boolean isRecording = true;
    /**
     * Set false in initContent. Together with AppState.isLiveRecording, it decides whether the
     * flash animation is loaded when playback reports state 3.
     */
    private boolean gif = false;
    /**
     * Which way the next tap on the video frame slides the controls: true means they are showing
     * and will slide out.
     */
    private boolean controlsVisible = true;
    /**
     * Mic state as the UI shows it, true meaning sound recording is on. It is set from cmd "1009"
     * in fetchCameraValues and from SOUNDRECORD_ON or SOUNDRECORD_OFF through showMicState, and
     * toggleMic inverts it.
     */
    private boolean SettingsFlag = true;
    /**
     * Integer parsed from the getSd reply by fetchSdCapacity; here it is only logged.
     */
    private int sdValue = 0;
    private boolean flag2 = false;
    /**
     * Resolution option ids for each camera. onViewClicked picks one array by the stream path, and
     * an array with fewer than two entries is treated as nothing to choose from.
     */
    private String[] frontRes;
    private String[] midRes;
    private String[] rearRes;
    private String record = "record";

    /**
     * Allows setRecord one automatic resend. A failure clears the flag and sends again, a second
     * failure in a row stops there, and any success sets the flag back.
     */
    boolean retryEnabled = true;

    /**
     * reset true selects the started message and false the stopped message. Both go through
     * showToast and its double-click filter.
     */
    private void showStartStopToast(boolean reset) {
        int resId;
        if (reset) {
            resId = R.string.live_video_start;
        } else {
            resId = R.string.live_stopped_video;
        }
        showToast(resId);
    }

    private void showToast(int id) {
        // Returns without showing anything when isDoubleClickWithin(2000L) reports true. This can
        // drop a status toast that follows a click on the same screen.
        if (isDoubleClickWithin(2000L)) {
            return;
        }
        new NoteToast.SnackBarBuilder(this)
                .setText(id)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private void showResolutionPicker(final String[] resolution) {
        // Preselects the camera's current resolution; when it is not in the list, the first entry
        // is marked.
        int currentIndex = indexOfResolution(resolution);
        new PopupFactory.ResolutionPopupBuilder(this)
                .setWidth(980)
                .setItems(resolution, currentIndex, R.color.ic_lavender_central, (index, value) -> onResolutionSelected(resolution, index, value))
                .show();
    }

    /**
     * Used by the auto-start path. Unlike setRecord it never retries, and on an SD error it also
     * switches the SD icon and clears AppState.sdCardReady.
     */
    private void startRecording() {
        // The dialog opened here is closed with TipDialog.dismiss on both outcomes, as in
        // setRecord.
        LoadingDialog.show(this, R.string.main_loading);
        apiClient.postCgiParams("set", "Video", "recordon", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {
                TipDialog.dismiss();
            }

            @Override
            protected void onSuccess(String data) {
                TipDialog.dismiss();
                // The reply is matched by substring. A reply that holds neither "OK" nor an SD
                // error changes neither isRecording nor the UI.
                if (data.contains("OK")) {
                    LiveGSActivity.this.isRecording = true;
                    showRecordingUi();
                    showStartStopToast(true);
                } else if (data.contains("SD card error") || data.contains("709")) {
                    LogUtils.info("SD卡问题");
                    LiveGSActivity.this.isRecording = false;
                    showRecordStopped();
                    showToast(R.string.live_no_tf);
                    ijk_img_sd.setVisibility(View.GONE);
                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                    AppState.sdCardReady = false;
                }
            }
        });
    }

    /**
     * Used when the recording-status query fails. The text joins the album_note label, " : " and
     * the error message. It passes alertDialog::dismiss and exitWithAnim as the dialog's two
     * actions.
     */
    private void showWifiError(final Throwable throwable) {
        XAlertDialog alertDialog = XAlertDialog.create(this);
        alertDialog.show(alertDialog, false, getResources().getString(R.string.album_note) + " : " + throwable.getMessage(),
                getResources().getString(R.string.wifi_connect_error),
                alertDialog::dismiss,
                this::exitWithAnim);
    }

    /**
     * Snapshots are allowed only while isRecording is true; otherwise the user is asked to start
     * video first.
     */
    private void capture() {
        if (!isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_start_video));
            return;
        }
        // The reply is checked for "OK", then "SD card error", and anything else counts as a
        // failed capture. No request is resent.
        apiClient.postCgiParams("set", "Video", "capture", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {
                showToast(R.string.live_capture_failed);
                ErrorLog.d(String.valueOf(error));
            }

            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    showToast(R.string.live_captured);
                } else if (data.contains("SD card error")) {
                    showToast(R.string.live_no_tf);
                } else {
                    showToast(R.string.live_capture_failed);
                }
            }
        });
    }

    /**
     * Reads Camera.Preview.Source.1.Camid and sets videoUrl and the camera icon from it. The
     * matches are case-sensitive: "front" gives av4, "Middle" gives av6, and any other reply gives
     * av5. Example: a reply containing "rear" matches neither and lands on av5.
     */
    private void fetchCameraId(Emitter<Void> emitter) {
        LogUtils.info("getCamId()");
        apiClient.postCgiValue("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                ivCamId.setVisibility(View.VISIBLE);
                if (data.contains("front")) {
                    videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av4";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                } else if (data.contains("Middle")) {
                    videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av6";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                } else {
                    videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av5";
                    ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                }
                // Playback restarts on the chosen URL before the emitter completes, so the concat
                // chain continues only after the player has been pointed at the new stream.
                playStream();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // On failure the camera icon is hidden and av4 is assumed, but playback is not
                // restarted; the next playStream call uses this URL.
                ivCamId.setVisibility(View.GONE);
                videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av4";
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });

    }

    /**
     * Returns the position of the current resolution in the array, or 0 when the array is empty or
     * holds no equal entry. Example: {"1080P", "720P"} with resolution "720P" gives 1; with "4K"
     * it gives 0.
     */
    private int indexOfResolution(String[] resolutions) {
        if (resolutions.length < 1) {
            return 0;
        }
        for (int i = 0; i < resolutions.length; i++) {
            if (resolution.equals(resolutions[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Refused while recording. Capability and current values are stored in CalveRelApplication
     * before the settings screen opens.
     */
    private void openSettings() {
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }
        // Runs two chained requests: camera capability first, then current values. Their results
        // are stored in CalveRelApplication before CameraSettingsActivity opens and this screen
        // finishes. If capability fails, settings open with nothing new stored; if values fail,
        // only the topics are stored; a null bean at either step leaves this screen open.
        apiClient.getGsSettingList("get", "CameraCapability", new ResponseCallback<GsSettingListBean>() {
            @Override
            protected void onFailure(Throwable error) {
                openActivity(CameraSettingsActivity.class);
                LiveGSActivity.this.finish();
                LiveGSActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onSuccess(GsSettingListBean gsSettingListBean) {
                if (gsSettingListBean != null) {
                    apiClient.getGsSetting("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
                        @Override
                        protected void onFailure(Throwable error) {
                            CalveRelApplication.gsSettingTopics = gsSettingListBean.getMainTopic();
                            openActivity(CameraSettingsActivity.class);
                            LiveGSActivity.this.finish();
                            LiveGSActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void onSuccess(GsGetSettingBean gsGetSettingBean) {
                            if (gsGetSettingBean != null) {
                                CalveRelApplication.gsCurrentValues = gsGetSettingBean.getCurrentValues();
                                CalveRelApplication.gsSettingTopics = gsSettingListBean.getMainTopic();
                                openActivity(CameraSettingsActivity.class);
                                LiveGSActivity.this.finish();
                                LiveGSActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fuller stop reset than setRecordingUi: it also hides linear_rec, sets the snapshot label to
     * mask_color and resets the landscape record icon.
     */
    private void showRecordStopped() {
        LogUtils.info("hidePlayStatus()");
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        mTvLiveRecordData.setText(R.string.live_video_start);
        gifImageView.setVisibility(View.GONE);
    }

    /**
     * Exit used by the back key in portrait and by the back icon. It sends the unregister request
     * for AppState.clientIp without waiting for the reply, then stops both services and finishes
     * with no custom transition.
     */
    private void exitActivity() {
        unregisterListener();
        stopServices();
        LiveGSActivity.this.finish();
    }

    /**
     * Sets the record button and animation to the stopped look before disposing. Callers set
     * isRecording false themselves, since this method does not.
     */
    private void disposeSubscriptions() {
        setRecordingUi(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Opening the gallery needs AppState.sdCardReady and no recording. Otherwise a toast explains
     * and this screen stays.
     */
    private void openGallery() {
        if (!AppState.sdCardReady) {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
            return;
        }
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }
        //跳转到图库界面
        LiveGSActivity.this.openActivity(GsCameraPhotosActivity.class);
        LiveGSActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Builds seven deferred requests and runs them strictly one after another. Each Observable
     * completes only when its callback calls onComplete, and concat subscribes to the next one
     * only then. The order is camera values, camera id, video resolution, capability, recording
     * status, rear camera, middle camera. A callback path that never completes its emitter stops
     * every later step.
     */
    private void refreshStatus(final boolean autoStart) {
        List<Observable<Void>> list = new ArrayList<>();
        Observable<Void> getCameraValuesObservable = Observable.create(this::emitCameraValues);
        Observable<Void> getVideoResolutionObservable = Observable.create(this::emitVideoRes);
        Observable<Void> cameraCapabilityObservable = Observable.create(this::emitCapability);
        Observable<Void> camidObservable = Observable.create(this::emitCamId);
        // autoStart goes on to checkRecordingStatus as its auto flag. onResume passes false, which
        // is the value that lets an idle camera start recording.
        Observable<Void> mjpegObservable = Observable.create(emitter -> emitMjpegStatus(autoStart, emitter));
        Observable<Void> rearExistedObservable = Observable.create(this::emitRearExists);
        Observable<Void> middleExistedObservable = Observable.create(this::emitMiddleExists);
        list.add(getCameraValuesObservable);
        list.add(camidObservable);
        list.add(getVideoResolutionObservable);
        list.add(cameraCapabilityObservable);
        list.add(mjpegObservable);
        list.add(rearExistedObservable);
        list.add(middleExistedObservable);

        // subscribeOn(Schedulers.io()) makes the Observable.create bodies, and so the request
        // calls, start on an IO thread. observeOn moves the completion signals to the main thread.
        Observable.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Sends "recordon" or "recordoff" and updates the UI from the reply. Example: the first
     * failure sets retryEnabled false and sends the same action again; if that also fails nothing
     * more is sent, and the next success sets retryEnabled true again.
     */
    private void setRecord(String action) {
        LoadingDialog.show(this, R.string.main_loading);
        apiClient.postCgiParams("set", "Video", action, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {
                TipDialog.dismiss();
                if (retryEnabled) {
                    retryEnabled = false;
                    LiveGSActivity.this.setRecord(action);
                }
            }

            @Override
            protected void onSuccess(String data) {
                // Set true before the reply is parsed, so any success, even an SD-error reply,
                // allows a retry on the next failure.
                LiveGSActivity.this.retryEnabled = true;
                TipDialog.dismiss();
                if (data.contains("OK")) {
                    if ("recordon".equals(action)) {
                        LiveGSActivity.this.showRecordingUi();
                        showStartStopToast(true);
                        LiveGSActivity.this.isRecording = true;
                    } else {
                        LiveGSActivity.this.showRecordStopped();
                        showStartStopToast(false);
                        LiveGSActivity.this.isRecording = false;
                    }
                } else if (data.contains("SD card error") || data.contains("709")) {
                    // A reply with "SD card error" or "709" forces the stopped state whichever
                    // action was sent. Unlike startRecording, the SD icon and AppState.sdCardReady
                    // are left alone here.
                    LogUtils.info("SD卡问题");
                    LiveGSActivity.this.isRecording = false;
                    LiveGSActivity.this.showRecordStopped();
                    showToast(R.string.live_no_tf);
                }
            }
        });
    }

    /**
     * Called from every onStart. stopServices stops this service when the screen is left through
     * exitActivity or exitWithAnim.
     */
    private void startMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Slides the controls in or out over 300 ms on each tap of the video frame: the bottom panel
     * in portrait, or the side, top and bottom panels in landscape.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (controlsVisible) {
                AnimationHelper.getInstance().slideOutToBottom(mLive, 300L);
                controlsVisible = false;
            } else {
                AnimationHelper.getInstance().slideInFromBottom(mLive, 300L);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                AnimationHelper.getInstance().slideOutToRight(mMic_pic, 300L);
                AnimationHelper.getInstance().slideOutToTop(mLinearHead, 300L);
                AnimationHelper.getInstance().slideOutToBottom(mLinearBottom, 300L);
                controlsVisible = false;
            } else {
                AnimationHelper.getInstance().slideInFromRight(mMic_pic, 300L);
                AnimationHelper.getInstance().slideInFromTop(mLinearHead, 300L);
                AnimationHelper.getInstance().slideInFromBottom(mLinearBottom, 300L);
                controlsVisible = true;
            }
        }
    }

    /**
     * Switches between portrait, with the app bar and function panels, and sensor landscape, with
     * overlay panels. Going to landscape, isPortrait is still true when both visibility helpers
     * run, so linear_rec is first hidden and then shown. Going back, isPortrait is false, so
     * linear_rec is left as it was.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullscreen() {
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setChromeVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);
            if (immersionBar2 != null) {
                immersionBar2.fitsSystemWindows(false);
            }
            isPortrait = false;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Only a nonzero saved height is restored; see the height field.
            if (height != 0) {
                frameLayout.getLayoutParams().height = height;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setChromeVisibility(View.VISIBLE);
            setBottomVisibility(View.GONE);
            if (immersionBar2 != null) {
                immersionBar2.fitsSystemWindows(true);
            }
            isPortrait = true;
        }
    }

    /**
     * Resolution changes are refused while recording; otherwise the picker opens.
     */
    private void chooseResolution(final String[] resolution) {
        if (isRecording) {
            ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            return;
        }
        showResolutionPicker(resolution);
    }

    /**
     * Single-button note about the rear camera that passes finish as its button action, so
     * confirming closes this screen.
     */
    private void showRearCameraNote() {
        XAlertDialog dialog = XAlertDialog.create(this);
        dialog.showSingleButtonRes(dialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * Switches sound recording starting from SettingsFlag. When true, it shows the off icons,
     * sends "OFF" and leaves the flag false; when false, the reverse. The flag flips at once
     * whatever setSoundRecord's reply. Later SOUNDRECORD_ON or SOUNDRECORD_OFF messages set it
     * again through showMicState.
     */
    private void toggleMic() {
        ijk_voice.setDrawableTop(ijk_voice, (SettingsFlag) ? R.mipmap.domestic_live_mic_off_r : R.mipmap.domestic_live_mic_on_r);
        if (SettingsFlag) {
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
        } else {
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
        }
        ijk_record.setSelected(SettingsFlag);
        // The value sent is the opposite of the state before the flip: SettingsFlag true sends
        // "OFF".
        setSoundRecord((SettingsFlag) ? "OFF" : "ON");
        SettingsFlag = !SettingsFlag;
    }

    /**
     * Sets the flag and both mic icons straight from the given state, with no request to the
     * camera.
     */
    private void showMicState(boolean on) {
        SettingsFlag = on;
        ijk_voice.setDrawableTop(ijk_voice, on ? R.mipmap.domestic_live_mic_on_r : R.mipmap.domestic_live_mic_off_r);
        mMicImage.setImageDrawable(getResources().getDrawable(on ? R.mipmap.domestic_live_mic_on_w : R.mipmap.domestic_live_mic_off_w));
    }

    /**
     * Does nothing while videoUrl is null. Otherwise it points the existing player at the URL and
     * starts it, without rebuilding the player config as startPlayer does.
     */
    private void playStream() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Lighter than showRecordingUi and showRecordStopped: it changes only the animation view, the
     * record label and the portrait record icon, and it leaves isRecording untouched.
     */
    private void setRecordingUi(boolean recording) {
        gifImageView.setVisibility((recording) ? View.VISIBLE : View.GONE);
        mTvLiveRecordData.setText((recording) ? R.string.live_video_stop : R.string.live_video_start);
        ijk_record.setDrawableTop(ijk_record, ((recording) ? R.mipmap.domestic_live_stop_video : R.mipmap.domestic_live_start_video));
    }

    /**
     * Sends resolution[selection] and leaves value unused. The loading dialog and progress image
     * stay up until setVideoResolution's reply; dismissTip runs on both outcomes.
     */
    private void onResolutionSelected(String[] resolution, int selection, String value) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        showProgress();
        setVideoResolution(resolution[selection]);
    }

    /**
     * Exit path used by the WiFi error dialog. Unlike exitActivity, it sends no unregister request
     * and plays the reverse slide transition.
     */
    private void exitWithAnim() {
        stopServices();
        finish();
        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
    }

    /**
     * Stops both services this screen relies on; startMonitorService starts WiFiMonitorService
     * again on the next onStart.
     */
    private void stopServices() {
        stopService(new Intent(this, GSMessageService.class));
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Chrome of the portrait layout: app bar, function area and bottom live panel. linear_rec
     * follows only while isPortrait is true.
     */
    private void setChromeVisibility(final int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Landscape overlay panels: head, bottom and the mic/snapshot column. linear_rec again follows
     * only while isPortrait is true.
     */
    private void setBottomVisibility(final int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Makes the snapshot label white and shows the stop icons and the recording animation. It
     * leaves isRecording to the caller.
     */
    private void showRecordingUi() {
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        gifImageView.setVisibility(View.VISIBLE);
        mTvLiveRecordData.setText(R.string.live_video_stop);
        linear_rec.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Captures the portrait frame height before any fullscreen change and creates the handler used
     * by rxBusEvent. It hides both timers, queries the SD status, and starts playback if videoUrl
     * is already known.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Read here, before toggleFullscreen can set the frame to MATCH_PARENT, so that portrait
        // size can be restored later.
        height = frameLayout.getLayoutParams().height;
        handler = new LiveMessageHandler(this);
        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        fetchSdStatus();
        gif = false;
        playStream();
    }

    /**
     * Changes visibility only when the progress image is showing, so repeated calls are harmless.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the player config with a new IjkPlayer set up from AppState.cameraType on a
     * SurfaceView, then plays videoUrl. It runs from initFields, after a state -1 report and after
     * a successful resolution change.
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
        // the state listener is only registered once
        if (flag) {
            // Playback state changes from here on reach onPlayStateChanged.
            video_view.addOnVideoViewStateChangeListener(this);
            flag = !flag;
        }
    }

    /**
     * Disposes the held subscription and clears the client's disposables, so their callbacks do
     * not keep running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (apiClient != null) {
            apiClient.clearDisposables();
        }
    }

    /**
     * Back leaves fullscreen first and exits only from portrait. In both cases it returns false
     * without calling super, so the base class never sees the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullscreen();
                return false;
            } else {
                exitActivity();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases playback and stops bus events while paused. onResume refreshes the camera state and
     * registers again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * States are handled case by case. -1 tears down and rebuilds the player through startPlayer;
     * 1 opens the loading dialog; 2 closes it and logs the video size; 3 hides the progress image
     * and may load the animation; 5 calls refresh on the view. Other states do nothing.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                startPlayer();
                break;
            case 1:
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 3:
                hideProgress();
                // The flash animation is loaded only when the SD card is ready and recording is
                // flagged in AppState or by gif.
                if (AppState.sdCardReady && (AppState.isLiveRecording || gif)) {
                    try {
                        // GifDrawable construction can throw. The exception is printed, and
                        // playback goes on without the animation.
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status chain runs before the bus registration below. Passing false lets
        // checkRecordingStatus start recording automatically when the camera is idle.
        refreshStatus(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPlayerStateChanged(int i) {

    }

    /**
     * Starts the WiFi monitor each time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startMonitorService();
    }

    /**
     * One click handler for every control. Gallery, record, settings and snapshot clicks are
     * ignored when isDoubleClick reports true.
     */
    @OnClick({R.id.cv_live_resolution, R.id.tv_live_resolution_h, R.id.ll_live_mic_h, R.id.cv_live_mic_v, R.id.cv_live_galley, R.id.ijk_settings, R.id.cv_live_record, R.id.tv_live_record_h, R.id.frameLayout, R.id.live_back, R.id.ll_live_shot_h, R.id.tv_live_snap, R.id.cv_live_s_camera, R.id.cv_live_s_mode, R.id.live_horizontal_screen, R.id.live_vertical_screen, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_live_galley://跳转到图库
                if (isDoubleClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                //录像或停止录像
                if (isDoubleClick()) {
                    return;
                }
                // Recording needs AppState.sdCardReady; isRecording then decides between
                // "recordoff" and "recordon".
                if (AppState.sdCardReady) {
                    if (isRecording) {
                        setRecord("recordoff");//关闭
                    } else {
                        setRecord("recordon");//开启
                    }
                } else {
                    showToast(R.string.live_no_tf);
                }
                break;
            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                toggleFullscreen();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.tv_live_snap://拍照
            case R.id.ll_live_shot_h:
                if (this.isDoubleClick()) {
                    return;
                }
                capture();
                break;
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v:
                //开启关闭录音
                toggleMic();
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                // The stream path picks the resolution list: av4 uses frontRes, av6 uses midRes
                // and anything else uses rearRes. A missing list, or one with a single entry,
                // shows a tip instead of the picker.
                if (videoUrl == null) {
                    break;
                }
                if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                    if ((frontRes == null) || (frontRes.length <= 1)) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                    } else {
                        chooseResolution(frontRes);
                    }
                } else if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av6")) {
                    if ((midRes == null) || (midRes.length <= 1)) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                    } else {
                        chooseResolution(midRes);
                    }
                } else {
                    if ((rearRes == null) || (rearRes.length <= 1)) {
                        ToastUtils.showShortRes(R.string.calverel_live_resolution_tips);
                    } else {
                        chooseResolution(rearRes);
                    }
                }
                break;
            case R.id.cv_live_s_camera:
                if (videoUrl == null) {
                    break;
                }
                // Moves to the next camera that exists. With middle and rear, av4 goes to rear2,
                // av6 to rear and anything else to front. Middle only: av4 to rear2, else front.
                // Rear only: av4 to rear, else front. With neither, nothing is sent.
                if (middleCamExists) {
                    if (rearCamExists) {
                        if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                            switchCamera("rear2");
                        } else if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av6")) {
                            switchCamera("rear");
                        } else {
                            switchCamera("front");
                        }
                    } else {
                        if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                            switchCamera("rear2");
                        } else {
                            switchCamera("front");
                        }
                    }
                } else {
                    if (rearCamExists) {
                        if (videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                            switchCamera("rear");
                        } else {
                            switchCamera("front");
                        }
                    }
                }
                break;
            case R.id.cv_live_s_mode:
                ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                break;
            case R.id.frameLayout:
                toggleControls();
                break;
            case R.id.ijk_back:
                exitActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Handles bus messages with code 9003 by substring, in a fixed order, and posts one integer
     * code to the handler. SD_UNMOUNT gives 3, DISP CAMID FRONT 4, SOUNDRECORD_ON 5,
     * SOUNDRECORD_OFF 6, EMERG_RECORD_START 9, EMERG_RECORD_STOP 16, FORMAT_SD_START 17,
     * FORMAT_SD_OK 18 and SD_FORMAT_FAILED 19. Only the first match is posted, and other messages
     * are ignored.
     */
    @Subscribe(code = 9003)
    public void rxBusEvent(String message) {
        // The heartbeat string, with its trailing NUL, is dropped first. Calling equals on the
        // literal returns false for null, so the null check after it still covers null messages.
        if ("Sigmastar Heart Beat Packet\0".equals(message)) {
            return;
        }
        if (message == null) {
            return;
        }
        if (message.contains("SD_UNMOUNT")) {
            handler.sendEmptyMessage(3);
        } else if (message.contains("DISP CAMID FRONT")) {
            handler.sendEmptyMessage(4);
            // Besides posting code 4, this shows the rear-camera note as a toast.
            ToastUtils.showShortRes(R.string.note_rear_camera);
        } else if (message.contains("SOUNDRECORD_ON")) {
            handler.sendEmptyMessage(5);
        } else if (message.contains("SOUNDRECORD_OFF")) {
            handler.sendEmptyMessage(6);
        } else if (message.contains("EMERG_RECORD_START")) {
            handler.sendEmptyMessage(9);
        } else if (message.contains("EMERG_RECORD_STOP")) {
            handler.sendEmptyMessage(16);
        } else if (message.contains("FORMAT_SD_START")) {
            handler.sendEmptyMessage(17);
        } else if (message.contains("FORMAT_SD_OK")) {
            handler.sendEmptyMessage(18);
        } else if (message.contains("SD_FORMAT_FAILED")) {
            handler.sendEmptyMessage(19);
        }
    }

    /**
     * The settings cache is built here, before the first fetchCameraValues reply writes to it. The
     * player is set up in the same step.
     */
    @Override
    protected void initFields() {
        super.initFields();
        settingsCache = new PrefsWrapper(CalveRelApplication.getContext2(), true);
        startPlayer();
    }

    /**
     * Sets a red status bar with light icons and fitsSystemWindows(true); toggleFullscreen changes
     * fitsSystemWindows only through immersionBar2, and only when that field is set.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(LiveGSActivity.this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    /**
     * Sends an unregister command carrying AppState.clientIp. Both outcomes are ignored, and
     * exitActivity does not wait for either.
     */
    private void unregisterListener() {
        apiClient.sendCgiCommand("set", "unregister", AppState.clientIp, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {

            }

            @Override
            protected void onSuccess(String data) {

            }
        });
    }

    /**
     * Asks the camera to show "front", "rear" or "rear2". A reply without "OK" for rear or rear2
     * shows the matching missing-camera toast. With "OK" and a known stream, videoUrl and the icon
     * switch (rear to av5, rear2 to av6, anything else to av4), the resolution is read again and
     * playback restarts.
     */
    private void switchCamera(final String camera) {
        apiClient.postCgiParams("set", "Camera.Preview.Source.1.Camid", camera, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }

            @Override
            protected void onSuccess(String data) {
                if (camera.equals("rear") && !data.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                } else if (camera.equals("rear2") && !data.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_middle);
                } else if (data.contains("OK")) {
                    if (videoUrl != null) {
                        if ("rear".equals(camera)) {
                            videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av5";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                        } else if ("rear2".equals(camera)) {
                            videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av6";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                        } else {
                            videoUrl = "rtsp://" + CameraHosts.jl() + "/liveRTSP/av4";
                            ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                        }
                        // A null emitter means this read stands alone and is not part of the
                        // refreshStatus chain.
                        fetchVideoRes(null);
                        video_view.refresh();
                        playStream();
                    }
                } else {
                    TipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads sdStatus and parses it as key=value lines. Each line with "=" is split on "=" and its
     * second part is trimmed. The last such line wins. Example: "sdStatus=0\n" gives "0". The
     * result goes into AppState.sdStatus for checkRecordingStatus's auto-start check.
     */
    private void fetchSdStatus() {
        apiClient.postCgiValue("get", "sdStatus", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                String[] strings = data.split("\\n");
                String sdStatus = "";
                for (String string : strings) {
                    if (string.contains("=")) {
                        String[] results = string.split("=");
                        if (results.length >= 2) {
                            sdStatus = results[1].trim();
                        }
                    }
                }
                AppState.sdStatus = sdStatus;
                // sdStatus starts as "", so a reply with no "=" line stores "" and falls into the
                // default case, leaving the UI unchanged.
                if (sdStatus != null) {
                    switch (sdStatus) {
                        // Statuses 0, 3, 4 and 7 all mark the card ready and show the SD icon.
                        // Only 0, 3 and 7 also allow the auto-start in checkRecordingStatus.
                        case "0":
                            Log.d("test", "sd卡状态 " + sdStatus);
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        // 1 still counts the card as ready and inserted, but resets recording,
                        // shows the no-card icon and warns.
                        case "1"://出错弹窗，请插入sd卡
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            isRecording = false;
                            disposeSubscriptions();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        // 2 keeps the card ready and shows the format warning without touching
                        // recording.
                        case "2"://sd卡格式化，弹窗
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            showTip(getResources().getString(R.string.live_tf_format), TipDialog.TYPE.WARNING);
                            break;
                        case "3":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        case "4":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        // 5 is the only status that marks the card neither ready nor inserted,
                        // which blocks recording and the gallery until it changes.
                        case "5":
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = false;
                            isRecording = false;
                            disposeSubscriptions();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            break;
                        // 6 resets recording and warns like 1, but keeps the SD icon visible.
                        case "6":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            isRecording = false;
                            disposeSubscriptions();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            mTvLiveRecordData.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case "7":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    private void showLoading(final String msg) {
        LoadingDialog.show(this, msg);
    }

    /**
     * Queries getSd with arguments 1 and 2016 and parses the reply value. Integer.parseInt throws
     * NumberFormatException when the value is not a plain integer. Failures are ignored.
     */
    private void fetchSdCapacity() {
        apiClient.getSd(1, 2016, new ResponseCallback<NovaCamSDBean>() {
            @Override
            protected void onSuccess(NovaCamSDBean bean) {
                sdValue = Integer.parseInt(bean.getValue());
                LogUtils.info(String.valueOf(sdValue));
            }

            @Override
            protected void onFailure(Throwable error) {

            }
        });
    }

    private void showTip(final String msg, TipDialog.TYPE type) {
        TipDialog.show(this, msg, type);
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * Small adapters so that Observable.create can take method references. Each passes its emitter
     * on, and the fetch it calls completes that emitter.
     */
    private void emitCameraValues(ObservableEmitter<Void> emitter) {
        fetchCameraValues(emitter);
    }

    private void emitVideoRes(ObservableEmitter<Void> emitter) {
        fetchVideoRes(emitter);
    }

    private void emitCapability(ObservableEmitter<Void> emitter) {
        fetchCameraCapability(emitter);
    }

    private void emitCamId(ObservableEmitter<Void> emitter) {
        fetchCameraId(emitter);
    }

    /**
     * Carries the auto flag from refreshStatus, which a plain method reference could not pass.
     */
    private void emitMjpegStatus(final boolean auto, ObservableEmitter<Void> emitter) {
        checkRecordingStatus(emitter, auto);
    }

    private void emitRearExists(ObservableEmitter<Void> emitter) {
        checkRearCam(emitter);
    }

    private void emitMiddleExists(ObservableEmitter<Void> emitter) {
        checkMiddleCam(emitter);
    }

    /**
     * Reads Camera.Menu.VideoRes. Every line containing "Camera.Menu.VideoRes=" sets resolution to
     * the line with that prefix removed, so the last matching line wins. Example:
     * "Camera.Menu.VideoRes=1080P" gives "1080P". Both outcomes complete the emitter when one is
     * given.
     */
    private void fetchVideoRes(Emitter<Void> emitter) {
        apiClient.postCgiValue("get", "Camera.Menu.VideoRes", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data != null) {
                    String[] strings = data.split("\\n");
                    for (String string : strings) {
                        if (string.contains("Camera.Menu.VideoRes=")) {
                            resolution = string.replace("Camera.Menu.VideoRes=", "");
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });

    }

    /**
     * Queries MiddleCamExisted and completes the emitter on both outcomes. A "missing" reply also
     * shows a toast, which showToast's double-click filter can drop.
     */
    private void checkMiddleCam(Emitter<Void> emitter) {
        apiClient.postCgiValue("get", "MiddleCamExisted", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // Both substrings must be present: "OK" with "-1" means no middle camera. Any
                // other reply, including an error text, counts as present.
                if (data.contains("OK") && data.contains("-1")) {
                    showToast(R.string.live_no_middle);
                    middleCamExists = false;
                } else {
                    middleCamExists = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });

    }

    /**
     * Rear-camera twin of checkMiddleCam, querying RearCamExisted with the same "OK" plus "-1"
     * rule.
     */
    private void checkRearCam(Emitter<Void> emitter) {
        apiClient.postCgiValue("get", "RearCamExisted", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK") && data.contains("-1")) {
                    showToast(R.string.live_no_rear);
                    rearCamExists = false;
                } else {
                    rearCamExists = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Reads the status and sets isRecording and AppState.isLiveRecording. A reply containing
     * "EmrRecording" also contains "Recording", so both flags become true; the urgent dialog shows
     * and the method returns before the record UI changes. Otherwise the UI follows isRecording.
     * When not recording and auto is false, startRecordingIfNeeded runs 100 ms later through the
     * handler.
     */
    private void checkRecordingStatus(Emitter<Void> emitter, final boolean auto) {
        apiClient.postCgiValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                TipDialog.dismiss();
                // Checked first because the plain "Recording" match below is also true for an
                // emergency recording.
                boolean urgentRecording = data.contains("EmrRecording");
                isRecording = data.contains("Recording");
                AppState.isLiveRecording = isRecording;
                if (urgentRecording) {
                    SYSDiaLogUtils.showProgressDialog(LiveGSActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, getResources().getString(R.string.live_urgent_now));
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                    return;
                }
                if (isRecording) {
                    showRecordingUi();
                    showStartStopToast(true);
                } else {
                    showRecordStopped();
                    if (!auto) {
                        LogUtils.info("自动开启录像");
                        handler.postDelayed(this::startRecordingIfNeeded, 100L);
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            // Starts recording only for SD statuses "0", "3" and "7" as stored by fetchSdStatus.
            // If that query has not answered yet, the stored status decides.
            private void startRecordingIfNeeded() {
                if (AppState.sdStatus.equals("0") || AppState.sdStatus.equals("3") || AppState.sdStatus.equals("7")) {
                    startRecording();
                }
            }

            // Completes the emitter before opening the error dialog, so the rear and middle camera
            // checks still run.
            @Override
            protected void onFailure(Throwable error) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
                showWifiError(error);
            }
        });
    }

    /**
     * Stores all capability topics in CalveRelApplication. It copies the option ids of every item
     * with cmd 1002 into frontRes, and if several items match, the last one wins. A successful
     * reply completes the emitter only when the bean is not null.
     */
    private void fetchCameraCapability(Emitter<Void> emitter) {
        apiClient.getGsSettingList("get", "CameraCapability", new ResponseCallback<GsSettingListBean>() {
            @Override
            protected void onSuccess(GsSettingListBean gsSettingListBean) {
                if (gsSettingListBean != null) {
                    CalveRelApplication.gsSettingTopics = gsSettingListBean.getMainTopic();
                    for (GsSettingListBean.MainTopicBean mainTopicBean : CalveRelApplication.gsSettingTopics) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> item = mainTopicBean.getItem();
                        for (int j = 0; j < item.size(); j++) {
                            if ((item.get(j).getCmd()) == 1002) {
                                frontRes = new String[item.get(j).getOption().size()];
                                for (int k = 0; k < item.get(j).getOption().size(); k++) {
                                    frontRes[k] = item.get(j).getOption().get(k).getId();
                                }

                            }

                        }
                    }
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Stores the current values in CalveRelApplication and caches each cmd/id pair. Cmd "1002"
     * gives the current resolution and cmd "1009" the mic state, where only the exact id "ON"
     * means on. Both outcomes complete the emitter when one is given.
     */
    private void fetchCameraValues(Emitter<Void> emitter) {
        apiClient.getGsSetting("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
            @Override
            protected void onSuccess(GsGetSettingBean beans) {
                if (beans != null) {
                    CalveRelApplication.gsCurrentValues = beans.getCurrentValues();
                    for (int i = 0; i < CalveRelApplication.gsCurrentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean currentValuesBean = CalveRelApplication.gsCurrentValues.get(i);
                        // Every pair is written, including 1002 and 1009, so the cache mirrors the
                        // camera's full list of current values.
                        settingsCache.putString(CalveRelApplication.gsCurrentValues.get(i).getCmd(), CalveRelApplication.gsCurrentValues.get(i).getId());
                        if ("1002".equals(CalveRelApplication.gsCurrentValues.get(i).getCmd())) {
                            resolution = currentValuesBean.getId();
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }
                        if ("1009".equals(CalveRelApplication.gsCurrentValues.get(i).getCmd())) {
                            if ("ON".equals(CalveRelApplication.gsCurrentValues.get(i).getId())) {
                                SettingsFlag = true;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                            } else {
                                SettingsFlag = false;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                            }
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Sends "ON" or "OFF" for SoundRecord and reports only through toasts. SettingsFlag and the
     * icons are not rolled back on a failure.
     */
    private void setSoundRecord(String value) {
        apiClient.postCgiParams("set", "SoundRecord", value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
            }
        });

    }

    /**
     * Sends the chosen resolution. On "OK" it updates both labels, reads the camera values again
     * to refresh the cache and rebuilds the player for the new stream. Either way dismissTip ends
     * the wait started by onResolutionSelected.
     */
    private void setVideoResolution(final String value) {
        apiClient.postCgiParams("set", "Videores", value, new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable error) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                dismissTip();
            }

            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                    // Updated only after the camera confirms, so a refused change keeps the old
                    // label and the old preselected entry.
                    resolution = value;
                    mResolutionText.setText(resolution);
                    tvRes.setText(resolution);
                    fetchCameraValues(null);
                    startPlayer();
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
                dismissTip();
            }
        });

    }

    /**
     * Handles the codes posted by rxBusEvent and checkRecordingStatus. The no-argument Handler
     * constructor binds to the Looper of the thread that creates it, here initContent's thread.
     * Dialogs use the activity field as their context, and everything else goes through the weak
     * reference.
     */
    public static class LiveMessageHandler extends Handler {
        Activity activity;
        WeakReference<LiveGSActivity> activityWeakReference;

        LiveMessageHandler(LiveGSActivity partActivity) {
            super();
            activity = partActivity;
            activityWeakReference = new WeakReference<>(partActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 1 and 2 set the recording flag and its lighter UI on or off; code 1 also
                // reads the SD value again.
                case 1:
                    activityWeakReference.get().isRecording = true;
                    activityWeakReference.get().setRecordingUi(true);
                    activityWeakReference.get().fetchSdCapacity();
                    break;
                case 2:
                    activityWeakReference.get().isRecording = false;
                    activityWeakReference.get().setRecordingUi(false);
                    break;
                // Code 3, from SD_UNMOUNT, clears both SD flags, resets recording and shows the
                // no-card icon and warning.
                case 3:
                    AppState.sdCardReady = false;
                    AppState.sdCardInserted = false;
                    activityWeakReference.get().isRecording = false;
                    activityWeakReference.get().disposeSubscriptions();
                    activityWeakReference.get().ijk_img_sd.setVisibility(View.GONE);
                    activityWeakReference.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    activityWeakReference.get().mTvLiveRecordData.setText(R.string.live_video_start);
                    activityWeakReference.get().ijk_record.setDrawableTop(activityWeakReference.get().ijk_record, R.mipmap.domestic_live_start_video);
                    activityWeakReference.get().showTip(activityWeakReference.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                // Code 4, from DISP CAMID FRONT, moves to the next existing camera with the same
                // cycle as the switch button. With neither extra camera present, no switch is
                // sent.
                case 4:
                    if (activityWeakReference.get().videoUrl != null) {
                        if (activityWeakReference.get().middleCamExists && activityWeakReference.get().rearCamExists) {
                            if (activityWeakReference.get().videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                                activityWeakReference.get().switchCamera("rear2");
                            } else if (activityWeakReference.get().videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av6")) {
                                activityWeakReference.get().switchCamera("rear");
                            } else {
                                activityWeakReference.get().switchCamera("front");
                            }
                        } else if (!activityWeakReference.get().middleCamExists && activityWeakReference.get().rearCamExists) {
                            if (activityWeakReference.get().videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                                activityWeakReference.get().switchCamera("rear");
                            } else {
                                activityWeakReference.get().switchCamera("front");
                            }
                        } else if (activityWeakReference.get().middleCamExists && !activityWeakReference.get().rearCamExists) {
                            if (activityWeakReference.get().videoUrl.equals("rtsp://" + CameraHosts.jl() + "/liveRTSP/av4")) {
                                activityWeakReference.get().switchCamera("rear2");
                            } else {
                                activityWeakReference.get().switchCamera("front");
                            }
                        }
                        // Capability is read again right after the switch request is sent, not
                        // after its reply, and only when a stream is known.
                        activityWeakReference.get().fetchCameraCapability(null);
                    }
                    // Any recording is shown as stopped after this code, whether or not a switch
                    // was sent.
                    if (activityWeakReference.get().isRecording) {
                        activityWeakReference.get().isRecording = false;
                        activityWeakReference.get().setRecordingUi(false);
                    }
                    break;
                // SOUNDRECORD_ON and SOUNDRECORD_OFF set the mic flag and icons to match the
                // camera's state.
                case 5:
                    // Code 5 comes from SOUNDRECORD_ON and code 6 from SOUNDRECORD_OFF.
                    activityWeakReference.get().showMicState(true);
                    break;
                case 6:
                    activityWeakReference.get().showMicState(false);
                    break;
                // Codes 8 and 29 both show the rear-camera note, whose button finishes the
                // activity.
                case 8:
                case 29:
                    activityWeakReference.get().showRearCameraNote();
                    break;
                // Code 9 (EMERG_RECORD_START) opens the urgent-recording progress dialog; code 16
                // (EMERG_RECORD_STOP) closes it.
                case 9:
                    SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, activityWeakReference.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 16:
                    SYSDiaLogUtils.dismissProgress();
                    break;
                // Code 17 (FORMAT_SD_START) opens the formatting dialog and shows recording as
                // stopped. Codes 18 and 19, format success or failure, close it.
                case 17:
                    SYSDiaLogUtils.showProgressDialog(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, activityWeakReference.get().getResources().getString(R.string.live_device_formatting));
                    if (activityWeakReference.get().isRecording) {
                        activityWeakReference.get().isRecording = false;
                        activityWeakReference.get().setRecordingUi(false);
                    }
                    break;
                case 18:
                case 19:
                    SYSDiaLogUtils.dismissProgress();
                    break;
                // Code 27 reads the SD value again through fetchSdCapacity and changes nothing
                // else.
                case 27:
                    Log.i("LiveNovaActivity", "收到通知: 27, 重新计时");
                    activityWeakReference.get().fetchSdCapacity();
                    break;
                // Codes -7 and -11 clear the recording flag and reset the record button through
                // disposeSubscriptions.
                case -7:
                case -11:
                    Log.i("LiveNovaActivity", String.format("收到通知: %d, 停止录像状态", msg.what));
                    activityWeakReference.get().isRecording = false;
                    activityWeakReference.get().disposeSubscriptions();
                    break;
                default:
                    break;

            }
        }
    }

}
