/*
 * Static file helpers for the app's Lingdu folders. They build and create directories and files
 * under a fixed root or under external Downloads folders, delete files together with their
 * MediaStore rows, and rewrite paths between the cache and output directories. getRootDir,
 * getCacheDir and getOutputDir create their directory when it is missing, so the File they return
 * can be used at once. The public static fields rootDir and subFolder drive those directory
 * methods, and changing either one affects every later call.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Absolute base path; getRootDir appends Lingdu to it.
     */
    public static String rootDir = "/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download";

    /**
     * While this is empty, getCacheDir and getOutputDir both return the Lingdu folder itself.
     */
    public static String subFolder = "";
    /**
     * Computed once when the class loads, from the value rootDir has at that moment; later changes
     * to rootDir do not update it.
     */
    public static String cacheDir = rootDir + "/Lingdu/" + ".cache";

    /**
     * 删除文件，或删除文件夹及其下一层文件
     */
    public static void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.exists()) {

                if (fileOrDirectory.isFile()) {
                    fileOrDirectory.delete();
                } else if (fileOrDirectory.isDirectory()) {
                    // Only one level is removed: each direct child gets a single delete call, and
                    // File.delete fails on a non-empty subdirectory, so the directory's own delete
                    // then fails as well. Any exception, such as listFiles returning null, is only
                    // logged.
                    File[] fileList = fileOrDirectory.listFiles();
                    for (int i = 0; i < fileList.length; i++) {
                        fileList[i].delete();
                    }
                }
                fileOrDirectory.delete();
            } else {
                Log.i("Tag", "所删除的文件不存在！" + '\n');
            }

        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }
    }

    /**
     * 将路径中的缓存目录替换为输出目录
     * @param path 原来的路径
     * @return 替换后的路径
     */
    public static String remapPath(String path) {
        // String.replace swaps every occurrence of the cache directory's absolute path, not just a
        // leading one. Both directories are built from the same rootDir and subFolder.
        String s = path.replace(getCacheDir().getAbsolutePath(), getOutputDir().getAbsolutePath());
        return s;
    }

    /**
     * 新建文件并返回一个空的文件对象
     * @param fileName 文件名
     * @return 返回文件
     */
    public static File createFile(String fileName, String fileDir) {

        // Uses the app-specific external Downloads directory from the context rather than rootDir,
        // and creates Lingdu/fileDir under it if missing.
        File file_output = new File(AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/" +  "Lingdu/" + fileDir);
        if (!(file_output.exists())) file_output.mkdirs();
        File f = null;

        String filePath =  AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()  + "/" + "Lingdu/" + fileDir;

        f = new File(filePath, fileName);
        // An existing file with this name is deleted first, so the caller gets a newly created
        // empty file. If createNewFile throws IOException, the method returns null.
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();// 创建文件
            com.orhanobut.logger.Logger.d(f + "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f;
    }

    public static void deleteFile(Context cxt, String filename) {
        File f = new File(filename);
        f.delete();

        // The file is deleted from disk first, then matching MediaStore rows are removed. Names
        // ending in mp4, in any case, use the video table; every other name uses the images table.
        // The filename is the LIKE pattern on the DATA column, so with no wildcards it must equal
        // the stored path.
        if (filename.toLowerCase().endsWith("mp4")) {
            ContentResolver resolver = cxt.getContentResolver();
            String where = MediaStore.Video.Media.DATA + " LIKE ?";
            int ndeleted = resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, new String[]{filename});
            Log.d("xxx", "deleteFile: " + filename + "\nRefreash MediaStore row:" + ndeleted);
        } else {
            ContentResolver resolver = cxt.getContentResolver();
            String where = MediaStore.Images.Media.DATA + " LIKE ?";
            int ndeleted = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{filename});
            Log.d("xxx", "deleteFile: " + filename + "\nRefreash MediaStore row:" + ndeleted);
        }
    }

    public static boolean fileExists(String fileName) {
        boolean bExists = false;

        // Any exception during the check, for example a NullPointerException from a null name,
        // counts as the file not existing.
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                bExists = false;
            } else {
                bExists = true;
            }
        } catch (Exception e) {
            bExists = false;
        }

        return bExists;
    }


    public static File getRootDir() {
        final File dir = new File(rootDir, "Lingdu");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDir() {
        File cacheDir = new File(getRootDir(), subFolder);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getPublicFile(String folderPath, String fileName) {
        File fileFolder = null;
        File fileApp = null;

        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return null;
        }

        // Returns null above when external storage is not mounted. Paths are built by plain string
        // concatenation, so folderPath needs a leading and a trailing separator. Example:
        // folderPath "/logs/" with fileName "a.txt" gives Download/Lingdu/logs/a.txt.
        fileApp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lingdu" + folderPath);
        if (!fileApp.exists()) {
            fileApp.mkdirs();
        }


        folderPath = "Lingdu" + folderPath;
        fileFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderPath + fileName);
        if (!fileFolder.exists()) {
            try {
                // Creation errors are ignored, so the File returned may not exist on disk.
                fileFolder.createNewFile();
            } catch (Exception e) {

            }

        }
        return fileFolder;
    }

    public static File getOutputDir() {
        File outputDir = new File(getRootDir(), subFolder);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        return outputDir;
    }

    public static String remapPathBack(String path) {
        // Reverse of remapPath: every occurrence of the output directory's absolute path becomes
        // the cache directory's path.
        String s = path.replace(getOutputDir().getAbsolutePath(), getCacheDir().getAbsolutePath());
        return s;
    }
}
