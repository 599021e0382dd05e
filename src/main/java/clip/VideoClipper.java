/*
 * A Builder supplies the context and source path. clip builds an FFmpeg command, starts it through
 * RxFFmpeg and returns the output path at once, while the result reaches the ClipListener on the
 * main thread.
 */
package clip;

import android.content.Context;

import java.io.File;

import cn.com.jalnenor.calverel.viper70my.R;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Cuts a piece out of a video with FFmpeg (stream copy, no re-encoding) into an output folder. */
public class VideoClipper {
    private final Context context;
    private final String videoPath;
    /**
     * Called directly from the FFmpeg callbacks, so it must be set before clip runs.
     */
    private ClipListener listener;

    private VideoClipper(Builder builder) {
        context = builder.context;
        videoPath = builder.videoPath;
    }

    public void setOnClipListener(ClipListener listener) {
        this.listener = listener;
    }

    /** Writes duration (HH:mm:ss) from startTime (HH:mm:ss) on to outputDir/<name>_<time>.mp4, returned. */
    public String clip(String outputDir, String startTime, String duration) {
        new File(outputDir).mkdirs();
        // Drops the last extension, e.g. trip.mov becomes trip and a.b.mp4 becomes a.b.
        String name = new File(videoPath).getName().replaceFirst("\\.[^.]*$", "");
        // The millisecond suffix keeps repeated clips of one video apart.
        String output = new File(outputDir, name + "_" + System.currentTimeMillis() + ".mp4").getPath();
        // -ss placed before -i seeks the input, -c copy keeps the streams as they are, and -y
        // overwrites an existing output.
        String[] command = {"ffmpeg", "-y", "-ss", startTime, "-t", duration, "-i", videoPath, "-c", "copy", output};
        RxFFmpegInvoke.getInstance().runCommandRxJava(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // Reports the saved message, not the path; the path is what clip returned.
                        listener.onSuccess(context.getString(R.string.album_download_saved));
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }
                });
        // Returned before FFmpeg has written the file.
        return output;
    }

    public interface ClipListener {
        void onSuccess(String message);

        void onCancel();

        void onError(String message);
    }

    public static class Builder {
        private final Context context;
        private String videoPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        /**
         * videoPath is not checked here; clip uses it as given.
         */
        public VideoClipper build() {
            return new VideoClipper(this);
        }
    }
}
