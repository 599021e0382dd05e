/*
 * Builds one row of a camera settings list: either a section header from a topic string, or a
 * setting item from an id, item number, command code, raw name and switch value. Raw device names
 * and value codes are replaced with localized strings. HiItemName translates the name through
 * ResourceUtils. HiItemCmd finds the setting's current value in the shared
 * CalveRelApplication.hiCurrentValues list and passes it through initText. Header rows fill only
 * id and SubTopic, while item rows fill the remaining fields. The setters store values as given,
 * with no translation.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ResourceUtils;

import util.KeyValueParser;

public class HiSettingBean {

   
    /**
     * Section index for header rows, 0 to 3 for the four known topics; item rows take it straight
     * from the constructor argument.
     */
    private int id;

    /**
     * Header-row constructor. Only id and SubTopic are set, so item and cmd stay 0 and the other
     * strings stay null. A null topic throws NullPointerException from the string switch in
     * TopText.
     */
    public HiSettingBean(String topText) {
        TopText(topText);
    }

    /**
     * Localized section heading, or the raw topic when TopText does not recognize it.
     */
    private String SubTopic;
  
    /**
     * Item number supplied by the caller; this class only stores and returns it.
     */
    private int item;
  
    /**
     * Command code used to find the matching entry in hiCurrentValues; code 1027 gets extra
     * parsing in HiItemCmd.
     */
    private int cmd;
  
    private String Name;
 
    /**
     * Switch value stored exactly as passed; nothing here translates or checks it.
     */
    private String Switch;
  
    /**
     * Display text of the setting's current value. It is filled by a matching lookup, by the
     * six-argument constructor or by the setter.
     */
    private String Item_title;

    /**
     * Item_title is looked up by cmd in CalveRelApplication.hiCurrentValues, so it reflects
     * whatever that list holds at this moment. If no entry matches, Item_title stays null. Name
     * must not be null.
     */
    public HiSettingBean(int id, int item, int cmd,String Name, String Switch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        HiItemName(Name);
        // Runs last and reads only its argument and the shared list, so Item_title is the only
        // field it writes.
        HiItemCmd(cmd);

    }

    /**
     * For callers that already know the value text. Item_title is stored verbatim, without
     * initText translation and without reading hiCurrentValues. Name is still translated, so a
     * null Name throws NullPointerException here too.
     */
    public HiSettingBean(int id, int item, int cmd,String Name, String Switch, String Item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        this.Item_title = Item_title;
        HiItemName(Name);

    }

    /**
     * Scans every entry without stopping. If several entries share the cmd, the last one wins.
     * With an empty list or no match, Item_title keeps the value it already had.
     */
    private void HiItemCmd(int cmd) {
        for (HiGetSettingBean.CurrentValuesBean model : CalveRelApplication.hiCurrentValues) {
            if (model.getCmd() == cmd) {
                // For cmd 1027 the entry's id first goes through KeyValueParser.parseValue and
                // that result is translated; every other cmd translates the id directly.
                if (model.getCmd() == 1027) {
                    Item_title = initText(KeyValueParser.parseValue(model.getId()));
                } else {
                    Item_title = initText(model.getId());
                }

            }
        }
    }

    /**
     * Maps device value codes to localized labels through the application context. Matching is
     * exact and case-sensitive: "3MIN" and "3MINS" both give the three-minute label, but "3min"
     * falls through. Unknown codes such as "2K" are returned unchanged, and null returns null.
     */
    private String initText(String title) {
        if (title == null) return null;
        switch (title) {
            case "LOW":
                return CalveRelApplication.getContext2().getString(R.string.settings_audio_low);
            case "MAX":
                return CalveRelApplication.getContext2().getString(R.string.settings_audio_max);
            case "HIGH":
                return CalveRelApplication.getContext2().getString(R.string.settings_audio_high);
            case "OFF":
                return CalveRelApplication.getContext2().getString(R.string.settings_off);
            case "NORMAL":
                return CalveRelApplication.getContext2().getString(R.string.settings_normal);
            case "3MIN":
            case "3MINS":
                return CalveRelApplication.getContext2().getString(R.string.settings_minute_3);
            case "5MIN":
            case "5MINS":
                return CalveRelApplication.getContext2().getString(R.string.settings_minute_5);
            case "1MIN":
                return CalveRelApplication.getContext2().getString(R.string.settings_minute_1);
            case "BEEP":
                return CalveRelApplication.getContext2().getString(R.string.filter_sunrise);
            case "1/2S":
                return CalveRelApplication.getContext2().getString(R.string.settings_second_0_5);
            case "1S":
                return CalveRelApplication.getContext2().getString(R.string.settings_second_1);
            case "1/5S":
                return CalveRelApplication.getContext2().getString(R.string.settings_second_0_2);
            case "TIMELAPSE":
                return CalveRelApplication.getContext2().getString(R.string.settings_timelapse);
            case "MUTE":
                return CalveRelApplication.getContext2().getString(R.string.settings_audio_mute);
            case "PkRec":
                return CalveRelApplication.getContext2().getString(R.string.settings_pkrec);
            case "MIDDLE":
                return CalveRelApplication.getContext2().getString(R.string.settings_audio_mid);
            case "VOICE":
                return CalveRelApplication.getContext2().getString(R.string.settings_e_dog_voice);
            case "en":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_en);
            case "cz":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_cz);
            case "de":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_de);
            case "hu":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_hu);
            case "pl":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_pl);
            case "sk":
                return CalveRelApplication.getContext2().getString(R.string.settings_language_sk);
            default:
                return title;

        }

    }

    /**
     * Translates the raw setting name into a localized label. Several raw names share one label,
     * for example "Drivers Name" with "PlateNumber", and "ParkingMonitorMode" with
     * "ParkingMonitor".
     */
    private void HiItemName(String Name) {
        switch (Name) {
            case "Drivers Name":
            case "PlateNumber":
                this.Name = ResourceUtils.getString(R.string.dash_plate_car);
                break;
            case "DistortionCorrection":
                this.Name = ResourceUtils.getString(R.string.settings_distortion_correction);
                break;
            case "LiveSpeed":
                this.Name = ResourceUtils.getString(R.string.settings_livespeed);
                break;

            case "EdgSound":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "WaterMark":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_water_mark);
                break;

            case "SpeedUnit":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_speed_unit);
                break;

            case "BITMAPOSD":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_bitmap_osd);
                break;

            case "BackRec":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_back_rec);
                break;
            case "WDR":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_wdr);
                break;
            case "RecordType":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_record_type);
                break;
            case "Volume":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_volume);
                break;
            case "KeyTone":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_key_tone);
                break;

            case "BootSound":
                this.Name = ResourceUtils.getString(R.string.settings_boot_up_tone);
                break;

            case "ResetSystem":
                this.Name = ResourceUtils.getString(R.string.settings_reset_device);
                break;

            case "WorkMode":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "DeleyedShutDown":
                this.Name = ResourceUtils.getString(R.string.settings_deleyedshutdown);
                break;
            case "UsbMode":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_usb_mode);
                break;


            case "MIRROR":
                this.Name = ResourceUtils.getString(R.string.settings_mirror);
                break;
            case "TIMEOSD":
                this.Name = ResourceUtils.getString(R.string.settings_time_stamp);
                break;
            case "ScreenDormant":
                this.Name = ResourceUtils.getString(R.string.settings_auto_sleep);
                break;
            case "ScreenSaver":
                this.Name = ResourceUtils.getString(R.string.settings_screensaver);
                break;
            case "TimeFormat":
                this.Name = ResourceUtils.getString(R.string.settings_timeformat);
                break;
            case "DateFormat":
                this.Name = ResourceUtils.getString(R.string.settings_dateformat);
                break;
            case "DateTimeSetting":
                this.Name = ResourceUtils.getString(R.string.settings_date_time);
                break;
            case "TimeZoneSetting":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "SCREEN_DORMANT":
                this.Name = ResourceUtils.getString(R.string.settings_screen_dormant);
                break;
            case "SCREEN_SAVER":
                this.Name = ResourceUtils.getString(R.string.settings_screen_saver);
                break;
            case "CARNUMOSD":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_car_osd);
                break;
            case "SPEEDOSD":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "GPSOSD":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "GpsInfo":
                this.Name = ResourceUtils.getString(R.string.settings_gps_info);
                break;
            case "Audio":
                this.Name = ResourceUtils.getString(R.string.settings_mic);
                break;
            case "Format SD":
                this.Name = ResourceUtils.getString(R.string.settings_format_tf_card);
                break;
      
            case "WifiAutoOpen":
                 this.Name = ResourceUtils.getString(R.string.setting_wifi_auto_open);
                 break;

            case "Daylight Saving Time":
                this.Name = ResourceUtils.getString(R.string.main_daylight_saving_time);
                break;
            case "LapseInterval":
                this.Name = ResourceUtils.getString(R.string.settings_time_lapse);
                break;
            case "Wifi":
                this.Name = ResourceUtils.getString(R.string.settings_wifi);
                break;
            case "MAX":
                this.Name = ResourceUtils.getString(R.string.settings_audio_max);
                break;
            case "Language":
                this.Name = ResourceUtils.getString(R.string.dash_language);
                break;

            case "ALWAYS_LIGHT":
                this.Name = ResourceUtils.getString(R.string.settings_always_light);
                break;
            case "VideoEncode":
                this.Name = ResourceUtils.getString(R.string.settings_encoding_format);
                break;
            case "Resolution":
                this.Name = ResourceUtils.getString(R.string.settings_resolution);
                break;
            // Both spellings the device may report map to the same sensitivity label.
            case "G-Sensor":
            case "G-Sensor sensitivity":
                this.Name = ResourceUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            case "MotionDetection":
                this.Name = ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "PictureInPicture":
                this.Name = ResourceUtils.getString(R.string.live_pip);
                break;
            case "LoopRecord":
                this.Name = ResourceUtils.getString(R.string.settings_loop_recording);
                break;
            case "OverlayIcons":
                this.Name = ResourceUtils.getString(R.string.settings_overlayicons);
                break;
            case "AutoPowerOff":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "LuminaireFrequency":
                this.Name = ResourceUtils.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "WaitCharging":
                this.Name = ResourceUtils.getString(R.string.settings_wait_charging);
                break;
            case "StorageSpace":
                this.Name = ResourceUtils.getString(R.string.settings_tf_card_storage);
                break;
            case "About":
                this.Name = ResourceUtils.getString(R.string.main_about);
                break;
            case "ParkingMode":
                this.Name = ResourceUtils.getString(R.string.settings_parkingmode);
                break;
            case "ParkingMonitorMode":
                this.Name = ResourceUtils.getString(R.string.settings_parking_mode);
                break;
            case "ParkingMonitor":
                this.Name = ResourceUtils.getString(R.string.settings_parking_mode);
                break;

            // Any name not listed is kept as given, so a setting unknown to this switch still
            // shows under its raw device name.
            default:
                this.Name = Name;
                break;
        }

    }

    /**
     * Maps the four known topic strings to section indexes 0 to 3 and localized headings. Any
     * other topic becomes its own heading and leaves id untouched. From the one-argument
     * constructor that id therefore stays 0, the same index as "Video".
     */
    private void TopText(String Topic) {
        switch (Topic) {
            case "Video":
                id = 0;
                SubTopic = ResourceUtils.getString(R.string.settings_video_settings);
                break;
            case "Voice":
                id = 1;
                SubTopic = ResourceUtils.getString(R.string.settings_audio_settings);
                break;
            case "Parking monitoring":
                id=2;
                SubTopic= ResourceUtils.getString(R.string.settings_parking_mode);
                break;
            case "Administration":
                id = 3;
                SubTopic = ResourceUtils.getString(R.string.settings_system_settings);
                break;
            default:
                SubTopic = Topic;

        }
    }

    /**
     * Shows the translated Name and Item_title, not the raw strings passed to the constructor.
     */
    @Override
    public String toString() {

        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }


    public String getSubTopic() {
        return SubTopic;
    }

    public int getItem() {
        return item;
    }

    public int getCmd() {
        return cmd;
    }

    public String getName() {
        return Name;
    }

    public String getSwitch() {
        return Switch;
    }

    public String getItem_title() {
        return Item_title;
    }

    /**
     * Changing id here does not touch SubTopic; the two are only paired inside TopText.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only the heading changes; id keeps the index TopText assigned.
     */
    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * Stored verbatim. Unlike the constructors, no localization lookup is applied, so a raw device
     * name stays raw.
     */
    public void setName(String name) {
        Name = name;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    /**
     * Stored verbatim, bypassing both the hiCurrentValues lookup and initText.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }
}
