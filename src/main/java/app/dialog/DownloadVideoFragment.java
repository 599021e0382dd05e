package app.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.common.FileUtils;

import camera.gallery.PhotoGalleryAdapter;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.calverel.viper70my.R;

import http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import log.ErrorLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the chosen camera files one after the other into the local sub-folder given with
 * them, showing "i/total" and the ring percent of the current file. The cancel button stops the
 * batch and deletes the file being written.
 */
public class DownloadVideoFragment extends DialogFragment {
    private static final String PENDING_KEY = "arg_key_calverel_setting_video_down";

    private List<DataFile> items;
    private String folder;
    private PhotoGalleryAdapter resultListener;
    private DownloadCallback callback;
    private TextView progressText;
    private RingProgressBar progressBar;
    private final OkHttpClient httpClient = new OkHttpClient();
    private volatile Call call;
    private volatile boolean cancelled;
    private volatile File outputFile;
    private Disposable disposable;

    public void setDownloadItems(List<DataFile> items, String folder) {
        this.items = items;
        this.folder = folder;
    }

    public void setResultListener(PhotoGalleryAdapter resultListener) {
        this.resultListener = resultListener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, container, false);
        view.setKeepScreenOn(true);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
        view.findViewById(R.id.certain).setOnClickListener(v -> cancel());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposable = Observable.<int[]>create(this::downloadAll)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showProgress, this::onFailed, this::onFinished);
    }

    /** Emits {file number, percent of that file}. */
    private void downloadAll(ObservableEmitter<int[]> emitter) throws IOException {
        for (int i = 0; i < items.size() && !cancelled; i++) {
            DataFile item = items.get(i);
            emitter.onNext(new int[]{i + 1, 0});
            if (download(item, i + 1, emitter) && resultListener != null) {
                resultListener.checkFileAsync(item.getmFileName(), true);
            }
        }
        emitter.onComplete();
    }

    private boolean download(DataFile item, int number, ObservableEmitter<int[]> emitter) throws IOException {
        call = httpClient.newCall(new Request.Builder().url(item.getmRemoteRawUrl()).build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                ErrorLog.d("download failed: " + item.getmRemoteRawUrl());
                return false;
            }
            long length = body.contentLength();
            outputFile = FileUtils.createFile(item.getmFileName(), folder);
            CalveRelApplication.client.putString2(PENDING_KEY, outputFile.getPath());
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(outputFile)) {
                byte[] buf = new byte[2048];
                long sum = 0;
                int last = 0;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    sum += len;
                    int percent = length > 0 ? (int) (sum * 100 / length) : 0;
                    if (percent != last) {
                        last = percent;
                        emitter.onNext(new int[]{number, percent});
                    }
                }
            }
            CalveRelApplication.getContext2().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            return true;
        } catch (IOException e) {
            if (cancelled) {
                return false;
            }
            throw e;
        }
    }

    private void showProgress(int[] state) {
        progressText.setText(state[0] + "/" + items.size());
        progressBar.setProgress(state[1]);
    }

    private void onFailed(Throwable e) {
        ErrorLog.d(String.valueOf(e));
        if (outputFile != null) {
            FileUtils.deleteRecursive(outputFile);
        }
        CalveRelApplication.client.remove(PENDING_KEY);
        if (callback != null) {
            callback.onCancelled();
        }
        dismissAllowingStateLoss();
    }

    private void onFinished() {
        CalveRelApplication.client.remove(PENDING_KEY);
        if (callback != null) {
            callback.onFinished();
        }
        dismissAllowingStateLoss();
    }

    private void cancel() {
        disposable.dispose();
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        if (outputFile != null) {
            FileUtils.deleteRecursive(outputFile);
        }
        CalveRelApplication.client.remove(PENDING_KEY);
        if (callback != null) {
            callback.onCancelled();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the batch; a half-written file stays named in the prefs and is
        // deleted at the next start.
        cancelled = true;
        if (disposable != null) {
            disposable.dispose();
        }
        if (call != null) {
            call.cancel();
        }
    }

    public interface DownloadCallback {
        void onFinished();

        void onCancelled();
    }
}
