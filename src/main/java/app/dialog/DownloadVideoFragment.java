/*
 * A caller hands the fragment a list of camera files and a target folder through setDownloadItems,
 * then shows it. onCreate at once subscribes an Observable whose body, emitDownloads, walks the
 * list and calls downloadFile for each entry, using OkHttp's blocking execute. The loop and the
 * cancel button share cancelled, call and outputFile. The button disposes the subscription, flags
 * the loop, cancels the live call and deletes the current file. A batch ends either through
 * onComplete, which clears the stored path key and calls onFinished, or through cancelDownload,
 * which does the same cleanup and calls onCancelled.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import command.CamCommands;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.FileUtils;
import app.common.ToastUtils;

import app.gallery.GsCameraPhotoAdapter;

import camera.gallery.PhotoGalleryAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import log.ErrorLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import http.RxSchedulers;

/**
 * Downloads every entry of files in turn into savePath, showing an "i/total" counter and a ring
 * percentage. Progress reaches the views through handler; the counter and the end of the batch
 * reach them through the Rx observer.
 */
public class DownloadVideoFragment extends DialogFragment {

    private TextView progressText;
    private RingProgressBar progressBar;
    private String savePath;
    private List<DataFile> files;
    private OkHttpClient httpClient;
    private Call call;
    private Handler handler;
    /**
     * Set by the cancel button or by a socket error while copying; emitDownloads reads it only
     * before starting each file.
     */
    private boolean cancelled = false;
    private DownloadCallback callback;
    private GsCameraPhotoAdapter listener;
    private PhotoGalleryAdapter resultListener;
    /**
     * Taken in onSubscribe; cancelDownload disposes it so that no onNext or onComplete reaches the
     * views afterwards.
     */
    private Disposable disposable;
    /**
     * Set to each new file when it is created and never cleared, so between two downloads it still
     * names the file just finished.
     */
    private File outputFile = null;
    /**
     * Last whole percent sent to the handler, shared by all files in the batch and not reset
     * between them.
     */
    private float lastProgress = 0.0f;

    /**
     * Returns true when the copy branch finishes copying. Returns false if copying stopped on an
     * exception, on the early-return path, or when an IOException escapes before copying.
     */
    private boolean downloadFile(String url, String fileName) {
        try {
            // Created once and reused for every file in the batch.
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).build();
            // Kept in a field so cancelDownload can cancel the blocking execute and read from the
            // UI thread.
            call = httpClient.newCall(request);
            // Blocks the calling thread until the response headers arrive; a cancelled call or an
            // unreachable camera throws IOException here, which the outer catch handles.
            Response response = call.execute();
            // A non-2xx status skips everything below and reaches the final return false without
            // creating a file.
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    Message message = Message.obtain();
                    // what 1 makes ProgressHandler only log obj; nothing is shown to the user.
                    message.what = 1;
                    message.obj = getResources().getString(R.string.dash_download_error);
                    handler.sendMessage(message);
                    return false;
                }

