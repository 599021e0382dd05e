/*
 * Shows and edits the menu settings of a connected camera through CameraApi. Each resume requests
 * the Camera.Menu.* values and splits the reply into string fields, translating many raw values
 * into localized text. For each field it sends a numbered message so SettingsHandler copies that
 * field into its view. Switch taps go through toggleSwitch, which asks for the opposite of the
 * stored value and records it only when the reply contains OK. List rows open
 * MstarSettinglistActivity with a key prefix and the current value, and format and reset run after
 * an XAlertDialog confirmation, with FormatCallback and ResetCallback handling the replies.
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
import state.AppState;
import app.dialog.XAlertDialog;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;

import loading.LoadingDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class MStarKM300SettingsFragment extends BaseFragment {
    /**
     * ButterKnife fills each field below from the view with the id in its annotation, inside the
     * layout returned by getLayoutId.
     */
    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;
    @BindView(R.id.cl_loop)
    ConstraintLayout clLoop;
    @BindView(R.id.cl_gps)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.cl_time)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.cl_speed)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.cl_e_dog)
    ConstraintLayout clEDog;
    @BindView(R.id.tiv_resolution)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_mic)
    SwitchCompat scMic;
    @BindView(R.id.cl_mic)
    ConstraintLayout clMic;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.tiv_wifi_star)
    TextImageView tivWifiStar;
    @BindView(R.id.tiv_reset_star)
    TextImageView tivResetStar;
    @BindView(R.id.tiv_function)
    TextImageView tivFunction;
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;
    @BindView(R.id.cl_drive)
    ConstraintLayout clDrive;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;
    @BindView(R.id.cl_park_)
    ConstraintLayout clPark_;
    @BindView(R.id.tiv_park)
    TextImageView tvPark_;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.cl_acc)
    ConstraintLayout clAcc;
    @BindView(R.id.cl_flameout)
    ConstraintLayout clFlameout;
    @BindView(R.id.tiv_flameout)
    TextImageView tivFlameout;
    @BindView(R.id.tv_acc)
    TextView tv_acc;
    @BindView(R.id.tiv_drive)
    TextImageView tv_drive;
    /**
     * Created in initData and used by fetchMenuSettings, toggleSwitch, formatSdCard and
     * resetDevice, so it must be set before any of them runs.
     */
    private CameraApi api;

    /**
     * Last values read from or written to the camera. Those passed through translateValue hold
     * localized text rather than the raw camera value. Each stays null until its line appears in a
     * reply, and toggleSwitch treats null as an unsupported setting.
     */
    private String videoRes, exposure, loopingVideo, gSensor, dateStamp, speedStamp, gpsStamp, adas;
    private String eDogState, speedUnit, firmwareVersion, voiceControl, flicker, sdInfo, accStatus;
    private String keySound, drivingWarn, mic, powerOffDelay, language, volume, parkMode;

    /**
     * Created in initData; it carries the display messages from fetchMenuSettings and
     * updateParkLayout, and it runs and reschedules accNoteTask.
     */
    private Handler handler;
    /**
     * Volatile because accNoteTask reads it on the handler's thread while onDestroy writes it;
     * once true, accNoteTask stops rescheduling itself.
     */
    private volatile boolean destroyed;
    /**
     * Keys sent to saveConfig without the Camera.Menu. prefix used in read replies. They are also
     * the case labels in toggleSwitch, which compiles only because they are final fields with
     * literal initializers, making them constants.
     */
    private final String dateStampKey = "addDatestamp", speedStampKey = "addSpeedstamp", gpsStampKey = "addGpsstamp";
    private final String adasKey = "addADAS", parkModeKey = "addParkmode", keySoundKey = "addKeysound", voiceControlKey = "addVoiceControl", micKey = "addMIC";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_km300_mstar_settings;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        clLoop.setVisibility(View.GONE);
        clTimeStamp.setVisibility(View.GONE);
        clSpeedStamp.setVisibility(View.GONE);
        clGPSStamp.setVisibility(View.GONE);
        clADAS.setVisibility(View.GONE);
        clEDog.setVisibility(View.GONE);
        clPark.setVisibility(View.GONE);
        clLanguage.setVisibility(View.GONE);
        clVolume.setVisibility(View.GONE);
        clSpeedUnit.setVisibility(View.GONE);
        clAcc.setVisibility(View.GONE);
        tivFunction.setVisibility(View.GONE);
        clDrive.setVisibility(View.GONE);
        clMic.setVisibility(View.GONE);
        tivWifiStar.setVisibility(View.GONE);
        clSd.setVisibility(View.GONE);
        tivResetStar.setVisibility(View.GONE);
        clFlameout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // fetchMenuSettings needs both the api and the handler created here.
        api = new CameraApi();
        handler = new SettingsHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.ic_connection_cam)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a strong reference
     * to the fragment; the what code of each message selects which field is copied into which
     * view.
     */
    private static class SettingsHandler extends Handler {
        private final WeakReference<MStarKM300SettingsFragment> fragmentRef;

        SettingsHandler(MStarKM300SettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes match the sendEmptyMessage calls in fetchMenuSettings, plus 16 from
            // updateParkLayout. A new setting needs a field, a code sent after that field is
            // written, and a case here.
            switch (msg.what) {
                case 1:
                    // The field is read when the message is handled, not when it was sent, so if
                    // two replies arrive quickly only the later value is shown.
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;
                case 2:
                    fragmentRef.get().tivExp.setText(fragmentRef.get().exposure);
                    break;
                case 3:
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loopingVideo);
                    break;
                case 4:
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case 5:
                    // On/off settings keep the camera's raw text, so a value containing ON checks
                    // the switch while OFF leaves it unchecked.
                    fragmentRef.get().scTimeStamp.setChecked(fragmentRef.get().dateStamp.contains("ON"));
                    break;
                case 6:
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adas.contains("ON"));
                    break;
                case 9:
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().eDogState);
                    break;
                case 16:
                    // parkMode has been through translateValue, which returns ON unchanged, so
                    // this check still finds it.
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains("ON"));
                    break;
                case 17:
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;
                case 18:
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case 19:
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keySound.contains("ON"));
                    break;
                case 20:
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;
                case 21:
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().firmwareVersion);
                    // updateParkLayout depends on firmwareVersion, so it runs here, after the
                    // version has been received and displayed.
                    fragmentRef.get().updateParkLayout();
                    break;
                case 22:
                    fragmentRef.get().scVoiceControl.setChecked(fragmentRef.get().voiceControl.contains("ON"));
                    break;
                case 24:
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                case 25:
                    // Sent instead of 16 for LAMAX_S9D, whose park setting is shown as text on the
                    // cl_park_ row rather than as a switch.
                    fragmentRef.get().tvPark_.setText(fragmentRef.get().parkMode);
                    break;
                case 32:
                    // For DT380 and DT380_DIGMA, sdInfo was already converted from megabytes to a
                    // G string in fetchMenuSettings.
                    fragmentRef.get().tv_sd.setText(fragmentRef.get().sdInfo);
                    break;
                case 33:
                    fragmentRef.get().tv_drive.setText(fragmentRef.get().drivingWarn);
                    break;
                case 34:
                    fragmentRef.get().tv_acc.setText(fragmentRef.get().accStatus);
                    break;
                case 35:
                    fragmentRef.get().scMic.setChecked(fragmentRef.get().mic.contains("ON"));
                    break;
                case 36:
                    fragmentRef.get().tivFlameout.setText(fragmentRef.get().powerOffDelay);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set before the queue is cleared, so an accNoteTask that still runs will return without
        // posting itself again.
        destroyed = true;
        // Drops every pending message and runnable on this handler, which also cancels a scheduled
        // accNoteTask.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(accNoteTask);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The settings are reread each time the fragment returns to the foreground, for example
        // after the activity started by openSettingList closes, so the views show the camera's
        // current values.
        fetchMenuSettings();
    }

    @OnClick({R.id.cl_res, R.id.tiv_format_star, R.id.cl_volume, R.id.cl_language, R.id.cl_e_dog, R.id.cl_exp, R.id.cl_loop, R.id.cl_g_sensor,
            R.id.cl_speed_unit, R.id.cl_park_, R.id.tiv_wifi_star, R.id.tiv_reset_star, R.id.cl_drive, R.id.cl_flicker, R.id.cl_flameout, R.id.sc_mic,
            R.id.sc_time, R.id.sc_adas, R.id.sc_gps, R.id.sc_speed, R.id.sc_key_tone, R.id.sc_parking, R.id.sc_voice_control})
    public void onViewClicked(View view) {
        // List rows pass their Camera.Menu key prefix and current value to openSettingList.
        // Switches pass their save key, stored value and view to toggleSwitch. The format, reset
        // and Wi-Fi entries open their own dialogs or activity.
        switch (view.getId()) {
            case R.id.cl_res:
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.cl_exp:
                openSettingList("Camera.Menu.EV=", exposure);
                break;
            case R.id.cl_g_sensor:
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.cl_loop:
                openSettingList("Camera.Menu.LoopingVideo=", loopingVideo);
                break;
            case R.id.sc_time:
                toggleSwitch(dateStampKey, dateStamp, scTimeStamp);
                break;
            case R.id.sc_speed:
                toggleSwitch(speedStampKey, speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps:
                toggleSwitch(gpsStampKey, gpsStamp, scGPSStamp);
                break;
            case R.id.sc_adas:
                toggleSwitch(adasKey, adas, scADAS);
                break;
            case R.id.cl_e_dog:
                openSettingList("Camera.Menu.addEdogstate=", eDogState);
                break;
            case R.id.cl_park_:
                openSettingList("Camera.Menu.addParkmode=", parkMode);
                break;
            case R.id.cl_language:
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.cl_volume:
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.sc_key_tone:
                toggleSwitch(keySoundKey, keySound, scKeyTone);
                break;
            case R.id.cl_speed_unit:
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.tiv_format_star:
                showFormatDialog();
                break;
            case R.id.cl_flameout:
                openSettingList("Camera.Menu.PowerOffDelay=", powerOffDelay);
                break;
            case R.id.sc_voice_control:
                toggleSwitch(voiceControlKey, voiceControl, scVoiceControl);
                break;
            case R.id.tiv_reset_star:
                showResetDialog();
                break;
            case R.id.sc_mic:
                toggleSwitch(micKey, mic, scMic);
                break;
            case R.id.cl_drive:
                openSettingList("Camera.Menu.addDrivingWarn=", drivingWarn);
                break;
            case R.id.tiv_wifi_star:
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.sc_parking:
                // On DT380 and DT380_DIGMA, turning parking mode on while ACC reports Disconnect
                // is refused with a toast.
                if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                    // A SwitchCompat has already flipped its checked state when the click arrives,
                    // so isChecked true means the user has just turned it on.
                    if ("Disconnect".equals(accStatus) && scParking.isChecked()) {
                        ToastUtils.showShortRes(R.string.parking_on_note);
                        scParking.setChecked(false);
                        // Passing ON as the current value makes toggleSwitch send OFF, so the
                        // camera is set to match the switch that was just unchecked.
                        toggleSwitch(parkModeKey, "ON", scParking);
                        return;
                    } else {
                        // Any other parking tap on these models stops the repeating ACC note
                        // before toggling as usual.
                        handler.removeCallbacks(accNoteTask);
                        toggleSwitch(parkModeKey, parkMode, scParking);
                    }
                } else {
                    toggleSwitch(parkModeKey, parkMode, scParking);
                }
                break;
        }
    }

    private void fetchMenuSettings() {
        // Requests all menu properties at once; the reply is expected as one
        // Camera.Menu.Name=value line per setting.
        api.getPropertyValue("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Splits on newline characters; a line matching none of the prefixes below is only
                // logged.
                String[] parameters = s.split("\\n");
                for (String parameter : parameters) {
                    LogUtils.info("menu = " + parameter);
                    // The checks are separate ifs, not else-ifs, so each line is tested against
                    // every prefix, and contains lets the prefix appear anywhere in the line.
                    if (parameter.contains("Camera.Menu.VideoRes=")) {
                        // For example, Camera.Menu.VideoRes=1080P30 leaves 1080P30, which
                        // translateValue turns into the 1080 resolution string on LAMAX_S9D and
                        // returns unchanged on other models.
                        videoRes = translateValue(parameter.replace("Camera.Menu.VideoRes=", ""));
                        handler.sendEmptyMessage(1);
                    }
                    if (parameter.contains("Camera.Menu.EV=")) {
                        exposure = translateValue(parameter.replace("Camera.Menu.EV=", ""));
                        handler.sendEmptyMessage(2);
                    }
                    if (parameter.contains("Camera.Menu.LoopingVideo=")) {
                        loopingVideo = translateValue(parameter.replace("Camera.Menu.LoopingVideo=", ""));
                        handler.sendEmptyMessage(3);
                    }
                    if (parameter.contains("Camera.Menu.GSensor=")) {
                        gSensor = translateValue(parameter.replace("Camera.Menu.GSensor=", ""));
                        handler.sendEmptyMessage(4);
                    }
                    if (parameter.contains("Camera.Menu.addDatestamp=")) {
                        // Stored raw, not translated, because toggleSwitch and SettingsHandler
                        // test these values for ON.
                        dateStamp = parameter.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(5);
                    }
                    if (parameter.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = parameter.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }
                    if (parameter.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = parameter.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }
                    if (parameter.contains("Camera.Menu.addADAS=")) {
                        adas = parameter.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }
                    if (parameter.contains("Camera.Menu.addEdogstate=")) {
                        eDogState = translateValue(parameter.replace("Camera.Menu.addEdogstate=", ""));
                        handler.sendEmptyMessage(9);
                    }
                    if (parameter.contains("Camera.Menu.addParkmode=")) {
                        // Translated, so a raw OFF becomes the localized off string, while ON
                        // comes back unchanged and still satisfies the ON tests used for this
                        // field.
                        parkMode = translateValue(parameter.replace("Camera.Menu.addParkmode=", ""));
                        // LAMAX_S9D shows the park value as text through code 25; every other
                        // model updates the parking switch through code 16.
                        if (AppState.model.equals("LAMAX_S9D")) {
                            handler.sendEmptyMessage(25);
                        } else {
                            // The note starts 100 ms later only when accStatus is set, found
                            // within Disconnect, and parking mode is ON. Any earlier schedule is
                            // removed first, so only one accNoteTask chain runs; in the other
                            // cases a running note is stopped.
                            if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                                //有可能ACC信息比此条消息先返回，故此处判断如果已上报了ACC的状态，则补充判断此时是否需要提示
                                if (accStatus != null && "Disconnect".contains(accStatus) && "ON".equals(parkMode)) { handler.removeCallbacks(accNoteTask); handler.postDelayed(accNoteTask, 100); }
                                else handler.removeCallbacks(accNoteTask);
                            }
                            handler.sendEmptyMessage(16);
                        }
                    }
                    if (parameter.contains("Camera.Menu.addLanguage=")) {
                        language = translateValue(parameter.replace("Camera.Menu.addLanguage=", ""));
                        handler.sendEmptyMessage(17);
                    }
                    if (parameter.contains("Camera.Menu.addVolume=")) {
                        volume = translateValue(parameter.replace("Camera.Menu.addVolume=", ""));
                        handler.sendEmptyMessage(18);
                    }
                    if (parameter.contains("Camera.Menu.addKeysound=")) {
                        keySound = parameter.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }
                    if (parameter.contains("Camera.Menu.addSpeedUnit=")) {
                        // Speed unit, firmware version, voice control, flicker and MIC keep the
                        // camera's raw text; of these, only voice control and MIC are read as
                        // switches.
                        speedUnit = parameter.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }
                    if (parameter.contains("Camera.Menu.FWversion=")) {
                        firmwareVersion = parameter.replace("Camera.Menu.FWversion=", "");
                        // Code 21 shows the version and then lets updateParkLayout choose the park
                        // row.
                        handler.sendEmptyMessage(21);
                    }
                    if (parameter.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = parameter.replace("Camera.Menu.addVoiceControl=", "");
                        handler.sendEmptyMessage(22);
                    }
                    if (parameter.contains("Camera.Menu.Flicker=")) {
                        flicker = parameter.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(24);
                    }
                    if (parameter.contains("Camera.Menu.PowerOffDelay=")) {
                        powerOffDelay = translateValue(parameter.replace("Camera.Menu.PowerOffDelay=", ""));
                        handler.sendEmptyMessage(36);
                    }
                    if (parameter.contains("Camera.Menu.addSDinfo=")) {
                        // For example, 2048MB loses MB, then 2048 / 1024 rounded half-up to two
                        // places is 2.00, and floatValue turns that into 2.0G.
                        if (AppState.model.equals("DT380")) {
                            sdInfo = parameter.replace("Camera.Menu.addSDinfo=", "").replace("MB", "");
                            BigDecimal aa = new BigDecimal("1024");
                            BigDecimal bb = new BigDecimal(sdInfo.trim());
                            bb = bb.divide(aa, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = bb.floatValue() + "G";

                        } else if (AppState.model.equals("DT380_DIGMA")) {
                            // The reply holds two megabyte counts joined by #, e.g. 1536#30720.
                            // Each is divided by 1024 to two places; the first is printed as the
                            // float 1.5 and the second as the BigDecimal 30.00, giving 1.5/30.00G.
                            String[] sdStatus = parameter.replace("Camera.Menu.addSDinfo=", "").split("#");
                            String a = sdStatus[0];
                            String b = sdStatus[1];

                            BigDecimal aa = new BigDecimal("1024");
                            BigDecimal bb = new BigDecimal(a.trim());
                            BigDecimal cc = new BigDecimal(b.trim());

                            bb = bb.divide(aa, 2, BigDecimal.ROUND_HALF_UP);
                            cc = cc.divide(aa, 2, BigDecimal.ROUND_HALF_UP);

                            sdInfo = bb.floatValue() + "/" + cc + "G";
                        } else {
                            // Other models show the SD text exactly as the camera sent it.
                            sdInfo = parameter.replace("Camera.Menu.addSDinfo=", "");
                        }
                        handler.sendEmptyMessage(32);
                    }
                    if (parameter.contains("Camera.Menu.addDrivingWarn=")) {
                        drivingWarn = translateValue(parameter.replace("Camera.Menu.addDrivingWarn=", ""));
                        handler.sendEmptyMessage(33);
                    }
                    if (parameter.contains("Camera.Menu.ACCStatus=")) {
                        // Stored raw; the ACC tests here and in onViewClicked compare against the
                        // literal Disconnect.
                        accStatus = parameter.replace("Camera.Menu.ACCStatus=", "");
                        // Repeats the test made when the park mode line arrives, so the note
                        // starts whichever of the two lines comes second. If ACC is not
                        // disconnected or parking is not ON, any running note is stopped.
                        if (AppState.model.equals("DT380") || AppState.model.equals("DT380_DIGMA")) {
                            //有可能ACC信息比此条消息先返回，故此处判断如果已上报了ACC的状态，则补充判断此时是否需要提示
                            if (accStatus.contains("Disconnect") && "ON".equals(parkMode)) { handler.removeCallbacks(accNoteTask); handler.postDelayed(accNoteTask, 100); }
                            else handler.removeCallbacks(accNoteTask);
                        }
                        handler.sendEmptyMessage(34);
                    }
                    if (parameter.contains("Camera.Menu.addMIC=")) {
                        mic = parameter.replace("Camera.Menu.addMIC=", "");
                        handler.sendEmptyMessage(35);
                    }
                }
            }

            // A failed request changes nothing: fields keep their previous values and no message
            // is sent.
            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Maps a raw camera value to display text. Substring tests run first, in order, so the first
     * match wins; for example LEVEL2 or Middle yields the middle audio string. On LAMAX_S9D,
     * exposure and resolution substrings are tried next, and finally exact matches for languages,
     * hours and EV steps. Anything unmatched, such as ON, is returned unchanged.
     */
    private String translateValue(String v) {
        if (v.contains("1MIN")) {
            return activity.getResources().getString(R.string.settings_minute_1);
        } else if (v.contains("3MIN")) {
            return activity.getResources().getString(R.string.settings_minute_3);
        } else if (v.contains("5MIN")) {
            return activity.getResources().getString(R.string.settings_minute_5);
        } else if (v.contains("OFF")) {
            return activity.getResources().getString(R.string.settings_off);
        } else if (v.contains("LEVEL0") || v.contains("Low")) {
            return activity.getResources().getString(R.string.settings_audio_low);
        } else if (v.contains("LEVEL2") || v.contains("Middle")) {
            return activity.getResources().getString(R.string.settings_audio_mid);
        } else if (v.contains("LEVEL4") || v.contains("High")) {
            return activity.getResources().getString(R.string.settings_audio_high);
        } else if (v.contains("Beep")) {
            return activity.getResources().getString(R.string.settings_e_dog_beep);
        } else if (v.contains("Voice")) {
            return activity.getResources().getString(R.string.settings_e_dog_voice);
        } else if ("LAMAX_S9D".equals(AppState.model)) {
            if (v.contains("EVN200")) {
                return activity.getResources().getString(R.string.settings_res_value_EVN200);
            } else if (v.contains("EVN100")) {
                return activity.getResources().getString(R.string.settings_res_value_EVN100);
            } else if (v.contains("EV0")) {
                return activity.getResources().getString(R.string.settings_res_value_EV0);
            } else if (v.contains("EVP100")) {
                return activity.getResources().getString(R.string.settings_res_value_EVP100);
            } else if (v.contains("EVP200")) {
                return activity.getResources().getString(R.string.settings_res_value_EVP200);
            } else if (v.contains("1080P30")) {
                return getString(R.string.settings_res_1080);
            } else if (v.contains("720P30")) {
                return getString(R.string.settings_res_720);
            }
        }

        // Exact, case-sensitive matches, so for example 4HOURS maps to the four-hour string while
        // 4hours is returned as it came.
        switch (v) {
            case "Polish":
                return activity.getResources().getString(R.string.settings_language_polish);
            case "Magyar":
                return activity.getResources().getString(R.string.settings_language_magyar);
            case "Czech":
                return activity.getResources().getString(R.string.settings_language_czech);
            case "Slovak":
                return activity.getResources().getString(R.string.settings_language_slovak);
            case "German":
                return activity.getResources().getString(R.string.settings_language_german);
            case "English":
                return activity.getResources().getString(R.string.settings_language_english);

            case "1HOURS":
                return activity.getResources().getString(R.string.settings_hour_1);
            case "2HOURS":
                return activity.getResources().getString(R.string.settings_hour_2);
            case "4HOURS":
                return activity.getResources().getString(R.string.settings_hour_4);

            case "EVN033":
                return activity.getResources().getString(R.string.settings_res_value_EVN033);
            case "EVN067":
                return activity.getResources().getString(R.string.settings_res_value_EVN067);
            case "EVN100":
                return activity.getResources().getString(R.string.settings_res_value_EVN100);
            case "EVN133":
                return activity.getResources().getString(R.string.settings_res_value_EVN133);
            case "EVN167":
                return activity.getResources().getString(R.string.settings_res_value_EVN167);
            case "EVN200":
                return activity.getResources().getString(R.string.settings_res_value_EVN200);

            case "EVP033":
                return activity.getResources().getString(R.string.settings_res_value_EVP033);
            case "EVP067":
                return activity.getResources().getString(R.string.settings_res_value_EVP067);
            case "EVP100":
                return activity.getResources().getString(R.string.settings_res_value_EVP100);
            case "EVP133":
                return activity.getResources().getString(R.string.settings_res_value_EVP133);
            case "EVP167":
                return activity.getResources().getString(R.string.settings_res_value_EVP167);
            case "EVP200":
                return activity.getResources().getString(R.string.settings_res_value_EVP200);

            case "EV0":
                return activity.getResources().getString(R.string.settings_res_value_EV0);
        }
        return v;
    }

    private void toggleSwitch(String key, String value, SwitchCompat switchCompat) {
        // A null value means the setting never appeared in a menu reply. The switch is unchecked
        // and disabled, and nothing in this class enables it again.
        if (value == null) {
            switchCompat.setChecked(false);
            switchCompat.setEnabled(false);
            showNote(R.string.note_not_support);
            return;
        }

        String targetValue;
        // The target is the opposite of the stored value, not of the switch's state: stored ON or
        // any text containing ON sends OFF, and anything else sends ON.
        if (value.contains("ON")) targetValue = "OFF";
        else targetValue = "ON";

        // The stored field changes only after the camera confirms, so the next tap inverts the
        // confirmed value.
        api.saveConfig("set", key, targetValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // Any reply containing OK counts as success.
                if (s != null && s.contains("OK")) {
                    // Maps the save key back to its field; a key with no case here is still sent
                    // to the camera but nothing is stored.
                    switch (key) {
                        case dateStampKey:
                            dateStamp = targetValue;
                            break;
                        case speedStampKey:
                            speedStamp = targetValue;
                            break;
                        case gpsStampKey:
                            gpsStamp = targetValue;
                            break;
                        case adasKey:
                            adas = targetValue;
                            break;
                        case parkModeKey:
                            parkMode = targetValue;
                            break;
                        case keySoundKey:
                            keySound = targetValue;
                            break;
                        case voiceControlKey:
                            voiceControl = targetValue;
                            break;
                        case micKey:
                            mic = targetValue;
                            break;
                    }
                } else {
                    //恢复
                    switchCompat.setChecked("ON".equals(value));
                    // Without OK the stored value is left unchanged, the switch is set back from
                    // the previous value, and the unsupported note is shown.
                    showNote(R.string.note_not_support);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // A failed request leaves the stored value unchanged and shows only the
                // unsupported note.
                showNote(R.string.note_not_support);
            }
        });
    }

    private void openSettingList(String key, String position) {
        // The key is a Camera.Menu prefix ending in =, and the position extra is the value as
        // currently shown, which may be translated text or null if the setting never arrived.
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", key);
        intent.putExtra("arg_key_mstar_setting_position", position);
        startActivity(intent);
    }

    /**
     * Package-private so FormatCallback can report through it; shows a one-second bottom snack bar
     * built from the fragment's activity.
     */
    final void showNote(int tip) {
        new NoteToast.SnackBarBuilder(this.activity).setText(tip).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    private void showFormatDialog() {
        // The confirm action receives the same alert, so formatSdCard can dismiss it once the
        // request is sent.
        XAlertDialog alert = XAlertDialog.create(this.activity);
        alert.showColoredRes(alert,
                false, 0,
                R.string.settings_f_tf_undone, 0,
                alert::dismiss,
                () -> formatSdCard(alert));
    }

    private void formatSdCard(XAlertDialog alert) {
        // The loading dialog is shown before the format request, and FormatCallback reports the
        // result.
        LoadingDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
        api.saveConfig("set", "SD0", "format", new FormatCallback(this));
        alert.dismiss();
    }

    private void resetDevice(XAlertDialog alert) {
        // Shows the loading dialog and sends the reset request with the value reset; ResetCallback
        // handles the reply.
        LoadingDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
        api.saveConfig("set", "addRestset", "reset", new ResetCallback(this));
        alert.dismiss();
    }

    private void showResetDialog() {
        // Uses the same confirm pattern as showFormatDialog, here with the reset title and
        // confirmation text.
        XAlertDialog alert = XAlertDialog.create(this.activity);
        alert.showColoredRes(alert,
                false, R.string.settings_reset_device,
                R.string.settings_reset_device_confirm, 0,
                alert::dismiss,
                () -> resetDevice(alert));
    }

    // LAMAX_S9D firmware older than 20200713 uses the park switch instead of the park list
    private void updateParkLayout() {
        if (AppState.model.equals("LAMAX_S9D")) {
            // Characters 6 to 13 must exist and be eight digits; the length test keeps substring
            // from throwing and the regex keeps parseInt from failing.
            if (firmwareVersion != null && firmwareVersion.length() >= 14 && firmwareVersion.substring(6, 14).matches("\\d{8}")) {
                int version = Integer.parseInt(firmwareVersion.substring(6, 14));
                if (version < 20200713) {
                    clPark_.setVisibility(View.GONE);
                    clPark.setVisibility(View.VISIBLE);
                }
                // Resent whenever the digits parse, so the parking switch refreshes after the park
                // row choice.
                handler.sendEmptyMessage(16);
            }
        }
    }

    // Repeats the ACC note every 4 s until removed
    Runnable accNoteTask = new Runnable() {
        @Override
        public void run() {
            // Checked before the toast so a task already queued after destruction does nothing and
            // does not post itself again.
            if (destroyed) return;
            ToastUtils.showShortRes(R.string.acc_note);
            // Each run posts itself again, so the toast repeats until
            // handler.removeCallbacks(accNoteTask) or onDestroy clears it.
            handler.postDelayed(this, 4000);
        }
    };
}
