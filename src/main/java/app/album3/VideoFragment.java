/*
 * Builds the video list a VideoView shows from a camera's front and rear directories, in the same
 * two-step order as the photo side. loadRemoteVideos clears the shared videoDevices list and
 * fetches the front listing. VideoListCallback appends type-2 entries and starts the rear fetch,
 * and VideoRefreshCallback appends the rear entries and hands the list to the view. loadGeneration
 * is checked when a response arrives and again when parsing reports back, so a reload started in
 * between discards the older result. downloadSelected queues selected videos that are not yet
 * saved locally into a download dialog.
 */
package app.album3;

import adapter.GalleryAdapter;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.util.ValueCallback;

import device.FileRepository;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;

import state.AppState;

import contract.VideoModel;
import contract.VideoPresenter;
import contract.VideoView;
import http.CameraHosts;

import app.dialog.DownloadVideoFragment;

import bus.EventBus;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import model.VideoModelImpl;

import app.common.FileUtils;
import app.common.ToastUtils;

public class VideoFragment extends VideoPresenter {


    /**
     * Static and shared by every instance; only loadRemoteVideos clears it, so the timeout restart
     * starts from empty.
     */
    static List<JlCameraDevice> videoDevices = new ArrayList<>();
    List<FileInfo> files;
    // Bumped on every reload; responses from an older reload are ignored.
    int loadGeneration;
    /**
     * Limits the rear timeout restart to one; a successful rear listing or the next timeout clears
     * it.
     */
    private boolean timeoutRetried = false;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public void loadRemoteVideos() {
        videoDevices.clear();
        // Replies from an older reload compare their captured number and drop their results; e.g.
        // after reloads 1 and 2, a late reply for 1 sees 1 != 2.
        final int generation = ++loadGeneration;
        //获取文件列表
        disposables.add(
                ((VideoModel) model).getFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.frontDir)
                        .subscribe(response -> {
                                    if (generation == loadGeneration) onVideoListLoaded(response);
                                }, error -> {
                                    if (generation == loadGeneration) onVideoListError(error);
                                }
                        )
        );
    }

    // 获取失败时继续获取另一目录
    private void onVideoListError(Throwable error) {
        // Any front failure still continues to the rear directory.
        fetchFileList();
    }

    /**
     * 获取视频目录文件列表响应
     *
     * @param response
     */
    private void onVideoListLoaded(String response) {
        FileRepository.getInstance().parseFileList(response, new VideoListCallback(this));

    }

    private static String localFileName(FileInfo fileInfo) {
        return new File(fileInfo.getCreateTime() + "_" + fileInfo.getName()).getName();
    }

    static class VideoListCallback implements ValueCallback<Boolean> {
        final VideoFragment fragment;
        /**
         * Captured when the callback is built; onValue ignores the parse result if a reload has
         * bumped loadGeneration since then.
         */
        final int generation;

        @Override
        public void onValue(Boolean value) {
            // Needs both a successful parse and an unchanged generation; otherwise nothing
            // follows, not even the rear fetch.
            if (value && generation == fragment.loadGeneration) {
                fragment.files = FileRepository.getInstance().getFileInfos();
                Log.d("ltnq", fragment.files.toString());
                //获取视频
                for (FileInfo fileInfo :
                        fragment.files) {
                    //若为视频

                    if (fileInfo.getType() == 2) {
                        // Type 2 entries become video items; other types are skipped.
                        JlCameraDevice jlCameraDevice = new JlCameraDevice();
                        jlCameraDevice.setStrFileName(localFileName(fileInfo));
                        jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/" + fileInfo.getPath());
                        jlCameraDevice.setStrPath(fileInfo.getPath());
                        jlCameraDevice.setStrType(fileInfo.getType());
                        // Derived from the bare name, not the path, and case-sensitive: CLIP.MOV
                        // becomes CLIP.jpg, while clip.mov stays as it is.
                        jlCameraDevice.setStrUrlImg(fileInfo.getName().replace(".MOV", ".jpg"));
                        //yyyymmdd
                        StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                        // createTime needs at least 8 characters; inserting at 4 and then 7 turns
                        // 12345678 into 1234-56-78.
                        stringBuilder.insert(4, "-");
                        stringBuilder.insert(7, "-");
                        jlCameraDevice.setStrNameTime(stringBuilder.toString());
                        //hhmmss
                        StringBuilder stringBuilder2 = new StringBuilder(fileInfo.getCreateTime().substring(8, fileInfo.getCreateTime().length()));
                        // The remainder after the eighth character, e.g. 123456, becomes 12:34:56.
                        stringBuilder2.insert(2, ":");
                        stringBuilder2.insert(5, ":");
                        jlCameraDevice.setStrCreateTime(stringBuilder2.toString());
                        videoDevices.add(jlCameraDevice);
                    }
                }
                // Starts only after the front entries are appended, so front videos come first.
                fragment.fetchFileList();
            }
        }

        VideoListCallback(VideoFragment fragment) {
            this.fragment = fragment;
            this.generation = fragment.loadGeneration;
        }
    }

    /**
     * 视频-设备文件 目录 列表
     */
    final void fetchFileList() {
        // Reuses the current generation, so the rear request belongs to the same reload.
        final int generation = loadGeneration;
        //获取文件列表
        disposables.add(
                ((VideoModel) model).getFileList(CameraHosts.jlFiles() + "/" + AppState.Paths.rearDir)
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
     * once from the front directory, clearing videoDevices; any other error, or a timeout on that
     * restart, shows what was gathered so far.
     */
    private void onFetchError(Throwable error) {
        // True only for the first timeout in a row; the assignment below clears the flag again on
        // a second timeout or on any other error.
        boolean retry = !timeoutRetried && error instanceof SocketTimeoutException;
        timeoutRetried = retry;
        // Checked before the retry branch, so a NullPointerException never restarts and only
        // reaches the empty onNoData.
        if (error instanceof NullPointerException) {
            onNoData();
            return;
        }
        if (retry) {
            loadRemoteVideos();
            return;
        }
        ((VideoView) view).showFiles(videoDevices);
    }

    private void onFileListLoaded(String response) {
        // A successful rear listing ends the retry cycle.
        timeoutRetried = false;
        FileRepository.getInstance().parseFileList(response, new VideoRefreshCallback(this));
    }

    static class VideoRefreshCallback implements ValueCallback<Boolean> {
        final VideoFragment fragment;
        final int generation;

        @Override
        public void onValue(Boolean value) {
            // Same generation guard as VideoListCallback; a stale result leaves the view
            // untouched.
            if (value && generation == fragment.loadGeneration) {
                fragment.files = FileRepository.getInstance().getFileInfos();
                Log.d("ltnq", fragment.files.toString());
                //获取视频
                for (FileInfo fileInfo :
                        fragment.files) {

                    if (fileInfo.getType() == 2) {
                        JlCameraDevice jlCameraDevice = new JlCameraDevice();
                        jlCameraDevice.setStrFileName(localFileName(fileInfo));
                        jlCameraDevice.setStrUrlPath(CameraHosts.jlFiles() + "/" + fileInfo.getPath());
                        jlCameraDevice.setStrPath(fileInfo.getPath());
                        jlCameraDevice.setStrType(fileInfo.getType());
                        jlCameraDevice.setStrUrlImg(fileInfo.getName().replace(".MOV", ".jpg"));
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
                        videoDevices.add(jlCameraDevice);
                    }
                }
                // setAutoRefresh sets this flag and reloads, and it decides between refreshFiles
                // and showFiles here.
                if (fragment.autoRefresh) {
                    ((VideoView) fragment.view).refreshFiles(videoDevices);
                } else {
                    ((VideoView) fragment.view).showFiles(videoDevices);
                }

            }
        }

        VideoRefreshCallback(VideoFragment fragment) {
            this.fragment = fragment;
            this.generation = fragment.loadGeneration;
        }
    }


    boolean autoRefresh = false;

    @Override
    public void setAutoRefresh(boolean p) {
        this.autoRefresh = p;
        // Each change triggers a full reload that uses the new mode.
        loadRemoteVideos();
    }

    @Override
    public void downloadSelected(FragmentManager act, GalleryAdapter galleryAdapter) {

        List<DataFile> dataFiles = new ArrayList();
        // The reverse walk means dataFiles lists the selected items from last to first.
        for (int i = galleryAdapter.getItems().size(); i > 0; i--) {
            JlCameraDevice camera = (JlCameraDevice) galleryAdapter.getItems().get(i - 1);
            if (camera.isSelect()) {
                String fileDownloadPath = "/storage/emulated/0/Android/data/cn.com" + ".calverel" +
                        ".viper70my/files/Download/Lingdu/Ro/" +
                        camera.getStrFileName();
                // Videos already at the local path are skipped, so only missing files are queued.
                if (!FileUtils.fileExists(fileDownloadPath)) {
                    DataFile v = new DataFile(camera.getStrFileName(), camera.getStrUrlPath());
                    dataFiles.add(v);
                }
            }
        }
        // No dialog opens when nothing is selected or every selected file is already saved.
        if (dataFiles.size() >= 1) {
            DownloadVideoFragment dialog = new DownloadVideoFragment();
            dialog.setDownloadItems(dataFiles, "Ro");
            dialog.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    // Posted only when the whole batch finishes; cancelling does nothing.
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

    public void onNoData() {
    }


    @Override
    public VideoModel createModel() {
        // Matches the VideoModel cast used by the loading methods.
        return VideoModelImpl.getInstance();
    }

    @Override
    public void onMessage(String msg) {

    }


    @Override
    public void clearState() {

    }
}
