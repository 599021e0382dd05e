/*
 * Drives the dash cam home screen: it reads the current Wi-Fi SSID and address into AppState, and
 * once a connection check passes it fires five probes over the shared camClient and the JL
 * service. Each probe either opens its own live activity and clears its flag, or sets a ready flag
 * meaning it gave up. finishInitIfReady and showGuideIfReady compare those flags and show a guide
 * popup when the probes they test have all given up. Wi-Fi joins reported by SydaLinManager feed
 * the same check, and lifecycle callbacks close popups, dialogs and resources.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import manager.DashCamManager;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.LeLianSmallMessageService;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.MstarMessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.HelpActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.ui.xpopup.impl.LoadingPopupView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.sydalin.SydaLinManager;
import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.PrefsUtils;
import app.common.ToastUtils;
import dialog.ConnectCheckDialog;
import app.dialog.XAlertDialog;
import http.CameraHosts;

import com.jalnenor.logmanager.guide.MobileDataPopup;
import com.jalnenor.logmanager.guide.PowerGuidePopup;
import com.jalnenor.logmanager.util.LocationHelper;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;

import bus.EventBus;

import bleconnect.ConnectStatusListener;
import log.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import command.CamCommands;
import camutils.CamHelper;
import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import com.hjq.permissions.OnPermissionCallback;

import popup.PopupFactory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

import devicestate.StateListener;

import wb.NotifyListener;

import statenames.CamStateNames;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Home screen for connecting to a dash cam. After Wi-Fi is joined it probes several camera
 * protocols in parallel, opens the live view of the first that answers, and falls back to a guide
 * popup when none do. AppState.cameraType records which probe opened the live view: 1 Hi, 2 Nova, 3
 * MStar, 4 JL, 5 GS.
 */
public class DomesticMainActivity extends BaseCompatActivity {
    @BindView(R.id.iv_wifi_flag)
    ImageView ivWifiFlag;
    @BindView(R.id.cv_domestic_disconnect)
    ConstraintLayout unConnection;
    @BindView(R.id.cv_domestic_connect)
    ConstraintLayout onConnection;
    @BindView(R.id.tv_domestic_device)
    TextView mCalveRelWiFi;
    @BindView(R.id.iv_domestic_device)
    ImageView ivDevice;
    @BindView(R.id.tv_domestic_add)
    TextView tvDomesticAdd;
    @BindView(R.id.layout_main_index)
    ConstraintLayout mLayoutIndex;
    @BindView(R.id.iv_question_mark)
    ImageView ivQuestionMark;

    private final String tag = DomesticMainActivity.class.getSimpleName();
    /**
     * Written only in the HUAWEI/HONOR branch of refreshWifiInfo.
     */
    private String lastSsid;
    /**
     * Dotted form of the phone's Wi-Fi address, filled by refreshWifiInfo; the constructor sets it
     * to an empty string rather than null.
     */
    private String localIp;
    /**
     * Each of these flags turns true when its probe gives up and false when that probe opens a
     * live view; onWifiChecked resets all of them before a new round.
     */
    private boolean novaReady = false;
    private boolean mStarReady = false;
    public boolean jlReady = false;
    private boolean gsReady = false;
    /**
     * Created in the constructor with no looper argument, so it posts to the constructing thread's
     * looper; the JL delays run through it.
     */
    private Handler handler;
    private DomesticMainActivity selfActivity;

    /**
     * Created lazily by showGuide, dismissed when a live view opens and again in onStart.
     */
    private PowerGuidePopup guideHelper;
    private MobileDataPopup secondaryGuide;

    private boolean locationEnabled;
    /**
     * Built in initContent; shown while SydaLinManager joins the camera's Wi-Fi and dismissed when
     * that join succeeds.
     */
    private LoadingPopupView loadingPopup;
    private XAlertDialog dialog;

    /**
     * Both listeners are added to DashCamManager in connectJlClient; every state event resends the
     * app version code.
     */
    private final StateListener stateListener = DomesticMainActivity::onStateChanged;
    private final NotifyListener notifyListener = info -> onDeviceNotify(info);

    /**
     * Set once the JL probe opens its live view, so onRestart resends the version code when the
     * screen comes back.
     */
    private boolean needResendOnRestart;
    /**
     * Used where a probe path ends with no camera, such as an HTML answer to getAbout or the
     * all-failed check.
     */
    private void hideTipAndShowGuide() {
        com.kongzue.dialog.v3.TipDialog.dismiss();
        showGuide();
    }

    /**
     * Stricter than finishInitIfReady because it also waits for the GS flag, but it neither tests
     * nor clears wifiPending, so it can show the guide again within the same round.
     */
    private void showGuideIfReady() {
        if (registerReady && jlReady && mStarReady && novaReady && gsReady) {
            showGuide();
        }
    }

    /**
     * Give-up flag of the Hi probe, set by registerHiClient and queryHiVersion.
     */
    private boolean registerReady = false;

    public DomesticMainActivity() {
        handler = new Handler();
        localIp = "";
    }

