/*
 * Loads a camera's recorded files page by page, caches their thumbnails in a local folder, and
 * downloads or deletes the entries the user has selected. Each page first asks the camera for its
 * front listing, then for the rear listing at the same offset. Entries from both go into one
 * static list that is sorted and handed to the view. A reachedEnd flag stops rear requests once a
 * short or failed rear page arrives. A refreshing flag decides whether the view replaces its list
 * or appends to it. refresh must run before a delete, because it creates the main-thread handler
 * that the delete thread posts through.
 */
package app.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import app.common.FileUtils;
import app.common.ToastUtils;

import camera.gallery.PhotoGalleryAdapter;

import app.dialog.DownloadVideoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import http.CameraHosts;
import loading.LoadingDialog;
import bus.EventBus;
import executor.TaskExecutor;
import state.AppState;
import api.ApiFactory2;

import presenter.BaseAlbumPresenter;
import presenter.CameraApi;
import presenter.AlbumListView;

/**
 * Album presenter for MStar dash cams: pages the camera's file lists, caches
 * thumbnails locally, downloads selected videos and deletes selected files.
 */
public class CalveRelAlbumPresenter extends BaseAlbumPresenter {

    /**
     * Static, so every instance shares it and it outlives a single presenter. Only refresh clears
     * it; later pages keep appending, so the view is always given the full accumulated list.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();

    private Context appContext;
    private Handler mainHandler;
    /**
     * Local folder for thumbnail copies; the constructor creates it if needed.
     */
    private File videoDir;
    /**
     * Set once a rear page comes back with fewer than 20 entries or fails, which stops any further
     * rear requests until refresh resets it.
     */
    private boolean reachedEnd;
    /**
     * True from refresh until the first showFiles, so that first result replaces the view's list
     * instead of being appended.
     */
    private boolean refreshing;

    /**
     * Private; instances come from create, which passes the application context rather than an
     * activity.
     */
    private CalveRelAlbumPresenter(Context context) {
        this.appContext = context;
        String cacheDir = FileUtils.cacheDir + "/Video";
        this.videoDir = new File(cacheDir);
        if (!this.videoDir.exists()) {
            this.videoDir.mkdirs();
        }
    }

