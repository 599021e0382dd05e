/*
 * Maps a numeric setting type from the settings screen to a camera request through CameraApi, then
 * reports the outcome with a toast. sendSetting is the only public entry: it stores the caller's
 * Context in a field and dispatches through applySetting, which picks one of five senders by type
 * and, for some types, by the model string in AppState. Switch and key-triple requests go out at
 * once, while option requests pass through sendTimeSetting, which may hold them behind a
 * confirmation dialog. Every sender except sendCommand can post the integer 10086 on the default
 * EventBus after a response, but the condition for posting differs per sender.
 */
package app.cam.settings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.ToastUtils;
import app.dialog.XAlertDialog;

import bus.EventBus;

import state.AppState;

/**
 * 设置发送器：负责根据控件值向相机发送设置命令
 */
public class CallaTiaSender {
    /**
     * 初始化相机API客户端
     */
    private CameraApi client = new CameraApi();
    
    /**
     * 上下文对象，用于显示对话框
     */
    private Context context;

    /**
     * 根据设置类型发送对应的设置命令
     * 
     * @param type 设置项类型标识
     * @param position 当前选中的位置或进度值
     * @param value 设置值字符串
     * @param enabled 开关是否启用
     */
    private void applySetting(final int type, final int position, final String value, final boolean enabled) {
        // 根据不同的设置类型发送对应的命令
        switch (type) {
            case 1001:
                // 直接发送命令值
                this.sendCommand(value);
                // Goes through setWorkMode rather than a named setting, so no event 10086 is
                // posted for this type.
                return;
            // Media mode, encoding, motion sensitivity, back recording and both speed-overlay keys
            // use the WithRefresh sender; the other NORM_REC switches use sendTripleSetting.
            case 1002:
                // 录像质量设置命令
                this.sendTripleSettingWithRefresh("NORM_REC", "MEDIAMODE", value);
                return;
            case 1003:
                // 视频编码格式设置
                this.sendTripleSettingWithRefresh("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                return;
            // LDC and WDR send the words ON and OFF, while the other NORM_REC switches send 1 and
            // 0; each key keeps its own spelling, so copying a neighbouring case can send the
            // wrong form.
            case 1004:
                // LDC值设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "LDC", "ON");
                } else {
                    this.sendTripleSetting("NORM_REC", "LDC", "OFF");
                }
                return;
            case 1005:
                // WDR值设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "WDR", "ON");
                } else {
                    this.sendTripleSetting("NORM_REC", "WDR", "OFF");
                }
                return;
            case 1006:
                // OSD水印设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "OSD", "1");
                } else {
                    this.sendTripleSetting("NORM_REC", "OSD", "0");
                }
                return;
            case 1034:
                // 时间水印设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "TimeOSD", "1");
                } else {
                    this.sendTripleSetting("NORM_REC", "TimeOSD", "0");
                }
                return;
            case 1035:
                // 图标水印设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "BitmapOSD", "1");
                } else {
                    this.sendTripleSetting("NORM_REC", "BitmapOSD", "0");
                }
                return;
            case 1036:
                // 文字水印设置
                if (enabled) {
                    this.sendTripleSetting("NORM_REC", "StringOSD", "1");
                } else {
                    this.sendTripleSetting("NORM_REC", "StringOSD", "0");
                }
                return;
            case 1037:
                // 后路录像设置
                if (enabled) {
                    this.sendTripleSettingWithRefresh("NORM_REC", "BACK_REC", "1");
                } else {
                    this.sendTripleSettingWithRefresh("NORM_REC", "BACK_REC", "0");
                }
                return;
            // Option values go through sendTimeSetting and therefore can be held behind the
            // parking confirmation dialog; the value string is forwarded exactly as received.
            case 1007:
                // 防闪烁设置
                this.sendTimeSetting("ANTI_FLICKER", value);
                return;
            // Switches sent with sendToggle derive 1 or 0 from enabled alone, ignore value, and
            // never pass through the parking dialog.
            case 1008:
                // 画中画设置
                if (enabled) {
                    this.sendToggle("PreviewPIP", "1");
                } else {
                    this.sendToggle("PreviewPIP", "0");
                }
                return;
            case 1009:
                // 录音设置
                if (enabled) {
                    this.sendToggle("AUDIO", "1");
                } else {
                    this.sendToggle("AUDIO", "0");
                }
                return;
            case 1010:
                // 音量设置
                this.sendTimeSetting("VOLUME", value);
                return;
            case 1011:
                // 按键音设置
                if (enabled) {
                    this.sendToggle("KEYTONE", "1");
                } else {
                    this.sendToggle("KEYTONE", "0");
                }
                return;
            case 1012:
                // 开机音设置
                if (enabled) {
                    this.sendToggle("BOOTSOUND", "1");
                } else {
                    this.sendToggle("BOOTSOUND", "0");
                }
                return;
            case 1013:
                // 重力传感器灵敏度设置
                this.sendTimeSetting("GSR_SENSITIVITY", value);
                return;
            case 1014:
                // 停车时重力感应设置，根据型号选择选项或开关方式
                if (!AppState.model.contains("HIS83-ZX") && !AppState.model.contains("LS01-M6") && !AppState.model.startsWith("LS01-BN03")) {
                    this.sendTimeSetting("GSR_PARKING", value);
                } else if (enabled) {
                    this.sendToggle("GSR_PARKING", "1");
                } else {
                    this.sendToggle("GSR_PARKING", "0");
                }
                return;
            case 1015:
                // 移动检测灵敏度设置
                this.sendTripleSettingWithRefresh("NORM_REC", "MD_SENSITIVITY", value);
                return;
            case 1016:
                // 录像模式设置
                this.sendTimeSetting("REC_TYPE", value);
                return;
            case 1017:
                // 延时拍摄设置
                this.sendTimeSetting("LAPSE_INTERVAL", value);
                return;
            case 1018:
                // 录像时长设置
                this.sendTimeSetting("REC_SPLIT_TIME", value);
                return;
            case 1019:
                // USB模式设置
                this.sendTimeSetting("USB_MODE", value);
                return;
            case 1020:
                // 速度单位设置
                this.sendTimeSetting("SPEED_UNITS", value);
                return;
            case 1021:
                // 屏幕休眠设置
                this.sendTimeSetting("SCREEN_DORMANT", value);
                return;
            case 1022:
                // 系统休眠设置
                this.sendTimeSetting("SYS_DORMANT", value);
                return;
            case 1024:
                // 时区设置
                this.sendTimeSetting("TIME_ZONE", value);
                return;
            case 1025:
                // 语言设置
                this.sendTimeSetting("LANGUAGE", value);
                return;
            case 1046:
                // 停车监控时间设置
                this.sendTimeSetting("PARKING_TIME", value);
                return;
            case 1072:
                // 停车监控模式设置
                this.sendTimeSetting("PARKING_MODE", value);
                return;
            case 1056:
                // 画面镜像设置
                if (enabled) {
                    this.sendToggle("MIRROR", "1");
                } else {
                    this.sendToggle("MIRROR", "0");
                }
                return;
            case 1073:
                // WiFi自动开启设置
                if (enabled) {
                    this.sendToggle("WIFI_AUTO_OPEN", "1");
                } else {
                    this.sendToggle("WIFI_AUTO_OPEN", "0");
                }
                return;
            // SpeedOsd here and SpeedOSD in type 1040 differ only in letter case; each type sends
            // its own spelling exactly as written.
            case 1038:
                // OSD SPEED设置
                if (enabled) {
                    this.sendTripleSettingWithRefresh("NORM_REC", "SpeedOsd", "1");
                } else {
                    this.sendTripleSettingWithRefresh("NORM_REC", "SpeedOsd", "0");
                }
                return;
            case 1040:
                // 速度水印设置
                if (enabled) {
                    this.sendTripleSettingWithRefresh("NORM_REC", "SpeedOSD", "1");
                } else {
                    this.sendTripleSettingWithRefresh("NORM_REC", "SpeedOSD", "0");
                }
                return;
            // On models containing LS01-TRCH7 the value string is sent as an option, so it may
            // wait on the parking dialog, and sendWithToast later checks it for BEEP, VOICE and
            // OFF; other models send a 1/0 switch.
            case 1039:
                // 电子狗提示音设置，根据机型选择不同的控制方式
                if (AppState.model.contains("LS01-TRCH7")) {
                    // TRCH7机型按选项值设置
                    this.sendTimeSetting("EDGSOUND", value);
                    Log.d("ltnq EDGSOUND", value);
                } else if (enabled) {
                    this.sendToggle("EDGSOUND", "1");
                } else {
                    this.sendToggle("EDGSOUND", "0");
                }
                return;
            case 1042:
                // GPS水印设置
                if (enabled) {
                    this.sendToggle("GPSOSD", "1");
                } else {
                    this.sendToggle("GPSOSD", "0");
                }
                return;
            case 1043:
                // 车牌号水印设置
                if (enabled) {
                    this.sendToggle("CARNUMOSD", "1");
                } else {
                    this.sendToggle("CARNUMOSD", "0");
                }
                return;
            case 1041:
                // 夏令时设置
                if (enabled) {
                    this.sendToggle("DST", "1");
                } else {
                    this.sendToggle("DST", "0");
                }
                return;
            case 1079:
                // 屏幕保护程序设置
                this.sendTimeSetting("SCREEN_SAVER", value);
                return;
            case 1078:
                // 延时关机设置
                this.sendTimeSetting("DELAYED_SHUTDOWN", value);
                return;
            case 1075:
                // 实时车速设置
                if (enabled) {
                    this.sendToggle("LIVE_SPEED", "1");
                } else {
                    this.sendToggle("LIVE_SPEED", "0");
                }
                return;
            case 1080:
                // 叠层图标设置
                this.sendTimeSetting("OVERLAY_ICONS", value);
                return;
            case 1081:
                // 等待充电功能设置
                if (enabled) {
                    this.sendToggle("WAIT_CHARGING", "1");
                } else {
                    this.sendToggle("WAIT_CHARGING", "0");
                }
                return;
            case 1076:
                // 日期格式设置
                this.sendTimeSetting("DATE_FORMAT", value);
                return;
            case 1077:
                // 时间格式设置
                this.sendTimeSetting("TIME_FORMAT", value);
            // Unknown type codes send nothing and show no toast; case 1077 has no return and
            // reaches this empty default, which ends the method the same way.
            default:
        }
    }

    /**
     * 发送选项类的设置命令
     * 停车监控开启时，LS01机型先显示确认对话框
     * 
     * @param key 设置键
     * @param value 设置值
     */
    private void sendTimeSetting(final String key, final String value) {
        // 检查当前是否为设置列表页面
        if (this.context instanceof NewHiSettinglistActivity) {
            // parkingMode is read from the activity at send time, and the dialog path applies only
            // when the stored Context is that settings activity. On LS01 models value must be
            // non-null, since equals is called on it.
            if (((NewHiSettinglistActivity) this.context).parkingMode) {
                // 根据机型决定行为
                if (AppState.model.contains("LS01") && !value.equals("OFF")) {
                    // 显示确认对话框
                    final XAlertDialog dialog = XAlertDialog.create((Activity) this.context);
                    // The dialog defers the request: nothing is sent until the callback wired to
                    // resend runs, and if doNothing runs instead the change is dropped. Example:
                    // on an LS01 model with parkingMode true, LANGUAGE with any value but OFF
                    // waits here, while OFF is sent at once.
                    dialog.showRes(dialog, false, 0, R.string.monitoring_tips, CallaTiaSender::doNothing, 
                        () -> resend(key, value));
                } else {
                    // 直接发送
                    this.sendWithToast(key, value);
                }
            } else {
                // 未开启停车监控,直接发送
                this.sendWithToast(key, value);
            }
        } else {
            // 其他页面,直接发送
            this.sendWithToast(key, value);
        }
    }

    /**
     * 发送设置命令
     * 
     * @param context 上下文
     * @param type 设置项类型
     * @param position 选择的位置
     * @param value 设置值
     * @param enabled 开关状态
     */
    public void sendSetting(final Context context, final int type, final int position, final String value, final boolean enabled) {
        // Stored before dispatch because sendTimeSetting and the callback in sendWithToast read
        // this field. A later call replaces it, so a response that arrives after another
        // sendSetting looks up its tip string through the newer Context.
        this.context = context;
        this.applySetting(type, position, value, enabled);
    }

    /**
     * 发送设置并显示结果提示
     * 
     * @param key 设置键
     * @param value 设置值
     */
    private void sendWithToast(final String key, final String value) {
        // Handles every option setting. Unlike sendToggle, it posts 10086 only when the response
        // contains Success, so a rejected option posts nothing.
        this.client.getSettingByNameValue(key, value, new ResponseCallback<String>() {
            /**
             * {@inheritDoc}
             * 根据响应结果显示相应提示
             */
            @Override
            protected void onSuccess(final String s) {
                // Success is matched as a substring, so any response body containing that word
                // anywhere counts as accepted.
                if (s.contains("Success")) {
                    // 电子狗提示音相关的值显示专门的提示信息
                    if (AppState.model.contains("LS01-TRCH7") && value.equals("BEEP") || value.equals("VOICE") || value.equals("OFF")) {
                        // Inside the branch OFF falls back to the generic success toast, so only
                        // BEEP on TRCH7 models and VOICE reach the tip.
                        if (!value.equals("OFF")) {
                            // The tip string is resolved through the stored Context, while every
                            // other toast here uses the application's resources.
                            ToastUtils.showShort(CallaTiaSender.this.context.getString(R.string.setting_e_dog_tips));
                        } else {
                            ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                        }
                    } else {
                        ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                    }
                    EventBus.getDefault().post(10086); // 发送设置成功事件
                } else {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }
            
            /**
             * {@inheritDoc}
             * 处理请求异常
             */
            @Override
            protected void onFailure(final Throwable t) {
                // A transport failure shows the error toast for longer and posts no event; a
                // non-Success response shows it briefly and also posts nothing.
                ToastUtils.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 空操作方法,用于对话框的取消按钮
     */
    private static void doNothing() {
    }

    /**
     * 重新发送设置
     * 
     * @param key 设置键
     * @param value 设置值
     */
    private void resend(final String key, final String value) {
        // Runs from the dialog callback and skips the parking check, so the confirmed value is
        // sent without asking a second time.
        this.sendWithToast(key, value);
    }

    /**
     * 发送开关类型的设置
     * 
     * @param key 设置键
     * @param value 设置值
     */
    private void sendToggle(final String key, final String value) {
        // Used for plain switches; neither the request nor its result handling reads the stored
        // Context or parking mode.
        this.client.getSettingByNameValue(key, value, new ResponseCallback<String>() {
            /**
             * {@inheritDoc}
             * 根据响应结果显示相应提示
             */
            @Override
            protected void onSuccess(final String s) {
                if (s.contains("Success")) {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
                // Posted after any response that reaches onSuccess, whether or not it contains
                // Success, so listeners also hear about rejected switches; transport failures post
                // nothing.
                EventBus.getDefault().post(10086); // 发送设置结果事件
            }
            
            /**
             * {@inheritDoc}
             * 处理请求异常
             */
            @Override
            protected void onFailure(final Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 发送三元组格式的设置命令（类型、参数、值）
     * 
     * @param type 设置类型
     * @param paras 参数
     * @param value 值
     */
    private void sendTripleSetting(final String type, final String paras, final String value) {
        // Sends type, paras and value as three separate keys through getSettingByKeys, and handles
        // the result as sendToggle does, including posting 10086 after any response.
        this.client.getSettingByKeys(type, paras, value, new ResponseCallback<String>() {
            /**
             * {@inheritDoc}
             * 根据响应结果显示相应提示
             */
            @Override
            protected void onSuccess(final String s) {
                if (s.contains("Success")) {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
                EventBus.getDefault().post(10086); // 发送设置结果事件
            }
            
            /**
             * {@inheritDoc}
             * 处理请求异常
             */
            @Override
            protected void onFailure(final Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 发送相机命令
     * 
     * @param value 命令值
     */
    private void sendCommand(final String value) {
        // The only sender that uses setWorkMode; the raw value is passed through unchanged.
        this.client.setWorkMode(value, new ResponseCallback<String>() {
            /**
             * {@inheritDoc}
             * 根据响应结果显示相应提示
             */
            @Override
            protected void onSuccess(final String s) {
                if (s.contains("Success")) {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }
            
            /**
             * {@inheritDoc}
             * 处理请求异常
             */
            @Override
            protected void onFailure(final Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 发送三元组格式的设置命令（类型、参数、值）
     * 
     * @param type 设置类型
     * @param paras 参数
     * @param value 值
     */
    private void sendTripleSettingWithRefresh(final String type, final String paras, final String value) {
        // Same request and callback behaviour as sendTripleSetting; in the code shown, the two
        // differ only in which type codes call them.
        this.client.getSettingByKeys(type, paras, value, new ResponseCallback<String>() {
            /**
             * {@inheritDoc}
             * 根据响应结果显示相应提示
             */
            @Override
            protected void onSuccess(final String s) {
                if (s.contains("Success")) {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
                EventBus.getDefault().post(10086); // 发送设置结果事件
            }
            
            /**
             * {@inheritDoc}
             * 处理请求异常
             */
            @Override
            protected void onFailure(final Throwable t) {
                ToastUtils.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

}
