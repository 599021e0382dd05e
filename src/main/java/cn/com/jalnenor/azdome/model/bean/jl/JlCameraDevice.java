/*
 * Holds one entry of a camera file list as mutable fields, with a selection flag and a select size
 * that starts at -1. The three constructors fill different fields: none at all, the file name and
 * URL path, or a name-time string and the isTime flag; everything else comes from setters.
 * setFileSelectSize updates selection and size together, while setSelect and setmFileSelectSize
 * each change only one of them.
 */
package cn.com.jalnenor.azdome.model.bean.jl;

/**
 * jl实体类
 */
public class JlCameraDevice {
    private String strNameTime;
    private boolean isTime;
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strCreateTime;
    private String strPath;
    private int strType;
    private int mFileSelectSize = -1;
    private boolean isSelect;

    public JlCameraDevice() {
    }


    public void setFileSelectSize(boolean isSelect, int size) {
        this.isSelect = isSelect;
        this.mFileSelectSize = size;
    }

    /**
     * The parameter named fileTime goes into strFileName and filePath into strUrlPath; all other
     * fields stay at their defaults, so isTime is false and the select size is -1.
     */
    public JlCameraDevice(String fileTime, String filePath){
        this.strFileName = fileTime;
        this.strUrlPath = filePath;
    }


    public JlCameraDevice(String strNameTime, boolean isTime) {
        setFileTime(strNameTime);
        this.isTime = isTime;
    }

    /**
     * Skips null, so a null name-time leaves the field at its default null either way.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrPath() {
        return strPath;
    }

    public int getStrType() {
        return strType;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public void setStrType(int strType) {
        this.strType = strType;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public int getmFileSelectSize() {
        return mFileSelectSize;
    }

    /**
     * Changes only the size; isSelect keeps its value, unlike setFileSelectSize, which writes
     * both.
     */
    public void setmFileSelectSize(int mFileSelectSize) {
        this.mFileSelectSize = mFileSelectSize;
    }
}
