/*
 * An immutable pair of a local file name and a remote URL, both fixed in the constructor. Neither
 * is checked, so null or empty values pass straight through to the getters.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

/**
 * A camera file to download: the name to save it under and its URL on the camera.
 */
public class DataFile {

    private final String mFileName;
    private final String mRemoteRawUrl;

    public DataFile(String fileName, String remoteRawUrl) {
        mFileName = fileName;
        mRemoteRawUrl = remoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }
}
