/*
 * Models one file on the camera's storage as strings derived from a directory kind and a path,
 * plus a second form that keeps only a title-time string and a flag. The four-argument constructor
 * builds the remote URL, the thumbnail URL, a path with '/' replaced, the display name and a local
 * cache path, branching on dir and on AppState.model. The entry travels as a Parcelable, so
 * writeToParcel and the Parcel constructor must list the same seven strings in the same order.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.FileUtils;
import http.CameraHosts;

import state.AppState;

public class MstarCameraDevice implements Parcelable {

    /**
     * Android's Parcelable contract looks up this public static CREATOR; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };
    private String strTitleTime;
    private boolean isTimeTitle;
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strFileSize;
    private String strFileTime;
    private String strLocalPath;
    /**
     * Field initialisers run in every constructor, so an entry rebuilt from a Parcel also starts
     * with -1 here and isSelect false.
     */
    private int mFileSelectSize = -1;
    private boolean isSelect;

    public MstarCameraDevice(String strTitleTime, boolean isTime) {
        setFileTime(strTitleTime);
        this.isTimeTitle = isTime;
    }

    public void setFileSelectSize(boolean isSelect, int size) {
        this.isSelect = isSelect;
        this.mFileSelectSize = size;
    }

    /**
     * Writes seven strings in a fixed order that the Parcel constructor reads back by position, so
     * reordering one side alone swaps values. strTitleTime, isTimeTitle, isSelect and
     * mFileSelectSize are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }

    /**
     * dir must be non-null, since a switch on a null String throws. Any value other than the three
     * cases leaves every field null. filePath must contain the marker its branch searches for, or
     * substring(-1) throws; a "Photo" path without "IMG" is named by its last path segment.
     */
    public MstarCameraDevice(String dir, String filePath, String size, String time) {
        switch (dir) {
            case "DCIM":
                // Every '/' becomes '$', so '/SD/x/FILE1.MOV' gives '$SD$x$FILE1.MOV'.
                strNamePath = filePath.replace("/", "$");
                strUrlPath = CameraHosts.mstarHttp() + filePath;
                strFileSize = size;
                strFileTime = time;
                // AppState.model must be non-null because it is the receiver of equals. For these
                // three models the thumbnail keeps the whole filePath and the name starts at REC;
                // otherwise the first four characters are dropped, so '/SD/x/FILE1.MOV' gives
                // thumbnail '/thumb/x/FILE1.MOV' and name FILE1.MOV.
                if (AppState.model.equals("Z300") || "1854_Dynamic".equals(AppState.model)
                        || "1855_Dynamic".equals(AppState.model)) {
                    strUrlImg = CameraHosts.mstarHttp() + "/thumb/" + filePath;
                    strFileName = filePath.substring(filePath.indexOf("REC"));
                } else {
                    strUrlImg = CameraHosts.mstarHttp() + "/thumb/" + filePath.substring(4);
                    strFileName = filePath.substring(filePath.indexOf("FILE"));
                }
                strLocalPath = FileUtils.cacheDir + "/Video/" + strFileName;
                break;
            case "Event":
                strNamePath = filePath.replace("/", "$");
                strUrlPath = CameraHosts.mstarHttp() + filePath;
                strFileSize = size;
                strFileTime = time;
                if (AppState.model.equals("Z300") || "1854_Dynamic".equals(AppState.model)
                        || "1855_Dynamic".equals(AppState.model)) {
                    strUrlImg = CameraHosts.mstarHttp() + "/thumb/" + filePath;
                    strFileName = filePath.substring(filePath.indexOf("SOS"));
                    // Overwrites the '$' form set above, so for these three models each '/' in the
                    // name path becomes 'B'.
                    strNamePath = filePath.replace("/", "B");
                } else {
                    strUrlImg = CameraHosts.mstarHttp() + "/thumb/" + filePath.substring(4);
                    strFileName = filePath.substring(filePath.indexOf("EMER"));
                }
                strLocalPath = FileUtils.cacheDir + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = filePath.replace("/", "$");
                strUrlPath = CameraHosts.mstarHttp() + filePath;
                strFileSize = size;
                strFileTime = time;
                // For photos the thumbnail URL is the full-size URL itself, with no /thumb/
                // prefix.
                strUrlImg = CameraHosts.mstarHttp() + filePath;
                int start = filePath.indexOf("IMG");
                // '/p/IMG_01.JPG' yields 'IMG_01.JPG'; a path with no '/' at all yields the whole
                // path, since lastIndexOf gives -1 and adding 1 gives 0.
                strFileName = start >= 0 ? filePath.substring(start) : filePath.substring(filePath.lastIndexOf('/') + 1);
                strLocalPath = FileUtils.cacheDir + "/Photo/" + strFileName;
                // Only Z300 switches photos to the 'B' form; the two Dynamic models keep '$' here,
                // unlike in the Event branch.
                if (AppState.model.equals("Z300")) {
                    strNamePath = filePath.replace("/", "B");
                }
                break;
        }
    }


    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    /**
     * Null is skipped, leaving strTitleTime null either way, since this runs only from the
     * constructor.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strTitleTime = strNameTime;
        }
    }

    /**
     * 0 tells the framework that the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrTitleTime() {
        return strTitleTime;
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

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
