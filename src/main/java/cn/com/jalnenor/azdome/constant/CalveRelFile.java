/*
 * Holds one remote file entry, or a time-only entry, and normalises its inputs when built. It also
 * derives an HTTP URL from the device path. Instances move between components as Parcelables, but
 * the parcel carries only name, directory, URL, size and index. Time, title, selection and
 * timeFlag therefore come back at their defaults after unparcelling. Selection is plain mutable
 * state, set through setSelectState or setSelected.
 */
package cn.com.jalnenor.azdome.constant;

import android.os.Parcel;
import android.os.Parcelable;
import http.CameraHosts;

/**
 * Description : 仪表文件
 */

public class CalveRelFile implements Parcelable{
    private String fileName;
    private String remoteDir;
    private String remoteRawUrl;
    private String time;
    private String title;
    public boolean selected;
    private long fileSize;
    private int fileSelectSize = -1;
    private boolean timeFlag;
    private int fileIndex = -1;
    /**
     * The private setters map null or empty strings to "" and negative sizes to 0, so on the main
     * constructor path fileName, remoteDir and remoteRawUrl are never null.
     */
    private void setFileName(String name) {
        if (name == null || name.isEmpty()) {
            fileName = "";
        } else {
            fileName = name;
        }
    }
    private void setFileSize(long size) {
        if (size < 0) {
            fileSize = 0;
        } else {
            fileSize = size;
        }
    }
    private void setRemoteDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            this.remoteDir = "";
        } else {
            this.remoteDir = dir;
        }
    }

    private void setRemoteRawUrl(String url) {
        if (url == null || url.isEmpty()) {
            this.remoteRawUrl = "";
        } else {
            this.remoteRawUrl = url;
        }
    }
    /**
     * remoteFileName must be non-null because replace is called on it directly. The raw URL first
     * swaps every backslash for a slash, then replaces "A:" with CameraHosts.novaHttp(). For
     * example, A:\DCIM\clip.MP4 becomes the novaHttp() value followed by /DCIM/clip.MP4. remoteDir
     * keeps the original backslashed path.
     */
    public CalveRelFile(String fileName, String remoteFileName, long fileSize,String time,String title,boolean isTime) {
        setFileName(fileName);
        setRemoteDir(remoteFileName);
        setRemoteRawUrl(remoteFileName.replace("\\", "/").replace("A:", CameraHosts.novaHttp()));
        setFileSize(fileSize);
        setTime(time);
        this.title = title;
        this.timeFlag = isTime;
    }
    /**
     * Sets the flag and the size together; the size is stored as given, with no range check.
     */
    public void setSelectState(boolean isSelect,int size) {
        this.selected = isSelect;
        this.fileSelectSize = size;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since Parcel reads are
     * positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.remoteDir);
        dest.writeString(this.remoteRawUrl);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.fileIndex);
    }
    /**
     * Builds an entry with only time and timeFlag; name, directory and URL stay null because the
     * normalising setters are not called.
     */
    public CalveRelFile(String time,boolean timeFlag){
        setTime(time);
        this.timeFlag = timeFlag;
    }
    /**
     * A null time is ignored and the previous value is kept, which is null for a fresh object.
     */
    private void setTime(String time) {
        if (time != null) {
            this.time = time;
        }
    }

    /**
     * Reads in the same order writeToParcel wrote: three strings, a long, then an int.
     */
    protected CalveRelFile(Parcel in) {
        this.fileName = in.readString();
        this.remoteDir = in.readString();
        this.remoteRawUrl = in.readString();
        this.fileSize = in.readLong();
        this.fileIndex = in.readInt();
    }

    public String getName() {
        return fileName;
    }
    public String getFileName() {
        return fileName;
    }
    public static final Creator<CalveRelFile> CREATOR = new Creator<CalveRelFile>() {
        @Override
        public CalveRelFile createFromParcel(Parcel source) {
            return new CalveRelFile(source);
        }

        @Override
        public CalveRelFile[] newArray(int size) {
            return new CalveRelFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemoteDir() {
        return remoteDir;
    }
    public String getRemoteRawUrl() {
        return remoteRawUrl;
    }
    public boolean isSelected() {
        return selected;
    }
    public String getTime() {
        return time;
    }
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "CalveRelFile{" +
                "mFileName='" + fileName + '\'' +
                ", mRemoteDir='" + remoteDir + '\'' +
                ", mRemoteRawUrl='" + remoteRawUrl + '\'' +
                ", mTitle='" + title + '\'' +
                ", mTime='" + time + '\'' +
                ", isSelect=" + selected +
                ", mFileSize=" + fileSize +
                ", mFileSelectSize=" + fileSelectSize +
                ", isTime=" + timeFlag +
                ", mFileIndex=" + fileIndex +
                '}';
    }
}
