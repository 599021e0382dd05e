/*
 * Holds one entry of a camera file list as mutable fields filled through setters, alongside a
 * selection flag, a lock flag and a select size. The two-argument constructor records only a
 * name-time string and the isTime flag, leaving every other field at its default, while the
 * no-argument constructor leaves all fields for setters to fill. setFileSelectSize updates the
 * selection flag and the size together, and toString prints every field.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * Hi模块实体类
 */
public class HiCameraDevice {
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private boolean isTime;
    private String strLiveTime;
    private int strhifr;
    private boolean isSelect;
    private boolean isLock;
    /**
     * Starts at -1 and changes only through setFileSelectSize, which writes it in the same call as
     * isSelect.
     */
    private int mFileSelectSize = -1;

    public HiCameraDevice() {
    }


    /**
     * Writes the selection flag and the size together, whereas setSelect changes only the flag and
     * leaves the size as it was.
     */
    public void setFileSelectSize(boolean isSelect, int size) {
        this.isSelect = isSelect;
        this.mFileSelectSize = size;
    }

    public HiCameraDevice(String strNameTime, boolean isTime) {
        setFileTime(strNameTime);
        this.isTime = isTime;
    }

    /**
     * A null argument is skipped, leaving strNameTime at its default null, so from the constructor
     * the result matches a plain assignment; setStrNameTime, unlike this, stores null as given.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    /**
     * Lists all eleven fields in declaration order with strings wrapped in single quotes, for
     * example strFileName='a.mp4' when a name is set and strFileName='null' when it is not.
     */
    @Override
    public String toString() {
        return "HiCameraDevice{" +
                "strFileName='" + strFileName + '\'' +
                ", strUrlPath='" + strUrlPath + '\'' +
                ", strUrlImg='" + strUrlImg + '\'' +
                ", strNamePath='" + strNamePath + '\'' +
                ", strNameTime='" + strNameTime + '\'' +
                ", isTime=" + isTime +
                ", strLiveTime='" + strLiveTime + '\'' +
                ", strhifr=" + strhifr +
                ", isSelect=" + isSelect +
                ", isLock=" + isLock +
                ", mFileSelectSize=" + mFileSelectSize +
                '}';
    }
}
