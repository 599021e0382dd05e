/*
 * Static helpers that build requests on the camera service and shape its replies for the tab
 * presenters. page() asks for one page of a folder and turns it into a time-sorted list of
 * GsCameraDevice. deleteSelected sends one delete per selected entry, in order, and
 * downloadSelected opens a download dialog for selected entries not yet saved. Selection is read
 * from the adapter's devices, skipping time-title rows.
 */
package presenter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.api.CameraApi;
import app.common.FileUtils;
import app.common.ToastUtils;
import app.dialog.DownloadVideoFragment;
import app.gallery.GsCameraPhotoAdapter;
import bus.EventBus;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.calverel.viper70my.R;
import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;
import io.reactivex.Observable;

/**
 * The GS camera's file list, delete and download (Config.cgi at 192.168.1.1), shared by the three
 * GS tab presenters. Folders are "Photo", "Normal" (videos) and "Event" (emergency videos).
 */
final class GsFiles {
    /**
     * Entries per request. Page n starts at entry n × 20, so page 3 asks for entries 60 to 79.
     */
    static final int PAGE_SIZE = 20;

    private GsFiles() {
    }

    /**
     * Builds the service from the current host on each call; presenters call it once in
     * createModel and keep the result as model.
     */
    static CameraApi service() {
        return HttpClient.create(CameraHosts.jlHttp() + "/cgi-bin/", CameraApi.class);
    }

    /**
     * Page 0 is the newest PAGE_SIZE files, page 1 the next ones; entries of size "0" are left out.
     */
    static Observable<List<GsCameraDevice>> page(CameraApi api, String folder, int page) {
        // The offset comes from the page number. The photo flag given to each device is true only
        // for the Photo folder and false for Normal and Event.
        return api.getGsCamList("dir", folder, "all", PAGE_SIZE, page * PAGE_SIZE)
                .map(bean -> devices(bean, "Photo".equals(folder)))
                .compose(RxSchedulers.applySchedulers());
    }

    private static List<GsCameraDevice> devices(GsCamBean bean, boolean photo) {
        List<GsCameraDevice> devices = new ArrayList<>();
        // A reply without a file list yields an empty page, which the presenters treat as the end
        // of paging.
        if (bean.getFile() != null) {
            for (MStarCamItemBean item : bean.getFile()) {
                // Entries whose size is the string "0" are dropped, so a page can hold fewer than
                // PAGE_SIZE entries even when more pages follow.
                if (!"0".equals(item.getSize_())) {
                    devices.add(new GsCameraDevice(item.getName_(), item.getSize_(), item.getTime_(), photo));
                }
            }
        }
        // Sorts by the time string in descending order. Only this page is sorted, so the order
        // across pages depends on the offsets the camera serves.
        Collections.sort(devices, (a, b) -> b.getStrFileTime().compareTo(a.getStrFileTime()));
        return devices;
    }

    /**
     * Deletes the selected files one after the other; emits once, when all requests are answered.
     */
    static Observable<List<String>> deleteSelected(CameraApi api, GsCameraPhotoAdapter adapter) {
        List<GsCameraDevice> selected = new ArrayList<>();
        for (GsCameraDevice device : adapter.getDevices()) {
            // Time-title rows are adapter headers, not files, and are skipped even when selected.
            if (device.getSelect() && !device.isTimeTitle()) {
                selected.add(device);
            }
        }
        // concatMap sends each delete only after the previous reply, and toList gathers all
        // replies into one emission. An empty selection emits an empty list at once. A failing
        // request ends the chain, so later files are never sent.
        return Observable.fromIterable(selected)
                .concatMap(device -> api.readConfig("del", device.getStrNamePath()))
                .toList()
                .toObservable()
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Downloads the selected files that are not yet in Download/Lingdu/folder; nothing opens when
     * there is none.
     */
    static void downloadSelected(FragmentManager fragmentManager, GsCameraPhotoAdapter adapter, String folder) {
        List<DataFile> files = new ArrayList<>();
        for (GsCameraDevice device : adapter.getDevices()) {
            if (device.getSelect() && !device.isTimeTitle()
                    && !FileUtils.fileExists(FileUtils.rootDir + "/Lingdu/" + folder + "/" + device.getStrFileName())) {
                files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        if (files.isEmpty()) {
            return;
        }
        DownloadVideoFragment dialog = new DownloadVideoFragment();
        dialog.setDownloadItems(files, folder);
        dialog.setListener(adapter);
        // When the download finishes, this posts the same bus event as a delete and shows a saved
        // toast; cancelling adds nothing here.
        dialog.setCallback(new DownloadVideoFragment.DownloadCallback() {
            @Override
            public void onFinished() {
                EventBus.getDefault().post(10004, 996);
                ToastUtils.showShortRes(R.string.success_saved);
            }

            @Override
            public void onCancelled() {
            }
        });
        dialog.show(fragmentManager, "dialog");
    }
}
