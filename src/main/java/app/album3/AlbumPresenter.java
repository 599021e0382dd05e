/*
 * Loads a camera's file list in two HTTP stages and turns it into the devices the album view
 * shows. refresh() clears the shared static device list, bumps a generation counter and requests
 * the frontDir listing. FileListLoadCallback parses it, appends devices and calls fetchFileList()
 * for the rearDir listing, and FileListRefreshCallback then hands the combined list to the view.
 * Responses whose captured generation no longer matches are dropped, and a failure on the first
 * listing still moves on to the second. download() and delete() act on the adapter's selected
 * items: download opens a dialog, and delete sends one request per item.
 */
package app.album3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import adapter.GalleryAdapter;

import album.AlbumBasePresenter;
import album.AlbumModel;

import app.camera.api.CameraApi;
import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.dialog.DownloadVideoFragment;

import callback.IntegerCallback;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import state.AppState;

import manager.DashCamManager;
import device.FileRepository;

import bus.EventBus;

import factory.ModelFactory;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class AlbumPresenter extends AlbumBasePresenter {

    /**
     * Listing most recently parsed by either callback, read back from FileRepository.
     */
    List<FileInfo> fileInfos;
    /**
     * Static, so every presenter instance shares it; the two callbacks append to it and only
     * refresh() clears it.
     */
    static List<JlCameraDevice> cameraDevices = new ArrayList<>();
    private List<String> selectList = new ArrayList<>();
    /**
     * Read by FileListRefreshCallback to choose showRefreshedFileList over showFileList.
     */
    boolean isFreshShow = false;
    /**
     * True only when the last fetch error started a restart; a timeout restarts only if the
     * previous error did not, and queryFilesAndShow resets it.
     */
    private boolean timeoutRetried = false;
    // Bumped on every refresh; responses from an older refresh are ignored.
    int loadGeneration;


    // Sends command 4003 with the given argument to the camera
    @SuppressLint("CheckResult")
    @Override
    public void fetchCamList(String str) {
         // The result is only logged on success or failure; presenter state is not touched.
         HttpClient.create(CameraHosts.novaHttp(), CameraApi.class)
                 .getCamListCmdWithStr(1,4003,str)
                 .compose(RxSchedulers.applySchedulers())
                 .subscribe(value -> {
                       logBean(value);
                 }, throwable -> {
                       logError(throwable);
                 });

    }


    private static void logBean(CamListCmdBean bean){
        LogUtils.info(String.valueOf(bean));
    }

    private static void logError(Throwable error){
        LogUtils.debug(String.valueOf(error));
    }


    @Override
    public void onViewAttached() {

    }

    @Override
    public AlbumModel createModel() {
        return ModelFactory.createAlbumModel();
    }

    /**
     * Captures the current generation without bumping it, so the second listing counts as part of
     * the refresh that started the chain.
     */
    final void fetchFileList() {
        final int generation = loadGeneration;
        disposables.add(model.requestFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.rearDir)
                .subscribe(result -> { if (generation == loadGeneration) queryFilesAndShow(result); },
                        error -> { if (generation == loadGeneration) onFetchError(error); })
        );
    }

    // Clears the collected devices and loads the first listing; the second one follows on success
    @Override
    public void refresh() {
        // Cleared before the request so the list is rebuilt from scratch; being static, this also
        // empties it for other instances.
        cameraDevices.clear();
        // Pre-increment gives each refresh a new number: if refresh A captures 1 and refresh B
        // captures 2, A's late response sees 1 != 2 and is ignored.
        final int generation = ++loadGeneration;
        disposables.add(model.requestFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.frontDir)
                .subscribe(result -> { if (generation == loadGeneration) queryFiles(result); },
                        error -> { if (generation == loadGeneration) retryFetch(error); }));
    }

    /**
     * No-op hook, reached when the second listing fails with a NullPointerException.
     */
    public void onEmptyList() {}

    // A timeout restarts the whole load once; other errors show what was collected so far
    private void onFetchError(Throwable error) {
        // A NullPointerException counts as an empty listing. A first timeout calls refresh() once,
        // which clears the collected devices and starts again from the first listing.
        boolean retry = !timeoutRetried && error instanceof SocketTimeoutException;
        // Trace: first timeout gives retry true, so the flag is set and refresh() runs; a second
        // timeout gives retry false, the flag clears and the collected devices are shown.
        timeoutRetried = retry;
        if (error instanceof NullPointerException) {
            onEmptyList();
        } else if (retry){
            refresh();
        } else
            view.showFileList(cameraDevices);
    }
    /**
     * Walks the adapter items from last to first, keeps selected ones whose file is not already in
     * the fixed download folder, and opens the dialog only if at least one remains.
     */
    @Override
    public void download(FragmentManager fragmentManager, GalleryAdapter adapter) {

        List<DataFile> dataList = new ArrayList<>();
        for (int i = adapter.getItems().size(); i > 0; i--) {
            JlCameraDevice file = adapter.getItems().get(i-1);
            if (!file.isSelect()) continue;

            // The local name is strFileName, which the callbacks build as createTime + "_" + name,
            // so an existing file with that name is not fetched again.
            String fileName = "/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/" + file.getStrFileName();
            if (FileUtils.fileExists(fileName)) continue;
            dataList.add(new DataFile(file.getStrFileName(), file.getStrUrlPath()));
        }

        if (dataList.size()<1) return;
        DownloadVideoFragment dialog = new DownloadVideoFragment();
        dialog.setDownloadItems(dataList, "Movie");
        dialog.setCallback(new DownloadVideoFragment.DownloadCallback() {
            @Override
            public void onCancelled() {}

            @Override
            public void onFinished() {
                // Same event code and value that delete() posts when it finishes.
                EventBus.getDefault().post(10004, 996);
                ToastUtils.showShortRes(R.string.success_saved);
            }
        });
        dialog.show(fragmentManager, "dialog");
    }

    /**
     * The flag is stored before refresh() so the second listing's callback reads the new value.
     */
    @Override
    public void setFreshFlag(boolean isFreshing) {
        isFreshShow = isFreshing;
        refresh();
    }

    /**
     * Sends one deleteFiles request per selected item; the callback removes the item and redraws
     * on 1, otherwise shows a message. The final event and message follow the loop, whatever the
     * callbacks report.
     */
    @Override
    public void delete(GalleryAdapter adapter, Activity activity) {
        // Each deleteFiles call in the loop gets a fresh list holding only the current path.
        selectList.clear();
        for (int j = adapter.getItems().size(); j > 0; j--) {
            JlCameraDevice file = adapter.getItems().get(j-1);
            if (!(file.isSelect() && adapter.getItems().get(j-1).isSelect())) continue;
            selectList = new ArrayList<>();
            selectList.add(file.getStrPath());
            DashCamManager.getInstance().deleteFiles(selectList, new IntegerCallback() {
                @Override
                public void onResult(Integer value) {
                    Log.d("ltnq", String.valueOf(value));
                    if (value == 1) {
                        adapter.getItems().remove(file);
                        adapter.notifyDataSetChanged();
                    } else {
                        view.showMessage(activity.getResources().getString(R.string.album_del_done));
                    }
                }
            });

            // The selection is cleared right after the request. The 200 ms sleep blocks the
            // calling thread between requests, so callers run delete off the main thread.
            adapter.getItems().get(j-1).setSelect(false);
            try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
        }
        EventBus.getDefault().post(10004, 996);
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }

    /**
     * FileListLoadCallback chains on to fetchFileList() once parsing succeeds.
     */
    private void queryFiles(String result) {
        FileRepository.getInstance().parseFileList(result, new FileListLoadCallback(this));
    }
    /**
     * The error is ignored: a failed first listing still requests the second one, so its files can
     * be shown.
     */
    private void retryFetch(Throwable error) {
        fetchFileList();
    }

    /**
     * Reaching the second listing's result counts as success, so a later timeout may restart the
     * load again.
     */
    private void queryFilesAndShow(String result) {
        timeoutRetried = false;
        FileRepository.getInstance().parseFileList(result, new FileListRefreshCallback(this));
    }

    public AlbumPresenter() {
    }

    /**
     * Same as the no-argument constructor; view and model stay null until attach().
     */
    public static AlbumPresenter newInstance() {
        return new AlbumPresenter();
    }

}