                // Copy buffer: each read moves at most 2048 bytes, so a 4,194,304-byte file takes
                // at least 2048 reads.
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    long maxLength = response.body().contentLength();
                    long sum = 0;
                    // Created before any byte is copied, so the ConnectException handler and
                    // cancelDownload can find and delete it while it is partial.
                    outputFile = FileUtils.createFile(fileName, savePath);
                    fos = new FileOutputStream(outputFile);
                    // The path of the file being written stays under this key until onComplete or
                    // cancelDownload removes it.
                    CalveRelApplication.client.putString("arg_key_calverel_setting_video_down", outputFile.getPath());
                    // read returns -1 at end of stream; a cancel from the UI makes it throw
                    // instead, and that lands in the catch below.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Whole percent of contentLength, computed in float, e.g. 1,048,576 of
                        // 4,194,304 bytes gives 25.
                        int progress = (int) (sum * 1.0f / maxLength * 100);
                        // A message is sent only when the whole percent changes, so there are at
                        // most about 101 messages per file.
                        if (lastProgress != progress) {
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = progress;
                            handler.sendMessage(message);
                            lastProgress = progress;
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    // A socket error stops the batch after this file, so the observer still gets
                    // onComplete for this batch.
                    if (e instanceof SocketException) {
                        cancelled = true;
                    }
                    e.printStackTrace();
                    // Returning here still runs both finally blocks, so the streams are closed and
                    // the partial file is scanned and checked before false reaches emitDownloads.
                    return false;
                } finally {
                    // Closes the input before the output; a failure while closing is printed and
                    // does not stop the scan below.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs even if copying failed, so whatever was written is handed to
                        // the media scanner.
                        CalveRelApplication.getContext2().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(outputFile)));
                        // The duration check only applies to URLs containing FILE or EMER, in any
                        // case.
                        if (url.toUpperCase().contains("FILE") || url.toUpperCase().contains("EMER")) {
                            String realDuration = CamCommands.getDuration(String.valueOf(outputFile));
                            // 判断是否为错误的视频文件
                            if ("".equals(realDuration) || "00:00".equals(realDuration)) {
                                // An empty or 00:00 duration removes the saved file, and a
                                // finished copy still returns true afterwards.
                                FileUtils.deleteRecursive(outputFile);
                            }
                        }
                    }
                }
                return true;
            }
        } catch (IOException e) {
            // Only a connection failure shows a toast and deletes the partial file; other
            // IOExceptions are only printed.
            if (e instanceof ConnectException) {
                ToastUtils.showShortRes(R.string.dialog_activity_content);
                if (outputFile != null) {
                    FileUtils.deleteRecursive(outputFile);
                }
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Emits "i/total" before each download, e.g. "2/5" for the second of five. onComplete is
     * emitted after the loop, including when cancel broke out of it.
     */
    private void emitDownloads(ObservableEmitter<String> emitter) {
        // The batch size and each remote URL go only to ErrorLog.
        String s = String.valueOf(files.size());
        ErrorLog.d(s);
        int i = 0;
        for (DataFile dataFile : files) {
            String r = dataFile.getmRemoteRawUrl();
            ErrorLog.d(r);
            // Checked between files only, so a cancel stops the next file; the current one ends
            // through call.cancel.
            if (cancelled) {
                break;
            }

            // i counts only the entries actually started, so after a cancel the counter stops at
            // the last file begun.
            ++i;
            emitter.onNext(i + "/" + files.size());
            // The adapter is updated only for files that downloadFile reports as true.
            if (downloadFile(dataFile.getmRemoteRawUrl(), dataFile.getmFileName())) {
                if (listener != null) {
                    listener.updateFileStateAsync(dataFile.getmFileName(), true);
                }
                if (resultListener != null) {
                    resultListener.checkFileAsync(dataFile.getmFileName(), true);
                }
            }
        }
        emitter.onComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The batch starts as soon as the fragment is created, so setDownloadItems must already
        // have been called.
        // Created here on the main thread, so progress messages run where the views may be
        // touched.
        handler = new ProgressHandler(this);
        // Observable.create routes any exception thrown by emitDownloads to onError, so a failure
        // mid-batch skips onComplete and its cleanup.
        Observable.<String>create(e -> emitDownloads(e))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String message) {
                        // Receives the i/total strings, e.g. 3/7, and writes them to the counter
                        // view.
                        progressText.setText(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Deletes only the last file that was being written.
                        FileUtils.deleteRecursive(outputFile);
                        String err = String.valueOf(e);
                        ErrorLog.d(err);
                    }

                    @Override
                    public void onComplete() {
                        // Same key that downloadFile writes, cleared once the whole batch is over.
                        CalveRelApplication.client.remove("arg_key_calverel_setting_video_down");
                        if (callback != null) {
                            callback.onFinished();
                        }
                        try {
                            // Acts only while the fragment is visible; an IllegalStateException
                            // here is printed and ignored.
                            if (isVisible()) dismiss();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent ColorDrawable (ARGB 0) replaces the window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back presses and outside taps do not close the dialog, so the cancel button is the only
        // way out before the batch ends.
        setCancelable(false);

        // Inflated without a parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        // Keeps the screen awake for as long as the progress view is shown.
        view.setKeepScreenOn(true);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
        // The LinearLayout with id certain serves as the cancel button.
        LinearLayout cancelBtn = view.findViewById(R.id.certain);
        cancelBtn.setOnClickListener(v -> cancelDownload(v));
        return view;
    }

    /**
     * Order matters here. Disposing first stops further UI callbacks, the flag stops the loop
     * before the next file, cancelling the call ends the blocking read, and then the partial file
     * is deleted.
     */
    private void cancelDownload(View v) {
        disposable.dispose();
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        if (outputFile != null) {
            FileUtils.deleteRecursive(outputFile);
        }
        if (callback != null) {
            callback.onCancelled();
        }
        // Clears the path key that onComplete would have cleared, because a disposed subscription
        // never delivers onComplete.
        CalveRelApplication.client.remove("arg_key_calverel_setting_video_down");
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress messages so none arrive after the dialog is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Must run before onCreate, which starts the batch; the list is held by reference, not copied.
     */
    public void setDownloadItems(List<DataFile> dataFiles, String savePath) {
        files = dataFiles;
        this.savePath = savePath;
    }

    public void setListener(GsCameraPhotoAdapter listener) {
        this.listener = listener;
    }

    public void setResultListener(PhotoGalleryAdapter resultListener) {
        this.resultListener = resultListener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * onFinished follows a full or socket-stopped batch and onCancelled follows the cancel button;
     * after dispose no onComplete arrives, so only one of them is called per batch.
     */
    public interface DownloadCallback {
        void onFinished();
        void onCancelled();
    }

    /**
     * Static, holding a WeakReference, so queued messages do not keep the dialog alive. what 1
     * carries an error string to log; what 2 carries an int percent.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<DownloadVideoFragment> dialog;

        ProgressHandler(DownloadVideoFragment dialog) {
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            switch (type) {
                case 1:
                    String err = (String) msg.obj;
                    ErrorLog.d(err);
                    break;
                case 2:
                    DownloadVideoFragment b = dialog.get();
                    // Unboxes the Integer that downloadFile put in obj.
                    int progress = (int) msg.obj;
                    b.progressBar.setProgress(progress);
                    break;
            }
        }
    }
}
