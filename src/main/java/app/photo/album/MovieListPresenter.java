/*
 * Lists the video files stored on a camera reached over HTTP, and downloads or deletes the ones
 * the user selects. refreshList picks the normal folder and asks the model for that folder's
 * listing. It stores the listing's "count" value in the static movieCount, requests entries 0 to
 * count-1, and turns each returned path into a HiCameraDevice added to the static movieList. For
 * non-legacy models other than three named model strings, showAltMovies then calls loadList, which
 * fetches the rear folder the same way and appends to that list before the view gets it; otherwise
 * the list goes to the view at once. rearMovieMode only decides whether the view's front or rear
 * list method receives the entries.
 */
package app.photo.album;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.camera.api.CameraApi;
import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.DownloadVideoFragment;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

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

import contract.MovieBasePresenter;
import contract.MovieListView;
import contract.MovieModel;

import repository.MovieFileModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 表示层实现
 */

public class MovieListPresenter extends MovieBasePresenter {

    /**
     * Entry count parsed from the last folder listing and read by the request*Page methods. It is
     * static, so every instance shares it and each fetch overwrites it; loadList is reached here
     * from showAltMovies after the normal list has been parsed, so within one refresh the two
     * counts are not mixed.
     */
    private static String movieCount;
    /**
     * Static list shared by every instance: refreshList clears it, the normal parsers fill it,
     * showRearMovies appends rear entries after them, and the same list object is handed to the
     * view.
     */
    private static List<HiCameraDevice> movieList = new ArrayList<>();

    //标记是否后摄模式
    private boolean rearMovieMode = false;

    // Current normal and rear list fetches, disposed when the list is refreshed.
    private Disposable normalFetch;
    private Disposable rearFetch;

