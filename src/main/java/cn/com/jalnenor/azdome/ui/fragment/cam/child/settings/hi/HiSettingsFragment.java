/*
 * Runs a dash-camera settings screen. initView fills the switches and value labels from the shared
 * AppState.CameraSettings and DeviceConfig, hides rows according to model prefixes, and asks the
 * camera for its recording media-mode capability. Switch toggles write the new value into AppState
 * and then send it through CameraApi, and a toast reports the outcome. Row clicks open list or
 * Wi-Fi editors; list editors return a display string to onActivityResult, keyed by the request
 * codes 24 to 30 that onViewClicked passes to openSettingList. Format and reset go through a
 * confirmation dialog, and reset runs its CGI request on a HandlerThread started in initView.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseFragment;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import dialog.AlertDialogHelper;

import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import http.CameraHosts;

import loading.LoadingDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import command.CamCommands;
import cgi.CgiClient;
import util.KeyValueParser;

import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import config.DeviceConfig;

/**
 * The fragment is the single listener for all four switches, and onCheckedChanged tells them apart
 * by view id.
 */
public class HiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;

    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;

    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    @BindView(R.id.mOsd)
    RelativeLayout mOsd;
    @BindView(R.id.mLdc)
    RelativeLayout mLdc;

    /**
     * Bound to the looper of the HandlerThread started in initView and used only by the reset
     * flow, so it is null until initView has run.
     */
    private Handler handler;

    /**
     * Created in initView and read in backToMain, where the "Domestic" value picks the activity to
     * return to.
     */
    private PrefsWrapper prefs;
    /**
     * One CameraApi instance carries every camera request this fragment makes: the capability
     * query, switch changes, time sync and formatting.
     */
    private final CameraApi cameraApi = new CameraApi();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // This background thread lets the reset request posted from onConfirmClicked run off the
        // main thread.
        final HandlerThread settingThread = new HandlerThread("Thread for Setting CGI");
        settingThread.start();
        handler = new Handler(settingThread.getLooper());

        prefs = new PrefsWrapper(getActivity(), true);

        //初始化监听
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);

        // Listeners are attached before these setChecked calls, but onCheckedChanged returns early
        // unless the button is pressed, so restoring state here sends no command to the camera.
        hi_ldc_set.setChecked(AppState.CameraSettings.ldcOn);
        hi_osd_set.setChecked(AppState.CameraSettings.osd);
        hi_record_set.setChecked(AppState.CameraSettings.audioOn);
        hi_calverel_set.setChecked(AppState.CameraSettings.bootSoundEnabled);

        // The stored resolutionIndex is a position in whichever array is chosen, so it must lie
        // inside that array's bounds. A name starting "GS63S-ZX" uses the _s_zx list, any other
        // model starting "GS63S" uses the _s list, and every other model leaves the label as laid
        // out.
        if (AppState.modelName.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppState.CameraSettings.resolutionIndex));
        } else if (AppState.model.startsWith("GS63S")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s)).get(AppState.CameraSettings.resolutionIndex));
        }
        // Names starting "GS63E-ROVE" take their sensitivity, duration and reduction labels from
        // the ROVE arrays, and all other models use the default arrays. In both cases each
        // AppState index selects the entry by position.
        if (AppState.modelName != null && AppState.modelName.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l)).get(AppState.CameraSettings.sensitivityIndex));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove)).get(AppState.CameraSettings.durationIndex));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove)).get(AppState.CameraSettings.reductionIndex));
        } else {
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppState.CameraSettings.sensitivityIndex));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_en)).get(AppState.CameraSettings.durationIndex));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppState.CameraSettings.reductionIndex));
        }
        hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppState.CameraSettings.screenDormantIndex));
        hi_ssid_get.setText(DeviceConfig.wifiConfig.getWifissid());
        hi_pass_get.setText(DeviceConfig.wifiConfig.getWifiPassword());
        hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppState.CameraSettings.codec));
        // The monitor label is looked up in the same sensitivity array, indexed by
        // monitorSensitivity instead of sensitivityIndex.
        hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppState.CameraSettings.monitorSensitivity));

        hi_time_set.setVisibility(View.GONE); // 隐藏同步时间模块
        // Hides the LDC row for these two name prefixes. The KPT branch below can hide it again,
        // so either check is enough.
        if (AppState.modelName.startsWith("GS63S-KAPKAM") || AppState.modelName.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }
        // KPT models lose both the LDC and OSD rows. Otherwise GS63S-ZX names lose only the
        // monitor row, and other GS63S models lose both the monitor and reduction rows.
        if (AppState.model.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else {
            if (AppState.modelName.startsWith("GS63S-ZX")) {
                hi_monitor_set.setVisibility(View.GONE);
            } else {
                if (AppState.model.startsWith("GS63S")) {
                    hi_monitor_set.setVisibility(View.GONE);
                    hi_reduction_set.setVisibility(View.GONE);
                }
            }
        }
        // 验证分辨率
        cameraApi.getCamParam("NORM_REC", "MEDIAMODE", new ResponseCallback<>() {
            // A failed capability query is ignored, so supports1080P30 keeps whatever value it
            // already had.
            @Override
            protected void onFailure(Throwable e) {

            }

            @Override
            protected void onSuccess(String response) {
                // The response is parsed into key/value pairs, and the flag is only ever raised to
                // true when "capability" equals "1080P30". Nothing here resets it to false.
                Map<String, String> nvp = new TreeMap<>();
                KeyValueParser.parse(response, nvp);
                if ("1080P30".equals(nvp.get("capability"))) {
                    AppState.supports1080P30 = true;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled reads the "value" extra and shows it in the label that
        // matches the request code. For example, the resolution row opens its list with 24, so the
        // chosen text lands in hi_resolution_get. Unknown codes change nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            String value = data.getStringExtra("value");
            switch (requestCode) {
                case 24 -> hi_resolution_get.setText(value);
                case 25 -> hi_sens_get.setText(value);
                case 26 -> hi_video_get.setText(value);
                case 27 -> hi_sleep_get.setText(value);
                case 28 -> hi_monitor_get.setText(value);
                case 29 -> hi_reduction_get.setText(value);
                case 30 -> hi_duration_get.setText(value);
                default -> {
                }
            }
        }
    }

    // 开关切换后把新状态下发到记录仪
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a user touch, which filters out the programmatic setChecked
        // calls made in initView.
        if (!buttonView.isPressed()) {
            return;
        }
        // Each case updates AppState before sending, so the shared state holds the new value even
        // when the request later fails. Boot sound and audio send "1"/"0" through sendSetting. LDC
        // sends ON/OFF and OSD sends 1/0 under NORM_REC through sendRecordSetting.
        switch (buttonView.getId()) {
            case R.id.hi_calverel_set:
                if (isChecked) {
                    AppState.CameraSettings.bootSoundEnabled = true;
                    sendSetting("BOOTSOUND", "1");
                } else {
                    AppState.CameraSettings.bootSoundEnabled = false;
                    sendSetting("BOOTSOUND", "0");
                }
                break;
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppState.CameraSettings.ldcOn = true;
                    sendRecordSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppState.CameraSettings.ldcOn = false;
                    sendRecordSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppState.CameraSettings.osd = true;
                    sendRecordSetting("NORM_REC", "OSD", "1");
                } else {
                    AppState.CameraSettings.osd = false;
                    sendRecordSetting("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppState.CameraSettings.audioOn = true;
                    sendSetting("AUDIO", "1");
                } else {
                    AppState.CameraSettings.audioOn = false;
                    sendSetting("AUDIO", "0");
                }
                break;
            default:
                break;
        }
    }

    // 通过switch-case语句过滤不同的控件id实现点击事件的处理
    @OnClick({R.id.hi_resolution_set, R.id.hi_sens_set, R.id.hi_video_set, R.id.hi_sleep_set, R.id.hi_monitor_set,
            R.id.hi_reduction_set, R.id.hi_duration_set, R.id.hi_ssid_set, R.id.hi_password_set, R.id.hi_about,
            R.id.hi_time_set, R.id.hi_sd_set, R.id.hi_format_set, R.id.hi_reset_set})
    public void onViewClicked(View view) {
        // List-type rows pass a key naming the list plus the request code that onActivityResult
        // matches. The SSID and password rows open their editor without expecting a result.
        switch (view.getId()) {
            case R.id.hi_resolution_set -> openSettingList("resolution", 24);
            case R.id.hi_sens_set -> openSettingList("sensitivity", 25);
            case R.id.hi_video_set -> openSettingList("videoactivtiy", 26);
            case R.id.hi_sleep_set -> openSettingList("sleepactivity", 27);
            case R.id.hi_monitor_set -> openSettingList("monitoractivity", 28);
            case R.id.hi_reduction_set -> openSettingList("reductionactivity", 29);
            case R.id.hi_duration_set -> openSettingList("durationactivity", 30);
            case R.id.hi_ssid_set -> openWifiSetting("ssidactivity");
            case R.id.hi_password_set -> openWifiSetting("passwordactivity");

            case R.id.hi_about -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", true);
                openActivity(PersonalAboutActivity.class, bundle);
            }
            // Sends the phone's current date and time to the camera and reports the outcome with a
            // toast. initView hides this row.
            case R.id.hi_time_set -> cameraApi.setTime(CamCommands.currentDate(), CamCommands.currentTime(), new ResponseCallback<>() {
                @Override
                protected void onFailure(Throwable e) {
                    LogUtils.debug(String.valueOf(e));
                    ToastUtils.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void onSuccess(String response) {
                    LogUtils.debug(response);
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                }
            });
            case R.id.hi_sd_set -> {

                // sdStatus is compared as a string. With "0" a no-card toast is shown, "1" opens
                // the storage screen, "2" to "4" show a card-problem toast, and any other value
                // does nothing.
                switch (String.valueOf(AppState.sdStatus)) {
                    case "0" -> ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    case "1" -> {
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                    }
                    case "2", "3", "4" -> ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                    default -> {
                    }
                }


            }
            case R.id.hi_format_set -> {
                // Formatting is offered through the confirmation dialog for statuses "1" to "4",
                // unlike the storage row, which opens only for "1". Status "0" shows the no-card
                // toast instead.
                switch (String.valueOf(AppState.sdStatus)) {
                    case "0" -> ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    case "1", "2", "3", "4" -> showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                    default -> {
                    }
                }
            }
            // The tag "hi_reset_set" is passed on to onConfirmClicked, which chooses the reset
            // branch from it.
            case R.id.hi_reset_set -> showConfirmDialog(context.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
            default -> {
            }
        }
    }

    // 点击每个列表 -- 格式，分辨率等
    private void openSettingList(String title, int requestCode) {
        // The "arg_key_hi_setting" extra tells HiSettinglistActivity which list to show, and
        // requestCode brings its reply back to onActivityResult.
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", title);
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }

    //进入cam修改页
    private void openWifiSetting(String ssid) {
        // Uses the same extra key as the list editor, but starts without a result, so the SSID and
        // password labels are filled only in initView from DeviceConfig.
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", ssid);
        openActivityWithIntent(HiSSIDActivity.class, intent);
    }

    //格式化
    private void formatSdCard() {
        // Both callbacks dismiss the loading dialog before showing their toast, so it closes on
        // success and on failure alike.
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        cameraApi.formatSdCard(new ResponseCallback<>() {

            @Override
            protected void onFailure(Throwable e) {
                LoadingDialog.dismiss();
                LogUtils.debug(String.valueOf(e));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss();
                ToastUtils.showShortRes(R.string.dash_setting_toast);
            }
        });

    }

    // 恢复出厂设置
    private static void resetDevice() {
        // Static so it can be posted as a method reference to the background handler. The target
        // host comes from CameraHosts.hi(), and the reply is not examined.
        CgiClient.request("/reset.cgi?", CameraHosts.hi());
    }

    private void backToMain() {
        // Closes the loading dialog that onConfirmClicked opened, then stops the Wi-Fi monitor
        // service before leaving the camera screens. A "Domestic" value of 1 or 2 opens
        // DomesticMainActivity, and any other value, including the default 0, opens MainActivity.
        // The host activity is finished afterwards.
        LoadingDialog.dismiss();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        switch (prefs.getInt("Domestic", 0)) {
            case 1, 2 -> openActivity(DomesticMainActivity.class);
            case 3 -> openActivity(MainActivity.class);
            default -> openActivity(MainActivity.class);
        }
        activity.finish();
    }

    // 弹出确认框，确认后执行对应操作
    private void showConfirmDialog(String s, String hiFormatSet) {
        // The action tag (hiFormatSet) is captured by the OK-button lambda and forwarded unchanged
        // to onConfirmClicked, which picks the operation from it.
        AlertDialogHelper.show((AppCompatActivity) activity, getResources().getString(R.string.album_note),
                s,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener(

                (dialog, v) -> onConfirmClicked(hiFormatSet, dialog, v)
        );
    }

    private boolean onConfirmClicked(String i, BaseDialog dialog, View startLabel) {
        // The loading dialog is shown for every tag, including one that matches no case.
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (i) {
            case "hi_format_set" -> formatSdCard();
            case "hi_reset_set" -> {
                // The reset request is posted to the background thread, and backToMain is queued
                // on the UI thread right after without waiting for the request to finish, so the
                // screen leaves while the reset is still in flight.
                handler.post(HiSettingsFragment::resetDevice);
                activity.runOnUiThread(this::backToMain);
            }
            default -> {
            }
        }

        return false;
    }


    // 设置录像参数
    private void sendRecordSetting(final String column, final String value, String key) {
        // The three arguments are passed to getSettingByKeys in order, for example ("NORM_REC",
        // "LDC", "ON") when LDC is turned on. A reply counts as success only if it contains
        // "Success". Any other reply, or a failure, shows the error toast.
        cameraApi.getSettingByKeys(column, value, key, new ResponseCallback<>() {

            @Override
            protected void onFailure(Throwable e) {
                LogUtils.debug(String.valueOf(e));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                LogUtils.debug(response);
            }
        });
    }

    /**
     * The two-argument form used for BOOTSOUND and AUDIO, for example ("AUDIO", "0") when
     * recording sound is switched off. It judges success by "Success" in the reply, just as
     * sendRecordSetting does.
     */
    private void sendSetting(final String column, final String value) {
        cameraApi.getSettingByNameValue(column, value, new ResponseCallback<>() {

            @Override
            protected void onFailure(Throwable e) {
                LogUtils.debug(String.valueOf(e));
                ToastUtils.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void onSuccess(String response) {
                // The error toast here is built from the resource string through getResources,
                // while onFailure uses the resource id directly.
                if (response.contains("Success")) {
                    ToastUtils.showShortRes(R.string.dash_setting_toast);
                } else ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                LogUtils.debug(response);
            }
        });
    }
}
