/*
 * Grid entry for the GS camera's file browser, built either as a date title row or as a file
 * entry. The file constructor derives four strings from the camera path: the display name, a
 * $-joined path key, the download URL and the thumbnail URL. Both URLs start with the one shared
 * host. Selection is kept in isSelect and can be changed by setSelect alone or, together with a
 * size, by setFileSelectSize.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import http.CameraHosts;

/**
 * A file of the GS camera's list (the DCIM reply of Config.cgi action=dir), or a date title row
 * of the grid when built with (title, true).
 */
public class GsCameraDevice {
    /**
     * Resolved once when the class loads, so every entry built afterwards uses the same host.
     */
    private static final String HOST = CameraHosts.jlHttp();

    private String strTitleTime;
    private boolean isTimeTitle;
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strFileSize;
    private String strFileTime;
    /**
     * Stays -1 until setFileSelectSize records a size.
     */
    private int mFileSelectSize = -1;
    private boolean isSelect;

    public GsCameraDevice(String strTitleTime, boolean isTimeTitle) {
        this.strTitleTime = strTitleTime;
        this.isTimeTitle = isTimeTitle;
    }

    /**
     * filePath is the file's path on the camera, e.g. "/SD/Normal/F/FILE0001F.MP4"; photos are
     * their own thumbnail, videos have theirs under /thumb.
     */
    public GsCameraDevice(String filePath, String size, String time, boolean photo) {
        // Keeps the text after the last slash, so "/SD/Normal/F/FILE0001F.MP4" gives
        // "FILE0001F.MP4". A path without a slash is kept whole, because lastIndexOf returns -1
        // and the substring starts at 0.
        strFileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        // Every slash becomes $, so the example path gives "$SD$Normal$F$FILE0001F.MP4", a key
        // with no slashes.
        strNamePath = filePath.replace("/", "$");
        strUrlPath = HOST + filePath;
        // For the example path, a video's thumbnail URL is HOST +
        // "/thumb/SD/Normal/F/FILE0001F.MP4", while a photo reuses its own download URL.
        strUrlImg = photo ? strUrlPath : HOST + "/thumb" + filePath;
        strFileSize = size;
        strFileTime = time;
    }

    public void setFileSelectSize(boolean isSelect, int size) {
        this.isSelect = isSelect;
        this.mFileSelectSize = size;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    @Override
    public String toString() {
        return "GsCameraDevice{strFileName='" + strFileName + "', strUrlPath='" + strUrlPath
                + "', strFileSize='" + strFileSize + "', strFileTime='" + strFileTime
                + "', isTimeTitle=" + isTimeTitle + ", isSelect=" + isSelect
                + ", mFileSelectSize=" + mFileSelectSize + "}";
    }
}
