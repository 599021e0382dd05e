/*
 * Live-preview screen for a camera reached over Wi-Fi. It sends string commands through
 * presenterHelper (saveConfig, getPropertyValue) and decides what to do by searching the reply
 * text for substrings such as "OK", "Recording", "Videomode", "Standby" and "SD card error". Each
 * onResume reads the camera status and, if the camera is not recording, sends the record command,
 * so opening the screen starts recording. Button clicks arrive through onViewClicked and are
 * routed to the overridden hooks. Three inherited flags carry state across callbacks:
 * isPlayerReady marks portrait versus landscape, isListenerActive tracks whether the camera
 * reported recording, and isSnapshotEnabled allows a single video refresh.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import bus.EventBus;

import app.camera.api2.ResponseCallback;

import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.kongzue.dialog.v3.TipDialog;

import app.dialog.XAlertDialog;

import loading.LoadingDialog;

import log.ErrorLog;

import pl.droidsonroids.gif.GifDrawable;

import app.common.LogUtils;
import app.common.ToastUtils;

import loading.LoadingDialog;

/**
 * Mstar 摄像头实时视频界面
 */
public class MstarVideoActivity extends BaseIjkVideoActivity {

    /**
     * Shows the "started" string for true and the "stopped" string for false, always as a system
     * toast.
     */
    private void showRecordingToast(boolean isRecordingStarted) {
        if (isRecordingStarted) {
            ToastUtils.showSystem(getResources().getString(R.string.live_video_start));
        } else {
            ToastUtils.showSystem(getResources().getString(R.string.live_stopped_video));
        }
    }

