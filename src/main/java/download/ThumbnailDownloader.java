/*
 * Pulls the first frame of a remote video with MediaMetadataRetriever on a dedicated thread and
 * writes it as JPEG twice, once to the app cache and once to a public folder. The listener hears
 * onStart first and onComplete last in every case. onBitmapLoaded comes in between only when a
 * frame was read and both writes succeeded.
 */
package download;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.common.FileUtils;

/**
 * Makes the thumbnail of a camera video: the first frame of the video at its URL, saved as JPEG
 * under the image name in FileUtils.cacheDir and in the public Download/Lingdu/temp folder.
 */
public class ThumbnailDownloader {
    private static final String TAG = "ThumbnailDownloader";

    public interface DownloadListener {
        void onStart();

        void onBitmapLoaded(Bitmap bitmap);

        /**
         * Called last, after the thumbnail was saved or could not be made.
         */
        void onComplete();
    }

    /**
     * One thumbnail; start() runs it on its own thread, and the listener is called on that thread.
     */
    public static class DownloadTask extends Thread {
        private final String videoUrl;
        private final String imageName;
        private final DownloadListener listener;

        public DownloadTask(String videoUrl, String imageName, DownloadListener listener) {
            this.videoUrl = videoUrl;
            this.imageName = imageName;
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onStart();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The overload with a headers map reads a network URL. An unreachable or
                // unreadable video throws a RuntimeException, which is caught below.
                retriever.setDataSource(videoUrl, new HashMap<>());
                // Time 0 µs asks for the frame at the start. The result is null when nothing can
                // be decoded; then nothing is saved and only onComplete follows.
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    save(frame, new File(FileUtils.cacheDir, imageName));
                    // A null public file skips the public copy but still reports the bitmap.
                    File published = FileUtils.getPublicFile("/temp/", imageName);
                    if (published != null) {
                        save(frame, published);
                    }
                    listener.onBitmapLoaded(frame);
                }
            } catch (RuntimeException | IOException e) {
                // A failed write of either copy also lands here, so onBitmapLoaded is skipped but
                // onComplete still follows.
                Log.w(TAG, "no thumbnail for " + videoUrl + ": " + e);
            } finally {
                try {
                    // release declares IOException on recent platform versions, hence its own try.
                    // It runs on every path, so the retriever is always freed.
                    retriever.release();
                } catch (IOException e) {
                    Log.w(TAG, "release: " + e);
                }
            }
            listener.onComplete();
        }

        private static void save(Bitmap bitmap, File file) throws IOException {
            // Creates the folder on first use. An existing file of the same name is overwritten.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 90 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
