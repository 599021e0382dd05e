/*
 * Runs as a worker thread that keeps the cache folder's thumbnail files under a size limit. run
 * measures the combined size of every ".thumbnail" folder under the cache root. At or above the
 * limit, it deletes the oldest third of those files and measures again, repeating until the size
 * drops below the limit, a round frees nothing, or cancel is called. The finish listener is then
 * called on the thread that ran run().
 */
package app.util;

import android.text.TextUtils;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheCleaner extends Thread {

    public interface OnFinishListener {
        public void onFinish();
    }

    private String mCacheDir;

    private boolean mIsCanceled;

    private OnFinishListener listener;

    public CacheCleaner(){
        // Resolves the cache root, a single folder under external storage, and creates it if it
        // does not exist.
        mCacheDir = AppUtils.ensureDirectory("AZDOME", null, null, null);
    }

    /**
     * 删除最旧的文件
     */
    private void deleteOldestFiles(){
        // The list comes back newest first, so the last third are the oldest. With 10 files, count
        // is 10 / 3 = 3, and files 8 to 10 are deleted.
        List<FileInfo> list = AppUtils.listAllMediaFiles(mCacheDir);
        if (null != list){
            int size = list.size();
            if (size > 0){
                int count = (size / 3);
                // With fewer than three files, count is 0 and nothing is deleted, so the size
                // check in run ends the loop.
                if (count > 0){
                    List<FileInfo> deletes = new ArrayList<>();
                    // Copying the tail into its own list keeps the loop independent of the subList
                    // view.
                    deletes.addAll(list.subList(size - count, size));
                    for (FileInfo info : deletes){
                        if (null != info){
                            deleteFile(info.getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除文件
     */
    private boolean deleteFile(String path){
        boolean value = false;
        if (!TextUtils.isEmpty(path)){
            File file = new File(path);
            if (file.exists() && file.isFile()){
                // Only existing plain files are deleted; folders, missing paths and empty strings
                // return false.
                value = file.delete();
            }
        }
        return value;
    }

    /**
     * 取得缓存目录下所有缩略图所占存储空间大小
     */
    private long getCacheSize(){
        long size = 0;
        // Only ".thumbnail" folders are counted, which matches the set of files deleteOldestFiles
        // can remove.
        List<String> dirs = AppUtils.findThumbnailDirs(mCacheDir);
        if (null == dirs || dirs.size() <= 0){
            return size;
        }
        for (String dir : dirs){
            File file = new File(dir);
            if (file.exists()){
                try {
                    size += AppUtils.calculateDirSize(file);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    @Override
    public void run() {
        long cacheSize = getCacheSize();
        // Repeats delete-then-measure rounds, and stops when a round frees nothing. Cancellation
        // is checked only between rounds.
        while (!mIsCanceled) {
            // 200MB
            if (cacheSize >= 209715200L) {
                if (!TextUtils.isEmpty(mCacheDir)) {
                    long previousSize = cacheSize;
                    deleteOldestFiles();
                    cacheSize = getCacheSize();
                    // A round that does not lower the size ends the loop.
                    if (cacheSize >= previousSize) {
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        if (null != listener){
            listener.onFinish();
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 取消清理
     */
    public void cancel() {
        // The flag is read only at the top of each round in run, so a round already started still
        // finishes.
        mIsCanceled = true;
    }
}
