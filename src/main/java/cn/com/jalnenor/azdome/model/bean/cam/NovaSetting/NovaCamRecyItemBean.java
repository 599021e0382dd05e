/*
 * Holds one selectable option row for a camera settings list: an index string, a display label and
 * a selected flag. The constructor passes the raw option id through setIdItem. That method maps
 * each known camera token to a localized string resource, with several spellings sharing one case,
 * and keeps any unknown id as given. Only the constructor translates, because setmId later stores
 * its argument unchanged. The Normal Video label also depends on the connected model read from
 * AppState.model when the object is built.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import android.text.TextUtils;

import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ResourceUtils;

import java.io.Serializable;

import state.AppState;

/**
 * Being Serializable, an instance carries the already translated label in mId rather than the raw
 * id it was built from. A restored copy therefore keeps the wording of the language that was
 * active at construction.
 */
public class NovaCamRecyItemBean implements Serializable  {

    /**
     * Position or key string of the option, stored exactly as passed in; nothing here parses it.
     */
    private String mIndex;
    /**
     * Display label after translation by setIdItem, or the raw id when no case matched.
     */
    private String mId;
    /**
     * Selection flag for the row; the constructor overwrites this false default with its argument.
     */
    private boolean isSelected = false;

    /**
     * id must not be null: a switch on a null String throws NullPointerException, so the
     * constructor throws and no object is returned.
     */
    public NovaCamRecyItemBean(String index, String id, boolean isSelected) {
        mIndex = index;
        setIdItem(id);
        this.isSelected = isSelected;
    }

    public String getmId() {
        return mId;
    }

