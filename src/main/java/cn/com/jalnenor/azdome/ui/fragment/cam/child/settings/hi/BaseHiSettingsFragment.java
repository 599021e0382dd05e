/*
 * Shows and edits a camera's settings on one screen. initView fills the labels and switches from
 * values cached in AppState.CameraSettings and DeviceConfig.wifiConfig. After that, each switch
 * flip writes the cache and sends one request through the CameraApi presenter. List rows open
 * HiSettinglistActivity for a result, which onActivityResult copies into the matching label. SD
 * format and device reset first pass through showConfirmDialog and onConfirmAction, keyed by a
 * mode string, and a private HandlerThread created in initView and quit in onDestroy runs the
 * reset request off the main thread.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import base.BaseFragment;

import dialog.AlertDialogHelper;
import loading.LoadingDialog;

import app.common.LogUtils;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import http.CameraHosts;

import loading.LoadingDialog;

import command.CamCommands;
import cgi.CgiClient;

import state.AppState;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import config.DeviceConfig;

import log.ErrorLog;

import java.util.Arrays;

/**
 * Camera settings screen. It shows values cached in AppState.CameraSettings, opens list pickers for
 * multi-choice options, and sends switch changes to the camera as soon as they flip.
 */
public abstract class BaseHiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Resolution label, filled from hi_resolution_list at resolutionIndex and later replaced by
     * the picker result for request code 24.
     */
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;

    /**
     * Video format label, filled from cam_settings_format at AppState.CameraSettings.codec and
     * replaced by the result for request code 26.
     */
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;


    /**
     * Switch whose flips store ldcOn and send the LDC key under NORM_REC as ON or OFF.
     */
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;

    /**
     * Switch tied to audioOn; its flips send the flat AUDIO setting as 1 or 0.
     */
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;

    /**
     * Switch tied to osd; which key it sends depends on the model, as chosen in onCheckedChanged.
     */
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;

    /**
     * Sleep label, filled from hi_cam_settings_sleep at screenDormantIndex and replaced by the
     * result for request code 27.
     */
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;


    /**
     * Sensitivity label, filled from hi_sensitivity_list at sensitivityIndex and replaced by the
     * result for request code 25.
     */
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;

    /**
     * Shows the SSID from DeviceConfig.wifiConfig; the Wi-Fi screens opened by setting_wifi return
     * no result, so this label is not refreshed from them.
     */
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;

    /**
     * Row that sends the phone's date and time; initView sets it to GONE, so it takes no taps
     * unless it is made visible again.
     */
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;

    /**
     * Switch tied to bootSoundEnabled; its flips send the flat BOOTSOUND setting as 1 or 0.
     */
    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;

    /**
     * Row that opens the monitor list picker with request code 28.
     */
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;

    /**
     * Monitor label; the string array it reads depends on the model, as checked in initView.
     */
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;


    /**
     * Row that opens the reduction list picker with request code 29.
     */
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;

    /**
     * Reduction label, filled from hi_reduction_list_t at reductionIndex.
     */
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;

    /**
     * Duration label, filled from hi_duration_list at durationIndex and replaced by the result for
     * request code 30.
     */
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;

    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;

    @BindView(R.id.hi_osd_e)
    RelativeLayout mOsd;

    /**
     * Shows the Wi-Fi password from DeviceConfig.wifiConfig as it is stored.
     */
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    /**
     * Sends the per-setting, time and SD-format requests; each answer comes back through a
     * ResponseCallback's onSuccess or onFailure.
     */
    private CameraApi presenter = new CameraApi();
    /**
     * Bound to the looper of the HandlerThread made in initView; it only carries the reset
     * request.
     */
    private Handler handler;
    /**
     * Read for the "Domestic" flag, which picks between the domestic and default activities.
     */
    private PrefsWrapper mPrefs;

    /**
     * Status bar text is light in night mode and dark otherwise, over the toolbar colour.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The loading tip opens before any work and closes on the two-second timer at the end of
        // initView, whether or not the labels were filled.
        LoadingDialog.show((AppCompatActivity) activity, R.string.main_loading);
        // A dedicated HandlerThread backs handler, so work posted to it, such as the reset request,
        // runs off the main thread.
        if (handler != null) handler.getLooper().quitSafely();
        // Quitting the earlier looper first means a repeated initView does not leave the previous
        // thread running alongside the new one.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        handler = new Handler(thread.getLooper());
        mPrefs = new PrefsWrapper(activity, true);

        // Listeners are attached before the cached values are applied below. When setChecked
        // changes a switch's state, onCheckedChanged fires and sends that value to the camera
        // again. A value equal to the switch's current state fires nothing.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);

        //匹配选项等关闭开启
        hi_ldc_set.setChecked(AppState.CameraSettings.ldcOn);
        hi_osd_set.setChecked(AppState.CameraSettings.osd);
        hi_record_set.setChecked(AppState.CameraSettings.audioOn);
        hi_calverel_set.setChecked(AppState.CameraSettings.bootSoundEnabled);

        //设置当前选项
        hi_ssid_get.setText(DeviceConfig.wifiConfig.getWifissid());
        hi_ssid_get.setText(DeviceConfig.wifiConfig.getWifissid());
        // The same wifiConfig supplies both the SSID and password labels.
        hi_pass_get.setText(DeviceConfig.wifiConfig.getWifiPassword());

        // Each label looks up its cached index in a string array. The first index outside its
        // array throws, and the catch below leaves that label and every later one in this block
        // unchanged. For example, a codec of 5 against a three-item format array updates no label
        // here.
        try {
            hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppState.CameraSettings.codec));

            // Models whose name contains M06P-ZX use their own monitor sensitivity list; a null
            // model falls through to the default list.
            if (AppState.model != null && AppState.model.contains("M06P-ZX")){
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p)).get(AppState.CameraSettings.monitorSensitivity));
            }else {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppState.CameraSettings.monitorSensitivity));
            }
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppState.CameraSettings.reductionIndex));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list)).get(AppState.CameraSettings.durationIndex));
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list)).get(AppState.CameraSettings.resolutionIndex));
            hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppState.CameraSettings.screenDormantIndex));
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppState.CameraSettings.sensitivityIndex));

        } catch (ArrayIndexOutOfBoundsException e ) {
            // The bad index is only logged; the screen stays open with partly filled labels.
            ErrorLog.d("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }

        // Hides the time row on every load.
        hi_time_set.setVisibility(View.GONE);

        // close the loading tip after two seconds
        new Handler(Looper.getMainLooper()).postDelayed(LoadingDialog::dismiss, 2000);
    }

    /**
     * quitSafely still delivers messages that were already due, such as a reset request posted
     * just before, and then ends the thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.getLooper().quitSafely();
    }

    /**
     * A result code of 0 (Activity.RESULT_CANCELED) leaves the labels as they are. Any other code
     * copies the "value" extra into the label picked by the request code, using the codes
     * setting_list sent. For example, the sensitivity row starts code 25, and its result lands in
     * hi_sens_get. Codes outside 24 to 30 are ignored, and AppState.CameraSettings is not updated
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        }
        String value = data.getStringExtra("value");
        switch (requestCode) {
            case 24:
                hi_resolution_get.setText(value);
                break;
            case 25:
                hi_sens_get.setText(value);
                break;
            case 26:
                hi_video_get.setText(value);
                break;
            case 27:
                hi_sleep_get.setText(value);
                break;
            case 28:
                hi_monitor_get.setText(value);
                break;
            case 29:
                hi_reduction_get.setText(value);
                break;
            case 30:
                hi_duration_get.setText(value);
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }


    /**
     * Routes every bound row tap by view id. List rows go to setting_list with a tag and a request
     * code, and the Wi-Fi rows go to setting_wifi. Format and reset go through a confirmation
     * dialog, and the SD row checks the card state first.
     */
    @OnClick({R.id.hi_resolution_set, R.id.hi_ssid_set, R.id.hi_sens_set, R.id.hi_password_set, R.id.hi_video_set,
            R.id.hi_sleep_set, R.id.hi_format_set, R.id.hi_reset_set, R.id.hi_time_set, R.id.hi_about, R.id.hi_monitor_set,
            R.id.hi_reduction_set, R.id.hi_sd_set, R.id.hi_duration_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.hi_resolution_set:
                setting_list("resolution", 24);
                break;

            case R.id.hi_ssid_set:
                setting_wifi("ssidactivity");
                break;

            case R.id.hi_password_set:
                setting_wifi("passwordactivity");
                break;

            case R.id.hi_sens_set:
                setting_list("sensitivity", 25);
                break;

            case R.id.hi_video_set:
                setting_list("videoactivtiy", 26);
                break;

            case R.id.hi_sleep_set:
                setting_list("sleepactivity", 27);
                break;

            case R.id.hi_monitor_set:
                setting_list("monitoractivity", 28);
                break;

            case R.id.hi_duration_set:
                setting_list("durationactivity", 30);
                break;

            case R.id.hi_reduction_set:
                setting_list("reductionactivity", 29);
                break;

            // The action depends on AppState.sdStatus read as a string. Values 1 to 4 all ask for
            // confirmation with the same message, 0 shows the no-card toast, and any other value
            // does nothing.
            case R.id.hi_format_set: {
                switch (String.valueOf(AppState.sdStatus)) {
                    case "1":
                        showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                    case "2":
                    case "3":
                        showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                    case "4":
                        showConfirmDialog(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;

                    default:
                        break;
                }
            }
            break;

            // Reset always asks for confirmation first; the actual work happens in
            // onConfirmAction.
            case R.id.hi_reset_set:
                showConfirmDialog(context.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;

            // Sends the phone's current date and time from CamCommands. A toast reports either
            // outcome.
            case R.id.hi_time_set:
                presenter.setTime(CamCommands.currentDate(),CamCommands.currentTime(),new ResponseCallback<String>(){
                    @Override
                    protected void onSuccess(String response) {
                        LogUtils.debug(response);
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                    @Override
                    protected void onFailure(Throwable t) {
                        LogUtils.debug(String.valueOf(t));
                        ToastUtils.showShort(BaseHiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
                    }
                });

                break;

            case R.id.hi_about:
                openActivity(HiPersonalAboutActivity.class);
                break;

            // The storage screen opens only when sdStatus is 1. Values 2 to 4 show a card notice,
            // 0 shows the no-card toast, and other values do nothing.
            case R.id.hi_sd_set: {
                switch (String.valueOf(AppState.sdStatus)) {
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                        break;
                    case "0":
                        ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                        break;
                    default:
                        break;
                }
                break;
            }


        }

    }

    /**
     * The tag tells HiSettinglistActivity which list to show. resCode comes back with the result,
     * so onActivityResult must map that same code to a label.
     */
    private void setting_list(String tag, int resCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", tag);
        startActivityForResult(intent, resCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * A Domestic pref of 1 or 2 opens DomesticHiSSIDActivity. Any other value, including the
     * default 0, opens HiSSIDActivity. Both get the same tag, and no result is requested.
     */
    private void setting_wifi(String tag) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", tag);

        int domestic = mPrefs.getInt("Domestic", 0);
        if (domestic == 1 || domestic == 2) {
            openActivityWithIntent(DomesticHiSSIDActivity.class, intent);
        } else {
            openActivityWithIntent(HiSSIDActivity.class, intent);
        }
    }

    /**
     * Each switch writes its new state into AppState.CameraSettings before the request goes out.
     * The cache therefore keeps the new value even when the request fails, since a failure only
     * shows a toast. LDC and OSD use nested keys under NORM_REC, while audio and boot sound use
     * flat keys.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppState.CameraSettings.ldcOn = true;
                    sendNestedSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppState.CameraSettings.ldcOn = false;
                    sendNestedSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:

                // Models whose name contains M06P-ZX take the TimeOSD key instead of OSD; both
                // send 1 or 0.
                if (AppState.model != null && AppState.model.contains("M06P-ZX")) {
                    if (isChecked) {
                        AppState.CameraSettings.osd = true;
                        sendNestedSetting("NORM_REC", "TimeOSD", "1");
                    } else {
                        AppState.CameraSettings.osd = false;
                        sendNestedSetting("NORM_REC", "TimeOSD", "0");
                    }
                } else {
                    if (isChecked) {
                        AppState.CameraSettings.osd = true;
                        sendNestedSetting("NORM_REC", "OSD", "1");
                    } else {
                        AppState.CameraSettings.osd = false;
                        sendNestedSetting("NORM_REC", "OSD", "0");
                    }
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
            case R.id.hi_calverel_set:
                if (isChecked) {
                    AppState.CameraSettings.bootSoundEnabled = true;
                    sendSetting("BOOTSOUND", "1");
                } else {
                    AppState.CameraSettings.bootSoundEnabled = false;
                    sendSetting("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The hi_mode string travels into onConfirmAction to choose the action. Only the OK button has
     * a listener here.
     */
    private void showConfirmDialog(String msg, String hi_mode) {
        AlertDialogHelper.show((AppCompatActivity) activity,
                getResources().getString(R.string.album_note), msg,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> onConfirmAction(hi_mode, baseDialog, v));
    }

    /**
     * The loading tip is shown for both actions. For reset, the request is posted to the
     * background handler and returnToMain is queued on the UI thread without waiting for it, so
     * the app can leave this screen before the request ends. For format, the request callbacks
     * close the tip.
     */
    private boolean onConfirmAction(String hi_mode, BaseDialog dialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (hi_mode) {
            case "hi_reset_set":
                handler.post(() -> sendResetRequest());
                activity.runOnUiThread(this::returnToMain);
                break;
            case "hi_format_set":
                formatStorage();
                break;
        }
        return false;
    }

    /**
     * Closes the tip, stops WiFiMonitorService and opens the domestic or default main activity by
     * the same Domestic pref as setting_wifi. It then finishes the host activity.
     */
    private void returnToMain() {
        LoadingDialog.dismiss();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        int domestic = mPrefs.getInt("Domestic", 0);
        if (domestic == 1 || domestic == 2) {
            openActivity(DomesticMainActivity.class);
        } else
            openActivity(MainActivity.class);
        activity.finish();
    }

    /**
     * Runs on the handler thread, and its response is not read.
     */
    private static void sendResetRequest() {
        CgiClient.request("/reset.cgi?", CameraHosts.hi());
    }

    /**
     * Both outcomes close the loading tip that onConfirmAction opened, then log and toast.
     */
    private void formatStorage() {

        presenter.formatSdCard(new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss();
                LogUtils.debug(String.valueOf(response));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
            }

            @Override
            protected void onFailure(Throwable t) {
                LoadingDialog.dismiss();
                LogUtils.debug(String.valueOf(t));
                ToastUtils.showShort(BaseHiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }


    /**
     * Sends one flat key and value. Success is only logged; failure shows a toast, and the cached
     * value is not rolled back.
     */
    private void sendSetting(String key, String value) {
        presenter.getSettingByNameValue(key, value, new ResponseCallback<String>(){

            @Override
            protected void onSuccess(String response) {
                LogUtils.debug(response);
            }

            @Override
            protected void onFailure(Throwable t) {
                LogUtils.debug(String.valueOf(t));
                ToastUtils.showShort(BaseHiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
            }
        });

    }

    /**
     * Like sendSetting, except that name groups the key, as in NORM_REC with LDC. The callbacks
     * are handled the same way.
     */
    private void sendNestedSetting(String name, String key, String value) {
        presenter.getSettingByKeys(name, key, value, new ResponseCallback<String>(){

            @Override
            protected void onSuccess(String response) {
                LogUtils.debug(response);
            }

            @Override
            protected void onFailure(Throwable t) {
                LogUtils.debug(String.valueOf(t));
                ToastUtils.showShort(BaseHiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
            }
        });

    }


}
