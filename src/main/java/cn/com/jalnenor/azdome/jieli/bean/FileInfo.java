/*
 * A mutable description of one media file, filled in through setters and read through getters. No
 * field is checked, so type and createTime hold whatever the caller sets, and every field keeps
 * its Java default (0, false or null) until it is set.
 */
package cn.com.jalnenor.azdome.jieli.bean;

/**
 * A media file of the JL camera's list (or of a local folder): type 0 = photo, 1 = video,
 * 2 = emergency video; createTime is "yyyyMMddHHmmss".
 */
public class FileInfo {
    private int type;
    private String name;
    private String path;
    private long size;
    private String createTime;
    private boolean video;
    private int source;
    private String cameraType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    @Override
    public String toString() {
        // String concatenation turns a null name, path, createTime or cameraType into the text
        // null instead of failing, so every FileInfo can be printed.
        return "FileInfo{type=" + type + ", name='" + name + "', path='" + path + "', size=" + size
                + ", createTime='" + createTime + "', video=" + video + ", source=" + source
                + ", cameraType='" + cameraType + "'}";
    }
}
