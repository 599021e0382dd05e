/*
 * Lists the photos stored on a camera reached over HTTP, and downloads or deletes the ones the
 * user selects. refreshList picks one of three chains by model: special and legacy models read the
 * fixed "photo" folder, and all other models read a front folder chosen from model strings or
 * frontFolders. Each chain stores the listing's "count" in the static cameraCount, requests that
 * range of entries, and parses the returned paths into HiCameraDevice entries in the static
 * deviceList. It then calls loadList, except that showFrontPhotos skips this for two model
 * strings. loadList either shows the list or, for the remaining non-legacy models, fetches a rear
 * folder and appends its entries first.
 */
package app.photo.album;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.DownloadVideoFragment;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import http.CameraHosts;
import http.HttpClient;

import adapter.DeviceAdapter;

import bus.EventBus;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import contract.FileListView;
import contract.FileModel;
import contract.Presenter;

import repository.PhotoFileModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 表示层实现
 */

public class PhotoListPresenter extends Presenter {

    /**
     * Public static list shared by every instance: refreshList clears it, the front parsers fill
     * it, showRearPhotos appends after them, and the same object is handed to the view.
     */
    public static List<HiCameraDevice> deviceList = new ArrayList<>();
    /**
     * Count from the last listing, read by the request*Page methods and overwritten by each fetch;
     * the rear fetch only starts from loadList after a front list has been parsed.
     */
    private static String cameraCount;

    /**
     * Front folder chosen in refreshList and reused by showFrontPhotos to cut the path prefix; it
     * keeps its old value across refreshes when frontFolders has no match.
     */
    private String photoFolder;
    /**
     * Rear folder chosen in loadList and read by requestBackPage and showRearPhotos.
     */
    private String backFolder;

    //标记是否后摄模式
    private boolean rearMode = false;

    // Current front and rear list fetches, disposed when the list is refreshed.
    private Disposable frontFetch;
    private Disposable rearFetch;

    @Override
    public void refreshList() {
        // Disposing the earlier fetches before clearing keeps a late response from an older
        // refresh out of the new list.
        if (frontFetch != null) frontFetch.dispose();
        if (rearFetch != null) rearFetch.dispose();
        deviceList.clear();

        LogUtils.info(AppState.model);

        // Special models are checked before legacy ones, so a model matching both takes this
        // branch.
        if (CamTextUtils.isSpecialModel(AppState.model)) {
            LogUtils.info("111");
            disposables.add(frontFetch = model.fetchFiles("photo")
                    .doOnNext(PhotoListPresenter::parseCount)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> PhotoListPresenter.this.requestPhotoPage(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showPhotos(s), throwable -> onPhotoError(throwable)));

        } else if (CamTextUtils.isLegacyModel(AppState.model)) {
            disposables.add(frontFetch = model.fetchFiles("photo")
                    .doOnNext(PhotoListPresenter::parseMovieCount)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> PhotoListPresenter.this.requestMoviePage(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showMovies(s), throwable -> onMovieError(throwable)));

        } else {
            LogUtils.info("222");
            LogUtils.info(String.valueOf(AppState.model.startsWith("True-4K-DA380B-Xblitz-BE")));
            LogUtils.info(AppState.model);

            // The first matching model test wins; only when none match is frontFolders consulted.
            // There, each entry whose lower-cased name is "front_photo" or "photo" sets
            // photoFolder with its original case, so the last match wins.
            if (AppState.model.contains("G55H")) {
                photoFolder = "Photos";
            } else if (AppState.model.startsWith("Z380") || AppState.model.startsWith("True-4K-DA380B-Xblitz-BE")) {
                photoFolder = "photo";
            } else if (AppState.model.startsWith("DSH-1252")) {
                photoFolder = "Front_Photos";
            } else if (AppState.frontFolders.size() == 0) {
                photoFolder = "front_photo";
            } else {
                for (int i = 0; i < AppState.frontFolders.size(); i++) {
                    String s = AppState.frontFolders.get(i).toLowerCase();

                    switch (s) {
                        case "front_photo":
                            photoFolder = AppState.frontFolders.get(i);
                            break;
                        case "photo":
                            photoFolder = AppState.frontFolders.get(i);
                            break;
                        default:
                            break;
                    }
                }
            }


            LogUtils.info(photoFolder);
            // The count is parsed by parseRearCount, which does the same work as the other count
            // parsers.
            disposables.add(frontFetch = model.fetchFiles(photoFolder)
                    .doOnNext(PhotoListPresenter::parseRearCount)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> PhotoListPresenter.this.requestFrontPage(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showFrontPhotos(s), throwable -> onFrontError(throwable)));
        }
    }

