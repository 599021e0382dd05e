/*
 * An immutable pair of a file path and a file name. Both are set once in the constructor and are
 * only read through the getters afterwards.
 */
package cn.com.jalnenor.azdome.constant;

/**
 * A local image as a page of the image browser: its path and its file name.
 */
public class CalveRelFilePreview {
    private final String filePath;
    private final String fileName;

    public CalveRelFilePreview(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
