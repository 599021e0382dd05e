/*
 * Runs the live preview screen for a camera that is driven over HTTP calls (presenterHelper,
 * CameraApi) and socket events, on top of BaseIjkVideoActivity, whose hook methods this class
 * overrides. initContent and onStart query the camera's media mode, SD-card status, BLACK_VIEW
 * setting and directory capability, then send a "start" work command; onResume restarts the player
 * and reads the preview camera. Socket events arrive through rxBusEvent, are turned into message
 * codes and handled by HiVideoHandler, which updates the recording UI. Results are kept in the
 * static fields of AppState and CameraSettings, which later screens such as CameraSettingsActivity
 * and HiCameraPhotosActivity read. Button clicks are routed through onViewClicked, and several
 * hooks do work that differs from their names, as noted on each.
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
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import app.camera.api.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.ToastUtils;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import loading.LoadingDialog;

import bus.EventBus;
import rxbus.Subscribe;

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

import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import pl.droidsonroids.gif.GifDrawable;

public class HiVideoActivity extends BaseIjkVideoActivity {

    /**
     * Set once in initFields to a HiVideoHandler for this activity; rxBusEvent posts every socket
     * event through it, so the UI changes run on that handler's looper.
     */
    private Handler handler;
    /**
     * Counts the replies handled by applyCameraSetting, so each reply is matched to its setting by
     * position; only that method increments it and nothing in this class resets it.
     */
    private int settingStep = 0;
    /**
     * Starts as ten null slots and is replaced by the comma-split MEDIAMODE capability list in
     * requestMediaMode; onPlaybackError copies whatever it holds into
     * CameraSettings.resolutionNames.
     */
    private String[] supportedResolutions = new String[10];

    /**
     * Parses a key=value camera reply into a fresh sorted map and returns its "value" entry, or
     * null when the reply has no such key.
     */
    private String parseValue(String response) {
        Map<String, String> parsed = new TreeMap<>();
        KeyValueParser.parse(response, parsed);
        return parsed.get("value");
    }

    /**
     * Observer for the view model's current state: a null value is ignored, and otherwise the
     * record button's selection follows the value while isPortrait is set to its inverse, so the
     * next onModeSwitch sends the opposite AUDIO value (true gives isPortrait false, so the next
     * press sends AUDIO=0).
     */
    private void updateRecordState(Boolean recording) {
        if (recording != null) {
            ijk_record.setSelected(recording);
            isPortrait = !recording;
        }
    }

    // Replies arrive in the order LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE.
    private void applyCameraSetting(String response) {
        // Step 1 is LDC, 2 MEDIAMODE, 3 OSD and 4 ENC_PAYLOAD_TYPE; any later reply falls to the
        // default branch and is ignored.
        settingStep++;
        switch (settingStep) {
            case 1:
                // parseValue re-parses the reply on each call; values other than ON or OFF leave
                // ldcOn unchanged.
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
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
                // The raw resolution string is stored even when it is null or matches no entry in
                // the lists below.
                AppState.CameraSettings.resolution = parseValue(response);
                // The "-ZX" and "-PARTNER" prefixes are tested before the plain "GS63S" prefix
                // because the same string would also match that wider prefix; each model family
                // has its own string-array resource of resolution names.
                if (AppState.modelName.startsWith("GS63S-ZX") || AppState.modelName.startsWith("GS63E-PARTNER")) {
                    if (parseValue(response) != null) {
                        List<String> list = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        // Scans the whole list, so the last matching entry wins; if the value is
                        // in position 2 the index becomes 2, and if nothing matches the earlier
                        // index is kept.
                        for (int i = 0; list.size() > i; i++) {
                            if (list.get(i).equals(parseValue(response))) {
                                AppState.CameraSettings.resolutionIndex = i;
                            }
                        }
                    }
                } else if (AppState.modelName.startsWith("GS63S")) {
                    if (parseValue(response) != null) {
                        List<String> list = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                        for (int i = 0; list.size() > i; i++) {
                            if (list.get(i).equals(parseValue(response))) {
                                AppState.CameraSettings.resolutionIndex = i;
                            }
                        }
                    }
                } else if ("BRAND-M06P".equals(AppState.modelName)) {
                    if (parseValue(response) != null) {
                        List<String> list = Arrays.asList(CalveRelApplication.getContext2().getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                        for (int i = 0; list.size() > i; i++) {
                            if (list.get(i).equals(parseValue(response))) {
                                AppState.CameraSettings.resolutionIndex = i;
                            }
                        }
                    }
                }
                break;
            case 3:
                if (parseValue(response) != null) {
                    String model = AppState.modelName;
                    // OSD from this reply is skipped for "M06P-ZX" models and when the model name
                    // is null; onPlaybackError reads those models' OSD from the TimeOSD setting
                    // instead.
                    if (model != null && !model.contains("M06P-ZX")) {
                        switch (parseValue(response)) {
                            case "0":
                                AppState.CameraSettings.osd = false;
                                break;
                            case "1":
                                AppState.CameraSettings.osd = true;
                                break;
                        }
                    }
                }
                break;
            case 4:
                // Codec is stored as 0 for H264 and 1 for H265; any other payload type leaves the
                // previous value.
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "H264":
                            AppState.CameraSettings.codec = 0;
                            break;
                        case "H265":
                            AppState.CameraSettings.codec = 1;
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the WiFi monitor before finishing, so the monitor does not outlive the screen; both
     * outcomes of onRecordStop end here.
     */
    private void closeActivity() {
        stopWiFiMonitor();
        finish();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // The view model must exist before the observe call below and before onStart binds it to
        // the presenter.
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);

        // The requests below are issued one after another without waiting, so their callbacks may
        // arrive in any order.
        requestMediaMode();

        presenterHelper.getSdCardStatus(new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsed = new TreeMap<>();
                KeyValueParser.parse(response, parsed);
                String status = parsed.get("sdstatus");
                LogUtils.info(status);
                AppState.sdStatus = status;
                if (status != null) {
                    // "0" means no card, "1" a ready card, and "2" to "4" a card that is present
                    // but not usable; any other value is only stored in sdStatus and changes no
                    // UI.
                    switch (status) {
                        case "0":
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            AppState.sdCardReady = true;
                            AppState.sdCardInserted = true;
                            showRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppState.sdCardReady = false;
                            AppState.sdCardInserted = true;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                            break;
                    }
                }
            }
        });

        // Uses updateRecordState with this activity as lifecycle owner, so updates stop once the
        // activity is destroyed.
        hiViewModel.getCurrent().observe(this, this::updateRecordState);

        // A BLACK_VIEW value of "OFF" sets isFullScreen, which onSettingsOpen later uses to refuse
        // the camera switch; requestBlackViewState repeats the same read when a plug-change event
        // arrives.
        presenterHelper.getSettingFromHisnet("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsed = new TreeMap<>();
                KeyValueParser.parse(response, parsed);
                if (Objects.equals(parsed.get("value"), "OFF")) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            }
        });

        presenterHelper.getDirCapability(new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable t) {
                // Fallback list when the capability query fails; split drops the trailing empty
                // string, so this yields six file types.
                AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }

            @Override
            protected void onSuccess(String response) {
                if (response != null) {
                    Map<String, String> parsed = new TreeMap<>();
                    KeyValueParser.parse(response, parsed);
                    // The capability string is split on commas, so "front_norm,back_norm" becomes
                    // two entries in AppState.fileTypes.
                    AppState.fileTypes = parsed.get("capability").split(",");
                    LogUtils.info(parsed.get("capability"));
                } else {
                    AppState.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }
        });

        requestCapabilities();
    }

    @Override
    public void onRecordStateChanged(String status) {
        // A status of "1" shows the recording UI; every other value clears isListenerActive and
        // puts back the capture button.
        if (status.equals("1")) {
            showRecordingUi();
        } else {
            isListenerActive = false;
            resetRecordingUi();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRecordStart() {
        super.onRecordStart();
        // Toggles between portrait and landscape full screen, with isPlayerReady marking the
        // portrait side: when true the screen goes landscape and the flag becomes false, and the
        // else branch restores portrait and sets it back to true.
        if (isPlayerReady) {
            //全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));

            setControlsVisibility(View.GONE);

            captureRL_horizontal.setVisibility(View.VISIBLE);

            // -1 is MATCH_PARENT, so the player frame fills the landscape screen.
            frameLayout.getLayoutParams().height = -1;
            frameLayout.getLayoutParams().width = -1;
            isPlayerReady = !isPlayerReady;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));

            setControlsVisibility(View.VISIBLE);

            captureRL_horizontal.setVisibility(View.GONE);

            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);

            // frameLayoutHeight is the saved portrait height; when it is still zero the frame
            // keeps its current size.
            if (frameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = -1;
            }
            isPlayerReady = true;
        }
    }

    @Override
    protected void onRecordStop() {
        super.onRecordStop();
        // Unregisters this client's IP from the camera before closing; the screen closes whether
        // or not that call succeeds, and only a success also posts event 10008 with value 6 on the
        // EventBus.
        presenterHelper.getClientList("unregister", AppState.clientIp,
                new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        closeActivity();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        EventBus.getDefault().post(10008, 6);
                        closeActivity();
                    }
                });
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        // isSnapshotEnabled blocks a second capture request while one is running; a press during
        // that time goes to the else branch, which shows the too-fast toast and clears the block.
        if (isSnapshotEnabled) {
            isSnapshotEnabled = false;
            progressDialog.show(getResources().getString(R.string.live_capture));
            // Sends the "trigger" work command and treats a reply containing "Success" as a taken
            // photo.
            presenterHelper.setWork("trigger", new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    LogUtils.info(String.valueOf(e));
                    dismissLoadingDialog();
                    if (e instanceof SocketTimeoutException) {
                        ToastUtils.showShortRes(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onSuccess(String response) {
                    if (response.contains("Success")) {
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        dismissLoadingDialog();
                        isSnapshotEnabled = true;
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.live_capture_failed));
                        // After a failed capture the dialog stays up for one second: the interval
                        // emits once, take(1) completes, and onComplete dismisses the dialog and
                        // allows the next capture; only completion acts, the mapped value is not
                        // used.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(this::countdownValue)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Long t) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoadingDialog();
                                        isSnapshotEnabled = true;
                                    }
                                });
                    }
                }

                private Long countdownValue(Long t) {
                    return (long) reconnectCount - t;
                }
            });
        } else {
            isSnapshotEnabled = true;
            ToastUtils.showLong(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    @Override
    protected void onGalleryOpen() {
        super.onGalleryOpen();
        // When the screen is in landscape (isPlayerReady false), onRecordStart is called first to
        // return it to portrait before leaving the page.
        if (!isPlayerReady) {
            onRecordStart();
        }
        if (AppState.modelName != null) {
            // String.valueOf turns a null sdStatus into "null", which matches no case, so nothing
            // happens until the SD status has been read.
            switch (String.valueOf(AppState.sdStatus)) {
                case "0":
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    break;
                case "1":
                    // The gallery is only opened when no emergency recording is marked;
                    // isRecording is set and cleared by HiVideoHandler from socket events.
                    if (!isRecording) {
                        progressDialog.show(getResources().getString(R.string.main_loading));
                        presenterHelper.setWork("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                                dismissLoadingDialog();
                                if (e instanceof SocketTimeoutException) {
                                    ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                                } else {
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }
                            }

                            @Override
                            protected void onSuccess(String response) {
                                // Models for which CamTextUtils.isNewHiModel returns true only
                                // need APP_SET_PAGE=1 after recording stops; other models first
                                // switch to PLAYBACK mode in openPhotosPage.
                                if (CamTextUtils.isNewHiModel(AppState.modelName)) {
                                    presenterHelper.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                        @Override
                                        protected void onFailure(Throwable t) {
                                            ToastUtils.showLongRes(R.string.dash_setting_error);
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        protected void onSuccess(String response) {
                                            dismissLoadingDialog();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    });
                                } else {
                                    openPhotosPage();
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
        }
    }

    @Override
    protected void onSettingsOpen() {
        super.onSettingsOpen();
        // Despite its name this hook switches the camera feed; it is refused during an emergency
        // recording and when isFullScreen is set from a BLACK_VIEW value of "OFF".
        if (!isRecording) {
            progressDialog.show(getResources().getString(R.string.main_loading));
            if (!isFullScreen) {
                presenterHelper.getSwitchInfo(new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            Map<String, String> parsed = new TreeMap<>();
                            KeyValueParser.parse(response, parsed);
                            // Reads the active camera index from the "camera" key, marks the rear
                            // camera when it is "1", and asks the camera to switch to that same
                            // index before reloading the video URL.
                            AppState.isRearCamera = parsed.get("camera").equals("1");
                            presenterHelper.getSwitchByIndex(Integer.parseInt(parsed.get("camera")), new ResponseCallback<String>() {
                                @Override
                                protected void onFailure(Throwable e) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(String response) {
                                    if (videoUrl != null) {
                                        video_view.setUrl(videoUrl);
                                    }
                                    dismissLoadingDialog();
                                }
                            });
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                        }
                    }
                });
            } else {
                dismissLoadingDialog();
                ToastUtils.showShort(getResources().getString(R.string.live_no_rear));
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    @Override
    protected void onModeSwitch() {
        super.onModeSwitch();
        progressDialog.show(getResources().getString(R.string.main_loading));
        // isPortrait is used here as the audio toggle: true sends AUDIO=1 and false sends AUDIO=0,
        // and updateRecordState keeps it in step with the view model.
        if (isPortrait) {
            presenterHelper.getSettingByNameValue("AUDIO", "1", new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    dismissLoadingDialog();
                    // On failure the flag is put back to the value that chose this branch, so the
                    // next press retries the same AUDIO value.
                    isPortrait = true;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void onSuccess(String response) {
                    dismissLoadingDialog();
                    // On success the record button, CameraSettings.audioOn and isPortrait all flip
                    // together; for example, starting from isPortrait true, AUDIO=1 succeeds,
                    // audioOn becomes true and isPortrait becomes false.
                    if (response.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppState.CameraSettings.audioOn = true;
                        isPortrait = !isPortrait;
                    } else {
                        isPortrait = true;
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                    }
                }
            });
        } else {
            presenterHelper.getSettingByNameValue("AUDIO", "0", new ResponseCallback<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    dismissLoadingDialog();
                    isPortrait = false;
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void onSuccess(String response) {
                    dismissLoadingDialog();
                    if (response.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppState.CameraSettings.audioOn = false;
                        isPortrait = true;
                    } else {
                        isPortrait = false;
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }
            });
        }
    }

    @Override
    protected void startWiFiMonitor() {
        super.startWiFiMonitor();
        // Besides the base monitor, starts MessageService, which is where the socket events
        // delivered to rxBusEvent come from.
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void onVideoReady() {
        super.onVideoReady();
        LoadingDialog.show(this, R.string.main_loading);
        // Despite its name this hook starts or stops recording; only status "1" sends a command,
        // and the other known statuses just dismiss the dialog and show a card toast.
        switch (String.valueOf(AppState.sdStatus)) {
            case "0":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                break;
            case "1":
                // isListenerActive records whether recording is believed to run: when true a
                // "stop" is sent, otherwise a "start".
                if (isListenerActive) {
                    presenterHelper.setWork("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            showRecordingUi();
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(String response) {
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            // Only a successful stop clears the flag; a failed stop leaves the
                            // recording UI shown.
                            isListenerActive = !isListenerActive;
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    presenterHelper.setWork("start", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            isListenerActive = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onSuccess(String response) {
                            showRecordingUi();
                            isListenerActive = true;
                            TipDialog.dismiss();
                        }
                    });
                }
                break;
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPlaybackError() {
        super.onPlaybackError();
        // Despite its name this hook opens the camera settings screen; it is refused while an
        // emergency recording is marked.
        if (!isRecording) {
            // Marks recording as active because the settings path stops recording before leaving.
            isListenerActive = true;
            if (AppState.modelName != null) {
                // CameraSettingsActivity reads the resolution names from CameraSettings, so they
                // are copied there before it opens.
                AppState.CameraSettings.resolutionNames = supportedResolutions;
                progressDialog.show(getResources().getString(R.string.main_loading));
                if (CamTextUtils.isNewHiModel(AppState.modelName)) {
                    CameraApi camApi = HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> o1 = camApi.getCamParam("NORM_REC", "LDC");
                    Observable<String> o2 = camApi.getCamParam("NORM_REC", "OSD");
                    Observable<String> o3 = camApi.getCamParam("NORM_REC", "MEDIAMODE");
                    Observable<String> o4 = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // concat subscribes to each request only after the previous one completes, so
                    // replies arrive as LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE, which is the order
                    // applyCameraSetting's step counter expects; errors go to logError.
                    Observable.concat(o1, o3, o2, o4)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::applyCameraSetting, HiVideoActivity::logError);
                    // These models read OSD from the TimeOSD setting, where "1" means on, because
                    // applyCameraSetting skips OSD for them.
                    if (AppState.modelName != null && AppState.modelName.contains("M06P-ZX")) {
                        presenterHelper.getSettingFromHisnet("NORM_REC", "TimeOSD", new ResponseCallback<String>() {
                            @Override
                            protected void onFailure(Throwable e) {
                            }

                            @Override
                            protected void onSuccess(String response) {
                                AppState.CameraSettings.osd = parseValue(response).equals("1");
                            }
                        });
                    }
                    // A MEDIAMODE capability of exactly "1080P30" marks the rear camera in
                    // AppState.
                    presenterHelper.getCamParam("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                        }

                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> parsed = new TreeMap<>();
                            KeyValueParser.parse(response, parsed);
                            if (Objects.equals(parsed.get("capability"), "1080P30")) {
                                AppState.isRearCamera = true;
                            }
                        }
                    });
                    // Recording is stopped alongside the reads above, and this callback opens the
                    // settings screen without waiting for them.
                    presenterHelper.setWork("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable t) {
                            dismissLoadingDialog();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onSuccess(String response) {
                            dismissLoadingDialog();
                            isFirstStart = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                } else {
                    // Older models stop recording first and then fetch every current value in one
                    // HiGetSettingBean request before opening settings.
                    presenterHelper.setWork("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable t) {
                            dismissLoadingDialog();
                            ToastUtils.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void onSuccess(String response) {
                            presenterHelper.getCameraValues(new ResponseCallback<HiGetSettingBean>() {
                                @Override
                                protected void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                    ToastUtils.showLongRes(R.string.dash_setting_error);
                                }

                                @Override
                                protected void onSuccess(HiGetSettingBean response) {
                                    dismissLoadingDialog();
                                    // The shared map is cleared first, so a null response leaves
                                    // it empty rather than holding the previous screen's values.
                                    CalveRelApplication.hiCurrentValues.clear();
                                    if (response != null) {
                                        CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                                    }
                                    isFirstStart = false;
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            });
                        }
                    });
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the base handling: in landscape it returns to portrait, and
        // in portrait it runs onRecordStop, which unregisters and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPlayerReady) {
                onRecordStart();
                return false;
            } else {
                onRecordStop();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayStateChanged(int state) {
        LogUtils.info(String.valueOf(state));
        // Player state codes: 1 shows the loading dialog, 2 dismisses it, 3 hides progress and may
        // start the flash animation, -1 restarts playback, and 5 refreshes the view; other codes
        // are only logged.
        switch (state) {
            case 1:
                LoadingDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                // The flash GIF is loaded only when the card is ready and either live recording is
                // flagged or isSdCardPresent is set; a failure to load it is printed and ignored.
                if (AppState.sdCardReady) {
                    if (AppState.isLiveRecording || isSdCardPresent) {
                        try {
                            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(drawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case -1:
                // The player is restarted only when no emergency recording is marked; the extra
                // refresh happens once, since isFirstStart is flipped off right after it.
                if (!isRecording) {
                    video_view.stopPlayback();
                    video_view.release();
                    startPlayer();

                    if (isFirstStart) {
                        video_view.refresh();
                        isFirstStart = !isFirstStart;
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the recording UI from the shared card state before restarting playback and
        // re-reading the preview camera.
        if (AppState.sdCardReady) {
            showRecordingUi();
        }
        startPlayer();
        requestPreviewCam();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends "start" each time the screen becomes visible; a failure shows the UI as not
        // recording.
        presenterHelper.setWork("start", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {
                resetRecordingUi();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(String response) {
                // Takes the reply text after its first 14 characters, splits it on double quotes
                // and checks the second piece; an ending of "ready" is treated as a card that is
                // present but not ready.
                if (response.substring(14).split("\"")[1].endsWith("ready")) {
                    AppState.sdCardReady = false;
                    AppState.sdCardInserted = true;
                    resetRecordingUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                } else {
                    AppState.isLiveRecording = true;
                    showRecordingUi();
                    isListenerActive = true;
                }
            }
        });
        // Binds the view model created in initContent, so initContent must have run before this.
        presenter.bindViewModel(hiViewModel);
        if (AppState.sdCardReady) {
            showRecordingUi();
        }
        onStarted();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Several buttons map to hooks whose names differ from their effect: ijk_settings opens
        // settings through onPlaybackError, ijk_snap_shot toggles recording through onVideoReady,
        // ijk_horizontal toggles orientation through onRecordStart, rl_mode switches the camera
        // and ijk_rel_record toggles audio.
        switch (view.getId()) {
            case R.id.ijk_back:
                onRecordStop();
                break;
            case R.id.ijk_gallery:
                // isDoubleClick guards only the buttons that start network work and leave or
                // reload the screen: gallery, settings and the record toggle.
                if (isDoubleClick()) {
                    return;
                }
                onGalleryOpen();
                break;
            case R.id.ijk_horizontal:
                onRecordStart();
                break;
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                onSnapshotTaken();
                break;
            case R.id.ijk_rel_record:
                onModeSwitch();
                break;
            case R.id.ijk_settings:
                if (isDoubleClick()) {
                    return;
                }
                onPlaybackError();
                break;
            case R.id.ijk_snap_shot:
                if (isDoubleClick()) {
                    return;
                }
                onVideoReady();
                break;
            case R.id.ijk_switch:
                openActivity(ApActivity.class);
                break;
            case R.id.rl_mode:
                onSettingsOpen();
                break;
            default:
                break;
        }
    }

    /**
     * Static so it holds no implicit reference to the outer instance; all UI work goes through
     * activityRef, and its what codes are chosen by rxBusEvent.
     */
    public static class HiVideoHandler extends Handler {
        Activity activity;

        /**
         * Every case dereferences this reference directly, so each assumes the activity is still
         * reachable when the message runs.
         */
        WeakReference<HiVideoActivity> activityRef;

        HiVideoHandler(HiVideoActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 3 recording started (also refreshes capabilities), 4 recording stopped, 5
            // emergency begin, 6 emergency end, 7 plug change and 9 motion state with arg1 in obj.
            switch (msg.what) {
                case 3:
                    activityRef.get().isListenerActive = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().requestCapabilities();
                    break;
                case 4:
                    activityRef.get().isListenerActive = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // An emergency recording is only marked when the card is ready, and while it
                    // is marked the gallery, settings and camera switch are refused.
                    if (AppState.sdCardReady) {
                        activityRef.get().isRecording = true;
                        activityRef.get().showToast(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6:
                    activityRef.get().isRecording = false;
                    LoadingDialog.dismiss();
                    break;
                case 7:
                    if (AppState.sdCardReady) {
                        // A plug change re-reads BLACK_VIEW so isFullScreen follows the camera's
                        // current state.
                        activityRef.get().requestBlackViewState();
                        ToastUtils.showShortRes(R.string.note_rear_camera);
                    }
                    break;
                case 9:
                    // obj holds the event's arg1; "1" shows the recording UI and any other value
                    // shows the stopped UI.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetRecordingUi();
                        activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Handler's no-argument constructor binds to the looper of the thread that runs
        // initFields.
        handler = new HiVideoHandler(this);
    }

    private void requestMediaMode() {
        // Reads the MEDIAMODE setting first and only on success asks for its capability list.
        presenterHelper.getSettingFromHisnet("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(String response) {
                presenterHelper.getCamParam("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable t) {
                    }

                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsed = new TreeMap<>();
                        KeyValueParser.parse(response, parsed);
                        LogUtils.info(parsed.get("capability"));
                        // A capability of exactly "1080P30" keeps the previous list; anything else
                        // replaces it, so "1440P30,1080P30" gives two entries.
                        if (!Objects.equals(parsed.get("capability"), "1080P30")) {
                            supportedResolutions = null;
                            supportedResolutions = Objects.requireNonNull(parsed.get("capability")).split(",");
                        }
                    }
                });
            }
        });
    }

    private void requestBlackViewState() {
        presenterHelper.getSettingFromHisnet("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsed = new TreeMap<>();
                KeyValueParser.parse(response, parsed);
                // Same rule as the read in initContent: "OFF" sets isFullScreen, and any other
                // value or a missing key clears it.
                if (Objects.equals(parsed.get("value"), "OFF")) {
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                }
            }
        });
    }

    private void requestPreviewCam() {
        presenterHelper.getSwitchStatus(new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(String s) {
                Map<String, String> parsed = new TreeMap<>();
                KeyValueParser.parse(s, parsed);
                // The preview camera id is kept in recordFilePath; "1" marks the rear camera, and
                // a non-null id is sent back to select that camera.
                recordFilePath = parsed.get("previewcamid");
                AppState.isRearCamera = "1".equals(recordFilePath);
                if (recordFilePath != null) {
                    presenterHelper.getSwitchByIndex(Integer.valueOf(recordFilePath), new ResponseCallback<String>() {
                        @Override
                        protected void onFailure(Throwable e) {
                        }

                        @Override
                        protected void onSuccess(String s) {
                        }
                    });
                }
            }
        });
    }

    private void openPhotosPage() {
        // Switches the camera to PLAYBACK, then sets APP_SET_PAGE=1, and only after both succeed
        // opens the photo list and finishes this screen.
        presenterHelper.setWorkMode("PLAYBACK", new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable t) {
                LoadingDialog.dismiss();
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String response) {
                presenterHelper.getSettingByNameValue("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                    @Override
                    protected void onFailure(Throwable t) {
                        ToastUtils.showLongRes(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        LoadingDialog.dismiss();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            }
        });
    }

    private void requestCapabilities() {
        // Called at the end of initContent and again whenever HiVideoHandler handles a
        // recording-start event.
        presenterHelper.getAbout(new ResponseCallback<String>() {
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> parsed = new TreeMap<>();
                KeyValueParser.parse(response, parsed);
            }
        });
    }

    @Subscribe(code = 9002)
    public void rxBusEvent(String data) {
        // A socket BindException shows a port-conflict dialog whose confirm button unregisters and
        // closes the screen; MessageService.errorNotified is set when the dialog is shown.
        if (data.contains("BindException")) {
            MessageService.errorNotified = true;
            AlertDialogHelper.show(this,
                    getResources().getString(R.string.album_note),
                    getResources().getString(R.string.settings_socket_port),
                    getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((dialog, which) -> onBindDialogConfirm(dialog, which));
        }
        int messageId;
        LogUtils.info(data);
        Gson gson = new Gson();
        // Every payload, including the BindException text, is then parsed as a JSON
        // HiSocketMessage whose eventid picks the action.
        HiSocketMessage message = gson.fromJson(data, HiSocketMessage.class);
        LogUtils.info(message.getEventid());
        // Event ids are first mapped to 0 to 5, and unknown ids to -1, which sends nothing; for
        // example "STATEMNG_START" maps to 3 and then to handler code 3.
        switch (message.getEventid()) {
            case "AHDMNG_PLUG_CHANGE":
                messageId = 0;
                break;
            case "STATEMNG_STOP":
                messageId = 1;
                break;
            case "STATEMNG_EMR_BEGIN":
                messageId = 2;
                break;
            case "STATEMNG_START":
                messageId = 3;
                break;
            case "MD_MOTIONSTATE_CHANGE":
                messageId = 4;
                break;
            case "STATEMNG_EMR_END":
                messageId = 5;
                break;
            default:
                messageId = -1;
        }
        // Translates the intermediate id into the handler's what code: 0 to 7, 1 to 4, 2 to 5, 3
        // to 3, 4 to 9 and 5 to 6.
        switch (messageId) {
            case 0:

                handler.sendEmptyMessage(7);
                break;
            case 1:

                handler.sendEmptyMessage(4);
                break;
            case 2:

                handler.sendEmptyMessage(5);
                break;
            case 3:

                handler.sendEmptyMessage(3);
                break;
            case 4:
                // Motion-state events need their arg1, so a full Message with obj is sent instead
                // of an empty one.
                Message msg = new Message();
                msg.what = 9;
                msg.obj = message.getArg1();
                handler.sendMessage(msg);
                break;
            case 5:

                handler.sendEmptyMessage(6);
                break;
        }
    }

    private boolean onBindDialogConfirm(BaseDialog dialog, View buDialog) {
        // Confirming the port-conflict dialog goes through onRecordStop, so the client is
        // unregistered before the screen closes.
        onRecordStop();
        return false;
    }

    /**
     * Error consumer for the concatenated settings reads in onPlaybackError; the failure is only
     * logged at debug level.
     */
    private static void logError(Throwable throwable) {
        LogUtils.debug(throwable.toString());
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }
}
