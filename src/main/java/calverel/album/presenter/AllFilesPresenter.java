/*
 * Fetches the camera's full file list and sorts each entry into a photo, normal or protected list
 * by case-insensitive tests on its path. It then publishes the three sorted lists through
 * CalveRelApplication setters; the other presenters' onRefresh show
 * CalveRelApplication.remoteFilesA and remoteFilesB. bindContext must run first, because it sets
 * the application reference and the lists that both categorize methods fill. A timeout falls back
 * to retryLoad with narrower rules, and refreshFiles reloads photos only. Deletion runs on a
 * worker thread that sends one request per selected adapter entry and finishes on the UI thread,
 * while showDialog downloads selected photos not yet saved locally.
 */
package calverel.album.presenter;

import android.annotation.SuppressLint;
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

import app.callatia.ui.CameraFileAdapter;

import bus.EventBus;

import app.dialog.DownloadVideoFragment;

import model.DashCamFilesModelProvider;

import calverel.presenter.CalveRelFilesModel;
import calverel.presenter.CalveRelFilesPresenter;

import app.common.FileUtils;
import app.common.ToastUtils;

import loading.LoadingDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the camera's file list once per bind, splits it into photo, normal and protected lists,
 * hands them to CalveRelApplication, and deletes or downloads the entries selected in a
 * CameraFileAdapter.
 */
public class AllFilesPresenter extends CalveRelFilesPresenter {
    /**
     * Working lists filled by the categorize methods; refreshFiles also swaps in a new photoFiles
     * that it fills with photos only.
     */
    private List<CalveRelFile> photoFiles;
    private List<CalveRelFile> normalFiles;
    private List<CalveRelFile> protectedFiles;
    /**
     * Set in bindContext; both categorize methods publish through it, so they depend on
     * bindContext having run.
     */
    private CalveRelApplication application;
    private SortClass sorter = new SortClass();
    /**
     * Becomes true once a delete run meets a selected entry, and decides which UI-thread finish
     * step deleteSelected posts.
     */
    private boolean hasDeleted = false;

    @SuppressLint("CheckResult")
    @Override
    public void bindContext(final Context context) {
        // The application context must be a CalveRelApplication, or this cast throws
        // ClassCastException.
        application = (CalveRelApplication) context.getApplicationContext();
        // Fresh lists on each bind keep entries from an earlier load out of the new
        // categorization.
        photoFiles = new ArrayList<>();
        normalFiles = new ArrayList<>();
        protectedFiles = new ArrayList<>();
        photoFiles.clear();
        normalFiles.clear();
        protectedFiles.clear();
        // 3015 requests the camera's file list
        disposables.add(model.getFiles(1, 3015)
                .subscribe(this::categorizeFiles, this::onCategorizeError)
        );
    }

    /**
     * Reached only on a SocketTimeoutException. It requests the list again but sorts it with
     * categorizeFilesSimple, appending to the lists from bindContext without clearing them. Each
     * further timeout calls this again, with no count of attempts.
     */
    protected void retryLoad() {
        disposables.add(model.getFiles(1, 3015)
                .subscribe(this::categorizeFilesSimple, this::onLoadError)
        );
    }

    /**
     * Reloads photos only: the new photoFiles goes straight to view.showMoreFiles, and the normal
     * and protected lists are not touched.
     */
    @Override
    public void refreshFiles(final Context context) {
        photoFiles = new ArrayList<>();
        photoFiles.clear();
        disposables.add(model.getFiles(1, 3015)
                .subscribe(this::loadPhotos, this::onPhotoLoadError)
        );
    }

