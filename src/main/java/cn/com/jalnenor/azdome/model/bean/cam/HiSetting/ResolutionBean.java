/*
 * Holds one selectable option in a settings choice list: the raw value code, its localized display
 * label, and whether the option is currently selected. The label is worked out once in the
 * constructor by initText. Later changes to the raw code through setResolution do not update the
 * label. Most lookups use either the application context or a context supplied by the caller.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

public class ResolutionBean {

    /**
     * Raw option code as the device reports it, for example "HIGH" or "3MINS".
     */
    private String resolution;
    private boolean isSelected;
    private Context context;

    /**
     * Selection-only constructor. resolution, context and resolutionText all stay null, so
     * getResolutionText returns null.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ResolutionBean(String resolution, boolean isSelected) {
        // The context must be assigned before initText runs, because initText dereferences it for
        // most labels.
        this.context = CalveRelApplication.getContext2();
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * A null context throws NullPointerException in initText for any code whose label is read
     * through it, such as "LOW". A null resolution throws from the string switch.
     */
    public ResolutionBean(Context context,String resolution, boolean isSelected) {
        this.context=context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * Localized label derived from resolution at construction time.
     */
    private String resolutionText;

    /**
     * Uses the same value-code mapping as HiSettingBean's translation, plus "COLLISION". Matching
     * is exact and case-sensitive, and unmatched codes such as "2K" keep their raw text as the
     * label.
     */
    private void initText(String resolution){
        switch (resolution){
            case "LOW":
                resolutionText= context.getString(R.string.settings_audio_low);
                break;
            case "MAX":
                resolutionText =context.getString(R.string.settings_audio_max);
                break;
            case "HIGH":
                resolutionText =context.getString(R.string.settings_audio_high);
                break;
            case "OFF":
                resolutionText =context.getString(R.string.settings_off);
                break;
            case "NORMAL":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_normal);
                break;
            case "3MIN":
            case "3MINS":
                resolutionText =context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText =context.getString(R.string.settings_minute_5);
                break;
            case "1MIN":
                resolutionText =context.getString(R.string.settings_minute_1);
                break;
            case "BEEP":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.filter_sunrise);
                break;
            case "1/2S":
                resolutionText =context.getString(R.string.settings_second_0_5);
                break;
            case "1S":
                resolutionText =context.getString(R.string.settings_second_1);
                break;
            case "1/5S":
                resolutionText =context.getString(R.string.settings_second_0_2);
                break;
            case "TIMELAPSE":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_timelapse);
                break;
            case "MUTE":
                resolutionText =context.getString(R.string.settings_audio_mute);
                break;
            case "PkRec":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_pkrec);
                break;
            case "MIDDLE":
                resolutionText =context.getString(R.string.settings_audio_mid);
                break;
            case "VOICE":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_e_dog_voice);
                break;
            case "en":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_en);
                break;
            case "cz":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_cz);
                break;
            case "de":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_de);
                break;
            case "hu":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_hu);
                break;
            case "pl":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_pl);
                break;
            case "sk":
                resolutionText = CalveRelApplication.getContext2().getString(R.string.settings_language_sk);
                break;
            case "COLLISION":
                resolutionText = CalveRelApplication.getContext2().getString( R.string.settings_collision_detection);
                break;


            default:
                resolutionText=resolution;


        }
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Only the raw code changes; resolutionText keeps the label built in the constructor.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Prints the raw code, the selection flag and the derived label together, which shows when the
     * two text fields have drifted apart.
     */
    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
