/*
 * Static helpers for the camera app's local files: sorting, building HTTP URLs for the camera,
 * measuring folder sizes, classifying files by extension, listing media, creating nested folders,
 * and mapping resolution sizes to codes. listMediaFiles builds FileInfo entries from one folder in
 * name order. listAllMediaFiles uses findThumbnailDirs to gather every folder named ".thumbnail"
 * and merges their listings by create time. ensureDirectory builds paths under the external
 * storage root inherited from StoragePaths.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;

import date.DateUtils;

import http.CameraHosts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils implements StoragePaths {

    /**
     * 读取显示参数与配置，不做任何修改
     */
    public static void initDisplayMetrics(Context context, String width) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        Configuration configuration = resources.getConfiguration();
    }

    /**
     * Sorts in place in reverse natural string order; ["a", "c", "b"] becomes ["c", "b", "a"]. A
     * null or empty list is left alone, and a null element throws.
     */
    public static void sortStringsDesc(List<String> value) {
        if (value != null && value.size() > 0) {
            Collections.sort(value, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    if (o1.compareTo(o2) > 0) {
                        return -1;
                    } else if (o1.compareTo(o2) < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Newest first only in the sense of a reverse string comparison of the create-time text. That
     * order is chronological only when that text sorts correctly as plain text. Collections.sort
     * is stable, so entries with equal times keep their earlier order.
     */
    public static void sortByCreateTimeDesc(List<FileInfo> value) {
        if (value != null && value.size() > 0) {
            Collections.sort(value, new Comparator<FileInfo>() {

                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    String t1 = o1.getCreateTime();
                    String t2 = o2.getCreateTime();
                    if (t1.compareTo(t2) > 0) {
                        return -1;
                    } else if (t1.compareTo(t2) < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });
        }
    }

    public static String buildHttpUrl(String ip, int port, String remoteFile){
        port = CameraHosts.port(port); // the camera.port.<port> setting moves it (see CameraHosts)
        String localUrl = null;
        if (!TextUtils.isEmpty(ip) && (port > 0)){
            localUrl = "http://" + ip + ":" + port + "/";
            if (!TextUtils.isEmpty(remoteFile)){
                localUrl = localUrl + remoteFile;
            }
        }
        return localUrl;
    }

    /**
     * 统计目录大小
     */
    public static long calculateDirSize(File file){
        long size = 0;
        if (null != file && file.exists()) {
            try {
                File[] files = file.listFiles();
                if (null != files && files.length > 0) {
                    for (File file2 : files) {
                        size += file2.isDirectory() ? calculateDirSize(file2) : file2.length();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 判断文件类型：1 图片、2 视频、0 其他
     */
    public static int getFileType(String fileName){
        int type = 0;
        if (!TextUtils.isEmpty(fileName)){
            // The suffix test matches only all-lowercase or all-uppercase forms: "a.jpg" and
            // "a.MP4" match, but "a.Jpg" falls through to 0.
            if (fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".JPEG") || fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") || fileName.endsWith(".JPG")){
                type = 1;
            } else if (fileName.endsWith(".mov") || fileName.endsWith(".MOV") || fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".avi") || fileName.endsWith(".AVI")){
                type = 2;
            }
        }
        return type;
    }

    /**
     * 列举指定目录下的文件列表，按文件名降序排序
     */
    public static List<FileInfo> listMediaFiles(String path) {
        List<FileInfo> value = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                File dir = new File(path);
                if (dir.exists()) {
                    value = new ArrayList<FileInfo>();
                    if (dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files != null && files.length > 0) {
                            // Names are unique within one folder, so keying the map by name loses
                            // no entry. The names are then sorted and used to pull entries out in
                            // descending name order.
                            Map<String, FileInfo> map = new HashMap<String,FileInfo>();
                            List<String> orderList = new ArrayList<String>();
                            for (File file : files) {
                                if (null != file && file.isFile()) {
                                    // Each entry is typed 2 when its name contains "SOS" and 1
                                    // otherwise. It gets cameraType "1" when its absolute path
                                    // contains "RMedia", and is marked as a video when getFileType
                                    // returns 2.
                                    String createTime = DateUtils.formatTimestamp(file.lastModified());
                                    FileInfo fileInfo = new FileInfo();
                                    if(file.getName().contains("SOS")){
                                        fileInfo.setType(2);//紧急录像
                                    } else {
                                        fileInfo.setType(1);
                                    }
                                    fileInfo.setName(file.getName());
                                    fileInfo.setPath(file.getAbsolutePath());
                                    fileInfo.setSize(file.length());
                                    fileInfo.setCreateTime(createTime);
                                    fileInfo.setVideo(AppUtils.getFileType(file.getName()) == 2);
                                    fileInfo.setSource(1);
                                    if(!TextUtils.isEmpty(fileInfo.getPath()) && fileInfo.getPath().contains("RMedia")) {
                                        fileInfo.setCameraType("1");
                                    } else {
                                        fileInfo.setCameraType("0");
                                    }
                                    map.put(file.getName(), fileInfo);
                                    orderList.add(file.getName());
                                }
                            }
                            if (orderList.size() > 0) {
                                sortStringsDesc(orderList);
                                for (String key : orderList) {
                                    if (!TextUtils.isEmpty(key)) {
                                        FileInfo data = map.remove(key);
                                        if (null != data) {
                                            value.add(data);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A path naming a plain file gives a one-entry list built the same way,
                        // but only when the formatted time is not empty.
                        String createTime = DateUtils.formatTimestamp(dir.lastModified());
                        if (!TextUtils.isEmpty(createTime)) {
                            FileInfo fileInfo = new FileInfo();
                            if(dir.getName().contains("SOS")){
                                fileInfo.setType(2);//紧急录像
                            } else {
                                fileInfo.setType(1);
                            }
                            fileInfo.setName(dir.getName());
                            fileInfo.setPath(dir.getAbsolutePath());
                            fileInfo.setSize(dir.length());
                            fileInfo.setCreateTime(createTime);
                            fileInfo.setVideo(AppUtils.getFileType(dir.getName()) == 2);
                            fileInfo.setSource(1);

                            if(!TextUtils.isEmpty(fileInfo.getPath()) && fileInfo.getPath().contains("RMedia")) {
                                fileInfo.setCameraType("1");
                            } else {
                                fileInfo.setCameraType("0");
                            }

                            value.add(fileInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 查找目录及其子目录内名称为.thumbnail的目录
     */
    public static List<String> findThumbnailDirs(String path){
        List<String> value = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                value = new ArrayList<String>();
                if (file.isDirectory()) {
                    if (".thumbnail".equals(file.getName())) {
                        value.add(file.getAbsolutePath());
                    } else {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            for (File sub : files) {
                                if (sub.isDirectory()) {
                                    List<String> subs = findThumbnailDirs(sub.getAbsolutePath());
                                    if (null != subs && subs.size() > 0) {
                                        value.addAll(subs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * 列举指定目录下所有.thumbnail目录中的文件，按创建时间降序排序
     */
    public static List<FileInfo> listAllMediaFiles(String path) {
        if (null != path) {
            List<String> dirs = findThumbnailDirs(path);
            if (null != dirs && dirs.size() > 0) {
                List<FileInfo> value = new ArrayList<FileInfo>();
                for (String dir : dirs) {
                    List<FileInfo> data = listMediaFiles(dir);
                    if (null != data) {
                        value.addAll(data);
                    }
                }
                if (value.size() > 0) {
                    sortByCreateTimeDesc(value);
                }
                return value;
            }
        }
        return null;
    }


    // 指定创建三层目录
    public static String ensureDirectory(String root, String sub, String one, String two){
        String localPath = null;

        if (!TextUtils.isEmpty(root)) {
            String result = externalStoragePath;
            if (root.contains(File.separator)) {
                // root is split on the separator and empty parts are skipped, so "/A//B" and "A/B"
                // both produce rootPath/A/B. Adding sub "C" then gives rootPath/A/B/C.
                String[] paths = root.split(File.separator);
                for (String one1 : paths) {
                    if (!TextUtils.isEmpty(one1)) {
                        result = result + File.separator+one1 ;
                        File dir = new File(result);
                        localPath = result;
                        if (!dir.exists()) {
                            if (dir.mkdir()) {
                                Log.w("AppUtils" , "create root dir success! path : " + result);
                            }
                        }
                    }
                }
            } else {
                result = result + File.separator + root;
                File dir = new File(result);
                localPath = result;
                if (!dir.exists()) {
                    if (dir.mkdir()) {
                        Log.w("AppUtils" , "create root dir success! path : " + result);
                    }
                }
            }

            if (!TextUtils.isEmpty(sub)) {
                result = result + File.separator + sub;
                File dir = new File(result);
                localPath = result;
                if (!dir.exists()) {
                    if (dir.mkdir()) {
                        Log.w("AppUtils" , "create one dir success!");
                    }
                }

                if (!TextUtils.isEmpty(one)) {
                    result = result + File.separator + one;
                    File secondLevelDir = new File(result);
                    localPath = result;
                    if (!secondLevelDir.exists()) {
                        if (secondLevelDir.mkdir()) {
                            Log.w("AppUtils" , "create two dir success!");
                        }
                    }

                    if(!TextUtils.isEmpty(two)){
                        result = result + File.separator + two;
                        File subdir = new File(result);
                        localPath = result;
                        if(!subdir.exists()){
                            if(subdir.mkdir()){
                                Log.w("AppUtils", "create three sub dir success!");
                            }
                        }
                    }
                }
            }
        }
        if(null == localPath){
            localPath = externalStoragePath;
        }
        return localPath;
    }

    /**
     * 根据指定分辨率取得分辨率的类型，0：640x480，1：hd，2：fhd
     */
    public static int getResolutionType(int w, int h){
        int value = 1;
        if (w == 1920 && h == 1080){
            value = 2;
        } else if (w == 640 && h == 480){
            value = 0;
        }
        return value;
    }

    /**
     * Does the reverse of getResolutionType: type 2 gives 1920x1080, type 0 gives 640x480, and any
     * other value gives 1280x720.
     */
    public static int[] getResolutionSize(int type){
        int[] value = new int[2];
        int w = 1280, h = 720;
        if (2 == type){
            w = 1920;
            h = 1080;
        } else if (type == 0){
            w = 640;
            h = 480;
        }
        value[0] = w;
        value[1] = h;
        return value;
    }
}
