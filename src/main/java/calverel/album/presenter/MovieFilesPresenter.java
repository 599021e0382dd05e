/*
 * Lists the camera's non-protected recordings, deletes the selected ones and downloads selected
 * ones to the local Movie folder. attachContext fetches the full file list. categorizeMovieFiles
 * keeps only normal entries, using the ro-folder, emr and lock tests that
 * AllFilesPresenter.categorizeFiles applies to Movie paths, then sorts and shows them. Deletion
 * runs on a worker thread that sends one request per selected adapter entry, removes entries as
 * the camera replies and finishes on the UI thread. On a NullPointerException while loading, the
 * view shows CalveRelApplication.remoteFilesA instead.
 */
package calverel.album.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.calverel.viper70my.R;

import app.callatia.ui.MovieFileAdapter;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;

import bus.EventBus;

import app.dialog.DownloadVideoFragment;

import model.DashCamDeleteModelProvider;

import calverel.presenter.CalveRelDeleteModel;
import calverel.presenter.CalveRelDeletePresenter;

import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;

import loading.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieFilesPresenter extends CalveRelDeletePresenter {

    private List<CalveRelFile> movieFiles;
    /**
     * Only ever "Movie"; showDeleteDialog passes it as the download category.
     */
    private String category = "Movie";
    /**
     * Becomes true once a delete run meets a selected entry, and picks which finish step runs.
     */
    private boolean hasDeleted = false;

    public static MovieFilesPresenter newInstance() {
        return new MovieFilesPresenter();
    }

    @Override
    public void attachContext(Context context) {
        // A fresh list per attach keeps entries from an earlier load out of this one.
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        // 3015 requests the camera's file list
        disposables.add(model.getFiles(1, 3015)
                .subscribe(this::categorizeMovieFiles, this::onMovieLoadError)
        );
    }

    /**
     * First match wins. "/Movie/Front/a.mp4" becomes a "Movie" entry, while "/Movie/EMR/a.mp4" is
     * skipped without trying the later branches. "/Normal_recordings/a.mp4" and "/Normal/a.mp4"
     * both get the "Normal_recordings" label. Unlike categorizeFiles, every Video path is kept,
     * emergency ones included.
     */
    private void categorizeMovieFiles(CamFileBean cam) {
        Log.d("ltnq path", cam.toString());
        for (CamFileALLFileBean camFile : cam.getALLFile()) {
            CalveRelFileBean file = camFile.getFile();
            if (file.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                // protected movies are listed elsewhere
                if (!AllFilesPresenter.hasFolder(file.getFPATH(), "ro")
                        && !file.getFPATH().toLowerCase().contains("EMR".toLowerCase())
                        && !file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                    movieFiles.add(calveRelFile);
                }
            } else if (file.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                movieFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Normal_recordings".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(), "Normal_recordings", false);
                movieFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Normal".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(), "Normal_recordings", false);
                movieFiles.add(calveRelFile);
            }
        }
        // The sorted list goes to showMoreFiles; CalveRelApplication.remoteFilesA is not updated
        // here.
        SortClass sorter = new SortClass();
        Collections.sort(movieFiles, sorter);
        view.showMoreFiles(movieFiles);
    }

    /**
     * A NullPointerException empties CalveRelApplication.remoteFilesA and then shows that now-empty
     * list. movieFiles is set before subscribing, so any other error shows the empty state.
     */
    private void onMovieLoadError(Throwable e) {
        Log.e("ltnq path", e.toString());
        if (e instanceof NullPointerException) {
            CalveRelApplication.remoteFilesA.clear();
            onRefresh();
        } else if (movieFiles != null) {
            view.showEmpty();
        }
    }

    @Override
    public void deleteFiles(MovieFileAdapter adapter, Activity activity) {
        // Deletes the selected entries: the dialog opens here, and the loop runs on a new thread
        // because it sleeps between requests.
        LoadingDialog.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> deleteSelectedMovies(adapter, activity)).start();
    }

    private void deleteSelectedMovies(MovieFileAdapter adapter, Activity activity) {
        // Counting down keeps the lower, unvisited indices stable when a finished delete removes
        // an entry.
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                hasDeleted = true;
                // 4003 deletes the file at the given path on the camera
                disposables.add(model.getFileList(1, 4003, file.getRemoteDir())
                        .subscribe(bean -> removeDeletedMovie(adapter, file, bean),
                                MovieFilesPresenter::ignoreError)
                );
                // Cleared before the camera answers, so a failed delete leaves the entry in place
                // but unselected.
                adapter.getFiles().get(i - 1).setSelected(false);
                try {
                    // 200 ms per selected entry, so ten selected files keep the dialog up for at
                    // least two seconds.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // UI changes are posted to the UI thread; with nothing selected, only the dialog closes.
        if (hasDeleted) {
            activity.runOnUiThread(() -> onMovieDeleteDone(activity));
        } else {
            activity.runOnUiThread(MovieFilesPresenter::dismissProgress);
        }
    }

    /**
     * Runs for each reply the camera sends, whatever it contains; it removes that same entry
     * object and redraws the list.
     */
    private static void removeDeletedMovie(MovieFileAdapter adapter, CalveRelFile file,
                                           CamListCmdBean cmdBean) {
        adapter.getFiles().remove(file);
        adapter.notifyDataSetChanged();
    }

    private static void ignoreError(Throwable t) {
    }

    private static void dismissProgress() {
        LoadingDialog.dismiss();
    }

    private void onMovieDeleteDone(Activity activity) {
        LoadingDialog.dismiss();
        EventBus.getDefault().post(10004, 996);
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
        view.hideLoading();
    }

    @Override
    public void onViewAttached() {
    }

    /**
     * Sends a delete request for remoteDir through a new CameraApi and only logs the reply or the
     * failure; neither the adapter nor any list is updated.
     */
    @Override
    public void onError(String remoteDir) {
        new CameraApi().deleteFile(1, 4003, remoteDir, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable t) {
                LogUtils.debug(String.valueOf(t));
            }

            @Override
            protected void onSuccess(CamListCmdBean response) {
                LogUtils.debug(String.valueOf(response));
            }
        });
    }


    @Override
    public void onRefresh() {
        // Shows the application's static remoteFilesA list, not movieFiles.
        view.showFiles(CalveRelApplication.remoteFilesA);
    }

    @Override
    public CalveRelDeleteModel createModel() {
        return DashCamDeleteModelProvider.create();
    }

    @Override
    public void showDeleteDialog(FragmentManager fragmentManager, MovieFileAdapter adapter) {
        // Downloads rather than deletes: it collects selected entries not yet in the local Movie
        // folder, in reverse adapter order, and opens the dialog only if at least one remains.
        final List<DataFile> dataFiles = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                if (!FileUtils.fileExists(
                        "/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Movie/" + file.getFileName())) {
                    dataFiles.add(new DataFile(file.getFileName(), file.getRemoteRawUrl()));
                }
            }
        }
        if (dataFiles.size() >= 1) {
            final DownloadVideoFragment fragment = new DownloadVideoFragment();
            fragment.setDownloadItems(dataFiles, category);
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
