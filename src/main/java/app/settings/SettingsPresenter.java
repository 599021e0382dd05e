/*
 * Turns one settings-screen choice into a command for the connected camera and reports the outcome
 * with a toast. setup stores the DeviceManager and the toggle state, registers notifyListener with
 * that manager, then calls applySetting, which switches on the subject string. Toggle subjects
 * send "1" or "0", list subjects send the chosen option's index, and a few go through
 * CalveRelManager instead. Most raw commands pass through sendSetting, which puts a one-entry map
 * into a SettingCmd with "PUT" and hands it to the stored sender. A later VIDEO_ACC notification
 * reuses the enabled flag and adapter saved by the last setup call.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import b2.CalveRelManager;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.calverel.viper70my.R;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import adapter.SettingsAdapter;

import app.camera.api2.CameraApi;

import app.common.ToastUtils;

import app.util.AppUtils;

import maps.ParamMap;

import device.DeviceManager;

import callback.IntegerCallback;

import wb.NotifyListener;

import java.util.List;

/**
 * An instance needs setup before sendSetting is used, because sendSetting dereferences sender and
 * only setup assigns it.
 */
public class SettingsPresenter {

    /**
     * Assigned only in setup; the listener is registered on it and every sendSetting call goes
     * through it.
     */
    private DeviceManager sender;
    /**
     * Scratch value shared by the toggle cases and notifyListener. Each toggle branch writes "1"
     * for enabled and "0" otherwise just before sending, so no toggle branch sends a value left
     * over from an earlier call.
     */
    private String settingValue;
    /**
     * Replaced only when setup receives a non-null adapter, so a null argument keeps the earlier
     * one. Both readers check it for null before refreshing.
     */
    private SettingsAdapter adapter;
    /**
     * Toggle state from the most recent setup call. notifyListener reads it whenever a
     * notification arrives, which may be after setup has stored a newer value.
     */
    private boolean enabled;
    /**
     * Re-read from the stored device settings on every VIDEO_REAR_MIRROR request.
     */
    private boolean rearViewExists;