    /**
     * Builds the remote URL and the local name in one of two ways, chosen by model. Example for
     * the second way: a name "abcdFILE1.JPG" gives the URL ".../thumb/FILE1.JPG" and the local
     * name "FILE1.JPG". The name must contain "REC" or "FILE" as that branch needs, or indexOf
     * returns -1 and substring throws. The copy itself runs on the task executor.
     */
    private void fetchThumbnail(String fileName) {
        String baseUrl;
        String thumbName;
        if (AppState.model.equals("Z300") || "1854_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model)) {
            baseUrl = CameraHosts.mstarHttp() + "/thumb/" + fileName;
            thumbName = fileName.substring(fileName.indexOf("REC"));
        } else {
            baseUrl = CameraHosts.mstarHttp() + "/thumb/" + fileName.substring(4);
            thumbName = fileName.substring(fileName.indexOf("FILE"));
        }

        Runnable runnable = () -> cacheThumbnail(baseUrl, thumbName);
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * Runs off the main thread, so the blocking Glide get() does not stall the UI.
     */
    private void cacheThumbnail(String baseUrl, String file) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File out = new File(videoDir, file);
            // Canonical paths resolve any ".." in the name. Thus a local name that lands outside
            // videoDir is dropped silently, with nothing written.
            String basePath = videoDir.getCanonicalPath() + File.separator;
            if (!out.getCanonicalPath().startsWith(basePath)) {
                return;
            }
            // Glide fetches the image into its own cache file, which is then copied byte for byte
            // into videoDir in 8 KB chunks.
            File thumb = (File) Glide.with(appContext).download(baseUrl).submit().get();
            fileInputStream = new FileInputStream(thumb);
            fileOutputStream = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed front page ends the loading indicator. SocketTimeoutException is not a
     * RuntimeException, so it needs its own branch. For both kinds, the entries gathered so far
     * are still shown; other errors only toast. No rear request follows a front failure.
     */
    private void handleFrontError(Throwable throwable) {
        view.finishLoading();
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * A front page with fewer than 20 entries means no more pages, so the loading indicator is
     * ended. Zero-size entries are skipped. Unless the rear listing is already exhausted, the rear
     * page at the same offset is requested next, and its callback shows the list.
     */
    private void onFrontListLoaded(int index, MStarCamBean list) {
        if (list.getAmount() < 20) {
            view.finishLoading();
        }
        for (MStarCamItemBean item : list.getFile()) {
            if ("0".equals(item.getSize_())) {
                continue;
            }
            MstarCameraDevice value = new MstarCameraDevice(
                    "DCIM",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            fetchThumbnail(item.getName_());
            devices.add(value);
        }

        if (reachedEnd) {
            showFiles();
        } else {
            requestRearVideoPage(index);
        }
    }

    /**
     * Unlike the front handler, this one always calls showFiles, because it is the last step of a
     * page.
     */
    private void onRearListLoaded(MStarCamBean list) {
        if (list.getAmount() < 20) {
            reachedEnd = true;
        }
        for (MStarCamItemBean item : list.getFile()) {
            if ("0".equals(item.getSize_())) {
                continue;
            }
            MstarCameraDevice value = new MstarCameraDevice(
                    "DCIM",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            fetchThumbnail(item.getName_());
            devices.add(value);
        }
        showFiles();
    }

    /**
     * Any rear failure marks the end so later pages only query the front listing, then falls back
     * to showing what was collected.
     */
    private void handleRearError(Throwable throwable) {
        reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * The DCIM path works like the video path, except that zero-size entries are kept.
     */
    private void onDcimFrontLoaded(int index, MStarCamBean list) {
        if (list.getAmount() < 20) {
            view.finishLoading();
        }
        for (MStarCamItemBean item : list.getFile()) {
            MstarCameraDevice value = new MstarCameraDevice(
                    "DCIM",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            fetchThumbnail(item.getName_());
            devices.add(value);
        }

        if (reachedEnd) {
            showFiles();
        } else {
            requestRearDcimPage(index);
        }
    }

    private void handleDcimFrontError(Throwable throwable) {
        view.finishLoading();
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Same as onRearListLoaded, but for the DCIM listing and without skipping zero-size entries.
     */
    private void onDcimRearLoaded(MStarCamBean list) {
        if (list.getAmount() < 20) {
            reachedEnd = true;
        }
        for (MStarCamItemBean item : list.getFile()) {
            MstarCameraDevice value = new MstarCameraDevice(
                    "DCIM",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            fetchThumbnail(item.getName_());
            devices.add(value);
        }
        showFiles();
    }

    private void handleDcimRearError(Throwable throwable) {
        reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            showFiles();
        } else if (throwable instanceof SocketTimeoutException) {
            showFiles();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Runs on the main thread after the delete loop. The values posted on the event bus are passed
     * as they stand. refresh then reloads the whole list from the camera, replacing the local
     * removals.
     */
    private void onDeleteDone(Activity activity) {
        EventBus.getDefault().post(10004, 996);
        TipDialog.dismiss();
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
        refresh();
    }

    private void showDeleteError(Activity activity, Throwable throwable) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    private void showDeleteFailure(Activity activity, Throwable throwable) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    @Override
    public CameraApi createApi() {
        return ApiFactory2.getCameraApi();
    }

    @Override
    public void release() {
    }

    /**
     * The media scanner broadcast points at the thumbnail folder. Sorting is skipped for zero or
     * one entry.
     */
    @Override
    public void showFiles() {
        appContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(videoDir)
        ));
        if (devices != null && devices.size() > 1) {
            MStarSortClass comparator = new MStarSortClass();
            Collections.sort(devices, comparator);
        }
        if (refreshing) {
            refreshing = false;
            ((AlbumListView) view).showRefreshedFiles(devices);
        } else {
            ((AlbumListView) view).showMoreFiles(devices);
        }
    }

    /**
     * Creates the main-thread handler on first call; deleteSelected depends on it. Clearing the
     * shared list and resetting both flags makes the next showFiles replace the view's contents.
     */
    @Override
    public void refresh() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        devices.clear();
        reachedEnd = false;
        refreshing = true;

        // The first five checks need an exact match. The last three use contains, so any model
        // string that occurs inside those literals also takes the video path; the rest use the
        // DCIM path.
        if ("LAMAX_S9D".equals(AppState.model)
                || "LS07".equals(AppState.model)
                || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model)
                || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)
                || "D200_Dynamic".contains(AppState.model)) {
            requestFrontVideoPage(0);
        } else {
            requestFrontDcimPage(0);
        }
    }

    @Override
    public void loadPage(int index) {
        // The page number becomes an entry offset at 20 per page; for example, page 2 asks for
        // entries starting at 40.
        index *= 20;
        if ("LAMAX_S9D".equals(AppState.model)
                || "LS07".equals(AppState.model)
                || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model)
                || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model)
                || "D200_Dynamic".contains(AppState.model)) {
            requestFrontVideoPage(index);
        } else {
            requestFrontDcimPage(index);
        }
    }

    /**
     * Walks the adapter's list from the last entry down. It queues only selected files that are
     * not already present in the fixed local Movie folder. When nothing needs downloading, no
     * dialog is shown.
     */
    @Override
    public void download(FragmentManager fragmentManager, PhotoGalleryAdapter adapter) {
        List<DataFile> files = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice device = adapter.getDevices().get(i - 1);
            if (!device.getSelect()) {
                continue;
            }
            String path = "/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/";
            if (!FileUtils.fileExists(path + device.getStrFileName())) {
                files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }

        if (files.size() < 1) {
            return;
        }

        DownloadVideoFragment downloadFragment = new DownloadVideoFragment();
        downloadFragment.setDownloadItems(files, "Movie");
        // The adapter receives the download results.
        downloadFragment.setResultListener(adapter);
        downloadFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
            @Override
            public void onFinished() {
                ToastUtils.showShortRes(R.string.success_saved);
            }

            @Override
            public void onCancelled() {
            }
        });
        downloadFragment.show(fragmentManager, "dialog");
    }

