/*
 * Shows a non-cancelable dialog with a ring progress bar while a file at a URL is streamed to
 * disk, with threads chosen by RxSchedulers.applySchedulers. Callers must call setDownloadData,
 * and setCallback if they want one, before the fragment is created, because onCreate subscribes
 * and starts the download at once. downloadFile writes the body in 2048-byte chunks and posts
 * whole-number percentages to a WinProgressHandler, which updates the bar. The boolean from
 * downloadFile decides whether the Observable completes or errors. That in turn picks the callback
 * method and dismisses the dialog.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.calverel.viper70my.R;

import app.common.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import log.ErrorLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import http.RxSchedulers;

public class WinDownloadDialog extends DialogFragment {

    private String url;
    private String fileName;
    private String savePath;
    private RingProgressBar progressBar;
    /**
     * Holds the latest OkHttp call; it is replaced on each downloadFile run.
     */
    private Call call;
    private OkHttpClient httpClient;
    /**
     * Set to the file created under savePath once the response body is available; after a failure
     * it may point at a partial file.
     */
    private File outputFile = null;
    private Handler handler;
    /**
     * Last percentage posted, kept as a float but only ever assigned whole numbers; a message is
     * sent only when the computed percentage differs from it.
     */
    private float lastProgress = 0;
    private WinDownloadCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here runs emitDownload, so the network request starts as soon as onCreate
        // runs, not when the view appears.
        Observable.<String>create(e -> emitDownload(e))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String message) {}

                    @Override
                    public void onError(Throwable e) {
                        // Any failure reports onCancel, including a non-success HTTP status, a
                        // missing body or a stream error.
                        if (callback != null) {
                            callback.onCancel();
                        }
                        String err = String.valueOf(e);
                        ErrorLog.d(err);
                        // The dialog has no cancel button, so it closes here as on success.
                        if (isVisible()) dismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        if (isVisible()) dismiss();
                    }
                });
    }

    /**
     * Maps the boolean from downloadFile onto the stream: true completes it, false signals an
     * IOException so the observer's onError path runs.
     */
    private void emitDownload(ObservableEmitter<String> e) {
        // onComplete fires only when the file was downloaded; otherwise onError is signalled.
        if (downloadFile(url, fileName)) {
            e.onComplete();
        } else {
            e.onError(new IOException("download failed"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout show; setCancelable(false)
        // blocks both the back key and outside taps.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(false);

        View view = inflater.inflate(R.layout.windialog_downloadvideo, null);
        // The handler is built here, so progress messages are handled on the thread that creates
        // the view.
        handler = new WinProgressHandler(this);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress and error messages so none are handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true once the copy finishes, and false if copying stopped early. A partial file
     * is left in place.
     */
    public boolean downloadFile(String url, String fileName) {
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).build();
            call = httpClient.newCall(request);
            // Blocking call; an IOException from it is caught by the outer catch, which leads to
            // the final return false. A non-success status also falls through to that return.
            Response response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    // Message what 1 carries an error string that the handler only logs.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = getResources().getString(R.string.dash_download_error);
                    handler.sendMessage(message);
                    return false;
                }
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    // OkHttp reports -1 here when the length is unknown.
                    long maxLength = response.body().contentLength();
                    long sum = 0;
                    outputFile = FileUtils.createFile(fileName, savePath);
                    fos = new FileOutputStream(outputFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float division gives the percentage, for example 51200 bytes of 102400
                        // gives 0.5 × 100 = 50.
                        int progress = (int) (sum * 1.0f / maxLength * 100);
                        // Only changes cross the handler, so a 102400-byte body read in 2048-byte
                        // chunks posts once per percent rather than once per chunk.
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
                    e.printStackTrace();
                    return false;
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only after the read loop hit end of stream and the output was flushed.
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the inputs read by downloadFile; savePath is used only when the file is created.
     */
    public void setDownloadData(String url, String fileName, String savePath) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
    }

    public void setCallback(WinDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the outcome: onComplete after a full copy, onCancel on any error.
     */
    public interface WinDownloadCallback {
        void onComplete();
        void onCancel();
    }
    /**
     * Holds the dialog through a WeakReference so queued messages do not keep the fragment
     * strongly reachable.
     */
    public static class WinProgressHandler extends Handler {
        WeakReference<WinDownloadDialog> dialog;
        WinProgressHandler(WinDownloadDialog dialog) {
            this.dialog = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            // Case 1 logs the error text; case 2 unboxes the Integer percentage and sets it on the
            // dialog's progress bar.
            switch (type) {
                case 1:
                    String err = (String) msg.obj;
                    ErrorLog.d(err);
                    break;
                case 2:
                    WinDownloadDialog b = dialog.get();
                    int progress = (int) msg.obj;
                    b.progressBar.setProgress(progress);
                    break;
            }
        }
    }
}
