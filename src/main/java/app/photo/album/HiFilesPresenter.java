/*
 * Loads the camera's recorded file list over HTTP, turns each returned path into a HiCameraDevice
 * entry and shows the entries, and also downloads or deletes the entries selected in an adapter.
 * loadFiles picks the front folder from AppState.folderNames, fetches that folder's count, keeps
 * it in the static fileCount, then requests indices 0 to count-1 and parses the paths on the main
 * thread. Legacy models use the Hi parsers. Other models parse the front files and then, except
 * for three listed models, call loadBackFiles, which appends back-camera entries to the same
 * static devices list before showing it. The backCamera flag picks showMoreFiles over showFiles.
 */
package app.photo.album;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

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

import app.camera.api.CameraApi;

import repository.PhotoFileModel;

import util.CamTextUtils;
import util.KeyValueParser;

import state.AppState;

import contract.FileModel;
import contract.HiFilesBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Album HI文件模块主持人
 */
public class HiFilesPresenter extends HiFilesBasePresenter {

    /**
     * Nothing is fetched on attach; the list is loaded by loadFiles, which setBackCamera also
     * calls.
     */
    @Override
    public void onViewAttached() {

    }

    /**
     * Ignores messages passed here; load and delete failures go to the private error handlers
     * below.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * Supplies the model whose fetchFiles and deleteFile calls drive the loading and deleting
     * below.
     */
    @Override
    public FileModel createModel() {
        return PhotoFileModel.getInstance();
    }

    /**
     * Static, so every instance shares it: loadFiles clears it, front entries are added first and
     * back entries after them, and the same list object is handed to the view each time.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();

    //是否切换到后置/车内摄像头
    private boolean backCamera = false;

    // Current front and back list fetches, disposed when the list is reloaded.
    private Disposable frontFetch;
    private Disposable backFetch;

    /**
     * The flag is stored before reloading because the parse callbacks read it to choose
     * showMoreFiles (true) or showFiles (false).
     */
    @Override
    public void setBackCamera(boolean back) {
        backCamera = back;

        //重新加载列表
        loadFiles();
    }