    /**
     * Nothing is deleted until the user taps the confirm action on the snackbar, which is shown
     * for 5000 ms.
     */
    @Override
    public void delete(PhotoGalleryAdapter adapter, Activity activity) {
        new NoteToast.SnackBarBuilder(activity)
                .setIcon(R.mipmap.snack_bar_warning)
                .setText(R.string.album_del_confirm)
                .setDuration(5000L)
                .setBackgroundColor(R.color.domestic_main_red)
                .setGravity(80)
                .setAction(R.string.cam_album_confirm, () -> deleteSelected(activity, adapter))
                .show();
    }

    /**
     * The requests run on a plain thread so the sleeps between them do not block the UI, while the
     * loading dialog covers the screen.
     */
    private void deleteSelected(Activity activity, PhotoGalleryAdapter adapter) {
        LoadingDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
        new Thread(() -> {
            // Walking from the last index down means that removing an entry does not shift the
            // indices still to visit.
            for (int i = adapter.getDevices().size(); i > 0; i--) {
                MstarCameraDevice device = adapter.getDevices().get(i - 1);
                if (!device.getSelect()) {
                    continue;
                }

                String path = device.getStrNamePath();
                if (adapter.getDevices().get(i - 1).getSelect()) {
                    // A delete request goes out for each selected entry. Three models use the
                    // dynamic delete call, and any model string contained in the last two literals
                    // counts as a match. All other models use the plain call.
                    if (!"1855_Dynamic".equals(AppState.model)
                            && !"1856_Dynamic".contains(AppState.model)
                            && !"M301_R_Dynamic".contains(AppState.model)) {
                        disposables.add(((CameraApi) api).deleteFile("del", path)
                                .subscribe(
                                        result -> removeDeviceAfterDelete(adapter, device, result),
                                        throwable -> showDeleteFailure(activity, throwable)
                                ));
                    } else {
                        disposables.add(((CameraApi) api).deleteDynamicFile("del", path)
                                .subscribe(
                                        result -> removeDevice(adapter, device, result),
                                        throwable -> showDeleteError(activity, throwable)
                                ));
                    }

                    // Clearing the selection right after the request is issued keeps the entry
                    // from being sent again.
                    adapter.getDevices().get(i - 1).setSelect(false);
                }
                try {
                    // The 200 ms pause applies only after selected entries, since unselected ones
                    // continue before reaching it.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // This is posted 500 ms after the loop, whether or not the delete responses have
            // arrived. It needs mainHandler from refresh.
            mainHandler.postDelayed(() -> onDeleteDone(activity), 500L);
        }).start();
    }

    /**
     * The delete response is ignored; a success simply drops the entry from the adapter and
     * redraws the list.
     */
    private static void removeDevice(PhotoGalleryAdapter adapter, MstarCameraDevice device, String result) {
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    private static void removeDeviceAfterDelete(PhotoGalleryAdapter adapter, MstarCameraDevice device, String result) {
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    /**
     * The offset is captured so that the matching rear request uses the same position.
     */
    private void requestFrontVideoPage(int offset) {
        disposables.add(((CameraApi) api).getFileList("dir", "video", "all", 20, offset, 0)
                .subscribe(
                        result -> onFrontListLoaded(offset, result),
                        this::handleFrontError
                ));
    }

    /**
     * Returns without a request once the rear listing is exhausted; in that case the front handler
     * has already called showFiles.
     */
    private void requestRearVideoPage(int offset) {
        if (reachedEnd) {
            return;
        }
        disposables.add(((CameraApi) api).getFileList("reardir", "video", "all", 20, offset, 0)
                .subscribe(
                        this::onRearListLoaded,
                        this::handleRearError
                ));
    }

    private void requestFrontDcimPage(int offset) {
        disposables.add(((CameraApi) api).getFileList("dir", "DCIM", "all", 20, offset, 0)
                .subscribe(
                        result -> onDcimFrontLoaded(offset, result),
                        this::handleDcimFrontError
                ));
    }

    /**
     * Same guard as requestRearVideoPage, for the DCIM listing.
     */
    private void requestRearDcimPage(int offset) {
        if (reachedEnd) {
            return;
        }
        disposables.add(((CameraApi) api).getFileList("reardir", "DCIM", "all", 20, offset, 0)
                .subscribe(
                        this::onDcimRearLoaded,
                        this::handleDcimRearError
                ));
    }

    /**
     * Uses the application context, so the presenter and its thumbnail tasks hold no reference to
     * an activity.
     */
    public static CalveRelAlbumPresenter create(Context context) {
        return new CalveRelAlbumPresenter(context.getApplicationContext());
    }
}
