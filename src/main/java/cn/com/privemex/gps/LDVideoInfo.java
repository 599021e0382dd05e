/*
 * A mutable holder with a video type and a GPS group count, each read and written through its own
 * getter and setter.
 */
package cn.com.privemex.gps;

/**
 * What LDGPSInvoke found in a video file: the chip family that wrote it and how many GPS groups
 * it holds.
 */
public class LDVideoInfo {

    public enum LDVideoType {
        LDVideoTypeOther, LDVideoTypeHisi, LDVideoTypeMstar, LDVideoTypeLY, LDVideoTypeJL, LDVideoTypeLianTe, LDVideoTypeLL
    }

    /**
     * Stays LDVideoTypeOther until setVideoType is called.
     */
    private LDVideoType videoType = LDVideoType.LDVideoTypeOther;
    /**
     * Stays 0 until setGpsGroupNumber is called.
     */
    private int gpsGroupNumber;

    public LDVideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(LDVideoType videoType) {
        this.videoType = videoType;
    }

    public int getGpsGroupNumber() {
        return gpsGroupNumber;
    }

    public void setGpsGroupNumber(int gpsGroupNumber) {
        this.gpsGroupNumber = gpsGroupNumber;
    }
}