    @Override
    public void loadBackFiles() {
        //先检测一下后位摄像头是否有Event和Locked如果有优先使用
        if (AppState.folderNames.size() == 0) {
            // With no known folder names, falls back to the third default folder.
            AppState.CurrentFolder.back = AppState.defaultFolders[2];
        } else {
            // Every name is checked and break only leaves the switch, so when several back folders
            // match, the last one in the list wins; matching ignores case but stores the name as
            // listed, and with no match CurrentFolder.back keeps its earlier value.
            for (int i = 0; i < AppState.folderNames.size(); i++) {
                switch (AppState.folderNames.get(i).toLowerCase()) {
                    case "back_protected":
                        AppState.CurrentFolder.back = AppState.folderNames.get(i);
                        break;
                    case "back_event":
                        AppState.CurrentFolder.back = AppState.folderNames.get(i);
                        break;
                    case "back_locked":
                        AppState.CurrentFolder.back = AppState.folderNames.get(i);
                        break;
                    case "back_emr":
                        AppState.CurrentFolder.back = AppState.folderNames.get(i);
                        break;
                }
            }
        }
        //获取HI后位摄像机的文件列表
        disposables.add(backFetch = (model)
                .fetchFiles(AppState.CurrentFolder.back)
                .doOnNext(HiFilesPresenter::parseIndexCount)
                .observeOn(Schedulers.io()).flatMap(HiFilesPresenter::requestIndexPages)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::parseIndexPages, this::onIndexError));
    }

    @Override
    public void loadFiles() {
        // Cancels fetches still running, so their late results cannot be added to the list cleared
        // on the next line.
        if (frontFetch != null) frontFetch.dispose();
        if (backFetch != null) backFetch.dispose();
        devices.clear();
        //动态判断读取那条路径

        if (AppState.folderNames.size() == 0) {
            // The front folder falls back to the first default folder when no names are known.
            AppState.CurrentFolder.front = AppState.defaultFolders[0];
        } else {
            // As for the back folder, the last matching name wins and no match leaves the previous
            // front folder.
            for (int i = 0; i < AppState.folderNames.size(); i++) {
                switch (AppState.folderNames.get(i).toLowerCase()) {
                    case "front_event":
                        AppState.CurrentFolder.front = AppState.folderNames.get(i);
                        break;
                    case "emr":
                        AppState.CurrentFolder.front = AppState.folderNames.get(i);
                        break;
                    case "front_emr":
                        AppState.CurrentFolder.front = AppState.folderNames.get(i);
                        break;
                    case "front_protected":
                        AppState.CurrentFolder.front = AppState.folderNames.get(i);
                        break;
                    case "front_locked":
                        AppState.CurrentFolder.front = AppState.folderNames.get(i);
                        break;
                }
            }
        }
        //按设备型号选择文件名的解析方式
        if (CamTextUtils.isLegacyModel(AppState.model)) {

            //获取文件列表总数
            disposables.add(frontFetch = (model) //HiFilesModel类
                    .fetchFiles(AppState.CurrentFolder.front)
                    .doOnNext(HiFilesPresenter::parseHiCount)
                    .observeOn(Schedulers.io()).flatMap(HiFilesPresenter::requestHiPages)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::parseHiPages, this::onHiError));
        } else {
            //获取文件列表总数
            disposables.add(frontFetch = (model) //HiFilesModel类
                    .fetchFiles(AppState.CurrentFolder.front)
                    .doOnNext(HiFilesPresenter::parseCount)
                    .observeOn(Schedulers.io()).flatMap(HiFilesPresenter::requestPages)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::parsePages, this::onPagesError));
        }
    }

    //记录目录下文件总数
    private static String fileCount;

    //请求页面
    private static ObservableSource<String> requestHiPages(String count) {
        // Ignores its argument and reads the count that parseHiCount stored just before in the
        // same chain; a count of 5 requests indices 0 to 4. A missing count makes parseInt throw,
        // and RxJava routes that to onHiError.
        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.CurrentFolder.front, 0, Integer.parseInt(fileCount) - 1);
    }

    //把文件列表放入devices集合
    private void parseHiPages(String s) {
        // A null body adds nothing and leaves the view as it was.
        if (s != null) {
            //解析返回的文件路径
            String scount = "sd//" + AppState.CurrentFolder.front + "/";
            ArrayList<String> list = new ArrayList<>();
            KeyValueParser.parseList(s, list);

            //遍历所有路径并生成文件项
            for (String str : list) {
                HiCameraDevice hcd = new HiCameraDevice();
                // The bare name is the path minus the sd//<folder>/ prefix, cut by length, so each
                // path must begin with that prefix.
                hcd.setStrFileName(str.substring(scount.length()));
                hcd.setStrUrlPath(CameraHosts.hiHttp() + "/" + str);
                // Thumbnail URL: the path with its last four characters dropped and .THM appended,
                // so a name ending .MP4 maps to .THM beside it.
                hcd.setStrUrlImg(CameraHosts.hiHttp() + "/" + str.substring(0, str.length() - 4) + ".THM");
                hcd.setStrNamePath(str);
                String mStrUrlName = hcd.getStrFileName();
                String[] parts = mStrUrlName.split("_");
                // The second underscore-separated field holds the timestamp: its first eight
                // digits are a YYYYMMDD date and the rest the hour and minute.
                String part2 = parts[1];

                // YYYYMMDD becomes YYYY_MM_DD.
                String date = part2.substring(0, 4) + "_" + part2.substring(4, 6) + "_" + part2.substring(6, 8);
                hcd.setStrNameTime(date);
                // F. marks a front file (0) and R. a rear one (1); a name with neither keeps the
                // entry's default.
                if (mStrUrlName.contains("F.")) {
                    hcd.setStrhifr(0);
                } else if (mStrUrlName.contains("R.")) {
                    hcd.setStrhifr(1);
                }
                hcd.setLock(true);
                // Inserting at 4 before 2 keeps the indices valid: a remainder of "1230" becomes
                // "1230:00", then "12:30:00".
                StringBuilder date2 = new StringBuilder(part2.substring(8, part2.length()));
                date2.insert(4, ":00");
                date2.insert(2, ":");

                hcd.setStrLiveTime(date2.toString());

                // Rebuilds the shown name from the first field, the formatted date and everything
                // from character 14 of the bare name on.
                hcd.setStrFileName(parts[0] + "_" + date + "_" + mStrUrlName.substring(14, mStrUrlName.length()));
                devices.add(hcd);
            }

            //判断是调用全部文件方法,还是切换摄像头调用
            if(backCamera) {
                view.showMoreFiles(devices);
            } else {
                view.showFiles(devices);
            }
        }
    }

    //提示读取失败错误
    private void onHiError(Throwable throwable) {
        // All three load error handlers toast and log; this one and onPagesError show the empty page.
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(throwable.toString());
        view.showEmpty();
    }

    //解析文件列表的总数
    private static void parseHiCount(String s) {
        // Stores the reply's count key in the static fileCount, which requestHiPages reads next in
        // the same chain.
        String result = s;
        TreeMap<String, String> params = new TreeMap<>();
        KeyValueParser.parse(result, params);
        //获得文件总数
        fileCount = params.get("count");
    }

    //解析文件列表的总数
    private static void parseCount(String s) {
        // Same as parseHiCount for the non-legacy chain; requestPages reads the value.
        TreeMap<String, String> params = new TreeMap<>();
        KeyValueParser.parse(s, params);
        //获得文件总数
        fileCount = params.get("count");
    }

    //请求前位全部文件数据
    private static ObservableSource<String> requestPages(String count) {
        // Same range request as requestHiPages on the front folder, sized by fileCount.
        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.CurrentFolder.front, 0, Integer.parseInt(fileCount) - 1);
    }

    //把文件列表放入devices集合
    private void parsePages(String s) {
            if (s != null) {
            //解析返回的文件路径
            String scount = "sd//" + AppState.CurrentFolder.front + "/";
            ArrayList<String> list = new ArrayList<>();
            KeyValueParser.parseList(s, list);

            //遍历所有路径并生成文件项
            for (String str : list) {
                HiCameraDevice hcd = new HiCameraDevice();
                hcd.setStrFileName(str.substring(scount.length()));
                hcd.setStrUrlPath(CameraHosts.hiHttp() + "/" + str);
                hcd.setStrUrlImg(CameraHosts.hiHttp() + "/" + str.substring(0, str.length() - 4) + ".THM");
                hcd.setStrNamePath(str);

                // Here the bare name begins with its date: the first ten characters become the
                // date label and characters 11 to 16 the clock time, e.g. "123045" becomes
                // "1230:45", then "12:30:45".
                hcd.setStrNameTime(hcd.getStrFileName().substring(0,10));
                // Every entry from the front folder is marked 0 whatever its name.
                hcd.setStrhifr(0);
                hcd.setLock(true);
                StringBuilder date2 = new StringBuilder(hcd.getStrFileName().substring(11, 17));
                date2.insert(4, ":");
                date2.insert(2, ":");
                hcd.setStrLiveTime(date2.toString());
                devices.add(hcd);
            }
            //除以下机型外，继续加载后位摄像头文件，否则直接显示
            if (!AppState.model.equals("GS63E-Xblitz") && !AppState.model.startsWith("Z380") && !AppState.model.startsWith("G55H")) {
                // For all other models, showing waits for loadBackFiles, which appends the back
                // entries and then calls the view; the three listed models show front files only.
                loadBackFiles();
            } else {
                if(backCamera) {
                    view.showMoreFiles(devices);
                } else {
                    view.showFiles(devices);
                }
            }
        }
    }

    //提示读取失败错误
    private void onPagesError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(throwable.toString());
        view.showEmpty();
    }

    //把文件列表放入devices集合
    private void parseIndexPages(String s) {
        // Unlike the front parsers, the view call sits outside this null check, so a null body
        // still shows the front entries already collected.
        if (s != null) {
            //解析返回的文件路径
            String scount = "sd//" + AppState.CurrentFolder.back + "/";
            ArrayList<String> list = new ArrayList<>();
            KeyValueParser.parseList(s, list);

            //遍历所有路径并生成文件项
            for (String str : list) {
                HiCameraDevice hcd = new HiCameraDevice();
                hcd.setStrFileName(str.substring(scount.length()));
                hcd.setStrUrlPath(CameraHosts.hiHttp() + "/" + str);
                hcd.setStrUrlImg(CameraHosts.hiHttp() + "/" + str.substring(0, str.length() - 4) + ".THM");
                hcd.setStrNamePath(str);

                hcd.setStrNameTime(hcd.getStrFileName().substring(0,10));
                // Back-folder entries are marked 1.
                hcd.setStrhifr(1);
                hcd.setLock(true);
                StringBuilder date2 = new StringBuilder(hcd.getStrFileName().substring(11, 17));
                date2.insert(4, ":");
                date2.insert(2, ":");
                hcd.setStrLiveTime(date2.toString());
                devices.add(hcd);
            }
        }
        //判断是调用全部文件方法,还是切换摄像头调用
        if(backCamera) {
            view.showMoreFiles(devices);
        } else {
            view.showFiles(devices);
        }
    }

    //提示读取失败错误
    private void onIndexError(Throwable throwable) {
        // Shows the front files already loaded, or the empty page when there are none.
        ToastUtils.showShortRes(R.string.dash_setting_error);
        LogUtils.debug(throwable.toString());
        if (devices.isEmpty()) {
            view.showEmpty();
        } else if (backCamera) {
            view.showMoreFiles(devices);
        } else {
            view.showFiles(devices);
        }
    }

    //解析后位摄像头文件列表的总数
    private static void parseIndexCount(String s) {
        // Overwrites the front value in fileCount; the front request has already used it, since
        // loadBackFiles starts only from parsePages.
        String result = s;
        TreeMap<String, String> params = new TreeMap<>();
        KeyValueParser.parse(result, params);
        //获得文件总数
        fileCount = params.get("count");
    }

    //请求后位摄像头全部文件数据
    private static ObservableSource<String> requestIndexPages(String count) {
        // Requests indices 0 to count-1 of the back folder.
        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                .getDirFileList(AppState.CurrentFolder.back, 0, Integer.parseInt(fileCount) - 1);
    }

    //下载文件
    @Override
    public void saveSelected(FragmentManager fm, DeviceAdapter adapter) {
        // Walks the adapter from last to first, collecting name and URL pairs for selected
        // entries.
        List<DataFile> dfs = new ArrayList<>();
        for (int j = adapter.getData().size(); j > 0; j--) {
            HiCameraDevice currentFile = (HiCameraDevice) adapter.getData().get(j - 1);
            // An entry whose bare name already exists in the local Ro download folder is skipped.
            if (currentFile.getSelect() &&
                    !FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Ro/" + currentFile.getStrFileName())) {
                dfs.add(new DataFile(currentFile.getStrFileName(), currentFile.getStrUrlPath()));
            }
        }
        // The download dialog opens only when something is left to fetch; otherwise nothing is
        // shown.
        if (dfs.size() >= 1) {
            DownloadVideoFragment dvf = new DownloadVideoFragment();
            // "Ro" matches the last folder of the local path checked above.
            dvf.setDownloadItems(dfs, "Ro");
            dvf.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    // On completion posts the same event code as deleteSelected, then toasts
                    // success; cancelling does nothing.
                    EventBus.getDefault().post(10004, 996);
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {
                }
            });
            dvf.show(fm, "dialog");
        }
    }

    //从列表中移除已删除的文件并刷新
    private static void removeDevice(DeviceAdapter adapter, HiCameraDevice device, String s) {
        // Runs in each delete's success callback; removes the entry from the adapter's data and
        // redraws the whole list.
        adapter.getData().remove(device);
        adapter.notifyDataSetChanged();
    }

    //选中的文件项如果在HiCameraDevice列表中选中的文件,执行removeDevice方法
    @Override
    public void deleteSelected(DeviceAdapter adapter, Activity activity) {
        // Starts one delete per selected entry, from last to first, and clears its selection at
        // once; the entry leaves the adapter only when its delete succeeds.
        for (int i = adapter.getData().size(); i > 0; i--) {
            HiCameraDevice hCameraDevice = (HiCameraDevice) adapter.getData().get(i - 1);
            if (hCameraDevice.getSelect() && ((HiCameraDevice) adapter.getData().get(i - 1)).getSelect()) {
                disposables.add(model.deleteFile(hCameraDevice.getStrNamePath())
                        .subscribe(s -> removeDevice(adapter, hCameraDevice, s),
                                throwable -> onDeleteError(activity, throwable)));
                ((HiCameraDevice) adapter.getData().get(i - 1)).setSelect(false);
            }
        }
        // These steps run right after the deletes are started, not when they finish, so the done
        // message can appear before the list updates.
        EventBus.getDefault().post(10004, 996);
        view.hideLoading();
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }

    //删除失败提示
    private void onDeleteError(Activity activity, Throwable throwable) {
        // Shown once for each failed delete; that entry stays in the list.
        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Each call gives a new presenter, but the static devices list stays shared between them.
     */
    public static HiFilesPresenter newInstance() {
        return new HiFilesPresenter();
    }
}