    @Override
    public FileModel createModel() {

        return PhotoFileModel.getInstance();
    }

    /**
     * If the listing has no "count" key, cameraCount becomes null and Integer.parseInt in the page
     * request throws, which routes to the chain's error handler.
     */
    private static void parseCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        PhotoListPresenter.cameraCount = result.get("count");
    }

    /**
     * Ignores its argument and takes the range end from cameraCount.
     */
    private static ObservableSource<String> requestPhotoPage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList("photo", 0, Integer.parseInt(PhotoListPresenter.cameraCount));
    }

    /**
     * Cuts a fixed 10 characters from the front of each path, then reads fixed positions:
     * characters 0 to 9 become the name time, and 11 to 16, such as "123456", become "12:34:56".
     * Every entry is tagged 3. loadList runs even when the response is null; for special models it
     * only hands deviceList to the view.
     */
    private void showPhotos(String response) {

        if (response != null) {

            ArrayList<String> dataList = new ArrayList<>();
            KeyValueParser.parseList(response, dataList);

            for (String data : dataList) {
                HiCameraDevice file = new HiCameraDevice();
                file.setStrFileName(data.substring(10));
                file.setStrUrlPath(CameraHosts.hiHttp() + "/" + data);
                file.setStrUrlImg(CameraHosts.hiHttp() + "/" + data.substring(0, data.length() - 4) + ".THM");
                file.setStrNamePath(data);
                file.setStrNameTime(file.getStrFileName().substring(0, 10));
                file.setStrhifr(3);
                file.setLock(false);
                StringBuilder sb = new StringBuilder(file.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                deviceList.add(file);
            }
        }

        loadList();
    }

    private void onPhotoError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        view.hideLoading();
    }

    /**
     * Same as parseCount, for the legacy branch.
     */
    private static void parseMovieCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        PhotoListPresenter.cameraCount = result.get("count");
    }

    /**
     * Same request as requestPhotoPage.
     */
    private static ObservableSource<String> requestMoviePage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList("photo", 0, Integer.parseInt(PhotoListPresenter.cameraCount));
    }

    /**
     * Legacy parser: the second "_"-separated part holds the digits, and its first eight become
     * the name time in four, two and two characters joined by "_". The rest is the clock time, so
     * "1234" becomes "1234:00" and then "12:34:00". Entries are tagged 0 or 1 by "F." or "R." in
     * the name, and loadList then only shows the list.
     */
    private void showMovies(String response) {

        if (response != null) {

            ArrayList<String> dataList = new ArrayList<>();
            KeyValueParser.parseList(response, dataList);

            for (String data : dataList) {
                HiCameraDevice file = new HiCameraDevice();
                file.setStrFileName(data.substring(10));
                file.setStrUrlPath(CameraHosts.hiHttp() + "/" + data);
                file.setStrUrlImg(CameraHosts.hiHttp() + "/" + data.substring(0, data.length() - 4) + ".THM");
                file.setStrNamePath(data);

                // file name is <prefix>_<yyyyMMddHHmm...>_<rest>
                String fileName = file.getStrFileName();
                String[] arrFiles = fileName.split("_");
                String oldDate = arrFiles[1];
                String date = oldDate.substring(0, 4) + "_" + oldDate.substring(4, 6) + "_" + oldDate.substring(6, 8);
                file.setStrNameTime(date);

                if (fileName.contains("F.")) {
                    file.setStrhifr(0);
                } else if (fileName.contains("R.")) {
                    file.setStrhifr(1);
                }

                file.setLock(false);

                StringBuilder sb = new StringBuilder(oldDate.substring(8, oldDate.length()));
                sb.insert(4, ":00");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                // Rebuilds the display name from the prefix, the formatted date and the original
                // name from index 14 on; strNamePath keeps the full path for deletion.
                file.setStrFileName(arrFiles[0] + "_" + date + "_" + fileName.substring(14, fileName.length()));

                deviceList.add(file);
            }
        }

        loadList();
    }

    private void onMovieError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        view.hideLoading();
    }

    /**
     * Strips "sd//" plus photoFolder and "/" from each path, so with photoFolder "photo" the first
     * 10 characters go. It then reads the same fixed positions as showPhotos and tags each entry
     * 0. A null response shows nothing and skips loadList.
     */
    private void showFrontPhotos(String response) {

        if (response != null) {
            String FolderName1 = "sd//" + photoFolder + "/";

            ArrayList<String> dataList = new ArrayList<>();
            KeyValueParser.parseList(response, dataList);

            for (String data : dataList) {
                HiCameraDevice file = new HiCameraDevice();
                file.setStrFileName(data.substring(FolderName1.length()));
                file.setStrUrlPath(CameraHosts.hiHttp() + "/" + data);
                file.setStrUrlImg(CameraHosts.hiHttp() + "/" + data.substring(0, data.length() - 4) + ".THM");
                file.setStrNamePath(data);
                file.setStrNameTime(file.getStrFileName().substring(0, 10));
                file.setStrhifr(0);
                file.setLock(false);
                StringBuilder sb = new StringBuilder(file.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                deviceList.add(file);

            }

            // For these two model strings the front entries go to showRearList whatever rearMode
            // is, and no rear folder is fetched; other models go through loadList.
            if (AppState.model.contains("G55H") || AppState.model.startsWith("True-4K-DA380B-Xblitz-BE")) {
                ((FileListView) view).showRearList(deviceList);
            } else {
                loadList();
            }
        }
    }

    private void onFrontError(Throwable e) {

        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        view.hideLoading();
    }

    private static void parseRearCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        PhotoListPresenter.cameraCount = result.get("count");
    }

    /**
     * Requests entries 0 to cameraCount-1 of photoFolder; a count of "5" gives 0 to 4.
     */
    private ObservableSource<String> requestFrontPage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(photoFolder, 0, Integer.parseInt(PhotoListPresenter.cameraCount) - 1);
    }

    /**
     * Same as the other count parsers; overwrites cameraCount with the rear folder's count.
     */
    private static void parseBackCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        PhotoListPresenter.cameraCount = result.get("count");
    }

    /**
     * Same range rule as requestFrontPage, for backFolder.
     */
    private ObservableSource<String> requestBackPage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(backFolder, 0, Integer.parseInt(PhotoListPresenter.cameraCount) - 1);
    }

    /**
     * Rear parser: the same fixed positions as showFrontPhotos with backFolder as the prefix,
     * entries tagged 1 and appended after the front ones. The view is updated even on a null
     * response, so the front entries still show.
     */
    private void showRearPhotos(String response) {

        if (response != null) {
            String FolderName1 = "sd//" + backFolder + "/";

            ArrayList<String> dataList = new ArrayList<>();
            KeyValueParser.parseList(response, dataList);

            for (String data : dataList) {
                HiCameraDevice file = new HiCameraDevice();
                file.setStrFileName(data.substring(FolderName1.length()));
                file.setStrUrlPath(CameraHosts.hiHttp() + "/" + data);
                file.setStrUrlImg(CameraHosts.hiHttp() + "/" + data.substring(0, data.length() - 4) + ".THM");
                file.setStrNamePath(data);
                file.setStrNameTime(file.getStrFileName().substring(0, 10));
                file.setStrhifr(1);
                file.setLock(false);

                StringBuilder sb = new StringBuilder(file.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                deviceList.add(file);
            }
        }

        if (rearMode) {
            ((FileListView) view).showRearList(deviceList);
        } else {
            ((FileListView) view).showFrontList(deviceList);
        }
    }

    private void onRearError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        // Shows the front photos already loaded, or the error page when there are none.
        if (deviceList.isEmpty()) {
            view.hideLoading();
        } else if (rearMode) {
            ((FileListView) view).showRearList(deviceList);
        } else {
            ((FileListView) view).showFrontList(deviceList);
        }
    }

    /**
     * Shows deviceList directly for special models, legacy models and the one extra model prefix
     * in the condition; every other model first has its rear folder fetched. It does not clear
     * deviceList, so it relies on refreshList having cleared it and on the front entries being
     * added first.
     */
    @Override
    public void loadList() {

        if (!CamTextUtils.isSpecialModel(AppState.model) && !AppState.model.startsWith("Z380")) {
            if (CamTextUtils.isLegacyModel(AppState.model)) {
                if (rearMode) {
                    ((FileListView) view).showRearList(deviceList);
                } else {
                    ((FileListView) view).showFrontList(deviceList);
                }
            } else {
                // The rear folder is one of two fixed names, picked only from the model string.
                if (AppState.model.contains("DSH-1252")) {
                    backFolder = "Rear_Photos";
                } else {
                    backFolder = "back_photo";
                }

                disposables.add(rearFetch = model.fetchFiles(backFolder)
                        .doOnNext(PhotoListPresenter::parseBackCount)
                        .observeOn(Schedulers.io())
                        .flatMap(s -> PhotoListPresenter.this.requestBackPage(s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> showRearPhotos(s), throwable -> onRearError(throwable)));
            }

        } else {
            if (rearMode) {
                ((FileListView) view).showRearList(deviceList);
            } else {
                ((FileListView) view).showFrontList(deviceList);
            }
        }

    }

    @Override
    public void release() {

    }

    /**
     * Walks the adapter from last to first and keeps each selected photo whose name is not already
     * in the local photo download folder; the dialog opens with type "photo" only when at least
     * one remains.
     */
    @Override
    public void downloadFiles(final FragmentManager fragmentManager, final DeviceAdapter mDeviceAdapter) {

        List<DataFile> fileList = new ArrayList<>();

        for (int i = mDeviceAdapter.getData().size(); i > 0; i--) {
            HiCameraDevice device = mDeviceAdapter.getData().get(i - 1);
            if (device.getSelect() && !FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Photo/" + device.getStrFileName())) {
                fileList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }

        if (fileList.size() >= 1) {
            DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
            downloadVideoFragment.setDownloadItems(fileList, "photo");
            downloadVideoFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {

                    // Posts 10004 with 996 on the event bus, as deleteSelected does, then confirms
                    // the save.
                    EventBus.getDefault().post(10004, 996);
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {

                }
            });
            downloadVideoFragment.show(fragmentManager, "dialog");
        }
    }

    /**
     * rearMode is read when the list is handed to the view; refreshList then runs the whole fetch
     * again.
     */
    @Override
    public void refreshFiles(boolean rearMode) {
        this.rearMode = rearMode;
        refreshList();
    }

    /**
     * Counting down from the size keeps unvisited indices valid if a delete completes
     * synchronously and removes the current entry. Each selected photo is deleted by its full path
     * and deselected at once.
     */
    @Override
    public void deleteSelected(DeviceAdapter mDeviceAdapter, Activity activity) {
        for (int i = mDeviceAdapter.getData().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = mDeviceAdapter.getData().get(i - 1);
            if (hiCameraDevice.getSelect() && mDeviceAdapter.getData().get(i - 1).getSelect()) {
                disposables.add(model.deleteFile(hiCameraDevice.getStrNamePath())
                        .subscribe(s -> removeDeviceFromList(mDeviceAdapter, hiCameraDevice, s),
                                throwable -> showDeleteError(activity, throwable)));
                mDeviceAdapter.getData().get(i - 1).setSelect(false);
            }
        }

        // Runs as soon as every delete is subscribed, so the done message and progress dismissal
        // do not depend on the delete results; a failure shows its own message through
        // showDeleteError.
        EventBus.getDefault().post(10004, 996);
        view.dismissProgress();
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }

    /**
     * The response string is unused; the photo is removed from the adapter's data by object and
     * the adapter is redrawn.
     */
    private static void removeDeviceFromList(DeviceAdapter mDeviceAdapter, HiCameraDevice hiCameraDevice, String s) {
        mDeviceAdapter.getData().remove(hiCameraDevice);
        mDeviceAdapter.notifyDataSetChanged();
    }

    private void showDeleteError(Activity activity, Throwable throwable) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    public static PhotoListPresenter newInstance() {
        return new PhotoListPresenter();
    }
}
