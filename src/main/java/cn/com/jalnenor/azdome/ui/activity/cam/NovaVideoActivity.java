/*
 * Runs a live camera view on top of the BaseIjkVideoActivity hooks and drives the camera with
 * numbered commands. Button taps come in through onViewClicked and go to the hook methods. Those
 * send requests through presenter and presenterHelper, and their ResponseCallback replies start
 * playback and update the recording UI. The hooks share the flags AppState.photoMode,
 * AppState.sdCardInserted, isListenerActive, isPlayerReady, isFirstPlay and isSnapshotEnabled, and
 * most of them flip these before any reply arrives. Socket messages on bus code 9002 are turned
 * into WeakHandler messages, so handler must be built in initFields before any such message comes.
 * onStart starts NovaMessageService, and leaving through onRecordStop stops it and finishes the
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import state.AppState;
import bus.EventBus;
import rxbus.Subscribe;
import app.dialog.XAlertDialog;
import app.common.LogUtils;
import app.common.ToastUtils;
import command.CamCommands;
import config.DeviceConfig;
import log.ErrorLog;
import app.camera.api2.ResponseCallback;
import loading.LoadingDialog;
import loading.LoadingDialog;
import json.JsonUtil;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.global.GlobalApplication;

import com.kongzue.dialog.v3.TipDialog;

import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

public class NovaVideoActivity extends BaseIjkVideoActivity {
    /**
     * Built in initFields as a WeakHandler; rxBusEvent posts the camera's status codes to it, so
     * its message what values are camera status numbers.
     */
    private Handler handler;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // The SD flag decides whether the SD badge shows and whether the presenter is bound to the
        // card; without a card the user gets a toast right away.
        if (AppState.sdCardInserted) {
            presenter.bindSd(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
        // In this class only a successful setRecordMode(1) sets isSdCardPresent true again, so the
        // flash GIF in onPlayStateChanged stays off until then unless photoMode holds.
        isSdCardPresent = false;
        resetRecordingUi();
        // The cached setting under key "2007" defaults to "1" and selects the record toggle.
        // loadCameraStatus writes this cache, and onModeSwitch sends the same command number.
        String value = deviceClient.getString(String.valueOf(2007), "1");
        ijk_record.setSelected(value.equals("1"));
        onSettingsLoaded();
    }

    @Override
    protected void onVideoReady(){
        super.onVideoReady();
        if (AppState.sdCardInserted) {
            if (AppState.photoMode) {
                if (isListenerActive) {
                    showToast(getResources().getString(R.string.main_loading));
                    setRecordMode(0);
                    isListenerActive = !isListenerActive;
                } else {
                    showToast(getResources().getString(R.string.main_loading));
                    setRecordMode(1);
                    isListenerActive = true;
                }
            } else {
                showToast(getResources().getString(R.string.live_capture));
                // Outside photoMode it sends capture command 1001. Both outcomes only dismiss the
                // loading dialog, and the returned photo bean is not read.
                presenterHelper.getCapturePhoto(1, 1001, new ResponseCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                        LogUtils.info(String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(NovaCamPhotoBean data) {
                        LoadingDialog.dismiss();
                    }
                });
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    @Override
    public void onCaptureReady() {
        super.onCaptureReady();
        // Re-arms isFirstPlay, so the next onSnapshotTaken sends the snapshot command instead of
        // showing the alternate toast.
        if (AppState.photoMode) {
            isFirstPlay = true;
        }
    }

    @Override
    public void onReconnect() {
        super.onReconnect();
        // Dismisses any loading dialog left from before the drop, then restarts the player from
        // scratch.
        LoadingDialog.dismiss();
        startPlayer();
    }

    @Override
    protected void onSettingsOpen() {
        // Reached from rl_mode and toggles between two live streams. With photoMode true it sends
        // 3001 with argument 0 and then plays the photo link. Otherwise it sends 3001 with
        // argument 1 and plays the movie link. In both branches, after the 3001 reply succeeds,
        // command 2019 fetches the RTSP links.
        super.onSettingsOpen();
        if (AppState.photoMode) {
            showToast(getResources().getString(R.string.dash_ijk_photograph));
            presenterHelper.getWifiList(1, 3001, 0, new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable e) {
                    LoadingDialog.dismiss();
                }

                @Override
                protected void onSuccess(CamListCmdBean data) {
                    presenterHelper.getRtsp(1, 2019, new ResponseCallback<CamRtspBean>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e("ltnq", e.toString());
                            LoadingDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(CamRtspBean bean) {

                            // The chosen link is stored as videoUrl before video_view.start(). If
                            // either request fails, only the dialog is dismissed and the player
                            // stays released.
                            videoUrl = bean.getPhotoLiveViewLink();
                            Log.d("ltnq", bean.getPhotoLiveViewLink());
                            LoadingDialog.dismiss();
                            video_view.start();
                        }
                    });
                }
            });

            // These steps run as soon as the request is queued, not on reply. The player is
            // released, and isSnapshotEnabled makes the next play state -1 refresh the view once.
            resetRecordingUi();
            isListenerActive = false;
            video_view.release();
            isSnapshotEnabled = true;
            // photoMode is true in this branch, so this sets it false and the next call takes the
            // else branch.
            AppState.photoMode = !AppState.photoMode;
        } else {
            showToast(getResources().getString(R.string.dash_ijk_videotape));
            presenterHelper.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable e) {
                    LoadingDialog.dismiss();
                }

                @Override
                protected void onSuccess(CamListCmdBean data) {

                    presenterHelper.getRtsp(1, 2019, new ResponseCallback<CamRtspBean>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            Log.e("ltnq", e.toString());
                            LoadingDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(CamRtspBean bean) {
                            videoUrl = bean.getMovieLiveViewLink();
                            Log.d("ltnq", bean.getMovieLiveViewLink());
                            LoadingDialog.dismiss();
                            video_view.start();
                        }
                    });
                }
            });
            isListenerActive = false;
            video_view.release();
            isSnapshotEnabled = true;
            // Sets photoMode back to true, so each call to onSettingsOpen swaps modes.
            AppState.photoMode = true;
        }
    }

    @Override
    protected void onRecordStart() {
        // isPlayerReady works as the orientation toggle. When true (portrait) this enters
        // fullscreen landscape with a full-size frame and sets it false. When false it restores
        // portrait and sets it true.
        super.onRecordStart();
        if (isPlayerReady) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//设置横屏
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            isPlayerReady = !isPlayerReady;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // frameLayoutHeight 0 means no portrait height has been saved, so the frame keeps its
            // current size.
            if (frameLayoutHeight != 0){
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPlayerReady = true;
        }
    }

    @Override
    protected void onRecordStop() {
        // Posts value 6 under code 10008, stops the message service and only then finishes, so the
        // service does not outlive the screen.
        super.onRecordStop();
        EventBus.getDefault().post(10008, 6);
        stopWiFiMonitor();
        finish();
    }
    @Override
    protected void onSnapshotTaken() {
        // Only when captureAllowed holds does isFirstPlay flip on each call. Starting from true,
        // taps 1, 3, 5 send snapshot command 2017 and taps 2, 4 show the dash_ijk_snap toast.
        super.onSnapshotTaken();
        ToastUtils.showShort(getResources().getString(R.string.live_captured));
        if (AppState.captureAllowed) {
            if (isFirstPlay) {
                presenter.snapshot(1, 2017);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.dash_ijk_snap));
            }
            isFirstPlay =!isFirstPlay;
        } else {
            ToastUtils.showShort(getResources().getString(R.string.note_not_support));
        }
    }

    @Override
    protected void onModeSwitch() {
        // Each call flips isRecording. From true it sends setAudio value 1 and selects the button;
        // from false it sends 0 and deselects it. The button changes before any reply.
        super.onModeSwitch();
        if (isRecording) {
            presenter.setAudio(1, 2007, 1);
            ijk_record.setSelected(true);
            isRecording = !isRecording;
        } else {
            presenter.setAudio(1, 2007, 0);
            ijk_record.setSelected(false);
            isRecording = true;
        }
    }

    @Override
    protected void onGalleryOpen() {
        // Returns to portrait first if in landscape. With a card and no active recording, it
        // forces photoMode true and sends switchMode 3001 with argument 2.
        super.onGalleryOpen();
        if (!isPlayerReady) {
            onRecordStart();
        }
        if (AppState.sdCardInserted) {
            if (!isListenerActive) {
                AppState.photoMode = true;
                showToast(getResources().getString(R.string.main_loading));
                presenter.switchMode(1, 3001, 2);
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        switch (playState) {

            case -1:
                video_view.stopPlayback();
                video_view.release();
                startPlayer();
                if (isSnapshotEnabled) {
                    video_view.refresh();
                    isSnapshotEnabled = !isSnapshotEnabled;
                }

                break;
            case 5:
                video_view.refresh();
                break;
            case 1:
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                if (AppState.sdCardInserted) {
                    // The flash GIF shows when the card is present and either photoMode holds or
                    // setRecordMode(1) has succeeded.
                    if (AppState.photoMode || isSdCardPresent) {
                        try {
                            // The GifDrawable constructor can throw while loading the resource.
                            // The catch only prints it, so the image view keeps its old drawable.
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Has no body, so the calls from initContent and setRecordMode have no effect.
     */
    private void onSettingsLoaded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video is reloaded on every resume, including the first one after onCreate.
        reloadVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The message service is started on every start; the SD binding is repeated only while a
        // card is flagged.
        startWiFiMonitor();
        if (AppState.sdCardInserted) {
            presenter.bindSd(this);
        }
    }

    @Override
    protected void startWiFiMonitor() {
        super.startWiFiMonitor();
        // Starts NovaMessageService after the base monitor, and stopWiFiMonitor stops the same
        // service class.
        Intent phoneService = new Intent(this, NovaMessageService.class);
        phoneService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(phoneService);
    }

    @Override
    protected void stopWiFiMonitor() {
        super.stopWiFiMonitor();
        stopService(new Intent(this, NovaMessageService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isPlayerReady) {
                    onRecordStart();
                } else {
                    onRecordStop();
                }
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bus code 9002 carries camera socket JSON. Only messages whose cmd equals "3020" are
     * forwarded, and their status becomes the handler message's what. Comparing from the constant
     * side means a null cmd just fails the test.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {

        CamListCmdBean listCmdBean = (CamListCmdBean) JsonUtil.fromJson(message, CamListCmdBean.class);
        Log.d("ltnq socket", message);
        String startPhotoMessage = "3020";
        if (startPhotoMessage.equals(listCmdBean.getCmd())) {
            // the status code is handled by WeakHandler
            handler.sendEmptyMessage(listCmdBean.getStatus());
        }
    }

    /**
     * Single-button note dialog whose button closes this activity through finish.
     */
    private void showAlbumNoteDialog() {
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        xAlertDialog.showSingleButtonRes(xAlertDialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    @Override
    public void onSwitchToPhotos() {
        // Dismisses loading, opens CameraPhotosActivity and finishes this one. The slide animation
        // is set after both so it applies to that switch.
        super.onSwitchToPhotos();
        LoadingDialog.dismiss();
        openActivity(CameraPhotosActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public void openCameraSettings() {
        // In photoMode it goes straight to CameraSettingsActivity. Otherwise it first sends 3001
        // with argument 1, and both success and failure set photoMode true and open settings the
        // same way.
        if (AppState.photoMode) {
            openActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showToast(getResources().getString(R.string.main_loading));
            presenterHelper.getWifiList(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onFailure(Throwable e) {
                    AppState.photoMode = true;
                    LoadingDialog.dismiss();
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void onSuccess(CamListCmdBean data) {
                    AppState.photoMode = true;
                    LoadingDialog.dismiss();
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    /**
     * ButterKnife dispatch for the bound views. ijk_settings runs onPlaybackError, ijk_snap_shot
     * runs onVideoReady, and rl_mode runs onSettingsOpen. The three capture ids and img_ijk_mode
     * all run onSnapshotTaken. Gallery, settings and snap_shot are skipped when isDoubleClick
     * reports a repeat tap.
     */
    @OnClick({R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.rl_mode,
            R.id.ijk_horizontal, R.id.ijk_back, R.id.ijk_img_capture, R.id.ijk_rel_record
            , R.id.img_ijk_mode, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_horizontal:
                onRecordStart();
                break;
            case R.id.ijk_back:
                onRecordStop();
                break;
            case R.id.ijk_img_capture:
                onSnapshotTaken();
                break;
            case R.id.ijk_img_capture_h:
                onSnapshotTaken();
                break;
            case R.id.ijk_rel_record:
                onModeSwitch();
                break;
            case R.id.ijk_gallery:
                if (isDoubleClick()) {
                    break;
                }
                onGalleryOpen();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) {
                    break;
                }
                onPlaybackError();
                break;
            case R.id.ijk_snap_shot:
                if (isDoubleClick()) {
                    break;
                }
                onVideoReady();
                break;
            case R.id.rl_mode:
                onSettingsOpen();
                break;
            case R.id.img_ijk_mode:
                onSnapshotTaken();
                break;
        }
    }

    /**
     * Command 3014 returns parallel lists, cmd and status, which are read index by index, so
     * status must be at least as long as cmd. Each pair is cached in deviceClient under the cmd
     * number as a string. For example, cmd 2007 with status "0" stores "0" under "2007", which
     * initContent reads.
     */
    private void loadCameraStatus() {
        presenterHelper.getNovaCallaTia(1, 3014, new ResponseCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean data) {

                List<Integer> cmd = data.getCmd();
                List<String> status = data.getStatus();


                for (int i = 0; i < cmd.size(); i++) {
                    // Entry 2016 is also passed to onRecordStateChanged, and its status "0" clears
                    // the recording UI. A failed 3014 request changes nothing.
                    if (cmd.get(i) == 2016) {
                        onRecordStateChanged(status.get(i));
                        if (status.get(i).equals("0")) {
                            resetRecordingUi();
                        }
                    }
                    deviceClient.putString(cmd.get(i).toString(), status.get(i));
                }
            }


            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Must run before any 9002 bus event, because rxBusEvent sends to handler without a null
        // check.
        handler = new NovaVideoActivity.WeakHandler(this);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that called initFields. It maps camera status to UI: 1 starts recording and sends
     * setRecordMode(1), 2 stops it and sends setRecordMode(0), 8 shows the album note, and -7
     * reloads the status cache and shows the SD-full toast. Any other code is ignored.
     */
    public static class WeakHandler extends android.os.Handler {
        Activity activity;
        /**
         * The activity is reached through this weak reference when messages are handled.
         */
        WeakReference<NovaVideoActivity> activityRef;

        WeakHandler(NovaVideoActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activityRef.get().isListenerActive = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().setRecordMode(1);
                    break;
                case 2:
                    activityRef.get().isListenerActive = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().setRecordMode(0);
                    break;
                case 8:
                    activityRef.get().showAlbumNoteDialog();
                    break;
                case -7:
                    activityRef.get().loadCameraStatus();
                    // The string is read through the application context, not through the
                    // activity.
                    ToastUtils.showShort(GlobalApplication.getContext().getResources().getString(R.string.nova_sd_full));
                    break;
            }
        }
    }

    @Override
    public void onPlaybackError() {
        super.onPlaybackError();
        if (AppState.sdCardInserted) {
            if (!isListenerActive) {
                showToast(getResources().getString(R.string.main_loading));
                presenterHelper.getSettingByKey(1, 3031, "all", new ResponseCallback<NovaCamBean>() {
                    @Override
                    protected void onSuccess(NovaCamBean novaCamBean) {
                        CalveRelApplication.novaSettings = novaCamBean.getItem();
                        presenterHelper.getSd(1, 3017, new ResponseCallback<NovaCamSDBean>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                LogUtils.debug(e.toString());
                                openCameraSettings();
                            }

                            @Override
                            protected void onSuccess(NovaCamSDBean novaCamSDBean) {
                                // getValue must be a decimal integer string for Long.parseLong;
                                // the size is formatted by CamCommands.formatSize into
                                // DeviceConfig.sdCardSize.
                                DeviceConfig.sdCardSize = CamCommands.formatSize(Long.parseLong(novaCamSDBean.getValue()));
                                LogUtils.info(novaCamSDBean.getValue());
                                openCameraSettings();
                            }
                        });

                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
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
     * Sends command 2001 with mode 0 or 1. The UI changes only when the reply status is 0: mode 0
     * clears the recording UI, and mode 1 shows it and sets isSdCardPresent. A non-zero status or
     * any other mode only dismisses the dialog.
     */
    private void setRecordMode(int mode) {
        presenterHelper.getWifiList(1, 2001, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                // A timeout gets a long toast asking about the setting response. Every failure is
                // written to ErrorLog.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                }
                ErrorLog.d(String.valueOf(e));
            }

            @Override
            protected void onSuccess(CamListCmdBean data) {
                LoadingDialog.dismiss();
                if (data.getStatus() == 0) {
                    if (mode == 0) {
                        resetRecordingUi();
                    } else if (mode == 1) {
                        showRecordingUi();
                        isSdCardPresent = true;
                        onSettingsLoaded();
                    }
                }
            }
        });
    }

}