    /**
     * Sends the command string to the Nova host as a POST and only logs the result or error; the
     * subscription is not kept in disposables, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendCommand(String cmd) {
        HttpClient.createPost(CameraHosts.novaHttp(), CameraApi.class)
                .getCamListCmdWithStr(1, 4003, cmd)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camListCmdBean -> logBean(camListCmdBean), throwable -> logError(throwable));
    }

    @Override
    public void refreshList() {

        // Disposing the earlier fetches first keeps a late response from an older refresh from
        // appending into movieList after it is cleared below.
        if (normalFetch != null) normalFetch.dispose();
        if (rearFetch != null) rearFetch.dispose();
        movieList.clear();

        // With no folder list, this falls back to defaultFolders[1]. Otherwise every entry whose
        // lower-cased name is one of the four names sets normalFolder with its original case, so
        // the last match wins; with no match, normalFolder keeps whatever value it held before.
        if (AppState.backFolders.size() == 0) {
            AppState.Folders.normalFolder = AppState.defaultFolders[1];
        } else {
            for (int i = 0; i < AppState.backFolders.size(); i++) {
                String s = AppState.backFolders.get(i).toLowerCase();

                switch (s) {
                    case "norm":
                        AppState.Folders.normalFolder = AppState.backFolders.get(i);
                        break;
                    case "front_norm":
                        AppState.Folders.normalFolder = AppState.backFolders.get(i);
                        break;
                    case "front_normal":
                        AppState.Folders.normalFolder = AppState.backFolders.get(i);
                        break;
                    case "normal":
                        AppState.Folders.normalFolder = AppState.backFolders.get(i);
                        break;
                    default:
                        break;
                }
            }
        }

        // Both branches run the same chain: fetchFiles gives the listing text, doOnNext stores its
        // count, the page request runs on the io scheduler, and parsing and view calls run on the
        // main thread. Only the parser differs: legacy names embed a compact date-time block,
        // others use fixed positions.
        if (CamTextUtils.isLegacyModel(AppState.model)) {

            disposables.add(normalFetch = model.fetchFiles(AppState.Folders.normalFolder)
                    .doOnNext(MovieListPresenter::parseCount)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> MovieListPresenter.this.requestMoviePage(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showMovieList(s), throwable -> onMovieError(throwable)));
        } else {
            disposables.add(normalFetch = model.fetchFiles(AppState.Folders.normalFolder)
                    .doOnNext(MovieListPresenter::parseCountForAlt)
                    .observeOn(Schedulers.io())
                    .flatMap(s -> MovieListPresenter.this.requestAltPage(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> showAltMovies(s), throwable -> onAltError(throwable)));
        }
    }

    @Override
    public MovieModel createModel() {

        return MovieFileModel.getInstance();
    }

    /**
     * Parses the key-value listing into a map and keeps only "count"; if the key is absent,
     * movieCount becomes null and Integer.parseInt in requestMoviePage throws, which the chain
     * routes to onMovieError.
     */
    private static void parseCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        MovieListPresenter.movieCount = result.get("count");
    }

    /**
     * Ignores its argument and requests entries 0 through movieCount-1 of the normal folder; a
     * count of "12" gives indices 0 to 11.
     */
    private static ObservableSource<String> requestMoviePage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.Folders.normalFolder, 0, Integer.parseInt(MovieListPresenter.movieCount) - 1);
    }

    /**
     * Legacy parser. Each path starts with "sd//" plus the folder and "/", so for folder "norm"
     * the first 9 characters are cut to get the file name. The thumbnail URL drops the last four
     * characters of the path and adds ".THM", so "a/b.MP4" gives "a/b.THM". A null response shows
     * nothing.
     */
    private void showMovieList(String response) {

        if (response != null) {
            String FolderName1 = "sd//" + AppState.Folders.normalFolder + "/";

            ArrayList<String> dataList = new ArrayList<>();
            KeyValueParser.parseList(response, dataList);

            for (String data : dataList) {
                HiCameraDevice file = new HiCameraDevice();
                file.setStrFileName(data.substring(FolderName1.length()));
                file.setStrUrlPath(CameraHosts.hiHttp() + "/" + data);
                file.setStrUrlImg(CameraHosts.hiHttp() + "/" + data.substring(0, data.length() - 4) + ".THM");
                file.setStrNamePath(data);

                String fileName = file.getStrFileName();
                // The second "_"-separated part holds digits: its first eight become the name time
                // as four, two and two characters joined by "_", and the rest is read as the clock
                // time below. A name with no "_" makes arrFiles[1] throw.
                String[] arrFiles = fileName.split("_");
                String oldDate = arrFiles[1];
                String date = oldDate.substring(0, 4) + "_" + oldDate.substring(4, 6) + "_" + oldDate.substring(6, 8);
                file.setStrNameTime(date);

                // Tags the entry 0 or 1 by an "F." or "R." in the name, the same values
                // showAltMovies and showRearMovies set; a name with neither never has setStrhifr
                // called.
                if (fileName.contains("F.")) {
                    file.setStrhifr(0);
                } else if (fileName.contains("R.")) {
                    file.setStrhifr(1);
                }

                file.setLock(false);
                String oldTimes = oldDate.substring(8, oldDate.length());

                // Inserting at index 4 before index 2 keeps the first insert's position valid:
                // "1234" becomes "1234:00" and then "12:34:00".
                StringBuilder sb = new StringBuilder(oldTimes);
                sb.insert(4, ":00");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                // Replaces the display name with the prefix, the formatted date and the original
                // name from index 14 on; the full path stays in strNamePath, which deleteSelected
                // uses.
                file.setStrFileName(arrFiles[0] + "_" + date + "_" + fileName.substring(14, fileName.length()));

                movieList.add(file);
            }

            // The legacy chain never calls loadList, so only the normal folder is shown.
            if (rearMovieMode) {
                ((MovieListView) view).showRearList(movieList);
            } else {
                ((MovieListView) view).showFrontList(movieList);
            }
        }
    }

    private void onMovieError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        view.hideLoading();
    }

    private static void parseCountForAlt(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        MovieListPresenter.movieCount = result.get("count");
    }

    private static ObservableSource<String> requestAltPage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.Folders.normalFolder, 0, Integer.parseInt(MovieListPresenter.movieCount) - 1);
    }

    /**
     * Parser for the other models, reading fixed positions in the name after the folder prefix:
     * characters 0 to 9 become the name time and 11 to 16 the clock time. Every entry is tagged 0.
     */
    private void showAltMovies(String response) {

        if (response != null) {
            String FolderName1 = "sd//" + AppState.Folders.normalFolder + "/";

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
                // Six digits "123456" become "1234:56" after the index-4 insert and "12:34:56"
                // after the index-2 insert.
                StringBuilder sb = new StringBuilder(file.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                file.setStrLiveTime(sb.toString());

                movieList.add(file);
            }

            // For models other than these three, the rear folder is fetched next and appended, and
            // loadList's callbacks update the view; for these three, the normal list is shown
            // alone.
            if (!AppState.model.equals("GS63E-Xblitz") && !AppState.model.startsWith("Z380") && !AppState.model.startsWith("G55H")) {
                loadList();
            } else {
                if (rearMovieMode) {
                    ((MovieListView) view).showRearList(movieList);
                } else {
                    ((MovieListView) view).showFrontList(movieList);
                }
            }
        }
    }

    private void onAltError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        view.hideLoading();
    }

    /**
     * Same fixed-position parsing as showAltMovies but for rearFolder, tagged 1 and appended after
     * the normal entries. The view is updated even on a null response, so the normal entries still
     * appear.
     */
    private void showRearMovies(String response) {

        if (response != null) {
            String FolderName1 = "sd//" + AppState.Folders.rearFolder + "/";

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

                movieList.add(file);
            }
        }

        if (rearMovieMode) {
            ((MovieListView) view).showRearList(movieList);
        } else {
            ((MovieListView) view).showFrontList(movieList);
        }
    }

    private void onRearMovieError(Throwable e) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(e.toString());
        // Shows the normal movies already loaded, or the error page when there are none.
        if (movieList.isEmpty()) {
            view.hideLoading();
        } else if (rearMovieMode) {
            ((MovieListView) view).showRearList(movieList);
        } else {
            ((MovieListView) view).showFrontList(movieList);
        }
    }

    /**
     * Same as parseCount; overwrites the shared movieCount with the rear folder's count.
     */
    private static void parseRearCount(String response) {
        TreeMap<String, String> result = new TreeMap<>();
        KeyValueParser.parse(response, result);
        MovieListPresenter.movieCount = result.get("count");
    }

    /**
     * Same range rule as requestMoviePage, but for rearFolder.
     */
    private static ObservableSource<String> requestRearPage(String filesCounts) {

        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.Folders.rearFolder, 0, Integer.parseInt(MovieListPresenter.movieCount) - 1);
    }

    /**
     * Picks rearFolder the way refreshList picks normalFolder, falling back to defaultFolders[3]
     * and matching "back_normal" or "back_norm" case-insensitively with the last match winning,
     * then starts the rear fetch. It does not clear movieList, so it relies on refreshList having
     * cleared it and on the normal entries being added first.
     */
    @Override
    public void loadList() {

        if (AppState.backFolders.size() == 0) {
            AppState.Folders.rearFolder = AppState.defaultFolders[3];
        } else {
            for (int i = 0; i < AppState.backFolders.size(); i++) {
                String s = AppState.backFolders.get(i).toLowerCase();

                switch (s) {
                    case "back_normal":
                        AppState.Folders.rearFolder = AppState.backFolders.get(i);
                        break;
                    case "back_norm":
                        AppState.Folders.rearFolder = AppState.backFolders.get(i);
                        break;
                    default:
                        break;
                }
            }
        }

        disposables.add(rearFetch = model.fetchFiles(AppState.Folders.rearFolder)
                .doOnNext(MovieListPresenter::parseRearCount)
                .observeOn(Schedulers.io())
                .flatMap(s -> MovieListPresenter.this.requestRearPage(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> showRearMovies(s), throwable -> onRearMovieError(throwable)));
    }

    private static void logBean(CamListCmdBean camListCmdBean) {
        LogUtils.info(String.valueOf(camListCmdBean));
    }

    private static void logError(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
    }

    @Override
    public void release() {

    }

    /**
     * Walks the adapter from last to first and keeps each selected entry whose file name is not
     * already in the local movie download folder, then hands them to the download dialog with type
     * "Movie". No dialog opens when nothing is selected or every selected file already exists.
     */
    @Override
    public void downloadFiles(final FragmentManager fragmentManager, final DeviceAdapter mAdapter) {

        List<DataFile> fileList = new ArrayList<>();

        for (int i = mAdapter.getData().size(); i > 0; i--) {
            HiCameraDevice device = mAdapter.getData().get(i - 1);
            if (device.getSelect() && !FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/" + device.getStrFileName())) {
                fileList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }

        if (fileList.size() >= 1) {
            DownloadVideoFragment downloadVideoFragment = new DownloadVideoFragment();
            downloadVideoFragment.setDownloadItems(fileList, "Movie");
            downloadVideoFragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {

                    // Posts 10004 with 996 on the event bus, the same post deleteSelected makes,
                    // then confirms the save.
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
     * The mode only changes which view method receives the list; the same folders are fetched
     * again by the full refresh that follows.
     */
    @Override
    public void setRearMode(boolean rearMode) {
        this.rearMovieMode = rearMode;
        refreshList();
    }

    /**
     * Counting down from the size means that if a delete completes synchronously and removes the
     * current entry, entries not yet visited keep their indices. Each selected entry is deleted by
     * its full path and deselected at once.
     */
    @Override
    public void deleteSelected(DeviceAdapter mDeviceAdapter, Activity activity) {
        for (int i = mDeviceAdapter.getData().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = mDeviceAdapter.getData().get(i - 1);
            if (hiCameraDevice.getSelect() && mDeviceAdapter.getData().get(i - 1).getSelect()) {
                disposables.add(model.deleteFile(hiCameraDevice.getStrNamePath())
                        .subscribe(s -> removeMovieFromList(mDeviceAdapter, hiCameraDevice, s),
                                throwable -> showMovieDeleteError(activity, throwable)));
                mDeviceAdapter.getData().get(i - 1).setSelect(false);
            }
        }

        // Reached as soon as every delete has been subscribed, so the done message and progress
        // dismissal do not depend on the delete results; a failure also shows its own message
        // through showMovieDeleteError.
        EventBus.getDefault().post(10004, 996);
        view.dismissProgress();
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }

    /**
     * The response string is unused; the entry is removed from the adapter's data by object and
     * the adapter is redrawn.
     */
    private static void removeMovieFromList(DeviceAdapter mDeviceAdapter, HiCameraDevice hiCameraDevice, String s) {
        mDeviceAdapter.getData().remove(hiCameraDevice);
        mDeviceAdapter.notifyDataSetChanged();
    }

    private void showMovieDeleteError(Activity activity, Throwable throwable) {
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    public static MovieListPresenter newInstance() {
        return new MovieListPresenter();
    }
}