    // Only successful VIDEO_ACC notifications are handled
    private NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            String action = info.m();
            if (info.a()!= 0) return;
            switch (action) {
                case "VIDEO_ACC": {
                    if (adapter == null) {
                        return;
                    }
                    // A missing "acc" entry gives null, which fails the "0".equals check and takes
                    // the else branch.
                    String acc = (String) info.g().get("acc");
                    // When acc is "0", nothing is sent to the device. The stored parking-car flag
                    // is set to the opposite of enabled and the list is redrawn, so enabled true
                    // stores false.
                    if ("0".equals(acc)) {
                        if (enabled) {
                            settingValue = "1";
                        } else {
                            settingValue = "0";
                        }
                        CalveRelApplication.getDeviceSettingInfo().setVideoParCar(!enabled);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other acc value, including a missing one, pushes the parking
                        // monitor. settingValue becomes "1" or "0", so Integer.parseInt yields 1
                        // or 0 for setParkingMonitor.
                        if (enabled) {
                            settingValue = "1";
                        } else {
                            settingValue = "0";
                        }
                        CalveRelManager.getInstance().setParkingMonitor(Integer.parseInt(settingValue), result -> {
                            if (result != 1) {
                                ToastUtils.showShortRes(R.string.dash_setting_error);
                            } else {
                                ToastUtils.showShortRes(R.string.dash_setting_toast);
                            }
                        });
                    }

                    break;
                }
            }
        }
    };
    private CameraApi cameraApi;


    public SettingsPresenter() {
        cameraApi = new CameraApi();
    }

    /**
     * sender is stored before applySetting runs because sendSetting reads the field, and it must
     * be non-null or the listener registration throws. addNotifyListener is called with the same
     * listener instance on every setup call.
     */
    public void setup(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> listItemBean, String subject, int position, String tag, boolean enabled, DeviceManager sender, Context m, SettingsAdapter adapter) {
        this.sender = sender;
        this.enabled = enabled;
        if (adapter != null) {
            this.adapter = adapter;
        }
        sender.addNotifyListener(notifyListener);
        applySetting(listItemBean, subject, position, tag, enabled);
    }

    /**
     * Dispatches on subject. An unmatched subject does nothing, and a null subject makes the
     * String switch throw NullPointerException. Cases that read listItemBean.get(position) need
     * position to be a valid index into that list.
     */
    private void applySetting(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> listItemBean, String subject, int position, String tag, boolean enabled) {
        switch (subject) {
            case "KEY_VOICE": {//按键音
                if (enabled) {
                    settingValue = "1";
                } else {
                    settingValue = "0";
                }
                // Every result callback in this switch treats exactly 1 as success and any other
                // value, such as 0, as failure.
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "kvo", settingValue);
                break;
            }
            case "GRA_SEN": {//重力感应
                // The option's index string is parsed to an int, so a non-numeric index throws
                // NumberFormatException before anything reaches the device.
                CalveRelManager.getInstance().setGravitySensitivity(Integer.parseInt(listItemBean.get(position).getIndex()), result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                });
                break;
            }
            case "VIDEO_REAR_MIRROR": //后视镜
                // Without a rear camera the request is dropped. The stored rear flag is set to
                // !enabled, the list is redrawn to reflect it, and the return skips the command.
                rearViewExists = CalveRelApplication.getDeviceSettingInfo().isExistRearView();
                    if (!rearViewExists) {
                        ToastUtils.showShortRes(R.string.live_no_rear);
                        CalveRelApplication.getDeviceSettingInfo().setRear(!enabled);
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                if (enabled) {
                    settingValue = "1";
                } else {
                    settingValue = "0";
                }
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "rear", settingValue);
                break;
            case "VIDEO_SYNC": { {
                    if (enabled) {
                        settingValue = "1";
                    } else {
                        settingValue = "0";
                    }
                    sendSetting(result -> {
                        if (result != 1) {
                            ToastUtils.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtils.showShortRes(R.string.dash_setting_toast);
                        }
                    }, subject, "statesync", settingValue);

                }
                break;
            }
            case "VIDEO_RDER":
                // List cases sent through sendSetting pass the index string on unparsed, so
                // whatever text the option holds goes to the device as is.
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "rder", listItemBean.get(position).getIndex());
                break;
            case "VIDEO_LOOP": //循环录像
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "cyc", listItemBean.get(position).getIndex());

                break;
            case "VIDEO_PARAM": //视频分辨率
                int[] resolutionSize = AppUtils.getResolutionSize(position);
                int frontFormat = CalveRelApplication.getDeviceSettingInfo().getFrontFormat();
                int frontRate = CalveRelApplication.getDeviceSettingInfo().getFrontRate();
                Log.d("devuser","分辨率"+resolutionSize[0]+" ; "+resolutionSize[1]+" ; "+frontFormat+" ; "+frontRate);
                // Width and height come from the selected option's strings, while format and rate
                // are read back from the stored front settings, so those two are sent unchanged.
                // For example, an option with w "1920" and h "1080" sends 1920 and 1080 plus the
                // stored format and rate.
                CalveRelManager.getInstance().setVideoResolution(Integer.parseInt(listItemBean.get(position).getW()), Integer.parseInt(listItemBean.get(position).getH()),
                        frontFormat,
                        frontRate,
                        SettingsPresenter::showResolutionResult);
                break;
            case "LANGUAGE": //语言
                CalveRelManager.getInstance().setLanguage(Integer.parseInt(listItemBean.get(position).getIndex()), result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                });
                break;
            case "PHOTO_RESO":// 照片分辨率
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "res", listItemBean.get(position).getIndex());
                break;

            case "VIDEO_MIC": //录像麦克风
                // The toggle state goes to CalveRelManager as a boolean here, not as "1" or "0";
                // VIDEO_DATE below does the same.
                CalveRelManager.getInstance().setVideoMic(enabled,
                        SettingsPresenter::showMicResult);
                break;
            case "VIDEO_EXP": //曝光补偿
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "exp", listItemBean.get(position).getIndex());

                break;


            case "VIDEO_DATE"://水印
                CalveRelManager.getInstance().setDateWatermark(enabled, result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                });
                break;

            case "VIDEO_PAR_CAR":
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "par", listItemBean.get(position).getIndex());
                break;

            case "LIGHT_FRE": //光源频率
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "fre", listItemBean.get(position).getIndex());

                break;

            case "VIDEO_EDOG"://电子狗
                if (enabled) {
                    settingValue = "1";
                } else {
                    settingValue = "0";
                }
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "edog", settingValue);
                break;

            case "SCREEN_PRO": //屏幕保护

                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "pro", listItemBean.get(position).getIndex());
                break;
            case "VIDEO_TIMEZONE"://时区
                sendSetting(result -> {
                    if (result != 1) {
                        ToastUtils.showShortRes(R.string.dash_setting_error);
                    } else {
                        ToastUtils.showShortRes(R.string.dash_setting_toast);
                    }
                }, subject, "timezone", listItemBean.get(position).getIndex());

                break;
        }
    }

    /**
     * Method-reference form of the same success check. The comparison unboxes result, so a null
     * result throws NullPointerException.
     */
    private static void showResolutionResult(Integer result) {
        if (result != 1) {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_toast);
        }
    }
    /**
     * Same check as showResolutionResult, used for the microphone toggle.
     */
    private static void showMicResult(Integer result) {
        if (result != 1) {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_toast);
        }
    }

    // Sends a PUT setting command carrying a single key/value argument
    public void sendSetting(IntegerCallback callback, String cmdType, String key, String value) {
        SettingCmd settingCmd = new SettingCmd();
        settingCmd.s(cmdType);
        settingCmd.o("PUT");
        // A new map is built on each call and holds one entry. For example, KEY_VOICE with enabled
        // true sends command type KEY_VOICE with key "kvo" and value "1".
        ParamMap<String, String> map = new ParamMap<>();
        map.put(key, value);
        settingCmd.r(map);
        // The callback is passed to sender unchanged. sender is null until setup has run, so
        // calling this first throws NullPointerException.
        sender.sendCommand(settingCmd, callback);
    }
}
