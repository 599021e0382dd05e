/*
 * Describes a video file on the phone and, when built, reads its playback length from media
 * metadata so a duration can be shown. A second constructor builds an entry holding only a time
 * and a selectable flag. Parcel transfer carries name, path, size and time only. Selectable,
 * checked, selectSize and the duration fields are not restored on the receiving side.
 */
package cn.com.jalnenor.azdome.constant;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import common.TimeFormatter;

/**
 * Description :视频查看时本地文件实体
 */

public class CalveRelFileLocal implements Parcelable{
    private String fileName;
    private String filePath;
    private String fileSize;
    private String fileTime;
    private boolean selectable;
    private boolean checked;
    /**
     * selectSize stays -1 until setSelectState is called; duration is in whole seconds, and
     * durationText remains null for files that are never probed.
     */
    private int selectSize = -1;
    private int duration = 0;
    private String durationText;

    public CalveRelFileLocal(String time,boolean isTime){
        this.fileTime = time;
        this.selectable = isTime;
    }
    public void setSelectState(boolean isSelect,int size) {
        this.checked = isSelect;
        this.selectSize = size;
    }
    /**
     * Writes four strings in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.fileSize);
        dest.writeString(this.fileTime);
    }

    /**
     * filePath must be non-null. Probing happens only when the path contains .MOV, .mov, .MP4 or
     * .mp4 anywhere in it, not just as the extension. If setDataSource throws, durationText
     * becomes "-:-", duration stays 0, and the retriever is released before the early return.
     */
    public CalveRelFileLocal(String fileName, String filePath, String fileSize,String fileTime,boolean selectable) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileTime = fileTime;
        this.selectable = selectable;

        MediaMetadataRetriever mt = new MediaMetadataRetriever();
        if (filePath.contains(".MOV") || filePath.contains(".mov") || filePath.contains(".MP4") || filePath.contains(".mp4")) {
            try {
                mt.setDataSource(filePath);
            } catch (Throwable e){
                e.printStackTrace();
                durationText = "-:-";
                releaseRetriever(mt);
                return;
            }
            // The metadata duration is in milliseconds and integer division truncates, so "65432"
            // gives 65 seconds. A null or non-numeric value leaves duration at 0, and durationText
            // is then formatted from 0.
            String duration = mt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // 视频时长
            if (duration != null) {
                try {
                    this.duration = Integer.valueOf(duration)/1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            durationText = TimeFormatter.format(this.duration);
        }
        // Runs on every path that did not return early, including non-video paths where the
        // retriever was created but never used.
        releaseRetriever(mt);
    }

    /**
     * Catches any exception from release, so cleanup cannot make the constructor fail.
     */
    private static void releaseRetriever(MediaMetadataRetriever mt) {
        try {
            mt.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected CalveRelFileLocal(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readString();
        this.fileTime = in.readString();
    }

    public String getName() {
        return fileName;
    }
    public String getFilePath() {
        return filePath;
    }
    public static final Creator<CalveRelFileLocal> CREATOR = new Creator<CalveRelFileLocal>() {
        @Override
        public CalveRelFileLocal createFromParcel(Parcel source) {
            return new CalveRelFileLocal(source);
        }

        @Override
        public CalveRelFileLocal[] newArray(int size) {
            return new CalveRelFileLocal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFileTime() {
        return fileTime;
    }
    public String getDurationText() {
        return durationText;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CalveRelFileLocal{" +
                "FileName='" + fileName + '\'' +
                ", FilePath='" + filePath + '\'' +
                ", FileSize='" + fileSize + '\'' +
                ", FileTime='" + fileTime + '\'' +
                '}';
    }

}