    @SuppressLint("CheckResult")
    @Override
    public void download(CameraFileAdapter adapter, Activity activity) {
        // Deletes, not downloads, the selected entries. The blocking dialog opens on the calling
        // thread, and the loop moves to a new thread because it sleeps between requests.
        LoadingDialog.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> deleteSelected(adapter, activity)).start();
    }

    private void deleteSelected(CameraFileAdapter adapter, Activity activity) {
        // Counting down from the end means that when a finished delete removes its entry, the
        // lower indices still to be visited keep pointing at the same files.
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                hasDeleted = true;
                Log.d("ltnq 删除地址", file.getRemoteDir());
                // 4003 deletes the file at the given path on the camera
                disposables.add(model.getFileList(1, 4003, file.getRemoteDir())
                        .subscribe(bean -> removeDeletedFile(adapter, file, bean),
                                AllFilesPresenter::ignoreError)
                );
                // The selection is cleared at once, before the camera answers, so the entry no
                // longer counts as selected for a later delete or download.
                adapter.getFiles().get(i - 1).setSelected(false);
                try {
                    // A 200 ms pause after each selected entry, so five selected files keep the
                    // loading dialog up for at least one second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Dialog and view changes go through runOnUiThread because this is a worker thread; with
        // no selected entry, only the loading dialog is dismissed and no message is shown.
        if (hasDeleted) {
            activity.runOnUiThread(() -> onDeleteDone(activity));
        } else {
            activity.runOnUiThread(AllFilesPresenter::dismissProgress);
        }
    }

    @Override
    public void showDialog(FragmentManager fragmentManager, CameraFileAdapter adapter) {
        // Collects selected entries whose file name is not already in the local Photo download
        // folder; because the loop runs from the end, dataFiles holds them in reverse adapter
        // order.
        final List<DataFile> dataFiles = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Lingdu/Photo/" + file.getFileName())) {
                    dataFiles.add(new DataFile(file.getFileName(), file.getRemoteRawUrl()));
                }
            }
        }
        // If every selected photo already exists locally, no dialog opens and no message appears.
        if (dataFiles.size() >= 1) {
            final DownloadVideoFragment fragment = new DownloadVideoFragment();
            fragment.setDownloadItems(dataFiles, "Photo");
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

    /**
     * A failed delete request is dropped, so the entry stays in the adapter with its selection
     * already cleared.
     */
    private static void ignoreError(Throwable t) {
    }

    /**
     * Runs for each reply the camera sends; the reply's content is not read. It removes that same
     * entry object through List.remove(Object) and redraws the whole list.
     */
    private static void removeDeletedFile(CameraFileAdapter adapter, CalveRelFile file,
                                          CamListCmdBean cmdBean) {
        adapter.getFiles().remove(file);
        adapter.notifyDataSetChanged();
    }

    private static void dismissProgress() {
        LoadingDialog.dismiss();
    }

    /**
     * Package-private so the other presenters share it. It splits the lowercased path on either
     * slash and compares whole segments, so name must be lowercase. "/A/Movie/RO/x.mp4" yields "",
     * "a", "movie", "ro", "x.mp4" and matches "ro", while "/Movie/FRONT/x.mp4" does not, even
     * though "front" contains "ro".
     */
    static boolean hasFolder(String path, String name) {
        for (String part : path.toLowerCase().split("[\\\\/]")) {
            if (part.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * UI-thread finish of a delete run: closes both the LoadingDialog and the view's loading
     * state, posts an EventBus event, then shows the done message.
     */
    private void onDeleteDone(Activity activity) {
        LoadingDialog.dismiss();
        view.hideLoading();
        EventBus.getDefault().post(10004, 996);
        view.showMessage(activity.getResources().getString(R.string.album_del_done));
    }

    /**
     * Checks run top to bottom, and the first match wins. Matching is a case-insensitive substring
     * test on the whole path, except that "ro" must be a whole folder name. For example,
     * "/A/Movie/RO/x.mp4" lowercases to contain "movie" and an "ro" folder, so it lands in the
     * protected list as "Ro". "/Photo/Event.jpg" stays a photo because "photo" is tested first.
     */
    private void categorizeFiles(CamFileBean cam) {
        for (CamFileALLFileBean camFile : cam.getALLFile()) {
            CalveRelFileBean file = camFile.getFile();
            file.getFPATH().toLowerCase();
            if (file.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                // SIZE must be a decimal string, because Long.parseLong throws
                // NumberFormatException on anything non-numeric.
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Photo", false);
                photoFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                // Any Movie path with an "ro" folder, or containing "emr" or "lock" anywhere, in
                // any case, counts as protected.
                if (hasFolder(file.getFPATH(), "ro")
                        || file.getFPATH().toLowerCase().contains("EMR".toLowerCase())
                        || file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Ro", false);
                    protectedFiles.add(calveRelFile);
                } else {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Movie", false);
                    normalFiles.add(calveRelFile);
                }
            } else if (file.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                // Video paths get no ro-folder or lock test, so "/Video/LOCK/a.mp4" becomes a
                // normal "Video" entry.
                if (file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())
                        || file.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Emergency", false);
                    protectedFiles.add(calveRelFile);
                } else {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Video", false);
                    normalFiles.add(calveRelFile);
                }
            } else if (file.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "EMR", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Normal_recordings".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Event_recordings", false);
                normalFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Event_recordings".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Event_recordings", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("SOS".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "SOS", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "LOCK", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Normal".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Event_recordings", false);
                normalFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Event".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Ro", false);
                protectedFiles.add(calveRelFile);
            }
        }

        // Each list is sorted with the shared SortClass before it goes to setCalveRelFiles,
        // setRemoteFilesA and setRemoteFilesB.
        Collections.sort(photoFiles, sorter);
        Collections.sort(normalFiles, sorter);
        Collections.sort(protectedFiles, sorter);
        application.setCalveRelFiles(photoFiles);
        application.setRemoteFilesA(normalFiles);
        application.setRemoteFilesB(protectedFiles);
        // Displays CalveRelApplication.calveRelFiles, not the local photoFiles list.
        onRefresh();
    }

    /**
     * Narrower rules than categorizeFiles: a Movie path is protected only for an ro folder, and
     * every Video path is normal. Paths matched only by emr, lock or normal are dropped.
     * "/Movie/LOCK/a.mp4" is therefore a normal "Movie" entry here but protected in
     * categorizeFiles.
     */
    private void categorizeFilesSimple(CamFileBean cam) {
        for (CamFileALLFileBean camFile : cam.getALLFile()) {
            CalveRelFileBean file = camFile.getFile();
            if (file.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(), "Photo", false);
                photoFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                if (hasFolder(file.getFPATH(), "ro")) {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Ro", false);
                    protectedFiles.add(calveRelFile);
                } else {
                    CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                            Long.parseLong(file.getSIZE()), file.getTIME(),
                            "Movie", false);
                    normalFiles.add(calveRelFile);
                }
            } else if (file.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Video", false);
                normalFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Emergency", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("SOS".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "SOS", false);
                protectedFiles.add(calveRelFile);
            } else if (file.getFPATH().toLowerCase().contains("Event".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(),
                        "Ro", false);
                protectedFiles.add(calveRelFile);
            }
        }
        Collections.sort(photoFiles, sorter);
        Collections.sort(normalFiles, sorter);
        Collections.sort(protectedFiles, sorter);
        application.setCalveRelFiles(photoFiles);
        application.setRemoteFilesA(normalFiles);
        application.setRemoteFilesB(protectedFiles);
        onRefresh();
    }

    /**
     * Keeps entries whose path contains photo in any case, sorts them and hands them to
     * view.showMoreFiles; CalveRelApplication is not updated here.
     */
    private void loadPhotos(CamFileBean cam) {
        for (CamFileALLFileBean camFile : cam.getALLFile()) {
            CalveRelFileBean file = camFile.getFile();
            if (file.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(file.getName(), file.getFPATH(),
                        Long.parseLong(file.getSIZE()), file.getTIME(), "Photo", false);
                photoFiles.add(calveRelFile);
            }
        }
        Collections.sort(photoFiles, sorter);
        view.showMoreFiles(photoFiles);
    }

    /**
     * Error path of the first load. A NullPointerException empties the three working lists and
     * shows the application's photo list. A timeout goes to retryLoad, and anything else shows the
     * empty state.
     */
    private void onCategorizeError(Throwable e) {
        if (e instanceof NullPointerException) {
            photoFiles.clear();
            normalFiles.clear();
            protectedFiles.clear();
            onRefresh();
        } else if (e instanceof SocketTimeoutException) {
            retryLoad();
        } else {
            view.showEmpty();
        }
    }

    /**
     * Error path of retryLoad: the same choices as onCategorizeError, except that the lists are
     * not cleared.
     */
    private void onLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            onRefresh();
        } else if (e instanceof SocketTimeoutException) {
            retryLoad();
        } else {
            view.showEmpty();
        }
    }

    /**
     * Error path of refreshFiles. A NullPointerException clears the application's static photo
     * list before showing it, and a timeout gets no retry, unlike the other two handlers.
     */
    private void onPhotoLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            CalveRelApplication.calveRelFiles.clear();
            onRefresh();
        } else {
            view.showEmpty();
        }
    }

    public static AllFilesPresenter newInstance() {
        return new AllFilesPresenter();
    }

    /**
     * No work on attach; loading starts in bindContext.
     */
    @Override
    public void onViewAttached() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onRefresh() {
        view.showFiles(CalveRelApplication.calveRelFiles);
    }

    @Override
    public CalveRelFilesModel createModel() {
        return DashCamFilesModelProvider.create();
    }
}
