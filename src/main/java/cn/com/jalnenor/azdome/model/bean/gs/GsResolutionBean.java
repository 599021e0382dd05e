/*
 * Option model for the GS setting lists. The constructor keeps the raw option id and resolves its
 * display label once through label. The selection flag stays mutable, so the list can move the
 * selection with setSelected without rebuilding the beans.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import android.content.Context;

import cn.com.jalnenor.calverel.viper70my.R;

/**
 * One option of a GS setting (an option id of CameraCapability) with its selection flag; the
 * label is the localized text of the id, or the id itself.
 */
public class GsResolutionBean {

    /**
     * Kept apart from resolutionText, so the unlocalized id is still available after the label has
     * been localized.
     */
    private final String resolution;
    private final String resolutionText;
    private boolean isSelected;

    public GsResolutionBean(Context context, String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        this.resolutionText = label(context, resolution);
    }

    /**
     * Upper-cases the id first, so "on", "On" and "ON" all give settings_on. "3MIN" and "3MINS"
     * share one label. Any id not listed, such as "1080P", is shown exactly as received.
     */
    private static String label(Context context, String id) {
        switch (id.toUpperCase()) {
            case "ON":
                return context.getString(R.string.settings_on);
            case "OFF":
                return context.getString(R.string.settings_off);
            case "LOW":
                return context.getString(R.string.settings_audio_low);
            case "MIDDLE":
                return context.getString(R.string.settings_audio_mid);
            case "HIGH":
                return context.getString(R.string.settings_audio_high);
            case "1MIN":
                return context.getString(R.string.settings_minute_1);
            case "3MIN":
            case "3MINS":
                return context.getString(R.string.settings_minute_3);
            case "5MIN":
            case "5MINS":
                return context.getString(R.string.settings_minute_5);
            default:
                return id;
        }
    }

    public String getResolution() {
        return resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
