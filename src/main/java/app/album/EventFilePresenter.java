/*
 * Lists event recordings from a camera's file-listing API page by page and hands them to the view,
 * while caching each file's thumbnail in a local Event folder and exporting chosen files through a
 * download dialog. startLoad or loadPage asks the model for a 20-item page of the front "dir"
 * listing; for most models the same page of the "reardir" listing follows, until a short rear page
 * or a rear error sets reachedEnd. Each successful page and each timeout or RuntimeException ends
 * in publishResults. publishResults sorts the shared static list and sends it to onFirstPageLoaded
 * once per startLoad and to onMoreLoaded afterwards. Each listed file also starts a background
 * thumbnail copy into eventDir.
 */
package app.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import com.bumptech.glide.Glide;

import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;
import http.CameraHosts;

import app.dialog.DownloadVideoFragment;

import camera.gallery.PhotoGalleryAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import executor.TaskExecutor;

import state.AppState;

import factory.ModelFactory;

import contract.EventPresenter;
import mvp.EventModel;
import contract.EventView;

public class EventFilePresenter extends EventPresenter {
    /**
     * Static, so every presenter instance shares one list; startLoad clears it and later pages
     * append to it, so onMoreLoaded receives every file loaded so far, not just the new page.
     */
    private static List<MstarCameraDevice> eventFiles = new ArrayList<>();
    private File eventDir;
    private Context context;
    private String dirName;
    /**
     * True from startLoad until the first publishResults, which uses it to choose
     * onFirstPageLoaded over onMoreLoaded.
     */
    private boolean loadingFirst;
    /**
     * Once true, loadRearPage and loadRearPageFirst return at once, and the dir handlers publish
     * without asking for the rear listing; it is set by a rear page shorter than 20, by any rear
     * error, or up front for the models listed in startLoad.
     */
    private boolean reachedEnd;

    public static EventFilePresenter create(Context context) {
        // Keeps the application context, which the presenter uses for broadcasts and Glide, so it
        // does not hold on to an Activity.
        return new EventFilePresenter(context.getApplicationContext());
    }

    private EventFilePresenter(Context context) {
        this.context = context;
        // Thumbnails are written here by cacheThumbnail; mkdirs runs only when the folder is
        // missing.
        String dirPath = FileUtils.cacheDir + "/Event";
        eventDir = new File(dirPath);
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public EventModel createModel() {
        return ModelFactory.getEventModel();
    }

    @Override
    public void publishResults() {
        // 通知相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(eventDir)));
        // Sorting needs at least two entries; MStarSortClass sets the order.
        if (eventFiles != null && eventFiles.size() > 1) {
            MStarSortClass sortClass = new MStarSortClass();
            Collections.sort(eventFiles, sortClass);
        }

        // The flag flips on the first publish, so a later loadPage for the same load goes to
        // onMoreLoaded.
        if (this.loadingFirst) {
            this.loadingFirst = false;
            view.onFirstPageLoaded(eventFiles);
        } else {
            view.onMoreLoaded(eventFiles);
        }
    }

    @Override
    public void startLoad() {
        // A fresh load drops earlier results and reopens the rear listing; the card folder is
        // named Lock on S04 and Event otherwise.
        eventFiles.clear();
        reachedEnd = false;
        loadingFirst = true;
        if ("S04".equals(AppState.model)) {
            dirName = "Lock";
        } else {
            dirName = "Event";
        }

        // These models read the dir listing only: reachedEnd is set before the request, so
        // onDirPage publishes right after the front page.
        if ("LAMAX_S9D".equals(AppState.model) || "LS07".equals(AppState.model)
                || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model) || "D200_Dynamic".contains(AppState.model)) {
            reachedEnd = true;
            loadDirPage(0);
        } else {
            loadDirPageThenRear(0);
        }
    }

    @Override
    public void loadPage(int page) {
        // Pages are 20 files long, so page 2 asks for entries starting at 40; the same offset is
        // reused for the rear listing.
        int start = 20 * page;

        if ("LAMAX_S9D".equals(AppState.model) || "LS07".equals(AppState.model)
                || "1854_Dynamic".equals(AppState.model) || "1852_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model)
                || "M301_R_Dynamic".contains(AppState.model) || "D200_Dynamic".contains(AppState.model)) {
            loadDirPage(start);
        } else {
            loadDirPageThenRear(start);
        }
    }

