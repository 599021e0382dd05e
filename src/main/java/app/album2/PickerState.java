/*
 * Holds the album picker's settings and current selection as process-wide static fields, so every
 * screen reading PickerState sees the same values without passing them around. Callers set the
 * fields before the picker opens, query them through the helper methods, and call resetState to
 * return most of them to their defaults before the next session.
 */
package app.album2;

import android.view.View;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class PickerState {
    /**
     * Cleared in place by resetState, so any code holding this same list sees it empty afterwards.
     */
    public static ArrayList<Photo> selectedPhotos = new ArrayList();

    public static int maxSelectCount = 1;
    public static int minSelectCount = 1;
    public static long maxVideoSize = 1;
    public static int gridColumns = 1;

    public static WeakReference<View> overlayView;
    public static WeakReference<View> previewView;
    public static boolean compressEnabled;
    public static boolean cropEnabled;
    public static boolean originalEnabled;
    public static boolean loading = false;
    public static String searchKeyword = "";
    public static boolean finished = false;
    public static boolean showCamera = false;
    public static boolean forceGif = false;
    public static boolean showTimeline = true;
    public static String defaultPath = null;
    public static List<String> allowedMimeTypes = new ArrayList<>();
    public static boolean autoPlay = false;
    public static boolean keepFullPath = false;
    public static int selectMode = 1;
    public static boolean multiSelect = false;
    public static boolean showFolderCover = true;
    public static long minDuration = 0;
    public static long maxDuration = Long.MAX_VALUE;
    public static int pageIndex = 0;
    public static int pendingCount = 0;
    public static ImageEngine mediaConfig = null;
    public static boolean enableEdit = false;
    public static boolean enableFilter = false;
    public static boolean enableAnimation = true;

    /**
     * Restores the defaults used for a fresh session. originalEnabled, defaultPath and mediaConfig
     * are not touched here, so their values carry over into the next session.
     */
    public static void resetState() {
        gridColumns = 1;
        maxSelectCount = 1;
        maxVideoSize = 1;
        minSelectCount = 1;
        previewView = null;
        overlayView = null;
        cropEnabled = false;
        compressEnabled = false;
        selectedPhotos.clear();
        loading = false;
        finished = false;
        searchKeyword = "";
        showCamera = false;

        selectMode = 1;
        multiSelect = false;
        forceGif = false;
        showTimeline = true;
        // A new list is assigned instead of clearing the old one, so a list handed out earlier
        // keeps its old entries.
        allowedMimeTypes = new ArrayList<>();
        autoPlay = false;
        keepFullPath = false;
        showFolderCover = true;
        minDuration = 0;
        maxDuration = Long.MAX_VALUE;
        enableEdit = false;
        enableFilter = false;
        pageIndex = 0;
        pendingCount = 0;
        enableAnimation = true;
    }

    public static boolean isVideoOnly() {
        // True only when the list has exactly one entry and it equals "video"; ["video", "image"]
        // gives false.
        return allowedMimeTypes.size() == 1 && allowedMimeTypes.get(0).equals("video");
    }

    public static boolean matchesAllowedType(String mimeType) {
        // Only the argument is lowercased; entries are matched by substring as stored, so
        // "video/mp4" matches "video" but not "Video". An empty list returns false.
        String target = mimeType.toLowerCase();
        for (String allowed : allowedMimeTypes) {
            if (target.contains(allowed)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSingleSelectMode() {
        // Depends on selectMode alone; the multiSelect flag is not consulted.
        return selectMode == 1;
    }

    public static boolean hasOverlayView() {
        // Both checks are needed: the reference may never have been set, or its view may already
        // have been collected.
        return overlayView != null && overlayView.get() != null;
    }

    public static boolean hasPreviewView() {
        return previewView != null && previewView.get() != null;
    }
}
