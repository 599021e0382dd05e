/*
 * Lists the camera's protected recordings and downloads selected ones to the local Ro folder.
 * attachContext fetches the full file list, then categorizeRoFiles keeps entries that sit in an ro
 * folder or whose path contains emergency, sos or event, and sorts and shows them. A
 * NullPointerException while loading shows CalveRelApplication.remoteFilesB instead. openPlayer
 * starts the download dialog, and this class sends no delete requests.
 */
package calverel.album.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.calverel.viper70my.R;

import app.callatia.ui.CameraFileAdapter;

import app.dialog.DownloadVideoFragment;

import model.DashCamPlaybackModelProvider;

import calverel.presenter.CalveRelPlaybackModel;
import calverel.presenter.CalveRelPlaybackPresenter;

import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoFilesPresenter extends CalveRelPlaybackPresenter {

    private List<CalveRelFile> roFiles;

    public static RoFilesPresenter newInstance() {
        return new RoFilesPresenter();
    }

    @Override
    public void attachContext(Context context) {
        // A fresh list per attach keeps entries from an earlier load from repeating.
        roFiles = new ArrayList<>();
        roFiles.clear();
        // 3015 requests the camera's file list
        disposables.add(model.getFiles(1, 3015)
                .subscribe(this::categorizeRoFiles, this::onRoLoadError)
        );
    }

    /**
     * The tests differ from categorizeFiles, so the two protected lists can disagree.
     * "/Movie/LOCK/a.mp4" is protected there but matches nothing here and is dropped.
     * "/SOS/Event/a.mp4" gets "SOS" because SOS is tested before event.
     */
    private void categorizeRoFiles(CamFileBean cam) {
        for (CamFileALLFileBean camFile : cam.getALLFile()) {
            CalveRelFileBean file = camFile.getFile();
            // Case-insensitive test on the full path, first match wins: an "ro" folder, then
            // substrings. Everything except Emergency and SOS matches gets the "Ro" label.
            if (AllFilesPresenter.hasFolder(file.getFPATH(), "ro")) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Ro", false);
                roFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Emergency", false);
                roFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("SOS".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "SOS", false);
                roFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Event".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Ro", false);
                roFiles.add(calveRelFile);
            }
        }
        // The sorted list goes to showMoreFiles; remoteFilesB is read only on the
        // NullPointerException path.
        SortClass sorter = new SortClass();
        Collections.sort(roFiles, sorter);
        view.showMoreFiles(roFiles);
    }

    /**
     * A NullPointerException falls back to CalveRelApplication.remoteFilesB. Other errors are
     * logged and show the empty state.
     */
    private void onRoLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            onRefresh();
        } else {
            LogUtils.debug(String.valueOf(e));
            view.showEmpty();
        }
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onRefresh() {
        // Shows the application's static remoteFilesB list, not roFiles.
        view.showFiles(CalveRelApplication.remoteFilesB);
    }

    @Override
    public CalveRelPlaybackModel createModel() {
        return DashCamPlaybackModelProvider.create();
    }

    @Override
    public void openPlayer(FragmentManager fragmentManager, CameraFileAdapter adapter) {
        // Opens the download dialog rather than a player. Selected entries whose file name is not
        // in the local Ro folder are collected from last to first; if every selected file is
        // already saved, nothing is shown.
        final List<DataFile> dataFiles = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Ro/" + file.getFileName())) {
                    dataFiles.add(new DataFile(file.getFileName(), file.getRemoteRawUrl()));
                }
            }
        }
        if (dataFiles.size() >= 1) {
            final DownloadVideoFragment fragment = new DownloadVideoFragment();
            fragment.setDownloadItems(dataFiles, "Ro");
            fragment.setCallback(new DownloadVideoFragment.DownloadCallback() {
                @Override
                public void onFinished() {
                    ToastUtils.showShortRes(R.string.success_saved);
                }

                @Override
                public void onCancelled() {

                }
            });
            fragment.show(fragmentManager, "dialog");
        }
    }

}
