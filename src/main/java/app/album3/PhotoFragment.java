/*
 * Builds the photo list a PhotoView shows from two directories on a connected camera.
 * loadRemotePhotos clears the shared devices list and fetches the front directory listing.
 * PhotoListCallback parses that listing through FileRepository, appends each type-0 entry as a
 * JlCameraDevice, and then starts fetchFileList for the rear directory. RefreshCallback appends
 * the rear entries and hands the whole list to the view. A failed front fetch goes straight on to
 * the rear one, and onFetchError handles a failed rear fetch; loadGeneration ties each response to
 * the reload that asked for it.
 */
package app.album3;

import adapter.GalleryAdapter;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.util.ValueCallback;

import manager.DashCamManager;
import device.FileRepository;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import state.AppState;

import contract.PhotoModel;
import contract.PhotoPresenter;
import contract.PhotoView;
import http.CameraHosts;

import app.dialog.DownloadVideoFragment;

import bus.EventBus;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import callback.IntegerCallback;

import model.PhotoModelImpl;

import app.common.FileUtils;
import app.common.ToastUtils;

public class PhotoFragment extends PhotoPresenter {

    /**
     * Static, so every instance shares it; each parse loop leaves it on the last FileInfo in the
     * list, whether or not that entry is a photo.
     */
    public static FileInfo currentFile;
    /**
     * Static and shared by every instance; both directory passes append to it and only
     * loadRemotePhotos clears it, so a reload or the timeout restart starts from empty.
     */
    public static List<JlCameraDevice> devices = new ArrayList<>();
    List<FileInfo> files;
    // Bumped on every reload; responses from an older reload are ignored.
    int loadGeneration;
    /**
     * Limits the rear-directory timeout restart to one; onFetchError assigns the computed retry
     * flag, so the first timeout sets it and a second one clears it.
     */
    private boolean timeoutRetried = false;

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    @Override
    public void loadRemotePhotos() {
        devices.clear();
        // The pre-increment gives this reload a new number, and replies from an earlier reload
        // compare their captured number against it; e.g. after reloads 1 and 2 overlap, a late
        // reply for 1 sees 1 != 2 and is dropped.
        final int generation = ++loadGeneration;
        //获取文件列表
        disposables.add(
                ((PhotoModel) model).getFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.frontDir)
                        .subscribe(response -> {
                                    if (generation == loadGeneration) onPhotoListLoaded(response);
                                }, error -> {
                                    if (generation == loadGeneration) onPhotoListError(error);
                                }
                        )
        );
    }

    // 获取失败时继续获取另一目录
    private void onPhotoListError(Throwable error) {
        // Any front-directory failure still continues to the rear directory, so devices may then
        // hold only rear photos.
        fetchFileList();
    }

    private void onPhotoListLoaded(String response) {
        FileRepository.getInstance().parseFileList(response, new PhotoListCallback(this));
    }

    private static String localFileName(FileInfo fileInfo) {
        // getName keeps only what follows the last path separator; createTime T and name IMG.JPG
        // give T_IMG.JPG, but a name containing a slash loses everything before it, the time
        // prefix included.
        return new File(fileInfo.getCreateTime() + "_" + fileInfo.getName()).getName();
    }

    /**
     * Front-directory step; when parsing reports false nothing follows, so the rear fetch never
     * starts and the view is not updated for that reload.
     */
    static class PhotoListCallback implements ValueCallback<Boolean> {
        final PhotoFragment fragment;

        @Override
        public void onValue(Boolean value) {
            if (value) {
                fragment.files = FileRepository.getInstance().getFileInfos();
                //获取照片
                for (FileInfo fileInfo :
                        fragment.files) {
                    currentFile = fileInfo;
                    //若为照片
                    if (fileInfo.getType() == 0) {
                        // Type 0 entries become photo items; other types are skipped, though they
                        // still moved currentFile.
                        JlCameraDevice jlCameraDevice = new JlCameraDevice();
                        jlCameraDevice.setStrFileName(localFileName(fileInfo));
                        jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/" + fileInfo.getPath());
                        jlCameraDevice.setStrPath(fileInfo.getPath());
                        jlCameraDevice.setStrType(fileInfo.getType());
                        //yyyymmdd
                        StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                        // createTime needs at least 8 characters or substring throws; inserting at
                        // 4 and then at 7, since the first dash shifted the digits by one, turns
                        // 12345678 into 1234-56-78.
                        stringBuilder.insert(4, "-");
                        stringBuilder.insert(7, "-");
                        jlCameraDevice.setStrNameTime(stringBuilder.toString());
                        //hhmmss
                        StringBuilder stringBuilder2 = new StringBuilder(fileInfo.getCreateTime().substring(8, fileInfo.getCreateTime().length()));
                        // The characters after the eighth become the time, e.g. 123456 becomes
                        // 12:34:56, the insert at 5 allowing for the colon already added.
                        stringBuilder2.insert(2, ":");
                        stringBuilder2.insert(5, ":");
                        jlCameraDevice.setStrCreateTime(stringBuilder2.toString());
                        // No duplicate check, so an entry that appears in both directory listings
                        // is added twice.
                        devices.add(jlCameraDevice);
                    }
                }
                // The rear request starts only after the front entries are appended, so front
                // photos come before rear ones in devices.
                fragment.fetchFileList();
            }
        }

        PhotoListCallback(PhotoFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * 设备文件 目录 列表
     */
    final void fetchFileList() {
        // Reads the generation rather than bumping it, so the rear request belongs to the same
        // reload as the front one that led here.
        final int generation = loadGeneration;
        //获取文件列表
        disposables.add(
                ((PhotoModel) model).getFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.rearDir)
                        .subscribe(response -> {
                                    if (generation == loadGeneration) onFileListLoaded(response);
                                }, error -> {
                                    if (generation == loadGeneration) onFetchError(error);
                                }
                        )
        );
    }

    /**
     * NullPointerException means no data and leaves the view untouched; a first timeout restarts
     * once from the front directory, clearing devices; any other error, or a timeout on that
     * restart, shows what was gathered so far.
     */
    private void onFetchError(Throwable error) {
        boolean retry = !timeoutRetried && error instanceof SocketTimeoutException;
        // Assigned rather than set to true, so a second consecutive timeout or any other error
        // clears the flag and a later reload may restart again.
        timeoutRetried = retry;
        // Checked before the retry branch, so a NullPointerException never restarts the load.
        if (error instanceof NullPointerException) {
            onNoData();
            return;
        }
        if (retry) {
            // A first timeout starts the full two-directory sequence again, once.
            loadRemotePhotos();
            return;
        }
        ((PhotoView) view).showFiles(devices);
    }

    private void onFileListLoaded(String response) {
        // A successful rear listing ends any retry cycle.
        timeoutRetried = false;
        FileRepository.getInstance().parseFileList(response, new RefreshCallback(this));
    }

    static class RefreshCallback implements ValueCallback<Boolean> {
        final PhotoFragment fragment;

        @Override
        public void onValue(Boolean value) {
            if (value) {
                fragment.files = FileRepository.getInstance().getFileInfos();
                //获取照片
                for (FileInfo fileInfo :
                        fragment.files) {
                    currentFile = fileInfo;
                    //若为照片
                    if (fileInfo.getType() == 0) {
                        JlCameraDevice jlCameraDevice = new JlCameraDevice();
                        jlCameraDevice.setStrFileName(localFileName(fileInfo));
                        jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/" + fileInfo.getPath());
                        jlCameraDevice.setStrPath(fileInfo.getPath());
                        jlCameraDevice.setStrType(fileInfo.getType());
                        //yyyymmdd
                        StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                        stringBuilder.insert(4, "-");
                        stringBuilder.insert(7, "-");
                        jlCameraDevice.setStrNameTime(stringBuilder.toString());
                        //hhmmss
                        StringBuilder stringBuilder2 = new StringBuilder(fileInfo.getCreateTime().substring(8, fileInfo.getCreateTime().length()));
                        stringBuilder2.insert(2, ":");
                        stringBuilder2.insert(5, ":");
                        jlCameraDevice.setStrCreateTime(stringBuilder2.toString());
                        devices.add(jlCameraDevice);
                    }
                }
                // setAutoRefresh sets this flag and reloads, and it decides between refreshFiles
                // and showFiles here.
                if (fragment.autoRefresh) {
                    ((PhotoView) fragment.view).refreshFiles(devices);
                } else {
                    ((PhotoView) fragment.view).showFiles(devices);
                }
            }
        }

        RefreshCallback(PhotoFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Called for a NullPointerException on the rear fetch; because it is empty, that case changes
     * nothing on screen.
     */
    public void onNoData() {
    }

    boolean autoRefresh = false;

    @Override
    public void setAutoRefresh(boolean p) {
        this.autoRefresh = p;
        loadRemotePhotos();
    }

    /**
     * Replaced by a new one-element list for each deleted item, so each deleteFiles call keeps its
     * own list; the clear only empties the list from the previous call.
     */
    private List<String> fileNames = new ArrayList<>();

    @Override
    public void deleteSelected(GalleryAdapter galleryAdapter, Activity act) {
        fileNames.clear();
        // Walks from the last item to the first, so removing an item from the adapter list does
        // not shift the indexes still to be visited.
        for (int i = galleryAdapter.getItems().size(); i > 0; i--) {
            JlCameraDevice camera = (JlCameraDevice) galleryAdapter.getItems().get(i - 1);
            final int index = i - 1;
            if (camera.isSelect()) {
                if (((JlCameraDevice) galleryAdapter.getItems().get(index)).isSelect()) {
                    fileNames = new ArrayList<>();
                    fileNames.add(camera.getStrPath());
                    // One delete request per selected item; the callback removes that exact object
                    // when the result is 1 and otherwise shows a message.
                    DashCamManager.getInstance().deleteFiles(fileNames, new IntegerCallback() {
                        @Override
                        public void onResult(Integer isSuccess) {
                            Log.d("ltnq", String.valueOf(isSuccess));
                            if (isSuccess == 1) {
                                galleryAdapter.getItems().remove(camera);
                                galleryAdapter.notifyDataSetChanged();
                            } else {
                                view.showMessage(act.getResources().getString(R.string.album_del_done));
                            }
                        }
                    });
                    ((JlCameraDevice) galleryAdapter.getItems().get(index)).setSelect(false);
                    try {
                        // Holds the calling thread 200 ms after each request; deleting three items
                        // takes about 600 ms.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Posted once all requests are issued, without waiting for their results.
        EventBus.getDefault().post(10004, 996);
        view.showMessage(act.getResources().getString(R.string.album_del_done));
    }

    @Override
    public void downloadSelected(FragmentManager act, GalleryAdapter galleryAdapter) {

        List<DataFile> dataFiles = new ArrayList();
        // The reverse walk means dataFiles lists the selected items from last to first.
        for (int i = galleryAdapter.getItems().size(); i > 0; i--) {
            JlCameraDevice camera = (JlCameraDevice) galleryAdapter.getItems().get(i - 1);
            if (camera.isSelect()) {
                String fileDownloadPath = "/storage/emulated/0/Android/data/cn.com" + ".calverel" +
                        ".viper70my/files/Download/Lingdu/photo/" +
                        camera.getStrFileName();
                // Selected photos already saved at the local path are skipped, so a repeated
                // download only fetches the missing ones.
                if (!FileUtils.fileExists(fileDownloadPath)) {
                    DataFile v = new DataFile(camera.getStrFileName(), camera.getStrUrlPath());
                    dataFiles.add(v);
                }
            }
        }
        // No dialog opens when nothing is selected or every selected file already exists.
        if (dataFiles.size() >= 1) {
            DownloadVideoFragment dialog = new DownloadVideoFragment();
            dialog.setDownloadItems(dataFiles, "photo");
            dialog.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    // Posted only when the whole batch finishes; cancelling posts nothing.
                    EventBus.getDefault().post(10004, 996);
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {

                }
            });
            dialog.show(act, "dialog");
        }
    }

    @Override
    public PhotoModel createModel() {
        // The loading methods cast model to PhotoModel, which matches this return type.
        return PhotoModelImpl.getInstance();
    }

    @Override
    public void clearState() {

    }
}
