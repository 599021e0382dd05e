/*
 * Measures and deletes files recursively and applies both operations to the app's internal and
 * external cache folders together. fileLength and deleteFile walk a directory tree depth-first.
 * The cache methods combine the two folders and skip the external one when getExternalCacheDir
 * returns null.
 */
package storage;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * File sizes and deletion, and the app's cache folders (internal and external) as one cache.
 */
public class FileHelper {

    public static long fileLength(File file) {
        if (file.isDirectory()) {
            long size = 0;
            // listFiles returns null for a directory that cannot be read; such a directory then
            // counts as 0 bytes.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += fileLength(child);
                }
            }
            return size;
        }
        return file.length();
    }

    public static boolean deleteFile(File file) {
        // Children are deleted first because File.delete removes only empty directories. For a
        // plain file listFiles is null, so only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Results for the children are ignored: the return value reflects only the final
                // delete of file itself, which fails if a child could not be removed.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The size of both cache folders, formatted for display (for example "1.20 MB").
     */
    public static String getTotalCacheSize(Context context) {
        long size = fileLength(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += fileLength(external);
        }
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes what both cache folders hold; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            clearDir(external);
        }
    }

    private static void clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
