/*
 * A mutable holder of the camera's last reported state. Settings with their own field are kept
 * typed, and any other topic is kept as text in a map keyed by the topic name. Values arrive
 * through the setters and setValue and are read back through the getters, getValue and
 * getVideoParCarIndex. Nothing is validated, so each field keeps whatever was last set, with the
 * Java defaults (0, false, null) until then. The class is Serializable and its HashMap and Strings
 * are too, so the whole object, map included, can be written out with Java serialization.
 */
package cn.com.jalnenor.azdome.jieli.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * State of the JL camera as it reports it: recording, microphone, lenses, the current video
 * parameters and the values of its settings.
 */
public class DeviceSettingInfo implements Serializable {

    private int recordState;
    private boolean videoMic;
    private boolean existRearView;
    private boolean rear;
    private int cameraType;
    private int currentH;
    private int frontFormat;
    private int frontRate;
    private int frontLevel;
    private int frontRecordLevel;
    private boolean videoParCar;
    /**
     * The language index is kept as raw text, unlike most settings here, which are ints.
     */
    private String lanIndex;
    private int screenOn;
    private int gravitySensor;
    private int timezone;
    private String rder;
    private int lightFrequece;
    private int photoReso;
    private int videoLoop;
    private int videoExp;
    /**
     * CommunicationService sets wifiName and wifiPwd together from the same AP_SSID_INFO notice,
     * so they change as a pair; both are null before that.
     */
    private String wifiName;
    private String wifiPwd;
    /** The last reported value of each topic that has no field here (e.g. KEY_VOICE, VIDEO_DATE). */
    private final HashMap<String, String> values = new HashMap<>();

    public int getRecordState() {
        return recordState;
    }

    public boolean isVideoMic() {
        return videoMic;
    }

    public boolean isExistRearView() {
        return existRearView;
    }

    public void setRear(boolean rear) {
        this.rear = rear;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getCurrentH() {
        return currentH;
    }

    /**
     * CommunicationService writes currentH from a VIDEO_PARAM notice together with frontFormat and
     * frontRate, and any field missing from that notice becomes 0.
     */
    public void setCurrentH(int currentH) {
        this.currentH = currentH;
    }

    public int getFrontFormat() {
        return frontFormat;
    }

    public int getFrontRate() {
        return frontRate;
    }

    public void setFrontLevel(int frontLevel) {
        this.frontLevel = frontLevel;
    }

    public void setFrontRecordLevel(int frontRecordLevel) {
        this.frontRecordLevel = frontRecordLevel;
    }

    /**
     * Only on or off is kept, so any other reported text ends up as false.
     */
    public void setVideoParCar(boolean videoParCar) {
        this.videoParCar = videoParCar;
    }

    /**
     * The parking-monitor option as its index in the option list: "1" on, "0" off.
     */
    public String getVideoParCarIndex() {
        return videoParCar ? "1" : "0";
    }

    public String getLanIndex() {
        return lanIndex;
    }

    public int getScreenOn() {
        return screenOn;
    }

    public int getGravitySensor() {
        return gravitySensor;
    }

    public int getTimezone() {
        return timezone;
    }

    public String getRder() {
        return rder;
    }

    public int getLightFrequece() {
        return lightFrequece;
    }

    public int getPhotoReso() {
        return photoReso;
    }

    public int getVideoLoop() {
        return videoLoop;
    }

    public int getVideoExp() {
        return videoExp;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    /**
     * Holds the status of a VIDEO_CTRL notice as parsed by CommunicationService.number, so a
     * missing or non-numeric status gives 0.
     */
    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public void setVideoMic(boolean videoMic) {
        this.videoMic = videoMic;
    }

    public void setExistRearView(boolean existRearView) {
        this.existRearView = existRearView;
    }

    public boolean isRear() {
        return rear;
    }

    public void setFrontFormat(int frontFormat) {
        this.frontFormat = frontFormat;
    }

    public void setFrontRate(int frontRate) {
        this.frontRate = frontRate;
    }

    public void setLanIndex(String lanIndex) {
        this.lanIndex = lanIndex;
    }

    public void setScreenOn(int screenOn) {
        this.screenOn = screenOn;
    }

    public void setGravitySensor(int gravitySensor) {
        this.gravitySensor = gravitySensor;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setRder(String rder) {
        this.rder = rder;
    }

    public void setLightFrequece(int lightFrequece) {
        this.lightFrequece = lightFrequece;
    }

    public void setPhotoReso(int photoReso) {
        this.photoReso = photoReso;
    }

    public void setVideoLoop(int videoLoop) {
        this.videoLoop = videoLoop;
    }

    public void setVideoExp(int videoExp) {
        this.videoExp = videoExp;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    /**
     * Returns null for a topic that was never set. Keys are compared with String equals, so case
     * matters.
     */
    public String getValue(String topic) {
        return values.get(topic);
    }

    /**
     * A repeated topic replaces its earlier value, and a null value is stored as null.
     */
    public void setValue(String topic, String value) {
        values.put(topic, value);
    }
}
