/*
 * Shows the dash cam's live RTSP stream in an IjkVideoView and drives the camera from on-screen
 * controls: recording, microphone, snapshot, resolution, front/rear switch, gallery, settings and
 * a portrait/landscape toggle. Each device action goes through the DashCamManager singleton with
 * an Integer callback, and each callback here treats 1 as success. State changes reported by the
 * device arrive separately through notifyListener, which initContent registers and onDestroy
 * removes. The stream URL and camera index live in AppState.streamState and are shared with other
 * screens, while recording, mic and rear-view state are read from CalveRelApplication's device
 * setting info. The resolution menu is fetched over HTTP 1.5 s after initFields and fills
 * optionsList and resolutionNames, which both the picker and the VIDEO_PARAM notification use.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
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

import callback.IntegerCallback;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.kongzue.dialog.v3.TipDialog;

import loading.LoadingDialog;

import app.util.AppUtils;

import listener.OnPopupDismissListener;

import manager.DashCamManager;

import wb.NotifyListener;

import popup.PopupFactory;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import http.CameraHosts;

import state.AppState;

import app.common.LogUtils;
import app.common.ToastUtils;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

//实时预览
public class LiveJlActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * Hidden together with the two portrait toolbars when going landscape, and shown again on
     * return to portrait.
     */
    @BindView(R.id.appbar)
    AppBarLayout app_bar;

    /**
     * Holds the player; its layout height is saved in initContent and switched to MATCH_PARENT in
     * landscape.
     */
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    // 视频控制器
    @BindView(R.id.live_video_view)
    IjkVideoView video_view;
    //前后摄像头ID(单双镜头)
    @BindView(R.id.iv_live_cam_id)
    ImageView iv_live_cam_id;
    //录像中红色闪烁状态
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    //文字图片两个纵向布局录像状态
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    // 文字图片两个纵向布局——文本，声音状态
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;

    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;

    /**
     * Portrait resolution label; it also rotates its arrow while the resolution popup is open.
     */
    @BindView(R.id.tv_live_resolution)
    TextImageView tvRes;

    //底部工具栏
    @BindView(R.id.mr)
    LinearLayout mLinearBottom;
    //顶部工具状态栏
    @BindView(R.id.top_relative)
    LinearLayout mLinearHead;
    //顶部工具栏
    @BindView(R.id.relative)
    ConstraintLayout mFunction;

    //顶部工具栏
    @BindView(R.id.live_status_h)
    LinearLayout mLive;

    //底部工具栏状态栏
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    //底部声音可关闭背景按钮图片
    @BindView(R.id.live_bottom_bar_mic_v)
    ImageView mMicImage;

    //录像点
    @BindView(R.id.ll_live_record_h)
    TextImageView mLiveRecordH;

    /**
     * Landscape timer; startPlayback hides it on every start, along with mTimer.
     */
    @BindView(R.id.chronometer_live_timer_h)
    Chronometer mLiveVideoTimeH;

    //顶部分辨率按钮
    @BindView(R.id.top_resolution_text)
    TextView mResolutionText;

    /**
     * Loading indicator toggled by showLoading and hideLoading; shown at each playback start and
     * hidden on play state 3.
     */
    @BindView(R.id.mProgress)
    ImageView mProgress;

    @BindView(R.id.live_setting_visible_h)
    RelativeLayout mSettings;

    //时间布局
    @BindView(R.id.tv_live_timer)
    Chronometer mTimer;

    //画中画按钮
    @BindView(R.id.cv_live_s_mode)
    CardView mPicInPic;

    /**
     * Camera-switch label: its top icon follows front or rear, and its text colour turns black or
     * mask_color with rear-view availability.
     */
    @BindView(R.id.tv_live_rear)
    TextImageView mTvLiveText;

    @BindView(R.id.cv_voice_v)
    CardView mVoice;

    @BindView(R.id.cv_live_s_resolution)
    CardView mResolution;

    @BindView(R.id.ll_live_shot_h)
    TextImageView mTvliveResolution;


    /**
     * Recording animation: visible while recording and invisible when idle; play state 3 loads the
     * flash GIF into it.
     */
    @BindView(R.id.live_loading)
    GifImageView gifImageView;
    /**
     * Exactly one of this icon and ijk_img_sd_no is shown, chosen from AppState.sdCardInserted in
     * initContent.
     */
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;

    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_live;
    }

    /**
     * Frame height from the layout at start-up, used to restore the portrait size; a value of 0
     * leaves the frame at MATCH_PARENT.
     */
    private int savedFrameHeight = 0;
    /**
     * True while in portrait; toggleFullscreen flips it and onKeyDown uses it to decide what Back
     * does.
     */
    private boolean portrait = true;
    private boolean pendingFlag = false;
    /**
     * True until startPlayback has added this activity as a state listener; after the first call
     * it is false, so later restarts do not add it again.
     */
    private boolean listenerAttached = true;
    /**
     * Display names of the VIDEO_PARAM options, in the same order and of the same length as
     * optionsList; null until the menu has loaded, which keeps the picker from opening.
     */
    private String[] resolutionNames;
    /**
     * Options of the VIDEO_PARAM menu item; the position of an option here is the index the picker
     * passes to changeResolution.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList;
    int[] frameSizes;
    /**
     * Mic state: read from device info in syncDeviceState and flipped before each mic request, so
     * onMicToggled picks icons for the new state.
     */
    private boolean micEnabled;
    /**
     * Shown resolution text, either an option name from the menu or the bare height from a
     * VIDEO_PARAM notification.
     */
    private String resolution;
    /**
     * True when the device is not recording; gates settings, gallery and the resolution picker,
     * and is passed as is to setRecording.
     */
    private boolean recordStopped = true;
    /**
     * Last camera type sent to the device; syncDeviceState sends a new one only when device info
     * reports a different type.
     */
    private int cameraType = 1;

    /**
     * True while the front stream is selected; switchCamera chooses the next stream URL from it.
     */
    private boolean frontCamera = true;
    /**
     * Handler created with the activity, used for the delayed menu fetch, the parameter refresh
     * and the move to the photo list.
     */
    private Handler handler = new Handler();
    /**
     * HTTP client used in initFields to download the settings menu.
     */
    private CameraApi settingPresenter = new CameraApi();
    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Builds the menu URL from the device IP on port 8080, then downloads the menu after 1500 ms.
     * On success the menus are stored app-wide, and the options of each VIDEO_PARAM item are
     * copied into optionsList and resolutionNames. A null body or a failure leaves both arrays as
     * they were, null on first load, so the picker stays closed.
     */
    @Override
    protected void initFields() {
        super.initFields();
        devDescUrl = AppUtils.buildHttpUrl( DashCamManager.getInstance().getDeviceIp(),
                 8080, "mnt/spiflash/res/dev_desc.txt");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                settingPresenter.getJlListData(devDescUrl, new ResponseCallback<JlSettingListBean>() {
                    @Override
                    protected void onSuccess(JlSettingListBean data) {
                        if (data == null) return;
                        CalveRelApplication.jlMenus = data.getMenu_list();
                        // 解析菜单，取出分辨率选项
                        for (int i = 0; i < CalveRelApplication.jlMenus.size(); i++) {
                            List<JlSettingListBean.MenuListBean.ItemBean> item = CalveRelApplication.jlMenus.get(i).getItem();
                            for (int i1 = 0; i1 < item.size(); i1++) {
                                if ("VIDEO_PARAM".equals(item.get(i1).getTopic())) {

                                    optionsList = item.get(i1).getOptions_list();
                                    resolutionNames = new String[optionsList.size()];
                                    for (int i2 = 0; i2 < optionsList.size(); i2++) {
                                        String name = optionsList.get(i2).getName();
                                        resolutionNames[i2] = name;
                                        // Example: with a current height of 1080, an option named
                                        // "1080P" matches and its index and name are shown; with
                                        // several matches the last one wins.
                                        if(name.contains( String.valueOf(CalveRelApplication.getDeviceSettingInfo().getCurrentH()))){
                                            // resolutionIndex takes the option's own index field,
                                            // not its position i2.
                                            resolutionIndex = Integer.parseInt(optionsList.get(i2).getIndex());
                                            resolution = optionsList.get(i2).getName();
                                            mResolutionText.setText(resolution);
                                            tvRes.setText(resolution);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
            }
        }, 1500);
    }
    //沉浸式状态栏
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Light status-bar text on the toolbar colour, fitting system windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.ic_toolbar_).fitsSystemWindows(true).init();
    }
    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Order matters here: the portrait height is saved before any toggle, the intent URL is
        // set before startPlayback reads it, and the notify listener is registered before the
        // first device requests go out.
        savedFrameHeight = frameLayout.getLayoutParams().height;
        // A missing extra leaves currentUrl null, and the rear-stream check below then shows front
        // icons.
        AppState.streamState.currentUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayback();
        // Index 2 goes with the rear URL (switchCamera sets both together), so frontCamera starts
        // false for it.
        if(AppState.streamState.cameraIndex == 2) {
            frontCamera = false;
        }

        // The rear stream is recognised only by an exact match of this URL; any other value shows
        // the front icons.
        if(AppState.streamState.currentUrl != null && AppState.streamState.currentUrl.equals("rtsp://" + CameraHosts.jl() + ":554/264_rt/rear.sd")) {
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
            mTvLiveText.setDrawableTop(mTvLiveText ,R.mipmap.domestic_live_camera_r);
        }else{
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
            mTvLiveText.setDrawableTop(mTvLiveText ,R.mipmap.domestic_live_camera_f);
        }
        if (AppState.sdCardInserted) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
        }
        //注册设备通知监听
        DashCamManager.getInstance().addNotifyListener(notifyListener);

        // Sends the current camera index; if the send fails, onSourceSwitched falls back to the
        // rear URL and restarts playback.
        selectCamera(AppState.streamState.cameraIndex);
        //申明UI 录制状态
        syncDeviceState();
        showRecordIdle();
        // Started each time the activity is created; the CTP_CLI_DISCONNECT case stops it again.
        startWifiMonitor();
    }

    /**
     * Builds a new IjkPlayer on every call. Callers release the previous player first (onPause,
     * onResume, switchCamera), so each restart replaces the running player.
     */
    protected void startPlayback() {
        // 初始化时间布局
        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);

        // The indicator stays visible until onPlayStateChanged gets state 3.
        showLoading();
        IjkPlayer player = new IjkPlayer(this);
        // The player configuration follows AppState.cameraType, so set it before each start.
        player.setVideoConfiguration(AppState.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        //设置视频地址
        video_view.setUrl(AppState.streamState.currentUrl);
        //开始播放
        video_view.start();
        video_view.setScreenScale(3);
        // Registered only on the first start; the video view is reused across restarts.
        if (listenerAttached) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAttached = false;
        }
    }


    /**
     * 打开设置界面
     */
    public void openSettings() {
        // Settings open only while not recording; this activity is finished after launching them,
        // and the slide transition is applied after finish.
        if (recordStopped) {
            openActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }


    @OnClick({R.id.ijk_back
            , R.id.ijk_settings
            , R.id.live_horizontal_screen
            , R.id.live_vertical_screen
            , R.id.tv_live_record_h
            , R.id.live_back
            , R.id.cv_live_resolution
            , R.id.tv_live_resolution_h
            , R.id.cv_live_s_mode
            , R.id.cv_live_galley
            , R.id.cv_live_s_camera
            , R.id.cv_live_record
            , R.id.cv_live_mic_v
            , R.id.ll_live_shot_h
            , R.id.tv_live_snap
            , R.id.ll_live_mic_h})
    public void onViewClicked(View view) {
        // Landscape, portrait and landscape-back buttons all call toggleFullscreen, which picks
        // the direction from portrait. Record, gallery and settings ignore rapid repeat taps
        // through isDoubleClick, and record and gallery also need an SD card.
        switch (view.getId()) {
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
            case R.id.live_back:
                toggleFullscreen();
                break;
            case R.id.ijk_back:
                disconnectDevice();
                break;
            case R.id.cv_live_s_mode:
                // Picture-in-picture is not offered; the tap only re-syncs the UI with device
                // info.
                ToastUtils.showShortRes(R.string.note_not_support);
                syncDeviceState();
                break;
            case R.id.cv_live_s_camera:
                switchCamera();
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isDoubleClick()) return;
                if (!AppState.sdCardInserted) {
                    ToastUtils.showShortRes(R.string.live_no_tf);
                    return;
                }
                toggleRecord();
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                // micEnabled is flipped before the request so the callback reads the requested
                // state; for example false becomes true and setMic(true) is sent.
                toggleMic(micEnabled = !micEnabled);
                break;

            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                break;

            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                takeSnapshot();
                break;

            case R.id.cv_live_galley:
                if(isDoubleClick())return;
                if (!AppState.sdCardInserted) {
                    ToastUtils.showShortRes(R.string.live_no_tf);
                    return;
                }
                openGallery();
                break;

            case R.id.ijk_settings:
                if(isDoubleClick())return;
                openSettings();
                break;
            default:
                break;
        }
    }
    /**
     * Last record state seen in device info, where 1 is recording as used in syncDeviceState; it
     * starts at 0, so a device reporting 1 turns on the active UI on the first sync.
     */
    private int recordState ;


    /**
     * Portrait bars: app bar and the two top toolbars, hidden in landscape.
     */
    private void setTopBarsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
    }

    /**
     * Landscape bars: top status strip, bottom toolbar and mic strip, hidden in portrait.
     */
    private void setBottomBarsVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
    }

    /**
     * 同步设备的录像、麦克风、后摄像头及镜头类型状态
     */
    private void syncDeviceState() {
        // UI is updated only where a value changed: recording icons only when recordState differs,
        // and the camera type is sent only when it differs from cameraType. Mic icons and
        // rear-view availability are refreshed on every call. A null info skips all of this, but
        // sendValue(1) is sent either way.
        DeviceSettingInfo info = CalveRelApplication.getDeviceSettingInfo();
        DashCamManager.getInstance().sendValue(1, integer -> onLiveValueSent(integer));
        if (info != null) {
            // Example: stored 0 and info reports 1, so isLiveRecording becomes true, the active
            // icons show and recordStopped becomes false; a second call with 1 changes nothing.
            if (recordState != info.getRecordState()) {
                recordState = info.getRecordState();
                AppState.isLiveRecording = recordState == 1;
                Log.d("ltnq", "------------- " + recordState);
                if (recordState == 1) {
                    // showRecordActive runs while recordStopped still holds its old value, so its
                    // stopped branch sets the stop label from the isLiveRecording set just above.
                    showRecordActive();
                    recordStopped = false;
                } else {
                    showRecordIdle();
                    recordStopped = true;
                }
            }
            micEnabled = info.isVideoMic();
            if (micEnabled) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            // Without a rear view, the picture-in-picture card is disabled and the camera label is
            // greyed.
            if (info.isExistRearView()) {
                mPicInPic.setEnabled(true);
                mTvLiveText.setTextColor(getResources().getColor(R.color.black));
            } else {
                mPicInPic.setEnabled(false);
                mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
            }
            if (cameraType != info.getCameraType()) {
                cameraType = info.getCameraType();
                Log.w("ltnq", "requestFileMsgText********************************mCameraType=" + cameraType);
                DashCamManager.getInstance().sendValue(cameraType, integer -> onCameraTypeSent(integer));
            }
        }
    }

    /**
     * Only logs; any result other than 1 counts as a failed send.
     */
    private static void onLiveValueSent(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    /**
     * Same handling as onLiveValueSent, for the camera-type send.
     */
    private static void onCameraTypeSent(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    /**
     * 切换全屏和竖屏
     */
    private void toggleFullscreen() {
        // Going landscape shows the landscape bars, hides the portrait ones, sets fullscreen and
        // sensor landscape, and stretches the frame, with the landscape record icon taken from
        // recordStopped. Going back reverses each step, restores the saved height and sets the
        // portrait record icon. Both directions re-sync device state before flipping portrait.
        if (portrait) {
            //底部工具栏布局显示
            setBottomBarsVisibility(View.VISIBLE);
            //头部工具栏布局消失
            setTopBarsVisibility(View.GONE);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            if (recordStopped) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
            }
            syncDeviceState();
            portrait = false;
        } else {
            //底部工具栏布局消失
            setBottomBarsVisibility(View.GONE);
            //头部工具栏布局显示
            setTopBarsVisibility(View.VISIBLE);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // With a saved height of 0 the frame keeps MATCH_PARENT from landscape.
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            if (recordStopped) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
            }
            syncDeviceState();
            portrait = true;
        }
    }

    /**
     * 拍照
     */
    private void takeSnapshot() {
        // The callback ignores the result; success and error toasts appear only in the PHOTO_CTRL
        // case of the notify listener.
        DashCamManager.getInstance().takeSnapshot(integer -> onSnapshotDone(integer));
    }

    private static void onSnapshotDone(Integer integer) {
    }

    /**
     * Callback of openGallery's request: ignores the result and runs PhotosNavigator 1200 ms
     * later, which sends another value before leaving for the photo list.
     */
    private void onSnapshotTriggered(Integer integer) {
        handler.postDelayed(new PhotosNavigator(this), 1200);
    }

    /**
     * 开始或停止录像
     */
    private void toggleRecord() {
        // recordStopped is passed unchanged; the UI is not touched here but by the VIDEO_CTRL
        // notification, which sets recordStopped from the device's status.
        DashCamManager.getInstance().setRecording(recordStopped, integer -> onRecordToggled(integer));
    }

    /**
     * Toasts only; 1 is success, any other value shows the error text.
     */
    private static void onRecordToggled(Integer integer) {
        if (integer != 1) {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_toast);
        }
    }


    /**
     * Fills a RequestCmd with the topic and the string GET and sends it through
     * DashCamManager.sendRequest; refreshVideoParams uses it for VIDEO_PARAM.
     */
    public void requestCommand(IntegerCallback callback, String topic) {
        RequestCmd requestCmd = new RequestCmd();
        requestCmd.s(topic);
        requestCmd.o("GET");
        DashCamManager.getInstance().sendRequest(requestCmd,callback);
    }

    /**
     * Like requestCommand but builds a SettingCmd with PUT and sends it through sendSetting;
     * disconnectDevice uses it for CTP_CLI_DISCONNECT.
     */
    public void sendCommand(IntegerCallback callback, String topic) {
        SettingCmd settingCmd = new SettingCmd();
        settingCmd.s(topic);
        settingCmd.o("PUT");
        DashCamManager.getInstance().sendSetting(settingCmd, callback);
    }

    //隐藏加载框
    protected void hideLoading() {
        // The visibility check keeps repeated calls from re-setting the state.
        if(mProgress.getVisibility() == View.VISIBLE){
            mProgress.setVisibility(View.GONE);
        }
    }

    //显示加载框
    protected void showLoading() {
        if(mProgress.getVisibility() != View.VISIBLE){
            mProgress.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initContent so the manager no longer calls into this
        // activity.
        super.onDestroy();
        // 移除设备状态监听器。
        DashCamManager.getInstance().removeNotifyListener(notifyListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never reaches super, so the default finish does not happen: landscape returns
            // to portrait, and portrait sends the disconnect; the activity then finishes only in
            // the CTP_CLI_DISCONNECT notification case.
            if (!portrait) {
                toggleFullscreen();
            } else {
                disconnectDevice();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        // The player is stopped and released whenever the screen leaves the foreground; onResume
        // builds a new one.
        super.onPause();
        // 停止播放
        video_view.stopPlayback();
        video_view.release();
    }

    // Unused callback required by OnVideoViewStateChangeListener
    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtils.info(String.valueOf(playState));
        // State 2 dismisses any tip and logs the video size, state 1 shows the loading dialog, and
        // state 3 hides the indicator and loads the flash GIF; other states are only logged.
        if (playState == 2) {
            TipDialog.dismiss();
            // The size is read as a two-element array, width then height, and used only for
            // logging.
            int[] videoSize = video_view.getVideoSize();
            L.d("视频宽：" + videoSize[0]);
            L.d("视频高：" + videoSize[1]);
        } else if (playState == 1) {
            LoadingDialog.show(this, getResources().getString(R.string.main_loading));
        } else if (playState == 3) {
            hideLoading();
            // A failure to load the GIF is only printed.
            try {
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                gifImageView.setImageDrawable(gifDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always tears down and rebuilds; on first launch this replaces the player that
        // initContent started.
        video_view.stopPlayback();
        video_view.release();
        startPlayback();
    }


    //显示等待框
    private void showProgressDialog(String msg) {
        LoadingDialog.show(this, msg);
    }

    //显示提示
    private void showTip(String msg, TipDialog.TYPE TYPE) {
       TipDialog.show(LiveJlActivity.this, msg, TYPE);
    }

    /**
     * Shows the recording GIF, the red indicator and the stop icons on both record buttons. The
     * label changes to the stop text only when recordStopped is still true and isLiveRecording is
     * set, as when syncDeviceState calls it.
     */
    private void showRecordActive() {
        gifImageView.setVisibility(View.VISIBLE);
        if (recordStopped) {
            if (AppState.isLiveRecording) {
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            linear_rec.setVisibility(View.VISIBLE);
        }
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Hides the GIF and sets the start icons and start label; linear_rec is left as it is.
     */
    private void showRecordIdle() {
        gifImageView.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
    }

    /**
     * The picker is blocked while recording, while AppState.isRearCamera is set, before the
     * menu has loaded and while the rear stream is shown.
     */
    private void showResolutionPicker(){
        if (recordStopped) {
            if(!AppState.isRearCamera) {
                // While AppState.isRearCamera is set, nothing happens at all, not even a tip.
                tvRes.rotateArrow(getApplicationContext(), tvRes, true);
                if (resolutionNames == null) return;

                if( AppState.streamState.currentUrl != null && AppState.streamState.currentUrl.equals("rtsp://" + CameraHosts.jl() + ":554/264_rt/rear.sd")){
                    ToastUtils.showShortRes(R.string.note_not_support);
                    TipDialog.dismiss();
                    return;
                }
                // The popup lists resolutionNames with resolutionIndex preselected; a choice calls
                // changeResolution with its position and name, and dismissal rotates the arrow
                // back.
                new PopupFactory.ResolutionPopupBuilder(this).setOnDismissListener(new OnPopupDismissListener(){
                            @Override
                            public void onShow(){
                            }
                            @Override
                            public void onDismiss(){
                                tvRes.rotateArrow(getApplicationContext(), tvRes, false);
                            }
                        }).setWidth(980).setHeight(580)
                        .setItems(resolutionNames, resolutionIndex, R.color.ic_editt_bar, (index, name) -> changeResolution(index, name))
                        .show();
            }
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }
    /**
     * Selected option's index field from the menu or a VIDEO_PARAM notification, or the picker
     * position after a successful change.
     */
    private int resolutionIndex;
    private void changeResolution(int index, String name) {
        // Shows the progress dialog, then looks up the chosen option's width and height by
        // position and sends them with the front format and rate from device info. An empty or
        // null optionsList sends nothing. Width or height strings that are not integers make
        // parseInt throw NumberFormatException.
        showProgressDialog(getResources().getString(R.string.settings_in_settings));
        frameSizes = AppUtils.getResolutionSize(index);
        int format = CalveRelApplication.getDeviceSettingInfo().getFrontFormat();
        int rate = CalveRelApplication.getDeviceSettingInfo().getFrontRate();
        if(optionsList != null && optionsList.size() > 0){
            // With a rear view, heights above 1080 are refused: for example h "1440" shows
            // not-supported and dismisses the dialog without sending.
            if( CalveRelApplication.getDeviceSettingInfo().isExistRearView()) {
                int h = Integer.parseInt(optionsList.get(index).getH());
                if( h > 1080) {
                    ToastUtils.showShortRes( R.string.note_not_support);
                    TipDialog.dismiss();
                    return;
                }
            }
            DashCamManager.getInstance().setResolution(Integer.parseInt(optionsList.get(index).getW()),
                    Integer.parseInt(optionsList.get(index).getH()), format, rate,
                    integer -> onResolutionSet(index, integer));
        }

    }

    /**
     * On success it stores the picker position as resolutionIndex and sets both labels from
     * resolutionNames at that position; on failure the labels stay as they were.
     */
    private void onResolutionSet(int index, Integer integer) {
        if (integer != 1) {
            showTip(getResources().getString(R.string.dash_setting_error),TipDialog.TYPE.ERROR);
        } else {
            resolutionIndex = index;
            showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
            mResolutionText.setText(resolutionNames[index]);
            tvRes.setText( resolutionNames[index]);
        }
    }

    public void refreshVideoParams() {
        // After 1200 ms it asks the device for VIDEO_PARAM; the callback ignores the result, and
        // labels change only if a VIDEO_PARAM notification arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCommand(new IntegerCallback() {
                    @Override
                    public void onResult(Integer integer) {

                    }
                }, "VIDEO_PARAM");
            }
        }, 1200);
    }

    /**
     * Releases the current player, swaps the URL and cameraIndex (rear 2, otherwise 1), restarts
     * playback and updates the icons, then sends the new index through selectCamera. frontCamera
     * changes only after startPlayback has read the URL.
     */
    private void switchCamera() {
        if (video_view != null) {
            video_view.stopPlayback();
            video_view.release();
        }
        if (frontCamera) {
            AppState.streamState.currentUrl = "rtsp://" + CameraHosts.jl() + ":554/264_rt/rear.sd";
            AppState.streamState.cameraIndex = 2;
            mTvLiveText.setDrawableTop(mTvLiveText ,R.mipmap.domestic_live_camera_r);
            startPlayback();
            frontCamera = !frontCamera;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
        } else {
            AppState.streamState.currentUrl = "rtsp://" + CameraHosts.jl() + ":554/264_rt/XXX.sd";
            AppState.streamState.cameraIndex = 1;
            startPlayback();
            mTvLiveText.setDrawableTop(mTvLiveText ,R.mipmap.domestic_live_camera_f);
            frontCamera = true;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
        }
        selectCamera(AppState.streamState.cameraIndex);
    }


    /**
     * Logs and sends the given value; each call here passes AppState.streamState.cameraIndex.
     */
    private void selectCamera(int percent) {
        Log.d("ltnq 前后", String.valueOf(percent));
        DashCamManager.getInstance().sendValue(percent, integer -> onSourceSwitched(integer));
    }

    private void onSourceSwitched(Integer integer) {
        // On any result but 1 it falls back to the rear URL and restarts playback; cameraIndex,
        // frontCamera and icons are not changed here.
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
            AppState.streamState.currentUrl = "rtsp://" + CameraHosts.jl() + ":554/264_rt/rear.sd";
            video_view.stopPlayback();
            video_view.release();
            startPlayback();
        }
    }


    private void openGallery() {
        // Only while not recording: sends value 2, and its callback schedules the move to the
        // photo list.
        if(recordStopped) {
            DashCamManager.getInstance().sendValue(2, integer -> onSnapshotTriggered(integer));
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }


    /**
     * 打开或关闭麦克风
     */
    private void toggleMic(boolean enabled) {
        setMicState(enabled);
    }

    private void setMicState(boolean enabled) {
        // Icons wait for the callback; onMicToggled reads micEnabled, which the click handler has
        // already flipped.
        DashCamManager.getInstance().setMic(enabled, integer -> onMicToggled(integer));
    }

    private void onMicToggled(Integer integer) {
        // On success the mic icons in both layouts follow micEnabled, and ijk_record's selected
        // state is set to match.
        if (integer != 1) {
            ToastUtils.showShortRes( R.string.dash_setting_error);
        } else {
            ToastUtils.showShortRes( R.string.dash_setting_toast);
            if (micEnabled) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                ijk_record.setSelected(true);
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                ijk_record.setSelected(false);
            }
        }
    }


    /**
     * 启动WiFi监视
     */
    private void startWifiMonitor() {
        // Runs WiFiMonitorService; the CTP_CLI_DISCONNECT case stops it again.
        Intent intent = new Intent(   this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }
    /**
     * 断开设备连接
     */
    private void disconnectDevice( ) {
        // The result is ignored; stopping services, disconnecting and finishing happen in the
        // CTP_CLI_DISCONNECT notification case.
        sendCommand(new IntegerCallback() {
            @Override
            public void onResult(Integer integer) {
            }
        }, "CTP_CLI_DISCONNECT");
    }


    /**
     * URL of the device's menu description file, built in initFields.
     */
    private String devDescUrl;

    //定义并实现命令回调监听器。
    private final NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            String topic = info.m();
            int w,h;
            String format;
            Log.d("ltnq topic",topic);
            if(!"CTP_KEEP_ALIVE".equals(info.m())) {
                Log.w("ltnq topic", "Device Notify=" + info);
            }
            switch (topic) {
                case "CTP_CLI_DISCONNECT":
                    // Both services are stopped, the manager disconnects and the activity
                    // finishes; disconnectDevice sends this same topic.
                    stopService(new Intent( LiveJlActivity.this, CommunicationService .class   ));
                    stopService(new Intent( LiveJlActivity.this, WiFiMonitorService .class   ));
                    DashCamManager.getInstance().disconnect();
                    finish();
                    break;
                case "VIDEO_FINISH":
                    String description =(String) info.g().get("desc");
                    break;
                //前后摄像头状态
                case "PULL_VIDEO_STATUS":
                    // A parameter refresh is scheduled whatever the status. Status "1" enables
                    // picture-in-picture; anything else disables it and, if the rear stream is
                    // playing, switches to the front stream the same way switchCamera does.
                    refreshVideoParams();
                    if("1".equals(info.g().get("status"))){
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    }else{
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                        if( AppState.streamState.currentUrl != null && AppState.streamState.currentUrl.equals("rtsp://" + CameraHosts.jl() + ":554/264_rt/rear.sd")) {
                            AppState.streamState.currentUrl = "rtsp://" + CameraHosts.jl() + ":554/264_rt/XXX.sd";
                            AppState.streamState.cameraIndex = 1;
                            video_view.stopPlayback();
                            video_view.release();
                            startPlayback();
                            mTvLiveText.setDrawableTop(mTvLiveText ,R.mipmap.domestic_live_camera_f);
                            frontCamera = true;
                            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
                            video_view.refresh();
                        }
                    }
                    break;
                //录像
                case "VIDEO_CTRL":
                    // A missing status shows an error toast and stops handling. Otherwise "0"
                    // means stopped and any other value means recording, and both record buttons,
                    // the label and the GIF are updated to match.
                    if (info.g().get("status") == null) {
                        ToastUtils.showShortRes( R.string.unknown_exception);
                        return;
                    }
                    recordStopped = (info.g().get("status")).equals("0");
                    if (!recordStopped) {
                        ijk_record.setText(R.string.live_video_stop);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                        gifImageView.setVisibility(View.VISIBLE);
                        recordStopped = false;
                    } else {
                        ijk_record.setText(R.string.live_video_start);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                        gifImageView.setVisibility(View.INVISIBLE);
                        recordStopped = true;
                    }
                    break;
                case "PHOTO_CTRL":
                    // Zero from info.a() is success: a toast, then the camera index is sent again.
                    if (info.a() != 0) {
                        ToastUtils.showShortRes( R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes( R.string.dash_setting_toast);
                        selectCamera(AppState.streamState.cameraIndex);
                    }
                    break;
                case "VIDEO_PARAM":
                    // Width and height must be non-empty digit strings. Example: w "1920", h
                    // "1080" stores the level type and a current height of 1080 and shows "1080",
                    // then the loop below replaces it with the option name containing "1080" if
                    // the menu has loaded. Digit strings beyond int range make Integer.valueOf
                    // throw NumberFormatException.
                    if (info.g() == null) return;
                    String str_w = (String) info.g().get("w");
                    String str_h = (String) info.g().get("h");
                     format = (String) info.g().get("format");
                     String fps = (String) info.g().get("fps");
                     String rate = (String) info.g().get("rate");
                    if (!TextUtils.isEmpty(str_w) && TextUtils.isDigitsOnly(str_w)
                            && !TextUtils.isEmpty(str_h) && TextUtils.isDigitsOnly(str_h)) {
                         w = Integer.valueOf(str_w).intValue();
                         h = Integer.valueOf(str_h).intValue();
                        int type = AppUtils.getResolutionType(w, h);
                        //更新具体参数
                        CalveRelApplication.getDeviceSettingInfo().setFrontRecordLevel(type);
                        CalveRelApplication.getDeviceSettingInfo().setFrontLevel(type);
                        CalveRelApplication.getDeviceSettingInfo().setCurrentH(h);
                        resolution = String.valueOf(h);
                        if(mResolutionText !=null){
                            mResolutionText.setText(resolution);
                        }
                        if(tvRes !=null){
                            tvRes.setText(resolution);
                        }
                    }
                    // Names are rebuilt in place from optionsList; both arrays come from the same
                    // list, so the lengths match.
                    if (resolutionNames != null && optionsList !=null) {
                        for (int i = 0; i < optionsList.size(); i++) {
                            String name = optionsList.get(i).getName();
                            resolutionNames[i] = name;
                            if(name.contains( String.valueOf(CalveRelApplication.getDeviceSettingInfo().getCurrentH()))){

                                resolutionIndex = Integer.parseInt(optionsList.get(i).getIndex());
                                resolution = optionsList.get(i).getName();
                                mResolutionText.setText(resolution);
                                tvRes.setText(resolution);
                            }
                        }
                    }
                    break;
                // Stores the rear media directory app-wide and schedules a parameter refresh; the
                // front case below does the same for frontDir.
                case "BEHIND_MEDIA_FILES_LIST":
                    AppState.Paths.rearDir = (String) info.g().get("path");
                    refreshVideoParams();
                    break;
                case "FORWARD_MEDIA_FILES_LIST":
                    AppState.Paths.frontDir = (String) info.g().get("path");
                    refreshVideoParams();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runnable posted by onSnapshotTriggered that holds the activity. After sending value 1 it
     * opens the photo list, finishes this activity and applies the slide transition, whatever
     * result the send returns.
     */
    class PhotosNavigator implements Runnable {
        private final LiveJlActivity activity;
        PhotosNavigator(LiveJlActivity activity) { this.activity = activity; }
        @Override public void run() {
            DashCamManager.getInstance().sendValue(1, integer -> {
                //跳转到相册
                activity.openActivity( JlCameraPhotosActivity.class);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            });
        }
    }
}