    /**
     * Runs once at creation: permission check, event bus registration, a first Wi-Fi read with
     * flag 1, then a location-service toast whose text depends on whether the SDK is above R (API
     * 30), and last the loading popup.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        selfActivity = this;
        checkLocationPermission();
        EventBus.getDefault().register(this);
        // Flag 1 is the value that lets refreshWifiInfo show the guide from its address check;
        // onResume passes 2 instead.
        refreshWifiInfo(1);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk <= Build.VERSION_CODES.R) {
            if (!CamTextUtils.isLocationOn()) {
                ToastUtils.showLongRes(R.string.location_service_off_tip);
            }
        }
        if (sdk > Build.VERSION_CODES.R) {
            if (!CamTextUtils.isLocationOn()) {
                ToastUtils.showLongRes(R.string.location_service_off_tip2);
            }
        }
        loadingPopup = new PopupFactory.ResolutionPopupBuilder(DomesticMainActivity.this).build();
    }

    /**
     * Location counts as on when the GPS or network provider is enabled.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Non-cancelable prompt raised by checkLocationPermission; its only button dismisses it and
     * starts requestPermissions.
     */
    public void showGpsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        builder.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_activity_confirm), (dialog, which) -> onPermissionDialogConfirm(dialog, which));
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Raised when a permission was denied permanently; the button opens the system permission page
     * for the denied list, since XXPermissions can no longer ask in-line.
     */
    public void showPermissionDialog(Context context, final List<String> permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        builder.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_activity_confirm),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        XXPermissions.startPermissionActivity(DomesticMainActivity.this, permissions);
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to SydaLinManager, including the one for request code 10087
        // started by onUpdateAvailable.
        SydaLinManager.getInstance(CalveRelApplication.instance).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the connecting progress dialog so it does not outlive the visible screen.
        SYSDiaLogUtils.dismissProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only after the JL probe opened its live view; the reply is just logged.
        if (needResendOnRestart) {
            DashCamManager.getInstance().sendCommand(String.valueOf(CalveRelApplication.getVersionCode()),
                    integer -> logSendResultOnRestart(integer));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With flag 2 the Wi-Fi reread on return does not reach hideTipAndShowGuide.
        refreshWifiInfo(2);
        if (Objects.nonNull(dialog)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        LocationHelper.INSTANCE.requestLocation(this);
        // The connect status listener is set again on each resume, matching the resource release
        // in onStop.
        listenConnectProcess();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guides left open when the screen was covered are closed on return.
        if (null != guideHelper) {
            guideHelper.dismiss();
        }
        if (null != secondaryGuide) {
            secondaryGuide.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Released on every stop; onResume sets the status listener again.
        SydaLinManager.getInstance(CalveRelApplication.instance).releaseResources();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the bundle is only filled in the about case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cv_domestic_device_pic:
            case R.id.cv_domestic_wifi:
                // The guide is shown instead of the connect check when neither the GPS nor the
                // network location provider is enabled.
                CamHelper.connect(this, 0);
                locationEnabled = isLocationEnabled(this);
                if (!locationEnabled) {
                    showGuide();
                    return;
                }
                // The progress dialog stays up until a probe answers, the check fails, or onPause;
                // a true result makes onNetworkCheck show the guide, false runs a second check
                // whose result starts the probes.
                SYSDiaLogUtils.showProgressDialog(DomesticMainActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.main_connecting));
                new ConnectCheckDialog(b -> onNetworkCheck(b));
                break;
//                相册
            case R.id.cv_domestic_local_album:
                openActivity(LocalVideoActivity.class);
                break;
//            检测app更新
            case R.id.cv_domestic_update:
                checkAppUpdate();
                break;
//            关于页面
            case R.id.cv_domestic_about:
                bundle.putBoolean("NovaAbout", false);
                openActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
            case R.id.iv_question_mark:
                openActivity(HelpActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The stored Domestic value picks the status bar: 0, the default, and any unknown value
        // keep the base style, 1 gives a red bar with light text, 2 a gray bar with dark text.
        int flag = CalveRelApplication.client.getInt("Domestic",0);
        switch (flag){
            case 0:
                break;
            case 1:
                ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
                break;
            case 2:
                ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.bg_gray).init();
                break;
            default:
                break;
        }

    }


    /**
     * Starts the GS probe: unregisterClient goes on to registerGsClient whatever its reply.
     */
    private void cleanupConnection() {
        unregisterClient();
    }

    /**
     * Last step of the JL chain; requestStatus reports its result to onJlStateChanged.
     */
    private void subscribeJlState() {
        DashCamManager.getInstance().requestStatus(false, this::onJlStateChanged);
    }

    private void onJlStateChanged(Integer error) {
        // A result of 1 opens the JL live view on a fixed RTSP path at CameraHosts.jl() port 554;
        // any other value marks the JL probe as given up and rechecks both guide conditions.
        if (error != 1) {
            jlReady = true;
            finishInitIfReady();
            showGuideIfReady();
        } else {
            needResendOnRestart = true;
            jlReady = false;
            AppState.cameraType = 4;
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", "rtsp://" + CameraHosts.jl() + ":554/264_rt/XXX.sd");
            intent.setClass(getApplicationContext(), LiveJlActivity.class);
            startActivity(intent);
            if (null != guideHelper) {
                guideHelper.dismiss();
            }
        }
    }

    /**
     * Final MStar step, reached after queryMachineType: it selects the front preview source and,
     * on success, opens the MStar live view, so AppState.model must already be set when it runs.
     */
    private void configureFrontCamera() {
        camClient.saveConfig("setcamid", "Camera.Preview.Source.1.Camid", "front", new ResponseCallback<>() {
            @Override
            protected void onSuccess(String json) {
                // For these models the LeLian service is started before the live view opens.
                if ("LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model) || "D200_Dynamic".contains(AppState.model)) {
                    startService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                }
                com.kongzue.dialog.v3.TipDialog.dismiss();
                mStarReady = false;
                // MessageService is stopped before MstarMessageService is started below.
                context.stopService(new Intent(context, MessageService.class));
                AppState.cameraType = 3;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", "rtsp://" + CameraHosts.mstar() + "/liveRTSP/v1");
                openActivityWithIntent(LiveMStarActivity.class, intent);

                startService(new Intent(DomesticMainActivity.this,MstarMessageService.class));
                if (null != guideHelper) {
                    guideHelper.dismiss();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // Failure to write the camera source means the MStar probe gave up.
                mStarReady = true;
                finishInitIfReady();
            }
        });
    }

    /**
     * Reads the whole Camera.Menu group as newline-separated key=value lines and scans them in
     * order. A MachineType line stops MstarMessageService and sets AppState.model; for DT380,
     * 1854_Dynamic, 1852_Dynamic, D200_Dynamic, 1855_Dynamic, 1856_Dynamic and M301_R_Dynamic the
     * loop breaks there, so later lines are not read. A FWversion line starting with KM300 sets
     * the model to KM300. configureFrontCamera runs afterwards whether or not any line matched.
     */
    private void queryMachineType() {
        camClient.getProperty3s("get", "Camera.Menu.*", new ResponseCallback<>() {
            @Override
            protected void onSuccess(String data) {
                String[] dataLine = data.split("\n");
                for (String i : dataLine) {
                    if (i.contains("Camera.Menu.MachineType=")) {
                        stopService(new Intent(DomesticMainActivity.this,MstarMessageService.class));
                        // Example: the line Camera.Menu.MachineType=LS07 followed by a carriage
                        // return yields LS07; the \r is stripped because the reply was split on \n
                        // only.
                        String type = i.replace("Camera.Menu.MachineType=", "")
                                .replace("\r", "");
                        if (type.equals("DT380")) {
                            AppState.model = "DT380";
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            break;
                        }  else if (type.equals("DT380_DIGMA")) {
                            AppState.model = "DT380_DIGMA";
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                        } else if (type.equals("M300_Dynamic")) {
                            AppState.model = "M300_Dynamic";
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                        } else if (type.equals("LS07")) {
                            AppState.model = "LS07";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                        } else if (type.equals("1854_Dynamic")) {
                            AppState.model = "1854_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        } else if (type.equals("1852_Dynamic")) {
                            AppState.model = "1852_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        } else if (type.equals("D200_Dynamic")) {
                            AppState.model = "D200_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        } else if (type.equals("1855_Dynamic")) {
                            AppState.model = "1855_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        } else if (type.equals("1856_Dynamic")) {
                            AppState.model = "1856_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        } else if (type.equals("M301_R_Dynamic")) {
                            AppState.model = "M301_R_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this,LeLianSmallMessageService.class));
                            break;
                        }
                    } else if (i.contains("Camera.Menu.FWversion=")) {
                        // Only a KM300 prefix is tested, so a trailing \r left by the split does
                        // not matter here.
                        String type = i.replace("Camera.Menu.FWversion=", "");
                        if (type!= null && type.startsWith("KM300")) {
                            AppState.model = "KM300";
                        }
                    }
                }
                configureFrontCamera();
            }

            @Override
            protected void onFailure(Throwable e) {
                // Any failure to read the menu marks the MStar probe as given up.
                com.kongzue.dialog.v3.TipDialog.dismiss();
                mStarReady = true;
                Log.e("test", "iMs");
                finishInitIfReady();
            }
        });
    }

    /**
     * Creates both popups on first use and anchors whichever is chosen to the bottom of
     * mLayoutIndex.
     */
    private void showGuide() {
        if (guideHelper == null) {
            guideHelper = new PowerGuidePopup(this);
        }
        if (secondaryGuide == null) {
            secondaryGuide = new MobileDataPopup(this);
        }
        // the two guides take turns depending on how often a connection was opened
        if ((Integer) com.jalnenor.logmanager.util.PrefsUtils.get(DomesticMainActivity.this, "open_link_num", 1) % 2 == 0) {
            if (guideHelper != null) {
                guideHelper.dismiss();
            }
            secondaryGuide.refreshButtonText();
            secondaryGuide.showAtBottom(mLayoutIndex);
        } else {
            if (secondaryGuide != null) {
                secondaryGuide.dismiss();
            }
            // Shown only when not already open, so repeated calls do not stack it.
            if (!guideHelper.getPopupWindow().isShowing()) {
                guideHelper.showAtBottom(mLayoutIndex);
            }
        }
    }

    /**
     * Last Nova step: any answer opens the Nova live view with the URL saved by queryNovaClient
     * and clears wifiPending, so the all-failed check cannot show the guide later in this round.
     */
    private void queryNovaCamList() {
        camClient.getWifiList(1, 3001, 1, new ResponseCallback<>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {
                AppState.cameraType = 2;
                com.kongzue.dialog.v3.TipDialog.dismiss();
                novaReady = false;
                wifiPending = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppState.fileBrowseUrl);
                openActivityWithIntent(LiveNovaActivity.class, intent);
                if (null != guideHelper) {
                    guideHelper.dismiss();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failed list request marks the Nova probe as given up.
                novaReady = true;
                com.kongzue.dialog.v3.TipDialog.dismiss();
            }
        });
    }

    /**
     * Maps the card status value to AppState.sdCardInserted and a toast, then continues to
     * queryNovaCamList. Example: 3029 sets inserted and shows live_tf_full; 3024 or 3027 clears it
     * with live_tf_error; 0 clears it silently; a value not listed clears it and shows live_no_tf.
     */
    private void queryTfStatus() {
        camClient.getSdStatus(1, 3024, new ResponseCallback<>() {
            @Override
            protected void onSuccess(CamCmdBean data) {
                if ((data.getValue() == 1) || (data.getValue() == 0)) {
                    AppState.sdCardInserted = (data.getValue() == 1);
                } else if ((data.getValue() == 3024) || (data.getValue() == 3027)) {
                    AppState.sdCardInserted = false;
                    ToastUtils.showLongRes(R.string.live_tf_error);
                } else if (data.getValue() == 3025) {
                    AppState.sdCardInserted = true;
                    ToastUtils.showLongRes(R.string.live_tf_format);
                } else if (data.getValue() == 3028) {
                    AppState.sdCardInserted = true;
                } else if (data.getValue() == 3029) {
                    AppState.sdCardInserted = true;
                    ToastUtils.showLongRes(R.string.live_tf_full);
                } else {
                    AppState.sdCardInserted = false;
                    ToastUtils.showLongRes(R.string.live_no_tf);
                }
                com.kongzue.dialog.v3.TipDialog.dismiss();
                // Runs after every mapped status, so the live view opens even when the card needs
                // attention.
                queryNovaCamList();
            }

            @Override
            protected void onFailure(Throwable e) {
                com.kongzue.dialog.v3.TipDialog.dismiss();
                novaReady = true;
            }
        });
    }

    // true while no probe has opened a live view yet
    private boolean wifiPending = true;

    private void onWifiChecked(Boolean error) {
        if (error) {
            SYSDiaLogUtils.dismissProgress();
            showGuide();
        } else {
            wifiPending = true;
            registerReady = false;
            mStarReady = false;
            novaReady = false;
            jlReady = false;
            gsReady = false;
            if (AppState.clientIp.equals("0.0.0.0")) {
                refreshWifiInfo(1);
            }
            if (AppState.clientIp == null) {
                refreshWifiInfo(1);
            }
            registerHiClient();
            queryNovaClient();
            queryMStarClient();
            connectJlClient();

            // Called last, so the GS unregister and register exchange runs on camClient alongside
            // the other probes' requests.
            cleanupConnection();
        }
    }

    /**
     * Fills twelve placeholder entries in each list; Arrays.asList returns fixed-size lists, so
     * later code can set entries but adding or removing throws.
     */
    private void initNetworkLists() {
        AppState.starIds = Arrays.asList("s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00");
        AppState.strengths = Arrays.asList("0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
    }

    /**
     * One CameraApi shared by every probe and its follow-up requests; the Hi, Nova and MStar
     * success paths call clearDisposables on it before going on.
     */
    private CameraApi camClient = new CameraApi();

    /**
     * Pushes the phone's current date and time to the camera; both outcomes are ignored.
     */
    private void uploadCameraInfo() {
        camClient.setTime(CamCommands.currentDate(), CamCommands.currentTime(), new ResponseCallback<>() {
            @Override
            protected void onSuccess(String data) {

            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Called by each probe as it gives up. It always closes the tip dialog, then shows the guide
     * only while wifiPending is true and the Hi, Nova, MStar and JL flags are all set; gsReady is
     * not part of this test. Flipping wifiPending to false afterwards makes later calls in the
     * same round only close the tip.
     */
    private void finishInitIfReady() {
        com.kongzue.dialog.v3.TipDialog.dismiss();
        // every camera type failed to answer: fall back to the guide once
        if (wifiPending && novaReady && mStarReady && registerReady && jlReady) {
            hideTipAndShowGuide();
            SYSDiaLogUtils.dismissProgress();
            wifiPending = !wifiPending;
        }
    }

    /**
     * Sends two Nova commands, 3005 with the current date parameter and 3006 with the time
     * parameter, and ignores both replies; queryNovaClient calls it before the card status query.
     */
    private void queryCameraList() {
        camClient.deleteFile(1, 3005, CamCommands.getDateParam(), new ResponseCallback<>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {

            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
        camClient.deleteFile(1, 3006, CamCommands.getTimeParam(), new ResponseCallback<>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {

            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

    }

    /**
     * Asks Play Core for the app's update state; success goes to onUpdateAvailable with the same
     * manager, failure to onUpdateError.
     */
    private void checkAppUpdate() {
        com.google.android.play.core.appupdate.AppUpdateManager manager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        Task<com.google.android.play.core.appupdate.AppUpdateInfo> task = manager.getAppUpdateInfo();
        task.addOnSuccessListener((OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>) info -> onUpdateAvailable(manager, info));
        task.addOnFailureListener(e -> onUpdateError(e));
    }

    /**
     * Both fine location and Wi-Fi state must be granted; if either is missing, the GPS dialog
     * leads into requestPermissions.
     */
    private void checkLocationPermission() {
        String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        String wifiState = Manifest.permission.ACCESS_WIFI_STATE;
        boolean fineGranted = checkSelfPermission(fineLocation) == PackageManager.PERMISSION_GRANTED;
        boolean wifiGranted = checkSelfPermission(wifiState) == PackageManager.PERMISSION_GRANTED;
        if (!fineGranted || !wifiGranted) {
            showGpsDialog(this);
        }
    }

    /**
     * Starts CommunicationService with command 1, passing the gateway address when one is known,
     * then adds the notify and state listeners and schedules the rest of the JL chain.
     */
    private void connectJlClient() {
        LogUtils.debug("getJLClient()");

        Intent intent = new Intent(getApplicationContext(), CommunicationService.class);
        intent.putExtra("service_command", 1);
        if (!TextUtils.isEmpty(AppState.gatewayIp)) {
            intent.putExtra("connect_ip", AppState.gatewayIp);
        }
        startService(intent);
        DashCamManager.getInstance().addNotifyListener(notifyListener);
        DashCamManager.getInstance().addStateListener(stateListener);
        scheduleJlRegister();
    }

    /**
     * The JL chain runs in fixed steps: after 3000 ms sendValue(2), 700 ms after its reply
     * sendValue(1) through RegisterRunnable, then requestStatus, whose result reaches
     * onJlStateChanged.
     */
    private void scheduleJlRegister() {
        handler.postDelayed(this::requestJlStatus, 3000L);
    }

    private void requestJlStatus() {
        com.kongzue.dialog.v3.TipDialog.dismiss();
        DashCamManager.getInstance().sendValue(2, this::scheduleListenerRegistration);
    }

    /**
     * The reply value is ignored; the next step is always scheduled.
     */
    private void scheduleListenerRegistration(Integer integer) {
        handler.postDelayed(new RegisterRunnable(this), 700L);
    }

    /**
     * Package-private so RegisterRunnable can call it; whatever the reply, it moves on to
     * subscribeJlState.
     */
    final void registerStateListener() {
        DashCamManager.getInstance().sendValue(1, this::onJlConnected);
    }

    private void onJlConnected(Integer error) {
        subscribeJlState();
    }

    /**
     * Defaults the model to WiFi when nothing has set it, then asks for Camera.Preview.RTSP.av; a
     * reply containing OK continues to queryMachineType, any other reply or a failure marks MStar
     * as given up.
     */
    private void queryMStarClient() {
        LogUtils.debug("getMStarClient()");

        if (AppState.model == null) {
            AppState.model = "WiFi";
        }
        camClient.getPropertyValue("get", "Camera.Preview.RTSP.av", new ResponseCallback<>() {


            @Override
            protected void onSuccess(String data) {
                Log.d("test", "camrts" + data);
                if (data.contains("OK")) {
                    SYSDiaLogUtils.dismissProgress();
                    camClient.clearDisposables();
                    queryMachineType();
                } else {
                    mStarReady = true;
                    finishInitIfReady();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                mStarReady = true;
                finishInitIfReady();
                showGuideIfReady();
            }
        });
    }

    /**
     * After a 500 ms timer, asks for the RTSP link. Success stops MessageService, stores the movie
     * live view link as AppState.fileBrowseUrl and continues with queryCameraList and
     * queryTfStatus, whose chain opens the Nova view; failure marks Nova as given up and rechecks
     * both guide conditions.
     */
    private void queryNovaClient() {
        LogUtils.debug("getNovaClient()");
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Sent from onComplete, which the timer reaches after its single tick.
                camClient.getRtsp3s(1, 2019, new ResponseCallback<>() {
                    @Override
                    protected void onSuccess(CamRtspBean data) {
                        SYSDiaLogUtils.dismissProgress();
                        camClient.clearDisposables();
                        AppState.photoMode = true;
                        context.stopService(new Intent(context, MessageService.class));
                        AppState.fileBrowseUrl = data.getMovieLiveViewLink();
                        queryCameraList();
                        queryTfStatus();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        novaReady = true;
                        Log.e("test","inova");
                        finishInitIfReady();
                        showGuideIfReady();
                    }
                });
            }
        });

    }

    /**
     * Resets the placeholder lists, then after 500 ms registers this phone's address with the
     * camera. A reply containing Success or -2222 continues to queryHiVersion; 6666 and 7777 show
     * the USB-mode and occupied toasts, and other text the registered toast. In those three cases
     * registerReady stays false, so finishInitIfReady cannot show the guide in this round.
     */
    private void registerHiClient() {
        LogUtils.debug("getHiClient()");
        initNetworkLists();
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                camClient.getClientList("register", AppState.clientIp, new ResponseCallback<>() {
                    @Override
                    protected void onSuccess(String data) {
                        SYSDiaLogUtils.dismissProgress();
                        if (data.contains("Success") || data.contains("-2222")) {
                            camClient.clearDisposables();
                            queryHiVersion();
                        } else if (data.contains("6666")) {
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            ToastUtils.showLongRes(R.string.main_usb_mode_now);
                        } else if (data.contains("7777")) {
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            ToastUtils.showLongRes(R.string.main_occupied);
                        } else {
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            ToastUtils.showLong(getResources().getString(R.string.dash_cam_registered));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LogUtils.debug("" + e);
                        registerReady = true;
                        finishInitIfReady();
                        showGuideIfReady();
                    }
                });
            }
        });
    }

    /**
     * Reads the about text; null or an HTML page, detected by DOCTYPE, ends in the guide.
     * Otherwise the parsed softversion, model and netctrlmodel keys fill AppState, the camera
     * clock is set, and the channel reply builds the file URL before NORM_REC mode is set and the
     * Hi live view opens.
     */
    private void queryHiVersion() {
        camClient.getAbout(new ResponseCallback<>() {
            @Override
            protected void onSuccess(String data) {
                Log.d("test","hi");
                if (data == null || data.contains("DOCTYPE")) {
                    hideTipAndShowGuide();
                } else {
                    Map<String, String> parseMap = new TreeMap<>();
                    KeyValueParser.parse(data, parseMap);
                    AppState.CameraSettings.firmwareVersion = parseMap.get("softversion");
                    AppState.modelName = parseMap.get("model");
                    // Example: a reply with a model key but no netctrlmodel gives the same value
                    // to modelName and netCtrlModel.
                    if (parseMap.get("netctrlmodel") == null) {
                        AppState.netCtrlModel = parseMap.get("model");
                    } else {
                        AppState.netCtrlModel = parseMap.get("netctrlmodel");
                    }
                    LogUtils.info(AppState.modelName);
                    LogUtils.info(AppState.model);
                    LogUtils.info(AppState.netCtrlModel);

                    uploadCameraInfo();
                    camClient.getChannel(new ResponseCallback<>() {
                        @Override
                        protected void onSuccess(String data) {
                            // With no camchnl value the chain ends here, with no toast and no flag
                            // change.
                            if (CamTextUtils.getValue(data, "camchnl") == null) {

                            } else {
                                AppState.urls.hiFileUrl = AppState.ChannelInfo.prefix + CamTextUtils.getValue(data, "camchnl");
                                camClient.setWorkMode("NORM_REC", new ResponseCallback<>() {
                                    @Override
                                    protected void onSuccess(String data) {
                                        PrefsUtils.put(DomesticMainActivity.this,"hai_si_screen_on",true);

                                        com.kongzue.dialog.v3.TipDialog.dismiss();
                                        wifiPending = false;
                                        // registerReady goes back to false because the Hi probe
                                        // succeeded, and wifiPending false keeps the all-failed
                                        // guide from appearing.
                                        registerReady = false;
                                        MessageService.errorNotified = false;
                                        AppState.cameraType = 1;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", AppState.urls.hiFileUrl);

                                        if (null != guideHelper) {
                                            guideHelper.dismiss();
                                        }

                                        openActivityWithIntent(LiveHiActivity.class, intent);
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        com.kongzue.dialog.v3.TipDialog.dismiss();
                                        ToastUtils.showLong(getResources().getString(R.string.dash_cam_registered));
                                    }
                                });
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            com.kongzue.dialog.v3.TipDialog.dismiss();
                            ToastUtils.showLong(getResources().getString(R.string.dash_cam_registered) + " : " + e.toString());
                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failed about request marks the Hi probe as given up.
                Log.e("test","haisi");
                LogUtils.debug(e + "");
                registerReady = true;
                finishInitIfReady();
            }
        });
    }

    /**
     * Sets AppState.model from the SSID and shows it. Specific names are checked before the
     * generic split.
     */
    private void parseSsid(String ssid, String localIp) {
        if (ssid == null) return;
        if (ssid.contains("VIETMAP_G39")) {
            AppState.model ="VIETMAP_G39";
        } else if (ssid.contains("LAMAX_S9D")) {
            AppState.model ="LAMAX_S9D";
        } else if (ssid.contains("S6")) {
            if (ssid.contains("GS63Pro")){
                parseSsidFromName(ssid);
            }else {
                AppState.model ="S6";
            }
        } else if (ssid.contains("LD-Dash")) {
            AppState.model ="LD-Dash";
        } else {
            parseSsidFromName(ssid);
        }
        // These rewrites run after every branch above; for example a parsed name containing ROVE
        // R2 becomes ROVE R2-4k.
        if (AppState.model.contains("MobilCam")) {
            AppState.model = "MobilCam_M6";
        }
        if (AppState.model.contains("COOAU")) {
            AppState.model = "COOAU_D68";
        }
        if (AppState.model.contains("ROVE R2")) {
            AppState.model = "ROVE R2-4k";
        }

        LogUtils.info(ssid + " / DF_SSID: " + AppState.model);

        // An SSID with neither _ nor - passes parseSsidFromName unchanged, so <unknown ssid>
        // arrives here as is and shows the add-device text.
        if ("<unknown ssid>".equals(AppState.model)) {
            tvDomesticAdd.setText(getResources().getString(R.string.main_add_device));
        } else {
            tvDomesticAdd.setText((AppState.model));
        }
        if (CalveRelApplication.a305Enabled) {
            // Clears legacyDevice when the SSID contains the configured A305 model name; nothing
            // here sets it back to true.
            if (ssid.contains(CalveRelApplication.modelA305)) {
                AppState.legacyDevice = false;
            }
        }
        Log.d("test", "camVersionBean --==== ");

        // Only an exact match on this address sets isFixedIp; any other address clears it.
        AppState.isFixedIp = localIp.equals("192.168.1.33");

        com.kongzue.dialog.v3.TipDialog.dismiss();
    }


    /**
     * Registers this phone with a GS camera. A reply containing OK sends the current time as a
     * 14-digit yyyyMMddHHmmss stamp, and the GS live view and GSMessageService start whether that
     * write succeeds or fails. Otherwise a reply containing no, in any letter case, shows the
     * occupied toast; anything else or a failure marks GS as given up.
     */
    private void registerGsClient() {
        camClient.sendCgiCommand("set", "register", AppState.clientIp, new ResponseCallback<>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {

                    long time = System.currentTimeMillis();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String date = formatter.format(time);

                    camClient.postCgiParams("set", "Camera.Preview.MJPEG.TimeStamp", date, new ResponseCallback<>() {
                        @Override
                        protected void onSuccess(String data) {
                            Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            AppState.cameraType = 5;
                            gsReady = false;
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(serviceIntent);
                            if (null != guideHelper) {
                                guideHelper.dismiss();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            AppState.cameraType = 5;
                            gsReady = false;
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(serviceIntent);

                            if (null != guideHelper) {
                                guideHelper.dismiss();
                            }
                        }
                    });
                } else if (data.toLowerCase().contains("no")) {
                    ToastUtils.showLongRes(R.string.main_occupied);
                } else {
                    // gsReady is not one of finishInitIfReady's conditions; only showGuideIfReady
                    // reads it.
                    gsReady = true;
                    finishInitIfReady();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                gsReady = true;
                finishInitIfReady();
            }
        });
    }

    /**
     * Both outcomes proceed to registerGsClient, so a rejected or failed unregister still leads to
     * a register request.
     */
    private void unregisterClient() {
        camClient.sendCgiCommand("set", "unregister", AppState.clientIp, new ResponseCallback<>() {
            @Override
            protected void onSuccess(String data) {
                registerGsClient();
            }

            @Override
            protected void onFailure(Throwable e) {
                registerGsClient();
            }
        });
    }

    /**
     * Any failure to get update info shows the update tip toast and logs the error.
     */
    private static void onUpdateError(Exception e) {
        ToastUtils.showShortRes(R.string.settings_update_app_tips);

        LogUtils.debug(e.toString());
    }

    /**
     * In Play Core terms 2 is UPDATE_AVAILABLE, type 1 IMMEDIATE and 0 FLEXIBLE: an immediate flow
     * is preferred, flexible is the fallback, and nothing starts when neither is allowed. Request
     * code 10087 brings the result back through onActivityResult.
     */
    private void onUpdateAvailable(com.google.android.play.core.appupdate.AppUpdateManager manager, com.google.android.play.core.appupdate.AppUpdateInfo info) {
        LogUtils.debug(info.toString());

        if (info.updateAvailability() != 2) {
            return;
        }

        if (info.isUpdateTypeAllowed(1)) {
            try {
                manager.startUpdateFlowForResult(info, 1, this, 10087);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.isUpdateTypeAllowed(0)) {
            try {
                manager.startUpdateFlowForResult(info, 0, this, 10087);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads SSID and address from WifiManager into AppState and the Wi-Fi icon, then hands the
     * SSID to parseSsid to set the model. HUAWEI and HONOR brands take their own branch; flag 1
     * allows the guide from the address check and other values do not.
     */
    private void refreshWifiInfo(int flag) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress;
        String ssid;
        String manufacturer = Build.BRAND;
        if (manufacturer.equals("HUAWEI") || manufacturer.equals("HONOR")) {
            ssid = wifiInfo.getSSID();
            lastSsid = ssid;
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_off);
            } else {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_on);
            }
            // The raw, still quoted SSID goes into AppState.model first; parseSsid then replaces
            // it with the parsed name.
            AppState.model = ssid;
            int networkId = wifiInfo.getNetworkId();
            ipAddress = wifiInfo.getIpAddress();
            localIp = Formatter.formatIpAddress(ipAddress);
            int index = localIp.lastIndexOf('.');
            AppState.gatewayIp = localIp.substring(0, index) + ".1";
            AppState.clientIp = localIp;
            @SuppressLint("MissingPermission")
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if ("0.0.0.0".equals(String.valueOf(ipAddress))) {
                if (flag == 1) {
                    hideTipAndShowGuide();
                }
            } else if (AppState.model == null) {
                // no SSID reported: take it from the configured network with the same id
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.networkId == networkId) {
                        parseSsid(config.SSID, localIp);
                        break;
                    }
                }
            } else {
                parseSsid(ssid, localIp);
            }
        } else {
            ssid = wifiInfo.getSSID();
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_off);
            } else {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_on);
            }
            AppState.model = ssid;
            ipAddress = wifiInfo.getIpAddress();
            localIp = Formatter.formatIpAddress(ipAddress);
            int index = localIp.lastIndexOf('.');
            AppState.gatewayIp = localIp.substring(0, index) + ".1";
            AppState.clientIp = localIp;
            if ("0.0.0.0".equals(String.valueOf(ipAddress))) {
                if (flag == 1) {
                    hideTipAndShowGuide();
                }
            } else {
                parseSsid(ssid, localIp);
            }
        }

        // Save client IP
        if (!TextUtils.isEmpty(AppState.clientIp)) {
            PrefsUtils.put(this, "client_ip", AppState.clientIp);
        }
    }

    /**
     * Asks for location and the newer media, notification, nearby Wi-Fi and Bluetooth permissions together.
     * Once granted, a BLE scan is scheduled.
     */
    private void requestPermissions() {
        XXPermissions request = XXPermissions.with(this);
        XXPermissions.setCheckMode(false);
        request.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        request.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        request.permission(Manifest.permission.POST_NOTIFICATIONS);
        request.permission(Manifest.permission.READ_MEDIA_IMAGES);
        request.permission(Manifest.permission.READ_MEDIA_VIDEO);
        request.permission(Manifest.permission.NEARBY_WIFI_DEVICES);
        request.permission(Manifest.permission.BLUETOOTH_SCAN);
        request.permission(Manifest.permission.BLUETOOTH_CONNECT);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                SydaLinManager wifiManager = SydaLinManager.getInstance(CalveRelApplication.instance);
                wifiManager.scheduleScan(selfActivity);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial that can still be asked again does nothing; only a permanent one opens
                // the settings dialog.
                if (never) {
                    showPermissionDialog(DomesticMainActivity.this, permissions);
                    return;
                }
            }
        });
    }

    /**
     * Cuts a model name out of an SSID that usually still carries its surrounding quotes. Example
     * with underscores: quoted CAM_1234 splits into two parts and the first, stripped of its
     * quote, gives CAM; quoted AB_CD_1234 gives AB_CD. With dashes, quoted XY-1234 gives XY and
     * quoted XY-12-34 gives XY-12. A single part only occurs when nothing follows the separator;
     * then the text from the second character up to it is used. No separator leaves the SSID
     * unchanged.
     */
    private void parseSsidFromName(String ssid) {
        if (ssid.contains("_")) {
            String[] array = ssid.split("_");
            if (array != null) {
                if (array.length == 1) {
                    AppState.model = ssid.substring(1, ssid.indexOf("_")).trim();
                } else if (array.length == 2) {
                    AppState.model = array[0];
                    AppState.model = AppState.model.replace("\"", "").trim();
                } else if (array.length > 2) {
                    // The band suffix is kept only in these four spellings, compared after
                    // removing quotes; any other third part is dropped. Example: quoted AB_CD_5G
                    // keeps all three parts as AB_CD_5G.
                    if (array[2].replace("\"", "").equals("5G")) {
                        AppState.model = array[0] + "_" + array[1] + "_" + "5G";
                        AppState.model = AppState.model.replace("\"", "").trim();
                    } else if (array[2].replace("\"", "").equals("5g")) {
                        AppState.model = array[0] + "_" + array[1] + "_" + "5g";
                        AppState.model = AppState.model.replace("\"", "").trim();
                    } else if (array[2].replace("\"", "").equals("2.4G")) {
                        AppState.model = array[0] + "_" + array[1] + "_" + "2.4G";
                        AppState.model = AppState.model.replace("\"", "").trim();
                    } else if (array[2].replace("\"", "").equals("2.4g")) {
                        AppState.model = array[0] + "_" + array[1] + "_" + "2.4g";
                        AppState.model = AppState.model.replace("\"", "").trim();
                    } else {
                        AppState.model = array[0] + "_" + array[1];
                        AppState.model = AppState.model.replace("\"", "").trim();
                    }
                }
            }
        } else if (ssid.contains("-")) {
            String[] array = ssid.split("-");
            if (array.length == 2) {
                AppState.model = array[0];
                AppState.model = AppState.model.replace("\"", "").trim();
            }
            if (array.length > 2) {
                AppState.model = array[0] + "-" + array[1];
                AppState.model = AppState.model.replace("\"", "").trim();
            } else if (array.length == 1) {
                AppState.model = ssid.substring(1, ssid.indexOf("-")).trim();
            }
        } else {
            AppState.model = ssid;
        }
    }

    /**
     * Only the Wi-Fi join steps act: starting one shows the loading popup, and success hides it
     * and runs the connection check whose result goes to onWifiChecked; BLE steps and failures are
     * only logged.
     */
    private void listenConnectProcess() {
        SydaLinManager.getInstance(CalveRelApplication.getInstance()).setStatusListener(new ConnectStatusListener() {
            @Override
            public void onStartBleScan() {
                Logger.log( "ConnectProcessListener stalk startBleScan");
            }

            @Override
            public void onStartConnectBle() {
                Logger.log("ConnectProcessListener stalk startConnectBle");
            }

            @Override
            public void onConnectBleFail() {
                Logger.log(  "ConnectProcessListener stalk connectBleFail");
            }

            @Override
            public void onStartConnectWifi() {
                Logger.log("ConnectProcessListener stalk startConnectWifi");
                if (null != loadingPopup) {
                    loadingPopup.show();
                }
            }

            @Override
            public void onConnectWifiFail() {
                Logger.log("ConnectProcessListener stalk connectWifiFail");
            }

            @Override
            public void onConnectWifiSuccess() {
                Logger.log("ConnectProcessListener stalk connectWifiSuccess");
                if (null != loadingPopup) {
                    loadingPopup.dismiss();
                }

                showConnectDialog();

            }

        });
    }

    private void showConnectDialog() {
        new ConnectCheckDialog(b -> onWifiChecked(b));
    }

    /**
     * Static, so it only touches AppState. A nonzero info.a() drops the notification before
     * anything else; when info.m() is SD_STATUS, an online entry of 1 in info.g() marks the card
     * inserted and any other value, including a missing one, clears it. Everything except
     * CTP_KEEP_ALIVE is then logged.
     */
    private static void onDeviceNotify(NotifyInfo info) {
        String ntf = info.m();
        if (info.a() != 0) {
            return;
        }
        switch (ntf) {
            case "SD_STATUS":
                String state_online = info.g().get("online");
                AppState.sdCardInserted = "1".equals(state_online);
                break;
        }

        if (!("CTP_KEEP_ALIVE".equals(info.m()))) {
            Log.w("ltnq", "Device Notify=" + info);
        }
    }

    /**
     * Each state event, whatever its value, resends the app version code as a string; the value
     * only names the log entry.
     */
    private static void onStateChanged(Integer event) {
        Log.i("ltnq", "--onStateChanged-- " + CamStateNames.getName(event));
        DashCamManager.getInstance().sendCommand(String.valueOf(CalveRelApplication.getVersionCode()),
                integer -> logSendResult(integer));
    }

    /**
     * 1 counts as success, the same convention onJlStateChanged uses; both outcomes log at error
     * level.
     */
    private static void logSendResult(Integer error) {
        if (error != 1) {
            Log.e("ltnq", "Send failed!!!");
        } else {
            Log.e("ltnq", "成功");
        }
    }

    /**
     * Same logging as logSendResult, used for the resend from onRestart.
     */
    private static void logSendResultOnRestart(Integer error) {
        if (error != 1) {
            Log.e("ltnq", "Send failed!!!");
        } else {
            Log.e("ltnq", "成功");
        }
    }

    private void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestPermissions();
    }

    /**
     * First connection check after a click: true closes the progress dialog and shows the guide,
     * false runs a second check through showConnectDialog, which feeds onWifiChecked.
     */
    private void onNetworkCheck(Boolean error) {
        if (error) {
            SYSDiaLogUtils.dismissProgress();
            showGuide();
        } else {
            showConnectDialog();
        }
    }
}
