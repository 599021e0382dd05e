/*
 * Shows a dash camera's menu settings and lets the user change them, for several camera models
 * with different rows. Each time the fragment resumes, fetchMenuSettings asks the camera for every
 * "Camera.Menu.*" value, stores each reply in a String field and posts a numbered message, and
 * SettingsHandler then copies that field into its widget. Taps on switch rows go to
 * sendSwitchSetting, which toggles the stored value and writes the result back on success. Taps on
 * list rows open MstarSettinglistActivity, which loads new values when the fragment resumes. Reset
 * and format ask for confirmation first. On two models, a repeating note (accNoteTask) warns while
 * parking mode is ON and the ACC status reads Disconnect.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.XAlertDialog;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import loading.LoadingDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import state.AppState;

/**
 * 设置
 */

public class MStarNewSettingsFragment extends BaseFragment {

    /**
     * ButterKnife binds these views from the layout that getLayoutId returns. The cl* rows are the
     * click targets that initView hides per model, and the tiv*, sc* and tv* widgets inside them
     * display values.
     */
    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.cl_time_stamp)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.cl_speed_stamp)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.cl_gps_stamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    @BindView(R.id.cl_e_dog)
    ConstraintLayout clEDog;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;
    @BindView(R.id.cl_drive)
    ConstraintLayout cl_drive;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.cl_acc)
    ConstraintLayout clAcc;
    @BindView(R.id.tv_acc)
    TextView tv_acc;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;
    @BindView(R.id.cl_park_)
    ConstraintLayout clPark_;
    @BindView(R.id.tiv_park_)
    TextImageView tvPark_;
    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.tiv_drive)
    TextImageView tv_drive;
    @BindView(R.id.sc_mic)
    SwitchCompat scMic;
    @BindView(R.id.cl_mic)
    ConstraintLayout clMic;
    /**
     * Created in initData and used for every get and set call, so fetchMenuSettings and the click
     * handlers need initData to have run first.
     */
    private CameraApi cameraClient;
    /**
     * Last value the camera reported for each menu key, or null if the key has not appeared in a
     * reply yet. sendSwitchSetting treats null as "not supported". videoRes, exposure, loopVideo,
     * gSensor, eDog, parkMode, language, volume and drivingWarn hold translateValue display text.
     * The rest hold the raw text after the "=".
     */
    private String videoRes;
    private String fwVersion;
    private String exposure;
    private String loopVideo;
    private String gSensor;
    private String dateStamp;
    private String speedStamp;
    private String parkMode;
    private String language;
    private String volume;
    private String keySound;
    private String speedUnit;
    private String voiceControl;
    private String flicker;
    private String sdInfo;
    private String accStatus;
    private String drivingWarn;
    private String mic;
    private String gpsStamp;
    private String adas;
    private String eDog;
    /**
     * Config keys without the "Camera.Menu." prefix. They are sent as the key in set calls, and
     * the switch in sendSwitchSetting uses them as case labels, which is legal because final
     * String fields set from literals are compile-time constants.
     */
    private final String keyDateStamp = "addDatestamp";
    private final String keySpeedStamp = "addSpeedstamp";
    private final String keyGpsStamp = "addGpsstamp";
    private final String keyAdas = "addADAS";
    private final String keyParkMode = "addParkmode";
    private final String keyKeySound = "addKeysound";
    private final String keyVoiceControl = "addVoiceControl";
    private final String keyMic = "addMIC";

    /**
     * SettingsHandler created in initData. It carries the field-to-widget messages and also
     * schedules accNoteTask.
     */
    private Handler handler;
    /**
     * Set in onDestroy before pending callbacks are removed. volatile makes the write visible to
     * accNoteTask however the runnable is reached.
     */
    private volatile boolean destroyed;
    /**
     * The task reposts itself every 4000 ms, so the note repeats until removeCallbacks is called
     * on it or the fragment is destroyed.
     */
    Runnable accNoteTask = new Runnable() {
        @Override
        public void run() {
            // This check stops the repost chain even if a run was already pending when the
            // fragment was torn down.
            if (destroyed) return;
            ToastUtils.showShortRes(R.string.acc_note);
            handler.postDelayed(this, 4000);
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar text on the ic_connection_cam colour; fitsSystemWindows keeps the
        // content from drawing under the bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.ic_connection_cam).fitsSystemWindows(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_m_star_settings;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Rows are switched per AppState.model string in the order of the checks below. Each block
        // matches different model values, so no row is set twice for one model.
        if (AppState.model.equals("Z300")) {
            clADAS.setVisibility(View.GONE);
            clKeyTone.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
        }
        // This model uses the clPark_ value list in place of the clPark switch. updateParkLayout
        // can switch back to clPark once the firmware version is known.
        if ("LAMAX_S9D".equals(AppState.model)) {

            clVoiceControl.setVisibility(View.VISIBLE);
            clPark.setVisibility(View.GONE);
            clPark_.setVisibility(View.VISIBLE);
            cl_drive.setVisibility(View.GONE);
            clSd.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
        }
        // The two models in this block show the flicker, volume and mic rows and hide most of the
        // stamp, driving and ACC rows.
        if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
            clFlicker.setVisibility(View.VISIBLE);
            clTimeStamp.setVisibility(View.GONE);
            clSpeedStamp.setVisibility(View.GONE);
            clGPSStamp.setVisibility(View.GONE);
            clADAS.setVisibility(View.GONE);
            clEDog.setVisibility(View.GONE);
            clPark.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
            clVolume.setVisibility(View.VISIBLE);
            clKeyTone.setVisibility(View.GONE);
            clSpeedUnit.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
            clMic.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Turns message codes into widget updates. It holds the fragment only through a WeakReference,
     * so a queued message does not keep the fragment reachable by itself.
     */
    private static class SettingsHandler extends Handler {
        private final WeakReference<MStarNewSettingsFragment> activityRef;

        SettingsHandler(MStarNewSettingsFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each code reads one field that fetchMenuSettings or updateParkLayout has just set.
            // Switch codes set the checked state when the value contains "ON", and text codes show
            // the value as it is. Codes with no case do nothing.
            switch (msg.what) {
                case 1:
                    activityRef.get().tivRes.setText(activityRef.get().videoRes);
                    break;
                case 2:
                    activityRef.get().tivExp.setText(activityRef.get().exposure);
                    break;
                case 3:
                    activityRef.get().tivLoop.setText(activityRef.get().loopVideo);
                    break;
                case 4:
                    activityRef.get().tivGSenor.setText(activityRef.get().gSensor);
                    break;
                case 5:
                    activityRef.get().scTimeStamp.setChecked(activityRef.get().dateStamp.contains("ON"));
                    break;
                case 6:
                    activityRef.get().scSpeedStamp.setChecked(activityRef.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    activityRef.get().scGPSStamp.setChecked(activityRef.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    activityRef.get().scADAS.setChecked(activityRef.get().adas.contains("ON"));
                    break;
                case 9:
                    activityRef.get().tivEDog.setText(activityRef.get().eDog);
                    break;
                // Also posted by updateParkLayout after it may have made the clPark switch row
                // visible. For parkMode, "ON" passes through translateValue unchanged.
                case 16:
                    activityRef.get().scParking.setChecked(activityRef.get().parkMode.contains("ON"));
                    break;
                case 17:
                    activityRef.get().tivLanguage.setText(activityRef.get().language);
                    break;
                case 18:
                    activityRef.get().tivVolume.setText(activityRef.get().volume);
                    break;
                case 19:
                    activityRef.get().scKeyTone.setChecked(activityRef.get().keySound.contains("ON"));
                    break;
                case 20:
                    activityRef.get().tivSpeedUnit.setText(activityRef.get().speedUnit);
                    break;
                // Firmware version arrives here, so the park row layout is re-evaluated at this
                // point and not in initView, where the version is still unknown.
                case 21:
                    activityRef.get().tvVersion.setText(activityRef.get().fwVersion);
                    activityRef.get().updateParkLayout();
                    break;
                case 22:
                    activityRef.get().scVoiceControl.setChecked(activityRef.get().voiceControl.contains("ON"));
                    break;
                case 24:
                    activityRef.get().tivFlicker.setText(activityRef.get().flicker);
                    break;
                // Used in place of code 16 for the model that shows parking mode as a list value
                // in tvPark_.
                case 25:
                    activityRef.get().tvPark_.setText(activityRef.get().parkMode);
                    break;
                case 32:
                    activityRef.get().tv_sd.setText(activityRef.get().sdInfo);
                    break;
                case 33:
                    activityRef.get().tv_drive.setText(activityRef.get().drivingWarn);
                    break;
                case 34:
                    activityRef.get().tv_acc.setText(activityRef.get().accStatus);
                    break;
                case 35:
                    activityRef.get().scMic.setChecked(activityRef.get().mic.contains("ON"));
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // handler must exist before onResume triggers fetchMenuSettings, because every parsed
        // value is delivered through it.
        cameraClient = new CameraApi();
        handler = new SettingsHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60 * 1000);
    }

    @Override
    public void onDestroy() {
        // The flag is raised first so a task already running stops reposting. Then every queued
        // message and callback is dropped, so none reaches a destroyed view.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(accNoteTask);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so values changed in MstarSettinglistActivity or on the camera
        // show up when the user comes back.
        fetchMenuSettings();
    }


    @OnClick({R.id.cl_res, R.id.cl_exp,
            R.id.cl_loop, R.id.cl_g_sensor,
            R.id.sc_time, R.id.sc_speed,
            R.id.sc_gps, R.id.sc_adas,
            R.id.cl_e_dog, R.id.sc_parking,
            R.id.cl_language, R.id.cl_volume,
            R.id.tiv_wifi_star, R.id.tiv_reset_star,
            R.id.tiv_format_star, R.id.cl_speed_unit,
            R.id.sc_voice_control, R.id.cl_park_,
            R.id.cl_flicker, R.id.sc_mic, R.id.sc_key_tone, R.id.cl_drive})
    public void onViewClicked(View view) {
        // List rows pass a full "Camera.Menu.<key>=" prefix and the current display value to
        // openSettingList. Switch rows pass a short key and the stored value to sendSwitchSetting.
        // tiv_reset_star and tiv_format_star show a confirmation first.
        switch (view.getId()) {
            case R.id.cl_res://分辨率
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;

            case R.id.cl_exp://EV
                openSettingList("Camera.Menu.EV=", exposure);
                break;

            case R.id.cl_loop://循环录像
                openSettingList("Camera.Menu.LoopingVideo=", loopVideo);
                break;

            case R.id.cl_g_sensor://G-Sensor灵敏度
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;

            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;

            // A SwitchCompat has already toggled its own checked state when this click runs, so
            // sendSwitchSetting works from the stored value and only corrects the widget on
            // failure.
            case R.id.sc_time://时间戳
                sendSwitchSetting(keyDateStamp, dateStamp, scTimeStamp);
                break;

            case R.id.sc_speed://速度戳
                sendSwitchSetting(keySpeedStamp, speedStamp, scSpeedStamp);
                break;

            case R.id.sc_gps://GPS水印
                sendSwitchSetting(keyGpsStamp, gpsStamp, scGPSStamp);
                break;

            case R.id.sc_adas://ADAS
                sendSwitchSetting(keyAdas, adas, scADAS);
                break;

            case R.id.cl_e_dog://电子狗
                openSettingList("Camera.Menu.addEdogstate=", eDog);
                break;

            case R.id.sc_mic:
                sendSwitchSetting(keyMic, mic, scMic);
                break;

            case R.id.sc_parking://停车监控
                // On these two models, turning parking on while ACC reads exactly "Disconnect" is
                // refused. A note appears and the switch is unchecked.
                if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                    if ("Disconnect".equals(accStatus) && scParking.isChecked()) {
                        ToastUtils.showShortRes(R.string.parking_on_note);
                        scParking.setChecked(false);
                        // Passing "ON" as the current value makes sendSwitchSetting request "OFF",
                        // so the camera is told parking is off to match the unchecked switch.
                        sendSwitchSetting(keyParkMode, "ON", scParking);
                    } else {
                        // Any other parking change stops the repeating ACC note and is sent to
                        // the camera.
                        handler.removeCallbacks(accNoteTask);
                        sendSwitchSetting(keyParkMode, parkMode, scParking);
                    }
                } else {
                    sendSwitchSetting(keyParkMode, parkMode, scParking);
                }
                break;

            case R.id.cl_language://语言
                openSettingList("Camera.Menu.addLanguage=", language);
                break;

            case R.id.cl_volume://提示音
                openSettingList("Camera.Menu.addVolume=", volume);
                break;

            case R.id.sc_key_tone://按键音
                sendSwitchSetting(keyKeySound, keySound, scKeyTone);
                break;

            case R.id.cl_speed_unit://速度单位
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;

            // Confirmed reset goes through resetDevice and ResetCallback, which opens
            // DomesticMainActivity on success.
            case R.id.tiv_reset_star:
                showResetConfirm();
                break;

            case R.id.tiv_format_star:
                showFormatConfirm();
                break;

            case R.id.sc_voice_control:
                sendSwitchSetting(keyVoiceControl, voiceControl, scVoiceControl);
                break;

            case R.id.cl_park_:
                openSettingList("Camera.Menu.addParkmode=", parkMode);
                break;

            case R.id.cl_drive:
                openSettingList("Camera.Menu.addDrivingWarn=", drivingWarn);
                break;

            // tiv_wifi_star opens the SSID screen. It is also listed in @OnClick, so it shares
            // this dispatcher.
            case R.id.tiv_wifi_star:
                openActivity(MstarSSIDActivity.class);
                break;

        }
    }

    /**
     * Requests every menu value in one call. The reply is handled line by line, and each
     * recognised key updates its field and posts its handler code. Keys may arrive in any order,
     * and keys absent from the reply leave their fields unchanged. A failed request changes
     * nothing.
     */
    private void fetchMenuSettings() {
        cameraClient.getPropertyValue("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The reply is expected to hold one "Camera.Menu.<key>=<value>" pair per line.
                // Each line is tested against every key with contains, and the prefix is then
                // removed with replace.
                String[] map = data.split("\\n");
                for (String s : map) {
                    LogUtils.info("menu = " + s);
                    if (s.contains("Camera.Menu.VideoRes=")) {
                        videoRes = translateValue(s.replace("Camera.Menu.VideoRes=", ""));
                        handler.sendEmptyMessage(1);
                    }

                    if (s.contains("Camera.Menu.EV=")) {
                        exposure = translateValue(s.replace("Camera.Menu.EV=", ""));
                        handler.sendEmptyMessage(2);
                    }

                    if (s.contains("Camera.Menu.LoopingVideo=")) {
                        loopVideo = translateValue(s.replace("Camera.Menu.LoopingVideo=", ""));
                        handler.sendEmptyMessage(3);
                    }

                    if (s.contains("Camera.Menu.GSensor=")) {
                        gSensor = translateValue(s.replace("Camera.Menu.GSensor=", ""));
                        handler.sendEmptyMessage(4);
                    }

                    if (s.contains("Camera.Menu.addDatestamp=")) {
                        dateStamp = s.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(5);
                    }

                    if (s.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = s.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }

                    if (s.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = s.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }

                    if (s.contains("Camera.Menu.addADAS=")) {
                        adas = s.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }

                    if (s.contains("Camera.Menu.addEdogstate=")) {
                        eDog = s.replace("Camera.Menu.addEdogstate=", "");
                        eDog = translateValue(eDog);
                        handler.sendEmptyMessage(9);
                    }

                    // Parking mode is stored translated. The ACC check below is also made in the
                    // ACCStatus block, because whichever of the two lines is parsed second decides
                    // whether the note starts or stops.
                    if (s.contains("Camera.Menu.addParkmode=")) {
                        parkMode = s.replace("Camera.Menu.addParkmode=", "");
                        parkMode = translateValue(parkMode);
                        if (AppState.model.equals("LAMAX_S9D")) {
                            handler.sendEmptyMessage(25);
                        } else {
                            if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                                // removeCallbacks before postDelayed keeps only one note chain
                                // running when both lines, or repeated fetches, trigger this.
                                if (accStatus != null && accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                    handler.removeCallbacks(accNoteTask);
                                    handler.postDelayed(accNoteTask, 100);
                                } else {
                                    handler.removeCallbacks(accNoteTask);
                                }
                            }

                            handler.sendEmptyMessage(16);
                        }
                    }

                    if (s.contains("Camera.Menu.addLanguage=")) {
                        language = s.replace("Camera.Menu.addLanguage=", "");
                        language = translateValue(language);
                        handler.sendEmptyMessage(17);
                    }

                    if (s.contains("Camera.Menu.addVolume=")) {
                        volume = s.replace("Camera.Menu.addVolume=", "");
                        volume = translateValue(volume);
                        handler.sendEmptyMessage(18);
                    }

                    if (s.contains("Camera.Menu.addKeysound=")) {
                        keySound = s.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }

                    if (s.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = s.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }

                    // The version is shown through code 21, which also runs updateParkLayout.
                    if (s.contains("Camera.Menu.FWversion=")) {
                        fwVersion = s.replace("Camera.Menu.FWversion=", "");
                        handler.sendEmptyMessage(21);
                    }
                    if (s.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = s.replace("Camera.Menu.addVoiceControl=", "");
                        handler.sendEmptyMessage(22);
                    }
                    if (s.contains("Camera.Menu.Flicker=")) {
                        flicker = s.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(24);
                    }
                    // The first model's value is taken as megabytes with an "MB" suffix and shown
                    // as gigabytes. The second model's value is "free#total" in megabytes. Other
                    // models show the raw value.
                    if (s.contains("Camera.Menu.addSDinfo=")) {
                        if (AppState.model.equals("DT380")) {
                            sdInfo = s.replace("Camera.Menu.addSDinfo=", "").replace("MB", "");
                            BigDecimal divisor = new BigDecimal("1024");//存储卡容量是单位为M 这里要转换为G
                            BigDecimal sizeMb = new BigDecimal(sdInfo.trim());
                            // Example: "2048MB" becomes "2048", 2048/1024 rounds half-up to 2.00,
                            // floatValue gives 2.0, and the text shown is "2.0G".
                            BigDecimal sizeGb = sizeMb.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = sizeGb.floatValue() + "G";
                        } else if (AppState.model.equals("DT380_DIGMA")) {
                            String[] temp = s.replace("Camera.Menu.addSDinfo=", "").split("#");
                            String free = temp[0];
                            String total = temp[1];
                            BigDecimal divisor = new BigDecimal("1024");
                            BigDecimal freeMb = new BigDecimal(free.trim());
                            BigDecimal totalMb = new BigDecimal(total.trim());
                            BigDecimal free1 = freeMb.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal total1 = totalMb.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                            // Example: "1536#4096" gives free 1.50 and total 4.00. free is printed
                            // through floatValue as 1.5, but total is printed as the BigDecimal
                            // 4.00, so the text is "1.5/4.00G".
                            sdInfo = free1.floatValue() + "/" + total1 + "G";
                        } else {
                            sdInfo = s.replace("Camera.Menu.addSDinfo=", "");
                        }
                        handler.sendEmptyMessage(32);
                    }

                    if (s.contains("Camera.Menu.addDrivingWarn=")) {
                        drivingWarn = s.replace("Camera.Menu.addDrivingWarn=", "");
                        drivingWarn = translateValue(drivingWarn);
                        handler.sendEmptyMessage(33);
                    }
                    // Raw ACC status is kept untranslated so both this block and the click handler
                    // can test it for "Disconnect".
                    if (s.contains("Camera.Menu.ACCStatus=")) {
                        accStatus = s.replace("Camera.Menu.ACCStatus=", "");
                        if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                            if (accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                handler.removeCallbacks(accNoteTask);
                                handler.postDelayed(accNoteTask, 100);
                            } else {
                                handler.removeCallbacks(accNoteTask);
                            }
                        }
                        handler.sendEmptyMessage(34);
                    }
                    if (s.contains("Camera.Menu.addMIC=")) {
                        mic = s.replace("Camera.Menu.addMIC=", "");
                        handler.sendEmptyMessage(35);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Completion handler for formatSd. It dismisses the TipDialog and shows a success or failure
     * note.
     */
    static class FormatCallback extends ResponseCallback<String> {
        final MStarNewSettingsFragment fragment;

        FormatCallback(MStarNewSettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(String data) {
            TipDialog.dismiss();
            fragment.showNote(R.string.note_settings_done);
        }

        @Override
        protected void onFailure(Throwable throwable) {
            TipDialog.dismiss();
            fragment.showNote(R.string.mstar_settings_restart_format_fail);
        }

    }

    /**
     * Completion handler for resetDevice. On success it shows a system toast and opens
     * DomesticMainActivity. On failure it only dismisses the TipDialog.
     */
    static class ResetCallback extends ResponseCallback<String> {
        final MStarNewSettingsFragment fragment;

        ResetCallback(MStarNewSettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(String data) {
            TipDialog.dismiss();
            ToastUtils.showSystem(fragment.activity.getResources().getString(R.string.note_settings_done));
            fragment.openActivity(DomesticMainActivity.class);
        }

        @Override
        protected void onFailure(Throwable throwable) {
            TipDialog.dismiss();
        }
    }

    /**
     * Only the last callback starts the format. The other one just closes the dialog.
     */
    private void showFormatConfirm() {
        XAlertDialog dialog = XAlertDialog.create(activity);
        dialog.showColoredRes(dialog, false, 0, R.string.settings_f_tf_undone, 0, dialog::dismiss,  () -> formatSd(dialog));
    }

    private void formatSd(XAlertDialog dialog) {
        // Shows the loading dialog, sends the SD0 format command and closes the confirmation right
        // away, without waiting for the reply.
        LoadingDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
        cameraClient.saveConfig("set", "SD0", "format", new FormatCallback(this));
        dialog.dismiss();
    }

    private void showResetConfirm() {
        XAlertDialog dialog = XAlertDialog.create(activity);
        dialog.showColoredRes(dialog, false, R.string.settings_reset_device, R.string.settings_reset_device_confirm, 0, dialog::dismiss,  () -> resetDevice(dialog));
    }

    /**
     * Same pattern as formatSd, sending the addRestset reset command instead.
     */
    private void resetDevice(XAlertDialog dialog) {
        LoadingDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
        cameraClient.saveConfig("set", "addRestset", "reset", new ResetCallback(this));
        dialog.dismiss();
    }

    /**
     * Only LAMAX_S9D is handled. The characters at indices 6 to 13 of the firmware version are
     * parsed as an integer; a version without eight digits there changes nothing. Below 20200713
     * the clPark_ row, which opens a value list, is hidden and the clPark switch row is shown
     * instead.
     */
    private void updateParkLayout() {
        if (AppState.model.equals("LAMAX_S9D")) {
            if (null == fwVersion || fwVersion.length() < 14 || !fwVersion.substring(6, 14).matches("\\d{8}")) {
                return;
            }
            String version = fwVersion;
            // Example: if characters 6 to 13 read "20200601", versionInt is 20200601. That is
            // below 20200713, so the list row is swapped for the switch row.
            int versionInt = Integer.parseInt(version.substring(6, 14));

            if (versionInt < 20200713) {
                clPark_.setVisibility(View.GONE);
                clPark.setVisibility(View.VISIBLE);

            }
            // Refreshes the parking switch from parkMode in case the switch row has just become
            // visible.
            handler.sendEmptyMessage(16);
        }
    }

    /**
     * Toggles one on/off key on the camera. The next value is derived from the stored value, not
     * from the widget. On an "OK" reply the stored value is updated, so the next tap flips it
     * back. On any other reply the widget is reset and a "not supported" note appears.
     */
    private void sendSwitchSetting(String key, String currentSetValue, SwitchCompat v) {
        // A null value means the camera never reported this key, so the switch is unchecked,
        // disabled and reported as unsupported without any request.
        if (currentSetValue == null) {
            v.setChecked(false);
            v.setEnabled(false);
            showNote(R.string.note_not_support);
            return;
        }
        // 更改参数
        String nextValue = currentSetValue.contains("ON") ? "OFF" : "ON";
        // Example: a stored "ON" or any value containing "ON" sends "OFF", and "OFF" or any value
        // without "ON" sends "ON".
        cameraClient.saveConfig("set", key, nextValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // Only a reply containing "OK" counts as success. The matching field then takes
                // the value just sent.
                if (data != null && data.contains("OK")) {
                    switch (key) {
                        case keyAdas:
                            adas = nextValue;
                            break;
                        case keyDateStamp:
                            dateStamp = nextValue;
                            break;
                        case keySpeedStamp:
                            speedStamp = nextValue;
                            break;

                        case keyGpsStamp:
                            gpsStamp = nextValue;
                            break;

                        case keyKeySound:
                            keySound = nextValue;
                            break;

                        case keyVoiceControl:
                            voiceControl = nextValue;
                            break;

                        case keyParkMode:
                            parkMode = nextValue;
                            break;
                        case keyMic:
                            mic = nextValue;
                            break;
                    }
                } else {
                    if (data == null || !data.contains("OK")) {
                        // Restores the switch to checked only when the old value was exactly "ON".
                        // Elsewhere the code tests with contains("ON").
                        v.setChecked("ON".equals(currentSetValue));
                        showNote(R.string.note_not_support);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                showNote(R.string.note_not_support);
            }
        });
    }

    /**
     * Passes the key prefix and the currently displayed value to the list screen. For translated
     * fields this is the display text, not the raw camera value.
     */
    private void openSettingList(String key, String currentValue) {
        Intent i = new Intent(getContext(), MstarSettinglistActivity.class);
        i.putExtra("arg_key_mstar_setting", key);
        i.putExtra("arg_key_mstar_setting_position", currentValue);
        startActivity(i);
    }

    /**
     * Shows a one-second snackbar-style note at the bottom of the fragment's activity.
     */
    final void showNote(int res) {
        new NoteToast.SnackBarBuilder(activity)
                .setText(res).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    /**
     * Maps a raw camera value to display text. Exact matches are tried first, then substring
     * matches in a fixed order, then, for one model only, exposure and resolution overrides.
     * Anything unmatched is returned as it is.
     */
    private String translateValue(String str) {
        String value;
        switch (str) {
            case "OFF":
                value = activity.getResources().getString(R.string.settings_off);
                break;
            case "Voice":
                value = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "Beep":
                value = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "EVP200":
                value = activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "EVP167":
                value = activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP133":
                value = activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP100":
                value = activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP067":
                value = activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP033":
                value = activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EV0":
                value = activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVN033":
                value = activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EVN067":
                value = activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN100":
                value = activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN133":
                value = activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN167":
                value = activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN200":
                value = activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "1MIN":
                value = activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "5MIN":
                value = activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "3MIN":
                value = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "1HOURS":
                value = activity.getResources().getString(R.string.settings_hour_1);
                break;
            case "2HOURS":
                value = activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "4HOURS":
                value = activity.getResources().getString(R.string.settings_hour_4);
                break;
            // LEVEL codes and the Low/Middle/High words share the same three volume labels. For
            // example, "LEVEL2" and "Middle" both give settings_audio_mid.
            case "Low":
            case "LEVEL0":
                value = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "Middle":
            case "LEVEL2":
                value = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "High":
            case "LEVEL4":
                value = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "English":
                value = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                value = activity.getResources().getString(R.string.settings_language_german);
                break;

            case "Polish":
                value = activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Slovak":
                value = activity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Magyar":
                value = activity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Czech":
                value = activity.getResources().getString(R.string.settings_language_czech);
                break;

            default:
                value = str;
                // The first matching substring wins in this order. For example, a value containing
                // both "1MIN" and "OFF" gets the one-minute label.
                if (str.contains("1MIN")) {
                    value = activity.getResources().getString(R.string.settings_minute_1);
                } else if (str.contains("3MIN")) {
                    value = activity.getResources().getString(R.string.settings_minute_3);
                } else if (str.contains("5MIN")) {
                    value = activity.getResources().getString(R.string.settings_minute_5);
                } else if (str.contains("OFF")) {
                    value = activity.getResources().getString(R.string.settings_off);
                } else if (str.contains("LEVEL0") || str.contains("Low")) {
                    value = activity.getResources().getString(R.string.settings_audio_low);
                } else if (str.contains("LEVEL2") || str.contains("Middle")) {
                    value = activity.getResources().getString(R.string.settings_audio_mid);
                } else if (str.contains("LEVEL4") || str.contains("High")) {
                    value = activity.getResources().getString(R.string.settings_audio_high);
                } else if (str.contains("Beep")) {
                    value = activity.getResources().getString(R.string.settings_e_dog_beep);
                } else if (str.contains("Voice")) {
                    value = activity.getResources().getString(R.string.settings_e_dog_voice);
                }
                // LAMAX_S9D overrides the value for exposure and resolution entries
                if ("LAMAX_S9D".equals(AppState.model)) {
                    // These checks run after the substring chain and replace its result. Each
                    // break ends the switch at the first match, so for this model a value
                    // containing "1080P30" shows settings_res_1080.
                    if (str.contains("EVN200")) {
                        value = activity.getResources().getString(R.string.settings_res_value_EVN200);
                        break;
                    }
                    if (str.contains("EVN100")) {
                        value = activity.getResources().getString(R.string.settings_res_value_EVN100);
                        break;
                    }
                    if (str.contains("EV0")) {
                        value = activity.getResources().getString(R.string.settings_res_value_EV0);
                        break;
                    }
                    if (str.contains("EVP100")) {
                        value = activity.getResources().getString(R.string.settings_res_value_EVP100);
                        break;
                    }
                    if (str.contains("EVP200")) {
                        value = activity.getResources().getString(R.string.settings_res_value_EVP200);
                        break;
                    }
                    if (str.contains("1080P30")) {
                        value = getString(R.string.settings_res_1080);
                        break;
                    }
                    if (str.contains("720P30")) {
                        value = getString(R.string.settings_res_720);
                        break;
                    }
                }
                break;
        }

        // For values with no case and no matching substring, such as a resolution code on most
        // models, the input text itself is returned.
        return value;
    }
}
