/*
 * Streams an HTTP response to a file with an asynchronous OkHttp call and posts every result to
 * the main thread through one Handler. The last started call is kept in a static field so that
 * cancel can stop it. Starting a second download replaces that handle.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one camera file over HTTP into dir/name, one download at a time. A failed or cancelled
 * download deletes its partial file.
 */
public class VideoDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Call call;

    public static void download(String url, String dir, String name, VideoDownloadCallback callback) {
        File file = new File(dir, name);
        // Overwrites the handle, so cancel reaches only the newest download.
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply becomes an IOException, so it takes the same error path as a
                    // broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    save(body, file, callback);
                    mainHandler.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    // Deletes whatever save wrote so far. A cancel during the read also surfaces
                    // here as an IOException.
                    file.delete();
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }

    public static void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private static void save(ResponseBody body, File file, VideoDownloadCallback callback) throws IOException {
        // Creates the folder on first use. FileOutputStream truncates an existing file of the same
        // name.
        file.getParentFile().mkdirs();
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Long arithmetic before the division keeps large files from overflowing:
                // 3,000,000 of 6,000,000 bytes gives 50. An unknown length (-1) keeps the value at
                // 0.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the whole percent changes, so at most 101 progress calls reach
                // the main thread instead of one per 8 KB chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    // Copied because the lambda needs an effectively final value.
                    long size = done;
                    mainHandler.post(() -> callback.onProgress(progress, size, total));
                }
            }
        }
    }
}
