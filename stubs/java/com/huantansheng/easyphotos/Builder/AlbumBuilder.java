// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos:3.1.5, not served by the registry here): only the members this app calls.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opens the system picker (images, and videos when the complex selector allows them) and returns
 * the earlier selection that still exists on disk plus the new picks, within the count limits.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final boolean showGif;
    private String fileProviderAuthority;
    private int count = 1;
    private int pictureCount = Integer.MAX_VALUE;
    private int videoCount;
    private int videoMaxSecond = Integer.MAX_VALUE;
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();

    public AlbumBuilder(Activity activity, boolean showGif) {
        this.activity = activity;
        this.showGif = showGif;
    }

    /** Authority for camera captures; this stand-in never captures. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> photos) {
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
        }
        return this;
    }

    /**
     * selectBoth is ignored here, so pictures and videos may always be mixed; in EasyPhotos,
     * selectBoth false lets one selection hold only one kind.
     */
    public AlbumBuilder complexSelector(boolean selectBoth, int videoCount, int pictureCount) {
        this.videoCount = videoCount;
        this.pictureCount = pictureCount;
        return this;
    }

    /** Without an activity that can receive the result the pick is reported as cancelled. */
    public void start(SelectCallback callback) {
        if (!(activity instanceof ComponentActivity)) {
            callback.onCancel();
            return;
        }
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "easyphotos_" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                        callback.onCancel();
                    } else {
                        // isOriginal is always false here; EasyPhotos passes the state of its
                        // original-image toggle.
                        callback.onResult(collect(result.getData()), false);
                    }
                }));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (videoCount > 0) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // The system picker does not enforce count, so extra picks are dropped later in add();
        // EasyPhotos stops the user from selecting more.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        launcher.get().launch(intent);
    }

    private ArrayList<Photo> collect(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Photo> result = new ArrayList<>();
        for (Photo p : selectedPhotos) {
            // Earlier picks stay in the result and count toward the limits, because the system
            // picker cannot deselect them; in EasyPhotos the user can unselect them.
            if (p.path != null && new File(p.path).isFile()) {
                add(result, p);
            }
        }
        for (Uri uri : uris) {
            add(result, toPhoto(uri));
        }
        return result;
    }

    private void add(ArrayList<Photo> result, Photo photo) {
        boolean video = photo.type != null && photo.type.startsWith("video");
        int videos = 0;
        for (Photo p : result) {
            if (p.type != null && p.type.startsWith("video")) {
                videos++;
            }
        }
        if (result.size() >= count || result.contains(photo)
                || (!showGif && "image/gif".equals(photo.type))
                || (video ? videos >= videoCount || photo.duration > videoMaxSecond * 1000L
                : result.size() - videos >= pictureCount)) {
            return;
        }
        result.add(photo);
    }

    private Photo toPhoto(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String type = resolver.getType(uri);
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = string(c, MediaStore.MediaColumns.DATA);
                return new Photo(string(c, OpenableColumns.DISPLAY_NAME), uri, path != null ? path : uri.toString(),
                        number(c, MediaStore.MediaColumns.DATE_MODIFIED), (int) number(c, MediaStore.MediaColumns.WIDTH),
                        (int) number(c, MediaStore.MediaColumns.HEIGHT), (int) number(c, MediaStore.MediaColumns.ORIENTATION),
                        number(c, OpenableColumns.SIZE), number(c, MediaStore.MediaColumns.DURATION), type);
            }
        } catch (RuntimeException ignored) {
            // A provider that cannot be queried still gives a usable uri.
        }
        return new Photo(uri.getLastPathSegment(), uri, uri.toString(), 0, 0, 0, 0, 0, 0, type);
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i) ? c.getString(i) : null;
    }

    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i) ? c.getLong(i) : 0;
    }
}
