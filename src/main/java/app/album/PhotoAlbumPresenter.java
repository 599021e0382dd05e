/*
 * Lists the camera's photos page by page from a front directory ("dir") and a rear directory
 * ("reardir"), appends each entry to the static photos list, and queues a background copy of each
 * photo into a local Photo folder. A call to reload or loadPage requests a front page, and its
 * handler chains a rear page at the same offset until loadEnded is set. refreshList sorts the list
 * and passes it to the view. Deletion runs on a worker thread and schedules finishDelete through
 * the main-thread handler, which reload creates, so reload must run before any delete.
 */
package app.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import camera.gallery.PhotoGalleryAdapter;
import api.ApiFactory2;
import bus.EventBus;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.NoteToast;
import cn.com.jalnenor.calverel.viper70my.R;
import app.common.FileUtils;
import app.common.ToastUtils;
import http.CameraHosts;
import state.AppState;
import loading.LoadingDialog;
import app.dialog.DownloadVideoFragment;
import executor.TaskExecutor;
import presenter.CameraApi;
import contract.AlbumView;
import contract.BasePresenter;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PhotoAlbumPresenter extends BasePresenter<CameraApi, AlbumView> {
    /**
     * Set when a rear page returns fewer than 20 entries or fails; once true, front pages refresh
     * at once instead of chaining another rear request.
     */
    private boolean loadEnded;
    /**
     * True right after reload, so the next refreshList calls showList; every later refresh calls
     * updateList.
     */
    private boolean firstLoad;
    /**
     * Success callbacks set this and failure callbacks clear it, so finishDelete reads whichever
     * delete result arrived last before it ran.
     */
    private boolean deleted = false;
    /**
     * Static, so every presenter instance shares this list; only reload clears it, and front and
     * rear pages both append to it.
     */
    public static List<MstarCameraDevice> photos = new ArrayList<>();
    private File photoDir;
    private Context context;
    /**
     * Main-looper handler created lazily in reload; deleteSelected posts finishDelete through it.
     */
    private Handler handler;

    /**
     * Private; instances come from create, and the Photo folder under FileUtils.rootDir is created
     * if it does not exist yet.
     */
    private PhotoAlbumPresenter(Context context) {
        this.context = context;

        File folder = new File(FileUtils.rootDir + "/Photo");
        this.photoDir = folder;
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static PhotoAlbumPresenter create(Context context) {
        // Keeps the application context rather than the caller's, so the presenter holds no
        // reference to an activity.
        return new PhotoAlbumPresenter(context.getApplicationContext());
    }

    @Override
    public CameraApi createApi() {
        return ApiFactory2.getCameraApi();
    }

    @Override
    public void release() {

    }

    private void queueDownload(String path) {
        // The camera path is appended as given to the camera's HTTP base address.
        String fileUrl = CameraHosts.mstarHttp() + path;
        // The local name starts at the first "IMG" in the path, so "/SD/Photo/IMG_0001.JPG"
        // becomes "IMG_0001.JPG". A path without "IMG" falls back to its last path segment.
        int start = path.indexOf("IMG");
        String name = start >= 0 ? path.substring(start) : path.substring(path.lastIndexOf('/') + 1);
        // The copy runs on TaskExecutor, so this returns at once and downloads overlap with
        // further page requests.
        TaskExecutor.getInstance().execute(() -> downloadFile(fileUrl, name));
    }

    // Fetches the photo through Glide and copies it into the local photo folder.
    private void downloadFile(String url, String name) {
        File file;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File mFile = new File(photoDir, name);
            // Rejects a name whose canonical path leaves photoDir, for example one containing
            // "../", so nothing is written outside the folder.
            if (!isInsideDir(photoDir, mFile)) {
                return;
            }
            // submit().get() blocks this executor thread until Glide has the file; a local file
            // with the same name is then overwritten.
            file = Glide.with(context).download(url).submit().get();
            fis = new FileInputStream(file);
            fos = new FileOutputStream(mFile);
            int read;
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            while ((read = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    // Flushes before closing so buffered bytes reach the local file.
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appending the separator before the prefix test stops a sibling folder from matching:
     * "/x/Photo2/a" does not start with "/x/Photo/", so it is rejected.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Handles a failed front request. Runtime errors and socket timeouts still refresh with the
     * entries loaded so far; any other error only shows a toast.
     */
    private void onDirError(Throwable e) {
        view.stopLoadMore();

        if (e instanceof RuntimeException) {
            refreshList();
        } else if (e instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * A front page with fewer than 20 entries is the last one, so load-more stops. If the rear
     * side is already exhausted, the list refreshes here; otherwise the rear page at the same
     * offset is requested and its handler refreshes. Example: reload sends count 0, the front page
     * returns 20 entries, then rear offset 0 is requested.
     */
    private void onDirPage(int count, MStarCamBean bean) {
        int amount = bean.getAmount();
        if (amount < 20) {
            view.stopLoadMore();
        }

        List<MStarCamItemBean> files = bean.getFile();
        for (MStarCamItemBean f : files) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", f.getName_(), f.getSize_(), f.getTime_());
            queueDownload(f.getName_());
            photos.add(device);
        }
        if (loadEnded) {
            refreshList();
        } else {
            loadRearPage(count);
        }
    }

    private void loadDirPage(int count) {
        // Asks for up to 20 entries starting at offset count; 20 matches the amount checks and the
        // count * 20 in loadPage.
        disposables.add(api.getFileList("dir", "photo", "all", 20, count, 0)
                .subscribe(bean -> onDirPage(count, bean),
                        error -> onDirError(error)));
    }

    /**
     * Marks the rear side finished once it returns a short page, and always refreshes, because it
     * ends the front/rear chain for this page.
     */
    private void onRearPage(MStarCamBean bean) {
        int amount = bean.getAmount();
        if (amount < 20) {
            loadEnded = true;
        }

        List<MStarCamItemBean> files = bean.getFile();
        for (MStarCamItemBean f : files) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", f.getName_(), f.getSize_(), f.getTime_());
            queueDownload(f.getName_());
            photos.add(device);
        }
        refreshList();
    }

    private void loadRearPage(int count) {
        // Once the rear side is exhausted, no further rear requests are sent.
        if (loadEnded) return;

        disposables.add(api.getFileList("reardir", "photo", "all", 20, count, 0)
                .subscribe(this::onRearPage,
                        this::onRearError));
    }

    private void onRearError(Throwable error) {
        // A failed rear request also sets loadEnded, so later front pages stop requesting rear
        // pages and refresh at once.
        loadEnded = true;
        if (error instanceof RuntimeException) {
            refreshList();
        } else if (error instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Same flow as onDirPage, but it chains loadCapRearPage. This pair is used by the models that
     * reload does not match.
     */
    private void onCapDirPage(int count, MStarCamBean bean) {
        int amount = bean.getAmount();
        if (amount < 20) {
            view.stopLoadMore();
        }

        List<MStarCamItemBean> files = bean.getFile();
        for (MStarCamItemBean f : files) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", f.getName_(), f.getSize_(), f.getTime_());
            queueDownload(f.getName_());
            photos.add(device);
        }
        if (loadEnded) {
            refreshList();
        } else {
            loadCapRearPage(count);
        }
    }

    private void onCapDirError(Throwable error) {
        view.stopLoadMore();

        if (error instanceof RuntimeException) {
            refreshList();
        } else if (error instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadCapDirPage(int count) {
        // Same request as loadDirPage, but with the folder name capitalized as "Photo".
        disposables.add(api.getFileList("dir", "Photo", "all", 20, count, 0)
                .subscribe(bean -> onCapDirPage(count, bean),
                        error -> onCapDirError(error)));
    }

    /**
     * Ends the capitalized-folder chain for a page and marks the rear side finished on a short
     * page.
     */
    private void onCapRearPage(MStarCamBean bean) {
        int amount = bean.getAmount();
        if (amount < 20) {
            loadEnded = true;
        }

        List<MStarCamItemBean> files = bean.getFile();
        for (MStarCamItemBean f : files) {
            MstarCameraDevice device = new MstarCameraDevice("Photo", f.getName_(), f.getSize_(), f.getTime_());
            queueDownload(f.getName_());
            photos.add(device);
        }
        refreshList();
    }

    private void onCapRearError(Throwable error) {
        // As in onRearError, a failure stops all later rear requests for this load.
        loadEnded = true;

        if (error instanceof RuntimeException) {
            refreshList();
        } else if (error instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadCapRearPage(int count) {
        // Once the rear side is exhausted, no further rear requests are sent for the capitalized
        // folder either.
        if (loadEnded) return;

        disposables.add(api.getFileList("reardir", "Photo", "all", 20, count, 0)
                .subscribe(this::onCapRearPage,
                        this::onCapRearError));
    }

    @Override
    public void refreshList() {
        // Asks the media scanner to index the photo folder on every refresh, whether or not the
        // queued downloads have finished.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoDir)));

        // Sorting is skipped for zero or one entry; MStarSortClass sets the order.
        if (photos != null && photos.size() > 1) {
            MStarSortClass sortClass = new MStarSortClass();
            Collections.sort(photos, sortClass);
        }
        if (firstLoad) {
            firstLoad = false;
            view.showList(photos);
        } else {
            view.updateList(photos);
        }
    }

    @Override
    public void reload() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Clears the shared list and resets both flags before the first request, so the new load
        // starts empty and is shown with showList.
        photos.clear();
        loadEnded = false;
        firstLoad = true;

        // These models list photos under the lower-case "photo" folder
        if ("LAMAX_S9D".equals(AppState.model) || "LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)
                || "D200_Dynamic".contains(AppState.model)) {
            // Offset 0 starts a fresh listing from the first entry.
            loadDirPage(0);
        } else {
            loadCapDirPage(0);
        }
    }

    @Override
    public void loadPage(int count) {
        if ("LAMAX_S9D".equals(AppState.model) || "LS07".equals(AppState.model) || "1854_Dynamic".equals(AppState.model)
                || "1852_Dynamic".equals(AppState.model) || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)
                || "D200_Dynamic".contains(AppState.model)) {
            // count is a page number that becomes an entry offset: page 2 requests offset 40.
            loadDirPage(count * 20);
        } else {
            loadCapDirPage(count * 20);
        }
    }

    @Override
    public void downloadSelected(FragmentManager fragmentManager, PhotoGalleryAdapter adapter) {
        // Walks the adapter list from the end and collects selected items whose file is not
        // already in the fixed download folder.
        List<DataFile> downloadItems = new ArrayList();
        int size = adapter.getDevices().size();
        while (size > 0) {
            MstarCameraDevice item = adapter.getDevices().get(size - 1);
            if (item.getSelect() && !FileUtils.fileExists("/storage/emulated/0/Android/data/com.example.calverel/files/Download/CamAlbum/Photo/" + item.getStrFileName())) {
                downloadItems.add(new DataFile(item.getStrFileName(), item.getStrUrlPath()));
            }
            size--;
        }
        // The dialog appears only when at least one item still needs downloading; otherwise the
        // call does nothing.
        if (downloadItems.size() >= 1) {
            DownloadVideoFragment downloadDialog = new DownloadVideoFragment();

            downloadDialog.setDownloadItems(downloadItems, "photo");
            // The adapter receives the dialog's per-item results.
            downloadDialog.setResultListener(adapter);
            downloadDialog.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {
                }
            });
            downloadDialog.show(fragmentManager, "dialog");
        }
    }



    /**
     * Removes the deleted entry from the adapter and redraws; the response body is not used.
     */
    private void onDeleteDone(PhotoGalleryAdapter adapter, MstarCameraDevice device, String result) {
        deleted = true;
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets deleted back to false, so a failure that arrives last stops finishDelete from
     * reloading.
     */
    private void onDeleteError(Activity context, Throwable e) {
        deleted = false;
        view.showMessage(context.getResources().getString(R.string.album_del_failed));
    }

    private void onAltDeleteDone(PhotoGalleryAdapter adapter, MstarCameraDevice device, String result) {
        deleted = true;
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    private void onAltDeleteError(Activity context, Throwable e) {
        deleted = false;
        view.showMessage(context.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Runs on the main thread after the delete pass. When the last delete result was a success, it
     * posts event 10004 with 996, shows the done message and reloads. The tip dialog is dismissed
     * in every case.
     */
    private void finishDelete(Activity context) {
        if (deleted) {
            EventBus.getDefault().post(10004, 996);
            view.showMessage(context.getResources().getString(R.string.album_del_done));
            reload();
        }
        TipDialog.dismiss();
    }

    /**
     * Runs on a worker thread. Each selected item gets one delete request, is deselected, and is
     * followed by a 200 ms sleep. finishDelete is then posted 500 ms later, so three selections
     * give about 1.1 s before it runs. Results that arrive after that do not affect its decision.
     */
    private void deleteSelected(PhotoGalleryAdapter adapter, Activity context) {
        int size = adapter.getDevices().size();
        while (size > 0) {
            MstarCameraDevice device = adapter.getDevices().get(size - 1);
            if (device.getSelect()) {
                if (adapter.getDevices().get(size - 1).getSelect()) {
                    // These models use the alternative delete request
                    if ("1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
                        disposables.add(api.deleteDynamicFile("del", device.getStrNamePath())
                                .subscribe(result -> onAltDeleteDone(adapter, device, result),
                                        error -> onAltDeleteError(context, error)));
                    } else {
                        disposables.add(api.deleteFile("del", device.getStrNamePath())
                                .subscribe(result -> onDeleteDone(adapter, device, result),
                                        error -> onDeleteError(context, error)));
                    }
                    // Clears the selection as soon as the request is sent, before its result is
                    // known.
                    adapter.getDevices().get(size - 1).setSelect(false);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            size--;
        }

        // Posting through the main-looper handler moves finishDelete off the worker thread.
        handler.postDelayed(() -> finishDelete(context), 500);
    }

    private void startDelete(Activity context, PhotoGalleryAdapter adapter) {
        // The loading dialog is shown on the calling thread before the worker starts; the context
        // must be an AppCompatActivity or this cast throws.
        LoadingDialog.show((AppCompatActivity) context, R.string.dash_cam_del);
        new Thread(() -> deleteSelected(adapter, context)).start();
    }

    @Override
    public void confirmDelete(PhotoGalleryAdapter adapter, Activity context) {
        // Shows a 5-second warning snackbar; deletion starts only if the user taps its confirm
        // action.
        new NoteToast.SnackBarBuilder(context)
                .setIcon(R.mipmap.snack_bar_warning)
                .setText(R.string.album_del_confirm)
                .setDuration(5000)
                .setBackgroundColor(R.color.domestic_main_red)
                .setGravity(Gravity.BOTTOM)
                .setAction(R.string.cam_album_confirm, () -> startDelete(context, adapter))
                .show();
    }
}