    /**
     * Stores the label verbatim with no translation, so passing "MPH" here shows MPH rather than
     * the localized speed unit string.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Matching is exact and case-sensitive through String.equals. "OFF", "Off" and "GsensorOff"
     * are separate cases that share one label, while "off" falls to default and appears as typed.
     * Example: "LoopRecording3Min" and "3MIN" both set mId to the settings_minute_3 text.
     */
    private void setIdItem(String id) {
        switch (id) {
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                this.mId = ResourceUtils.getString(R.string.settings_item_screen_saver);
                break;
            case "ScreenSaverOff":
            case "Screen Saver Off":
                this.mId = ResourceUtils.getString(R.string.settings_always_light);
                break;
            // This case and the 1S1FPS case both resolve to settings_timelapse, so two distinct
            // tokens show the same label.
            case "Time-Lapse Parking Mode":
                this.mId = ResourceUtils.getString(R.string.settings_timelapse);
                break;
            case "MPH":
                this.mId = ResourceUtils.getString(R.string.settings_mph);
                break;
            case "KM/H":
                this.mId = ResourceUtils.getString(R.string.settings_km_h);
                break;
            // Recording camera choices arrive either as short codes such as 1T1F or as words such
            // as FRONT, and each code and word pair gets one label.
            case "1T1F":
            case "FRONT":
                this.mId = ResourceUtils.getString(R.string.nova_setting_record_f);
                break;
            case "2T2F":
            case "BEHIND":
                this.mId = ResourceUtils.getString(R.string.nova_setting_record_b);
                break;
            case "1T1B2S":
            case "FRONT IS MAJOR":
                this.mId = ResourceUtils.getString(R.string.nova_setting_record_fm);
                break;
            case "1T1S2B":
            case "BEHIND IS MAJOR":
                this.mId = ResourceUtils.getString(R.string.nova_setting_record_bm);
                break;
            case "12H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_12);
                break;
            case "24H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_24);
                break;
            // GsensorMedium shares the MED audio label, and the High, Low and Off sensor tokens
            // likewise share the audio and off labels, so sensor sensitivity and volume levels
            // display the same text.
            case "MED":
            case "GsensorMedium":
                this.mId = ResourceUtils.getString(R.string.settings_audio_mid);
                break;
            case "MAX":
                this.mId = ResourceUtils.getString(R.string.settings_audio_max);
                break;
            case "OFF":
            case "GsensorOff":
            case "Off":
                this.mId = ResourceUtils.getString(R.string.settings_off);
                break;
            case "GsensorHigh":
            case "HIGH":
                this.mId = ResourceUtils.getString(R.string.settings_audio_high);
                break;
            case "GsensorLow":
            case "LOW":
                this.mId = ResourceUtils.getString(R.string.settings_audio_low);
                break;
            case "AR":
            case "Arabic":
                this.mId = ResourceUtils.getString(R.string.settings_language_ar);
                break;
            case "EN":
            case "Engish":
                this.mId = ResourceUtils.getString(R.string.settings_language_en);
                break;
            case "ES":
                this.mId = ResourceUtils.getString(R.string.settings_language_es);
                break;
            case "RU":
                this.mId = ResourceUtils.getString(R.string.settings_language_ru);
                break;
            case "SC":
            case "Chinese(Simplified)":
                this.mId = ResourceUtils.getString(R.string.settings_language_sc);
                break;
            case "TC":
                this.mId = ResourceUtils.getString(R.string.settings_language_tc);
                break;
            case "JP":
                this.mId = ResourceUtils.getString(R.string.settings_language_jp);
                break;
            // IR and PE both give the settings_language_pe label, just as MA and MY below both
            // give settings_language_ma.
            case "IR":
            case "PE":
                this.mId = ResourceUtils.getString(R.string.settings_language_pe);
                break;
            case "DE":
                this.mId = ResourceUtils.getString(R.string.settings_language_de);
                break;
            case "FR":
                this.mId = ResourceUtils.getString(R.string.settings_language_fr);
                break;
            case "IT":
                this.mId = ResourceUtils.getString(R.string.settings_language_it);
                break;
            case "PL":
                this.mId = ResourceUtils.getString(R.string.settings_language_pl);
                break;
            case "HU":
                this.mId = ResourceUtils.getString(R.string.settings_language_hu);
                break;
            case "MA":
            case "MY":
                this.mId = ResourceUtils.getString(R.string.settings_language_ma);
                break;
            case "TH":
            case "Thai":
                this.mId = ResourceUtils.getString(R.string.settings_language_th);
                break;
            case "Portuguese":
            case "PO":
                this.mId = ResourceUtils.getString(R.string.settings_language_po);
                break;
            case "DDMMYY":
            case "DD/MM/YY":
                this.mId = ResourceUtils.getString(R.string.settings_dd_mm_yy);
                break;
            case "YYMMDD":
            case "YY/MM/DD":
                this.mId = ResourceUtils.getString(R.string.settings_yy_mm_dd);
                break;
            case "MMDDYY":
            case "MM/DD/YY":
                this.mId = ResourceUtils.getString(R.string.settings_mm_dd_yy);
                break;
            // Loop lengths also come in two spellings, the short MIN form and the LoopRecording
            // form, and each pair shares one minute label.
            case "1MIN":
            case "LoopRecording1Min":
                this.mId = ResourceUtils.getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "LoopRecording3Min":
                this.mId = ResourceUtils.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "LoopRecording5Min":
                this.mId = ResourceUtils.getString(R.string.settings_minute_5);
                break;
            case "2H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_2);
                break;
            case "3H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_3);
                break;
            case "4H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_4);
                break;
            case "8H":
                this.mId = ResourceUtils.getString(R.string.settings_hour_8);
                break;
            case "Parking Guard":
                this.mId = ResourceUtils.getString(R.string.calverel_settings_parking_guard);
                break;
            case "Parking Monitor":
                this.mId = ResourceUtils.getString(R.string.calverel_settings_parking_monitor);
                break;
            case "Parking Motion":
                this.mId = ResourceUtils.getString(R.string.calverel_settings_parking_motion);
                break;

            case "50HZ":
                this.mId = ResourceUtils.getString(R.string.settings_50hz);
                break;
            case "60HZ":
                this.mId = ResourceUtils.getString(R.string.settings_60hz);
                break;
            case "Motion Detection Parking Mode":
                this.mId = ResourceUtils.getString(R.string.settings_motion_detection_parking_mode);
                break;
            case "Collision Detection Parking Mode":
                this.mId = ResourceUtils.getString(R.string.settings_collision_detection);
                break;
            case "Always":
                this.mId = ResourceUtils.getString(R.string.setting_always);
                break;
            case "1S1FPS":
                this.mId = ResourceUtils.getString(R.string.settings_timelapse);
                break;
            case "Normal Video":
                // The label depends on the connected model. A modelName containing "LD06-DA380"
                // gets the impact detection label, and every other name gets normal video.
                // TextUtils.isEmpty covers a null model.
                if(!TextUtils.isEmpty(AppState.model)){
                    if(AppState.model.contains("LD06-DA380")){
                        this.mId = ResourceUtils.getString(R.string.nova_setting_impact_detection);
                    }else {
                        this.mId = ResourceUtils.getString(R.string.settings_normal_video);
                    }
                }else {
                    this.mId = ResourceUtils.getString(R.string.settings_normal_video);
                }

                break;
            case "Motion Detection":
                this.mId = ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "10MIN":
                this.mId = ResourceUtils.getString(R.string.nova_setting_tensmin);
                break;
            case "2MIN":
                this.mId = ResourceUtils.getString(R.string.nova_setting_twomin);
                break;
            // This is the same label that Normal Video yields for an LD06-DA380 model, so both
            // tokens can appear with identical text.
            case "Impact detection":
                this.mId = ResourceUtils.getString(R.string.nova_setting_impact_detection);
                break;
            // Unknown ids, including any token not listed above, pass through unchanged as the
            // label, so the row shows the raw camera text instead of a translation.
            default:
                this.mId = id;
                break;
        }
    }
}