    @Override
    public void exportSelected(FragmentManager fragmentManager, PhotoGalleryAdapter adapter) {
        // 导出选择的文件
        // 选择的文件数据
        List<DataFile> selectedList = new ArrayList<>();
        // Walks the adapter's list from last to first; a selected file is queued only when no file
        // with its name exists in the local download folder, so files already saved are not
        // fetched again.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice device = adapter.getDevices().get(i - 1);
            // 检测是否勾选
            if (device.getSelect()) {
                // 检测是否已经存在
                String LOCAL_PATH = "/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Ro/";
                String strFileName = device.getStrFileName();
                if (!FileUtils.fileExists(LOCAL_PATH + strFileName)) {
                    selectedList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
                }
            }
        }

        // 下载没有下载过的文件
        if (selectedList.size() >= 1) {
            //下载提示框
            DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
            downloadVideoFragment.setDownloadItems(selectedList, "Ro");
            // The adapter receives the download results, and a toast confirms when the whole batch
            // finishes; cancelling shows nothing.
            downloadVideoFragment.setResultListener(adapter);
            downloadVideoFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {
                }
            });
            downloadVideoFragment.show(fragmentManager, "dialog");

        }
    }

    private void onFirstDirError(Throwable error) {
        view.finishLoadMore();
        // RuntimeException and SocketTimeoutException still publish what was gathered, so earlier
        // pages stay visible; any other error only shows a toast and skips publishResults for this
        // request.
        if (error instanceof RuntimeException) {
            publishResults();
        } else if (error instanceof SocketTimeoutException) {
            publishResults();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void onRearFirstPage(MStarCamBean response) {
        // 加载完最后一页
        if (response.getAmount() < 20) {
            reachedEnd = true;
        }

        // 摄像头请求到的数据需要转换成系统文件对象
        for (MStarCamItemBean camFile : response.getFile()) {
            MstarCameraDevice vcrFile = new MstarCameraDevice(
                    "Event",
                    camFile.getName_(),
                    camFile.getSize_(),
                    camFile.getTime_()
            );
            downloadThumbnail(camFile.getName_());
            eventFiles.add(vcrFile);
        }

        publishResults();
    }

    private void onRearFirstError(Throwable error) {
        // A rear error stops all later rear requests, but the two tolerated error types still
        // publish the front results.
        reachedEnd = true;
        if (error instanceof RuntimeException) {
            publishResults();
        } else if (error instanceof SocketTimeoutException) {
            publishResults();
        } else {
            LogUtils.debug(String.valueOf(error));
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void loadDirPage(int start) {
        // 加载当前页数据
        disposables.add(model.listFiles("dir", dirName, "all", 20, start, 0)
                .subscribe(response -> onDirPage(start, response), this::onDirError));
    }

    private void loadRearPage(int start) {
        if (reachedEnd) {
            return;
        }
        // 加载当前页数据
        disposables.add(model.listFiles("reardir", dirName, "all", 20, start, 0)
                .subscribe(this::onRearPage, this::onRearError));
    }

    private void loadDirPageThenRear(int start) {
        // Same request as loadDirPage, but routed to onDirPageFirst and onFirstDirError, which
        // keep zero-size entries.
        disposables.add(model.listFiles("dir", dirName, "all", 20, start, 0)
                .subscribe(response -> onDirPageFirst(start, response), this::onFirstDirError));
    }

    private void loadRearPageFirst(int start) {
        if (reachedEnd) {
            return;
        }
        // 加载当前页数据
        disposables.add(model.listFiles("reardir", dirName, "all", 20, start, 0)
                .subscribe(this::onRearFirstPage, this::onRearFirstError));
    }

    /**
     * 异步下载缩略图
     *
     * @param fileName 文件名
     */
    private void downloadThumbnail(String fileName) {
        String thumbUrl;
        String thumbName;
        // 机型特殊处理
        if (AppState.model.equals("Z300") || "1854_Dynamic".equals(AppState.model)
                || "1855_Dynamic".equals(AppState.model)) {
            thumbUrl = CameraHosts.mstarHttp() + "/thumb/" + fileName;
            thumbName = fileName.substring(fileName.indexOf("SOS"));
        } else {
            thumbUrl = CameraHosts.mstarHttp() + "/thumb/" + fileName.substring(4);
            thumbName = fileName.substring(fileName.indexOf("EMER"));
        }
        // The copy runs on TaskExecutor because cacheThumbnail blocks on Glide's download.
        TaskExecutor.getInstance().execute(() -> cacheThumbnail(thumbUrl, thumbName));
    }

    /**
     * 下载缩略图到本地
     *
     * @param url      图片地址
     * @param fileName 本地文件名
     */
    private void cacheThumbnail(String url, String fileName) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File cacheFile = new File(eventDir, fileName);
            // A name whose canonical path resolves outside eventDir, such as one containing ../,
            // is skipped before anything is downloaded.
            if (!isInsideDir(eventDir, cacheFile)) {
                return;
            }
            // 网络路径
            File up = Glide.with(context)
                    .download(url)
                    .submit()
                    .get();
            inputStream = new FileInputStream(up);
            outputStream = new FileOutputStream(cacheFile);
            byte[] bytes = new byte[8192];
            int by;
            // read returns -1 at end of stream; the loop also stops on a 0 read.
            while ((by = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, by);
            }
        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator keeps a sibling such as Event2 from matching the base Event/; the
        // folder itself also fails, since its own path lacks the separator.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void onDirPage(int start, MStarCamBean response) {
        // 加载完最后一页
        if (response.getAmount() < 20) {
            view.finishLoadMore();
        }

        // 摄像头请求到的数据需要转换成系统文件对象
        for (MStarCamItemBean camFile : response.getFile()) {
            // Size "0" entries are dropped before they reach the list or the thumbnail cache.
            if ("0".equals(camFile.getSize_())) {
                continue;
            }
            MstarCameraDevice vcrFile = new MstarCameraDevice(
                    "Event",
                    camFile.getName_(),
                    camFile.getSize_(),
                    camFile.getTime_()
            );
            downloadThumbnail(camFile.getName_());
            EventFilePresenter.eventFiles.add(vcrFile);
        }

        // True from the start for the models listed in startLoad, so they publish here; otherwise
        // the same offset is requested from reardir, and that response does the publishing.
        if (reachedEnd) {
            // 结束加载提示
            publishResults();
            return;
        }
        loadRearPage(start);
    }

    private void onDirError(Throwable error) {
        // finishLoadMore runs before the error type is checked, so the view's load-more state ends
        // on every front failure.
        view.finishLoadMore();
        if (error instanceof RuntimeException) {
            publishResults();
        } else if (error instanceof SocketTimeoutException) {
            publishResults();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }


    private void onRearPage(MStarCamBean response) {
        // 加载完最后一页
        if (response.getAmount() < 20) {
            // A short rear page closes the rear listing for later pages.
            reachedEnd = true;
        }

        // 摄像头请求到的数据需要转换成系统文件对象
        for (MStarCamItemBean camFile : response.getFile()) {
            if ("0".equals(camFile.getSize_())) {
                continue;
            }
            MstarCameraDevice vcrFile = new MstarCameraDevice(
                    "Event",
                    camFile.getName_(),
                    camFile.getSize_(),
                    camFile.getTime_()
            );
            downloadThumbnail(camFile.getName_());
            eventFiles.add(vcrFile);
        }

        // Rear results are published even when this page added nothing.
        publishResults();
    }

    private void onRearError(Throwable error) {
        reachedEnd = true;
        if (error instanceof RuntimeException) {
            publishResults();
        } else if (error instanceof SocketTimeoutException) {
            publishResults();
        } else {
            ToastUtils.showShortRes(R.string.dash_setting_error);
        }
    }

    private void onDirPageFirst(int start, MStarCamBean response) {
        // 加载完最后一页
        if (response.getAmount() < 20) {
            // A short front page ends the view's load-more, but the rear request below still runs
            // unless reachedEnd is already set.
            view.finishLoadMore();
        }

        // 摄像头请求到的数据需要转换成系统文件对象
        for (MStarCamItemBean camFile : response.getFile()) {
            MstarCameraDevice vcrFile = new MstarCameraDevice(
                    "Event",
                    camFile.getName_(),
                    camFile.getSize_(),
                    camFile.getTime_()
            );
            downloadThumbnail(camFile.getName_());
            eventFiles.add(vcrFile);
        }

        if (reachedEnd) {
            // 结束加载提示
            publishResults();
            return;
        }
        // The rear request uses the same offset, so page n reads entries from 20n in both listings
        // and publishes once, after the rear response or its error.
        loadRearPageFirst(start);
    }

}
