/*
 * Plays one video, either a file on the camera or a local file, and lets the user mark a clip
 * range, share, download to the gallery or delete it. initFields calls readIntent to fill the
 * shared fields, and initContent then picks ExoPlayer or IjkPlayer and starts playback through
 * playVideo. When the player reports an error, it falls back to IjkPlayer once. Time marks from
 * the controller go through onTimeMarked into a confirmation dialog and then the VideoClipper.
 * Deletes use a request chosen by AppState.cameraType, whose success callbacks set result -8 with
 * the list position and finish; downloads land in app storage and are then copied into MediaStore.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.api.CameraApi;

import callback.ProgressDialogListener;

import clip.VideoClipper;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.lddialog.DialogHandle;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import download.VideoDownloadCallback;
import download.VideoDownloader;

import bus.EventBus;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialog;

import manager.DashCamManager;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import progress.DownloadProgressDialog;

import share.ShareHelper;

import state.AppState;

import common.TimeFormatter;
import tools.UriHelper;
import tools.UrlHelper;

import track.MapTrackController;

import app.common.AppUtils;
import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;

/**
 * deviceType decides most branches: 0 reads camera URL extras and 1 reads a local path from the
 * extras bundle. Most other fields are filled by readIntent and read later by playVideo, the
 * download path and the delete path.
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {
    @BindView(R.id.video_down)
    RelativeLayout video_down;
    @BindView(R.id.video_down_textimage)
    TextImageView videoViewdown;
    @BindView(R.id.video_view) IjkVideoView videoView;
    @BindView(R.id.ijk_path_name) TextView tvPathName;
    @BindView(R.id.ijk_share) RelativeLayout ijk_share;
    @BindView(R.id.ijk_back) RelativeLayout ijk_back;
    @BindView(R.id.video_del) RelativeLayout mVideoDel;
    @BindView(R.id.mapbox_view) MapView mBoxMapView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private MapTrackController mapController;
    /**
     * Static, so one value is shared by every instance and outlives this activity; readIntent
     * overwrites it on each launch, defaulting to 0.
     */
    public static int deviceType;
    private String videoUrl;
    private String fileName;
    /**
     * Read only for local files; the share button compares it with 15 to choose direct sharing or
     * VideoShareActivity.
     */
    private int videoTime;
    private Handler handler = new Handler();
    /**
     * Clip marks in HH:mm:ss form; null means not marked yet, and both are cleared after a
     * successful clip or a cancelled dialog.
     */
    private String startTime = null, endTime = null;
    private String timeRangeFormat = "StartTime：%s \n EndTime: %s";
    private boolean isAllowRotation = false;
    private boolean isEmergency = false;
    private boolean isVideoModel = true;
    /**
     * Set false when onPause cancels a running download so that onRestart reports the failure once
     * and then re-arms it.
     */
    private boolean isDownSuccess = true;
    /**
     * True while a fallback to IjkPlayer is still allowed; cleared after one retry and set again
     * when playback reaches state 3.
     */
    private boolean isPlayError = true;
    /**
     * Player position at the first mark, compared with the position at the second mark to put the
     * pair in order.
     */
    private int videoStartPosition = 0;
    private List<String> arrays = new ArrayList<>();
    /**
     * localFile is the camera-side name sent in delete requests, and localFilePos goes back in the
     * result intent as "index". localDir plus localName is where a download is written and where
     * playVideo looks for an existing copy.
     */
    private String localFile;
    private int localFilePos;
    private String localName;
    private String localDir;
    private DownloadProgressDialog progressDialog;
    private VideoClipper clipper;

    /**
     * Added once by playVideo and removed in onDestroy; drives the loading dialogs, the map track
     * and the error fallback.
     */
    private OnVideoViewStateChangeListener stateChangeListener = new OnVideoViewStateChangeListener() {
        @Override public void onPlayerStateChanged(int playerState) {
        }

        @Override public void onPlayStateChanged(int playState) {
            LogUtils.info(String.valueOf(playState));
            switch (playState) {
                // On error the map track and the current player are torn down. IjkPlayer is tried
                // once, so a second error before any successful start only releases the view.
                case -1:
                    //播放出错，改用Ijk播放器重试一次
                    if (mapController != null) {
                        mapController.release();
                        mapController = null;
                    }
                    TipDialog.dismiss();
                    isVideoModel = false;
                    videoView.release();
                    if (isPlayError) {
                        initIjkPlayer();
                        isPlayError = false;
                    }
                    break;
                case 3:
                    //视频开始播放
                    isPlayError = true;
                    // The map track appears only for local files on one app channel; it is created
                    // on the first start and resumed on later ones.
                    if (deviceType == 1 && CalveRelApplication.getChannel(NewIjkPlayerActivity.this).equals("My70")) {
                        if (mapController == null) {
                            mapController = new MapTrackController(videoUrl);
                            mapController.start(NewIjkPlayerActivity.this,mBoxMapView,videoView);
                        } else {
                            mapController.resume();
                        }
                    }
                    break;
                case 2:
                    TipDialog.dismiss();
                    break;
                case 1:
                    //视频装载状态
                    LoadingDialog.show(NewIjkPlayerActivity.this,getResources().getString(R.string.main_loading));
                    break;
                // Handled like an error, but without the IjkPlayer retry.
                case 117:
                    TipDialog.dismiss();
                    isVideoModel = false;
                    videoView.release();
                    break;
            }
        }
    };

    /**
     * The first mark sets startTime, the second sets endTime, and later marks are ignored until
     * both are reset. The text gets a "00:" prefix so it parses as HH:mm:ss, e.g. "01:23" becomes
     * "00:01:23". If the second mark lies earlier in the video than the first, the arguments are
     * swapped so the dialog always receives the earlier time first.
     */
    private void onTimeMarked(String s) {
        LogUtils.info(s);
        if (startTime == null) {
            startTime = "00:" + s;
            videoStartPosition = (int) videoView.getCurrentPosition();
        } else if (endTime == null) {
            endTime = "00:" + s;
            if (videoStartPosition < (int) videoView.getCurrentPosition()) {
                showClipDialog(startTime, endTime);
            } else {
                showClipDialog(endTime, startTime);
            }
        }
    }

    /**
     * Null-checked because both onKeyDown and onDestroy call it.
     */
    private void releaseVideo() {
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Confirm hands the pair to confirmClip in the order given; cancel clears both marks so the
     * next two marks begin a new range.
     */
    private void showClipDialog(String startTime, String endTime) {
        new LDDialog.Builder(this).setTitle(
                getResources().getString(R.string.video_ijk_edittitle)) //标题
                .setMessage(String.format(getResources().getString(R.string.video_ijk_edittitle_starttime),startTime) +"\n"
                        + String.format(getResources().getString(R.string.video_ijk_edittitle_endtime),endTime)) //提示内容
                .setWidthScale((float) 0.8).setPositiveButton(
                getResources().getString(R.string.cam_album_confirm),dialog -> confirmClip(startTime,endTime, dialog)) //确定
                .setNegativeButton(getResources().getString(R.string.album_cancel),dialog -> cancelClip(dialog)) //取消
                .show(); //显示
    }


    private void cancelClip(DialogHandle dialog) {
        startTime = null;
        endTime = null;
        dialog.dismiss();
    }

    /**
     * The length is (end - start) / 1000. For example, start "00:00:10" and end "00:00:40" differ
     * by 30000, giving 30, which TimeFormatter.format turns into the duration passed along with
     * the start time. The output folder is picked by whether fileName contains "Movie".
     */
    private void confirmClip(String startTime, String endTime, DialogHandle dialog) {
        videoView.pause();
        LoadingDialog.show(this, getResources().getString(R.string.main_loading));

        long start = TimeFormatter.toMillis(startTime, "HH:mm:ss");
        long end = TimeFormatter.toMillis(endTime, "HH:mm:ss");
        long clipperTime = (end - start) / 1000 ;
        String newClipperTime = TimeFormatter.format(clipperTime);
        clipper.clip(fileName.contains("Movie")?"/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Dashvault/Movie/":"/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Dashvault/Ro/",startTime, newClipperTime);
        dialog.dismiss();
    }

    /**
     * Relies on readIntent having already set fileName and videoUrl.
     */
    @Override @SuppressLint("CheckResult") protected void initContent(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.setKeepScreenOn(true);
        // For camera files in the "Ro" folder the delete button is hidden; every cameraType
        // branch, default included, hides it.
        if (deviceType == 0 && fileName.equals("Ro")) {
            switch (AppState.cameraType) {
                case 1:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                case 2:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                case 3:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                case 4:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                case 5:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                default:
                    mVideoDel.setVisibility(View.GONE);
                    break;
            }
        }
        // Built up front because downloadVideo and onPause use progressDialog without a null
        // check.
        progressDialog = new DownloadProgressDialog.Builder(this).setProgress(0).setCancelable(true).build();
        progressDialog.setListener(new ProgressDialogListener(this));

        // URLs containing .MOV or .mov go straight to IjkPlayer; all others start on ExoPlayer and
        // can fall back to IjkPlayer on error.
        if (videoUrl.contains(".MOV") || videoUrl.contains(".mov")) {
            initIjkPlayer();
        } else {
            initExoPlayer();
        }
        // The clipper is bound to videoUrl, so it works on that path even when playback uses a
        // downloaded copy.
        initClipper();

    }

    private void initClipper() {
        clipper = new VideoClipper.Builder(this).setVideoPath(videoUrl).build();
        clipper.setOnClipListener(new VideoClipper.ClipListener() {
            // Clears both marks and resumes the video that confirmClip paused.
            @Override public void onSuccess(String message) {

                ToastUtils.showShort(message);
                startTime = null;
                endTime = null;
                videoView.start();
            }

            @Override public void onCancel() {
                // Stops the running FFmpeg job.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });


        // Time marks from the player's edit control arrive in onTimeMarked.
        videoView.setVideoEdit(this::onTimeMarked);
    }

    @Override
    public int getLayoutId() {
        // Native libraries load through System.loadLibrary, and Mapbox is initialised with the
        // access token before the id of the layout holding the MapView is returned.
        LibraryLoader.setLibraryLoader(new LibraryLoader() {
            @Override
            public void load(String libName) {
                System.loadLibrary(libName);
            }
        });
        Mapbox.getInstance(this, getString(R.string.access_token));
        return R.layout.activity_new_ijkplayer;
    }

    @Override
    protected void initFields() {
        super.initFields();

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Runs before the existence check below.
        readIntent(); // sets localDir and localName, which the downloaded-marker check reads
        // A downloaded copy is shown by recolouring the download button's text.
        if (FileUtils.fileExists(localDir + localName)) {
            videoViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    private void initExoPlayer() {
        ExoMediaPlayer exoMediaPlayer = new ExoMediaPlayer(this);
        // playVideo has to follow setPlayerConfig so that the new player is the one started.
        videoView.setPlayerConfig(
                new PlayerConfig.Builder().autoRotate().setCustomMediaPlayer(exoMediaPlayer).build());
        playVideo();

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        // Dark status-bar text in day mode, light text in night mode.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    private void initIjkPlayer() {
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(10087);
        videoView.setPlayerConfig(new PlayerConfig.Builder().autoRotate().setCustomMediaPlayer(ijkPlayer).build());
        playVideo();
    }

    /**
     * Case 0 takes the camera URL and sets localDir to Downloads/Dashvault/<fileName>/ under the
     * app's external files; the download button is hidden when cameraType is 2. Case 1 takes a
     * local path from the extras bundle, hides download and shows share. Either way the map is
     * hidden except for local files on one channel.
     */
    private void readIntent() {
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();

        if (intent != null) {
            deviceType = intent.getIntExtra("arg_key_device", 0);
            switch (deviceType) {
                case 0:
                    videoUrl = intent.getStringExtra("arg_key_file_browse_url");
                    fileName = intent.getStringExtra("arg_key_file_browse_file");
                    localFile = intent.getStringExtra("arg_key_file_browse_local_file");
                    localName = intent.getStringExtra("arg_key_file_browse_name");
                    localFilePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                    // Case-insensitive check: the URL is upper-cased before looking for "EMER".
                    if (videoUrl.toUpperCase().contains("EMER")) {
                        isEmergency = true;
                    }
                    localDir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Dashvault/" + fileName + "/";
                    tvPathName.setText(UrlHelper.getFileNameWithUrl(videoUrl));
                    mBoxMapView.setVisibility(View.GONE);
                    if (AppState.cameraType == 2) {
                        video_down.setVisibility(View.GONE);
                    } else {
                        video_down.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (extras != null) {
                        videoUrl = extras.getString("arg_key_file_browse_local");
                        fileName = intent.getStringExtra("arg_key_file_browse_file");
                        videoTime = extras.getInt("arg_key_file_browse_videotime");
                    }
                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(UrlHelper.getFileNameWithUrl(videoUrl));
                    if (CalveRelApplication.getChannel(NewIjkPlayerActivity.this).equals("My70")){
                        mBoxMapView.setVisibility(View.VISIBLE);
                    }else {
                        mBoxMapView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Returns 0 when per-UID statistics are unsupported; otherwise it returns the device-wide
     * received byte total divided by 1024.
     */
    private long getRxBytes(Context context) {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) ==
                TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }//转为KB

    /**
     * Once posted, it reposts itself on handler every 2000 ms to refresh the speed text.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateSpeed(tvPathName);
            handler.postDelayed(this, 2000);
        }
    };
    private long lastRxBytes = 0;
    private long lastSampleTime = 0;
    private int sampleIndex = 1;

    /**
     * Speed is the received delta times 2000 divided by the elapsed milliseconds. For example, 512
     * more after 2000 ms gives 512, shown as "512 kb/s". Each call stores its sample as the
     * baseline for the next.
     */
    private void updateSpeed(TextView tx) {
        long rxBytes = getRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((rxBytes - lastRxBytes) * 2000 / (nowTimeStamp - lastSampleTime));
        //毫秒转换
        lastSampleTime = nowTimeStamp;
        lastRxBytes = rxBytes;
        String showText = String.valueOf(speed) + " kb/s";
        tx.setText("wifi-->" + showText);
    }

    /**
     * Keeps stateChangeListener from being added twice when playVideo runs again after the
     * IjkPlayer fallback.
     */
    private boolean addListener = true;

    private void playVideo() {
        LogUtils.debug("播放器地址mFileUrl：" + videoUrl + "mFile:" + fileName + "isVideoModel:" + isVideoModel);
        // A new controller is created on every call, including the fallback call.
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller);
        if (addListener) {
            videoView.addOnVideoViewStateChangeListener(stateChangeListener);
            addListener = !addListener;
        }
        LogUtils.info(videoUrl);
        switch (deviceType) {
            case 0:
                // A downloaded copy is preferred over streaming from the camera; clip marking is
                // enabled in both cases.
                if (FileUtils.fileExists(localDir + localName)) {
                    videoView.setUrl("file://" + localDir + localName);
                    videoView.start();
                    controller.setVideoEdit(true);
                } else {
                    videoView.setUrl(videoUrl);
                    videoView.start();
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + videoUrl);
                videoView.start();
                controller.setVideoEdit(false);
                break;
        }
        videoView.setVideoController(controller);
        videoView.setScreenScale(3);


    }

    /**
     * Camera files get the cannot-be-undone message and go to confirmUndone; local files go to
     * confirmDelete.
     */
    private void showDeleteDialog() {
        switch (deviceType) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> confirmUndone(dialog, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            case 1:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage(getResources().getString(R.string.album_del_confirm));
                builder1.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> confirmDelete(dialog, which));
                builder1.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder1.create().show();
                break;
        }

    }

    /**
     * Deletes the local file and posts event 10008 with 6667 for paths containing Movie and 6668
     * otherwise, then finishes without setting a result.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        FileUtils.deleteFile(this, FileUtils.remapPath(videoUrl));
        if (fileName.contains("Movie")) {
            EventBus.getDefault().post(10008, 6667);
        } else {
            EventBus.getDefault().post(10008, 6668);
        }
        finish();
    }

    /**
     * Stops and releases the player, then sends the delete request used by the current cameraType.
     * Each success path finishes with result -8 and the list position, while each error callback
     * only shows a toast. An unlisted cameraType sends nothing but still leaves the player
     * released.
     */
    private void confirmUndone(DialogInterface dialog, int which) {
        videoView.pause();
        videoView.stopPlayback();
        videoView.release();
        switch (AppState.cameraType) {
            case 1:
                CameraApi api = HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class);
                api.deleteFile(localFile).compose(RxSchedulers.applySchedulers()).subscribe(this::onDeleteSuccessLocal,
                        this::onLocalDeleteError2);
                break;
            case 2:
                CameraApi camera = HttpClient.createNova2(CameraHosts.novaHttp(), CameraApi.class);
                camera.getCamListCmdWithStr(1, 4003, localFile).compose(RxSchedulers.applySchedulers()).subscribe(this::onBeanDeleteSuccess,
                        this::onBeanDeleteError);
                break;
            case 3:
                // The first model name must match exactly; the other two checks test whether the
                // literal contains AppState.model. These models use the encoded del request.
                if ("1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
                    HttpClient.create(CameraHosts.mstarHttp() + "/cgi-bin/", CameraApi.class).readConfigEncoded("del", localFile).compose(RxSchedulers.applySchedulers()).subscribe(this::onDeleteSuccessNoLocal,this::onDeleteError);

                } else {
                    CameraApi api3 = HttpClient.create(CameraHosts.mstarHttp() + "/cgi-bin/", CameraApi.class);
                        api3.readConfig("del", localFile).compose(RxSchedulers.applySchedulers()).subscribe(v -> onDeleteSuccessWithLocal(v),v -> onDeleteErrorWithLocal(v));

                }
                break;
            case 4:
                arrays.add(localFile);
                // DashCamManager takes a list of names, and onDeleteResult treats a reply of 1 as
                // success.
                DashCamManager.getInstance().deleteFiles(arrays, v -> onDeleteResult(v));
                break;
            case 5:
                CameraApi api2 = HttpClient.create(CameraHosts.jlHttp() + "/cgi-bin/", CameraApi.class);
                api2.readConfigEncoded("del",localFile).compose(RxSchedulers.applySchedulers()).subscribe(v -> onLocalDeleteSuccess(v),v -> onLocalDeleteError(v));

                break;
        }
    }


    /**
     * Only a value of 1 counts as success; any other value shows the failure toast and the
     * activity stays open.
     */
    private void onDeleteResult(Integer integer) {
        if (integer == 1) {
            //删除成功
            ToastUtils.showShort(getResources().getString(R.string.album_del_done));
            Intent intent = new Intent();
            intent.putExtra("index", localFilePos);
            setResult(-8, intent);
            finish();
        } else {
            ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
        }
    }

    /**
     * Result intents from the cameraType 1, cameraType 2 and plain type 3 paths carry "mLocal" as
     * well as "index"; the others carry only "index".
     */
    private void onDeleteSuccessLocal(String s) {
        LogUtils.debug(String.valueOf(s));
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", localFilePos);
        setResult(-8, intent);
        finish();
    }

    private void onLocalDeleteError2(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    private void onBeanDeleteSuccess(CamListCmdBean camListCmdBean) {
        LogUtils.debug(String.valueOf(camListCmdBean));
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", localFilePos);
        setResult(-8, intent);
        finish();
    }

    private void onBeanDeleteError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success callback for the encoded type 3 request; its result holds only the list position.
     */
    private void onDeleteSuccessNoLocal(String s) {
        LogUtils.debug(String.valueOf(s));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", localFilePos);
        setResult(-8, intent);
        finish();
    }

    private void onLocalDeleteError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));

        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteSuccessWithLocal(String s) {
        LogUtils.debug(String.valueOf(s));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("mLocal", localFile);
        intent.putExtra("index", localFilePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteErrorWithLocal(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success callback for cameraType 5; its result holds only the list position.
     */
    private void onLocalDeleteSuccess(String s) {
        LogUtils.debug(String.valueOf(s));
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent2 = new Intent();
        intent2.putExtra("index", localFilePos);
        setResult(-8, intent2);
        finish();
    }

    private void onDeleteError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Skips the download with a toast when a copy already exists at localDir + localName.
     * Otherwise it pauses playback and shows progress from 0, and on success copies the file into
     * the gallery.
     */
    private void downloadVideo() {
        if (!FileUtils.fileExists(localDir + localName)) {
            videoView.pause();
            isDownSuccess = true;
            // The target path is kept under this key while the download runs and removed on
            // success or error.
            CalveRelApplication.client.putString("arg_key_calverel_setting_video_down",localDir + localName);
            progressDialog.update(0, R.string.main_loading,true);
            VideoDownloader.download(videoUrl, localDir, localName, new VideoDownloadCallback() {
                @Override
                public void onSuccess(File localFile) {
                    CalveRelApplication.client.remove("arg_key_calverel_setting_video_down");
                    progressDialog.update(100, R.string.album_download_saved,true);
                    // localFile here is the File passed to the callback, not the field of the same
                    // name.
                    saveToGallery(localFile, localFile.getName());
                }

                @Override
                public void onProgress(int progress, long downloadSize, long contentLenght) {
                    progressDialog.update(progress, R.string.Downloading,true);
                }

                @Override
                public void onError(Throwable th) {
                    CalveRelApplication.client.remove("arg_key_calverel_setting_video_down");
                    progressDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort(getResources().getString(R.string.album_file_exist));
        }
    }

    /**
     * On Android Q and later the entry is inserted as pending under Movies/viper70my and published
     * after the copy; older versions insert it without a relative path or pending flag. The MIME
     * type is always set to video/mp4.
     */
    private void saveToGallery(File file, String fileName) {
        ContentResolver resolver = getContentResolver();
        ContentValues values = new ContentValues();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/viper70my");
            values.put(MediaStore.Video.Media.TITLE, fileName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // A pending entry is hidden from other apps until IS_PENDING is set back to 0 below.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        } else {
            values.put(MediaStore.Video.Media.TITLE, fileName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w");
            FileOutputStream fout = new FileOutputStream(descriptor.getFileDescriptor());
            FileInputStream fin = new FileInputStream(file);
            // Copies in 8192-byte chunks until read returns 0 or -1.
            byte[] bytes = new byte[8192];
            int n;

            while ((n = fin.read(bytes)) > 0) {
                fout.write(bytes, 0, n);
            }
            fout.close();
            fin.close();
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        // Leaves the saved message visible for 2000 ms before onSaveFinished dismisses the dialog.
        handler.postDelayed(this::onSaveFinished, 2000);
    }

    private void onSaveFinished() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Releases the map track, the bus registration and the state listener before the player
        // itself.
        super.onDestroy();
        if (mapController != null) {
            mapController.release();
            mapController = null;
        }
        EventBus.getDefault().unregister(this);
        videoView.removeOnVideoViewStateChangeListener(stateChangeListener);
        releaseVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player and finishes directly; returning false keeps the event from
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releaseVideo();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A download still showing progress is cancelled when the activity is paused, and
        // isDownSuccess is set false for onRestart to report.
        if (progressDialog.isShowing()) {
            VideoDownloader.cancel();
            progressDialog.dismiss();
            isDownSuccess = false;
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the failure toast once per cancelled download, then re-arms the flag.
        if (!isDownSuccess) {
            ToastUtils.showShortRes(R.string.album_download_failed);
            isDownSuccess = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback each time the activity becomes visible again after onPause paused it.
        if (videoView != null) {
            videoView.start();
        }
    }

    @OnClick({R.id.ijk_back, R.id.ijk_share, R.id.video_down, R.id.video_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_share:
                videoView.pause();
                // Below 15 the file is shared directly through a chooser with a content URI;
                // otherwise VideoShareActivity receives the path as "arg_key_file_browse_url".
                if (videoTime < 15) {
                    new ShareHelper.Builder(NewIjkPlayerActivity.this).setContentType("video/*").setShareFileUri(UriHelper.getUriForFile(context, new File(videoUrl))).setTitle(
                            getResources().getString(R.string.settings_video_settings)).setForceChooser(true).build().share();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", videoUrl);
                    openActivityWithIntent(VideoShareActivity.class, intent);
                }
                break;
            case R.id.video_del:
                showDeleteDialog();
                break;
            case R.id.video_down:
                downloadVideo();
                break;
        }
    }
}
