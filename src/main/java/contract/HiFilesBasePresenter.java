/*
 * Declares the emergency file operations for a subclass and gives it one shared helper,
 * removeLocalFile, which drops the downloaded copy after a delete on the camera.
 */
package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import adapter.DeviceAdapter;
import app.common.FileUtils;
import app.mvp.BasePresenter2;

/**
 * Lists, downloads and deletes the Hi camera's emergency files (front folder, then back folder).
 */
public abstract class HiFilesBasePresenter extends BasePresenter2<FileModel, HiFilesView> {

    public abstract void onError(String msg);

    /** Reloads the list; true makes the result a reload (showMoreFiles). */
    public abstract void setBackCamera(boolean back);

    public abstract void loadBackFiles();

    public abstract void loadFiles();

    public abstract void saveSelected(FragmentManager fm, DeviceAdapter adapter);

    public abstract void deleteSelected(DeviceAdapter adapter, Activity activity);

    /**
     * After the camera file at namePath ("sd//folder/name") was deleted, its downloaded copy in the
     * emergency download folder goes too.
     */
    public void removeLocalFile(String namePath) {
        if (namePath != null) {
            // Only the part after the last slash is kept: "sd//folder/a.mp4" deletes
            // rootDir/Lingdu/Ro/a.mp4, and a name with no slash is used whole. A missing file just
            // makes delete return false, which is ignored.
            new File(FileUtils.rootDir + "/Lingdu/Ro/" + namePath.substring(namePath.lastIndexOf('/') + 1)).delete();
        }
    }
}