    /**
     * The base layout is adjusted for this camera: the SD icon and the record row are hidden and
     * the capture button is shown.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the player between portrait and landscape. isPlayerReady true means portrait, so the
     * first branch goes to fullscreen landscape and flips the flag to false. The second branch
     * restores portrait and sets the flag back to true.
     */
    @Override
    protected void onRecordStart() {
        super.onRecordStart();
        if (isPlayerReady) { // 将播放器置为横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // Both dimensions are set to MATCH_PARENT so the video fills the whole landscape
            // screen.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isPlayerReady = !isPlayerReady;
        } else { //将播放器置为竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            // A zero frameLayoutHeight means no portrait height was recorded, so the MATCH_PARENT
            // size from landscape stays in place.
            if (frameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPlayerReady = true;
        }
    }

    @Override
    protected void onRecordStop() {
        super.onRecordStop();
        // The event is posted before the monitor is stopped and the screen finishes, so
        // subscribers still receive it while this activity exists.
        EventBus.getDefault().post(10008, 6);
        showToast(getResources().getString(R.string.toast_waiting));
        // The override below also stops NovaMessageService, so leaving this screen ends that
        // service as well.
        stopWiFiMonitor();
        finish();
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        showToast(getResources().getString(R.string.live_capture));
        // Sends the capture command. The reply is tested for "OK" first, then for "SD card error",
        // and anything else is reported as a failed capture. The loading dialog is dismissed on
        // every outcome.
        presenterHelper.saveConfig("set", "Video", "capture", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtils.showSystem(getResources().getString(R.string.live_capture_failed));
                ErrorLog.d(String.valueOf(e));
            }

            @Override
            protected void onSuccess(String str) {
                LoadingDialog.dismiss();
                if (str.contains("OK")) {
                    ToastUtils.showSystem(getResources().getString(R.string.live_captured));
                } else {
                    if (str.contains("SD card error")) {
                        ToastUtils.showSystem(getResources().getString(R.string.live_no_tf));
                    } else {
                        ToastUtils.showSystem(getResources().getString(R.string.live_capture_failed));
                    }
                }
            }
        });
    }

    @Override
    protected void onGalleryOpen() {
        super.onGalleryOpen();
        // The gallery may only open when the camera is not recording. A reply containing
        // "Recording" keeps the user here and shows the recording UI with a prompt to stop. A
        // failed request does nothing at all.
        presenterHelper.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onSuccess(String str) {
                if (str.contains("Recording")) {
                    showRecordingUi();
                    isListenerActive = true;
                    ToastUtils.showSystem(getResources().getString(R.string.live_stop_video));
                } else {
                    // 切换为拍照模式
                    if (!isPlayerReady) {
                        onRecordStart();
                    }
                    LoadingDialog.dismiss();
                    // The photos screen is opened before finish(), and the slide transition is
                    // applied after both calls.
                    openActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    @Override
    protected void onSettingsOpen() {
        super.onSettingsOpen();
        showToast(getResources().getString(R.string.main_loading));
        detectCameraSource(); // 分辨前后摄像头切换
    }

    @Override
    protected void onVideoReady() {
        super.onVideoReady();
        showToast(getResources().getString(R.string.main_loading));
        sendRecordCommand();
    }

    @Override
    protected void stopWiFiMonitor() {
        // Besides the base monitor shutdown, this also stops NovaMessageService.
        super.stopWiFiMonitor();
        Intent intent = new Intent(this, NovaMessageService.class);
        this.stopService(intent);
    }

    /**
     * Bound to the settings button. It runs the same status check as the gallery, so settings
     * cannot open while the camera reports "Recording". If the request fails, or the camera is not
     * recording, isSnapshotEnabled is cleared and CameraSettingsActivity opens in place of this
     * screen.
     */
    @Override
    public void onPlaybackError() {
        super.onPlaybackError();
        presenterHelper.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                isSnapshotEnabled = false;
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onSuccess(String str) {
                if (str.contains("Recording")) {
                    showRecordingUi();
                    isListenerActive = true;
                    ToastUtils.showSystem(getResources().getString(R.string.live_stop_video));
                } else {
                    isSnapshotEnabled = false;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    /**
     * The hardware back key takes the same exit path as the on-screen back button. Returning true
     * consumes the event so the default finish does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onRecordStop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pending toasts and the loading dialog are dismissed so they do not stay on screen after
        // the activity leaves the foreground.
        super.onPause();
        ToastUtils.cancel();
        LoadingDialog.dismiss();
    }

    /**
     * Handles four play-state values; any other value is only logged. On -1 the video refreshes
     * once, and only while isSnapshotEnabled is set, because that branch clears the flag. On 3 the
     * progress bar and loading dialog are dismissed and the flash GIF is shown. On 2 the tip
     * dialog closes, and on 1 the loading dialog appears.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        switch (playState) {
            case -1:
                if (isSnapshotEnabled) {
                    video_view.refresh();
                    isSnapshotEnabled = !isSnapshotEnabled;
                }
                break;
            case 3:
                hideProgress();
                // Loading the GIF can throw. It is caught here so that LoadingDialog.dismiss below
                // still runs.
                try {
                    GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifFromResource);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                LoadingDialog.dismiss();
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 1:
                LoadingDialog.show(MstarVideoActivity.this, getResources().getString(R.string.main_loading));
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The status check runs before the video reloads, and that check can send the record
        // command.
        resumeStatusCheck();
        reloadVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Wi-Fi monitor starts on every onStart and is stopped only on the onRecordStop exit
        // path.
        startWiFiMonitor();
    }

    @Override
    protected void initFields() {
        super.initFields();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * One handler serves all ten bound ids. Snapshot, gallery and settings ignore a repeated tap
     * caught by isDoubleClick. The other ids act on every click.
     */
    @OnClick({R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.rl_mode, R.id.ijk_horizontal, R.id.ijk_back, R.id.ijk_img_capture, R.id.ijk_rel_record, R.id.img_ijk_mode, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_snap_shot:
                if (isDoubleClick()) {
                    return;
                }
                onVideoReady();
                break;
            case R.id.rl_mode:
                onSettingsOpen();
                break;
            case R.id.ijk_gallery:
                if (isDoubleClick()) {
                    return;
                }
                onGalleryOpen();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) {
                    return;
                }
                onPlaybackError();
                break;
            case R.id.ijk_horizontal:
                onRecordStart();
                break;
            case R.id.ijk_back:
                onRecordStop();
                break;
            // Both capture buttons and the mode image share one action: a still capture.
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                onSnapshotTaken();
                break;
            case R.id.ijk_rel_record:
                onModeSwitch();
                break;
        }
    }

    /**
     * Sends the record command. After an "OK" reply it reads the status back to learn the
     * resulting state. "Videomode" plus "Recording" shows the recording UI and sets
     * isListenerActive. "Videomode" plus "Standby" resets the UI and clears isListenerActive. Any
     * other status leaves the UI unchanged.
     */
    private void sendRecordCommand() {
        presenterHelper.saveConfig(
                "set",
                "Video",
                "record",
                new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(String recordResponse) {
                        LoadingDialog.dismiss();
                        if (recordResponse.contains("OK")) {
                            presenterHelper.getPropertyValue(
                                    "get",
                                    "Camera.Preview.MJPEG.status.*",
                                    new ResponseCallback<String>() {
                                        @Override
                                        protected void onFailure(Throwable e) {
                                        }

                                        @Override
                                        protected void onSuccess(String str) {
                                            if (str.contains("Videomode") && str.contains("Recording")) {
                                                showRecordingToast(true);
                                                showRecordingUi();
                                                isListenerActive = true;
                                            } else {
                                                if (str.contains("Videomode") && str.contains("Standby")) {
                                                    showRecordingToast(false);
                                                    resetRecordingUi();
                                                    ijk_img_capture.setVisibility(View.VISIBLE);
                                                    isListenerActive = false;
                                                }
                                            }
                                        }
                                    }
                            );
                        } else if (recordResponse.contains("SD card error")) {
                            // 启动录像失败，提示并复原UI
                            ToastUtils.showSystem(getResources().getString(R.string.live_no_tf));
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            isListenerActive = false;
                        }
                    }
                }
        );
    }

    /**
     * Reads the camera status on resume. isListenerActive is taken from the same "Videomode" and
     * "Recording" test that chooses the branch. If the camera is not recording, sendRecordCommand
     * runs, so recording starts automatically. A failed request shows a single-button alert with
     * the error message, and its button closes this screen.
     */
    private void checkCameraStatus() {
        presenterHelper.getPropertyValue("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LogUtils.info("MStarVideoActivity_onResumes:" + response);
                isListenerActive = response.contains("Videomode") && response.contains("Recording");
                if (response.contains("Videomode") && response.contains("Recording")) {
                    showRecordingToast(true);
                    showRecordingUi();
                } else {
                    sendRecordCommand();
                }
            }

            // Finishes the screen using the slide animations in reverse order compared with the
            // forward transitions elsewhere in this class.
            private void closeWithAnimation() {
                finish();
                overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            }

            @Override
            protected void onFailure(Throwable e) {
                LogUtils.debug("MStarVideoActivity_onResume_throwable:" + e.getMessage());
                XAlertDialog alertDialog = XAlertDialog.create(MstarVideoActivity.this);
                alertDialog.showSingleButton(
                        alertDialog,
                        false,
                        getResources().getString(R.string.album_note) + ":" + e.getMessage(),
                        getResources().getString(R.string.wifi_connect_error),
                        () -> closeWithAnimation()
                );
            }
        });
    }

    private void resumeStatusCheck() {
        checkCameraStatus();
    }

    /**
     * Writes the preview camera id. If the rear camera is requested and the reply lacks "OK", the
     * user sees a "no rear camera" toast. On "OK" the video refreshes when a URL is set, and the
     * loading dialog is left for play state 3 to dismiss.
     */
    private void setCameraId(String cameraId) {
        presenterHelper.saveConfig(
                "setcamid",
                "Camera.Preview.Source.1.Camid",
                cameraId,
                new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                        showMessage(getResources().getString(R.string.dash_hi_setting_response));
                    }

                    @Override
                    protected void onSuccess(String cameraSetReply) {
                        if (cameraId.equals("rear") && !cameraSetReply.contains("OK")) {
                            LoadingDialog.dismiss();
                            ToastUtils.showSystem(getResources().getString(R.string.live_no_rear));
                        } else if (cameraSetReply.contains("OK")) {
                            if (videoUrl != null) {
                                video_view.refresh();
                            }
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Reads the current preview source and requests the other one: "front" switches to "rear" and
     * "rear" switches to "front". The two tests are independent, so a reply containing both words
     * calls setCameraId twice. A reply without "OK" changes nothing.
     */
    private void detectCameraSource() {
        presenterHelper.getPropertyValue(
                "get",
                "Camera.Preview.Source.1.Camid",
                new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(String camIdResponse) {
                        if (camIdResponse.contains("OK") && camIdResponse.contains("front")) {
                            setCameraId("rear");
                        }
                        if (camIdResponse.contains("OK") && camIdResponse.contains("rear")) {
                            setCameraId("front");
                        }
                    }
                }
        );
    }

    @Override
    protected void onModeSwitch() {
        super.onModeSwitch();
    }
}
