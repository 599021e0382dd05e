/*
 * Plays the video named by the arg_key_file_browse_url extra, and readFrames reads its length and
 * ten evenly spaced thumbnails into a horizontal strip. A tap on a thumbnail sets startSecond,
 * seeks the player, moves the red marker and updates the range text. Complete pauses playback, has
 * VideoClipper cut SHARE_SECONDS from startSecond into the app's Downloads share folder, and opens
 * a chooser on success. durationSeconds is set by readFrames and read by the tap handler, which
 * can only fire once the strip exists.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils;
import clip.VideoClipper;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import common.TimeFormatter;
import http.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import share.ShareHelper;
import tools.UriHelper;

/**
 * Shares a piece of at most 15 s of a long local video: a tap on the frame strip picks where the
 * piece starts, complete cuts it and hands it to the share sheet.
 */
public class VideoShareActivity extends BaseCompatActivity {
    private static final int SHARE_SECONDS = 15;
    private static final int FRAME_COUNT = 10;

    RecyclerView mVideoThumbRecyclerView;
    ImageView mRedProgressIcon;
    ZVideoView mVideoView;
    TextView mVideoShootTipTv;
    RelativeLayout mLinearVideo;
    LinearLayout mSeekBarLayout;

    private String videoPath;
    /**
     * Whole seconds; it stays 0 until readFrames has run.
     */
    private long durationSeconds;
    private long startSecond;
    private VideoClipper clipper;
    private String clipPath;
    private Disposable framesDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        videoPath = getIntent().getStringExtra("arg_key_file_browse_url");
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        clipper = new VideoClipper.Builder(this).setVideoPath(videoPath).build();
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The disposable is kept so onDestroy can drop a frame result that arrives late; a failure
        // only shows its text in a toast and leaves the strip empty.
        framesDisposable = Observable.fromCallable(this::readFrames)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(frames -> mVideoThumbRecyclerView.setAdapter(new FrameAdapter(frames)),
                        e -> ToastUtils.showShort(String.valueOf(e)));
        // Before any tap startSecond is 0, so the range shows the first 15 s.
        showRange();
    }

    /** FRAME_COUNT frames spread evenly over the video; also reads its length. */
    private List<Bitmap> readFrames() throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration metadata is in milliseconds and integer division drops the rest, so
            // 95400 ms gives 95 s; a missing value makes parseLong throw, which ends in the error
            // toast.
            durationSeconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            List<Bitmap> frames = new ArrayList<>();
            for (int i = 0; i < FRAME_COUNT; i++) {
                // getFrameAtTime takes microseconds, hence the factor of one million.
                frames.add(retriever.getFrameAtTime(frameSecond(i) * 1_000_000L));
            }
            return frames;
        } finally {
            // In finally so the retriever is freed even when parsing or a frame read throws.
            retriever.release();
        }
    }

    private long frameSecond(int index) {
        // Multiplying before dividing keeps precision: for a 95 s video frame 3 is at 95 * 3 / 10
        // = 28 s, where 95 / 10 * 3 would give 27.
        return durationSeconds * index / FRAME_COUNT;
    }

    private void onFrameClicked(View frame, int index) {
        // Clamps so a full clip fits: for 95 s, frame 9 (85 s) gives min(85, 80) = 80; for a 10 s
        // video the upper bound is -5, and max with 0 makes the start 0.
        startSecond = Math.max(0, Math.min(frameSecond(index), durationSeconds - SHARE_SECONDS));
        mVideoView.seekTo((int) (startSecond * 1000));
        // Uses the frame's left edge within the strip, so the marker lines up with the tapped
        // thumbnail.
        mRedProgressIcon.setTranslationX(frame.getLeft());
        showRange();
    }

    private void showRange() {
        mVideoShootTipTv.setText(TimeFormatter.format(startSecond) + " - " + TimeFormatter.format(startSecond + SHARE_SECONDS));
    }

    private void shareClip() {
        mVideoView.pause();
        String outputDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Dashvault/Share/";
        // The listener is set before clip runs; onSuccess ignores its message and shares the file
        // at clipPath, the path clip returned.
        clipper.setOnClipListener(new VideoClipper.ClipListener() {
            @Override
            public void onSuccess(String message) {
                new ShareHelper.Builder(VideoShareActivity.this).setContentType("video/*")
                        .setShareFileUri(UriHelper.getUriForFile(context, new File(clipPath)))
                        .setTitle(getResources().getString(R.string.settings_video_settings)).setForceChooser(true).build().share();
            }

            @Override
            public void onCancel() {
                // Cancel and error resume the playback paused above; success leaves it paused
                // while the share sheet is up.
                mVideoView.start();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
                mVideoView.start();
            }
        });
        clipPath = clipper.clip(outputDir, TimeFormatter.format(startSecond), TimeFormatter.format(SHARE_SECONDS));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_complete:
                shareClip();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        framesDisposable.dispose();
        mVideoView.stopPlayback();
    }

    private class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Bitmap> frames;

        FrameAdapter(List<Bitmap> frames) {
            this.frames = frames;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Each thumbnail gets a tenth of the strip's width so the ten frames fill it.
            image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() / FRAME_COUNT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
            // The position is read when the click happens, not captured at bind time, so a
            // recycled holder reports its current frame.
            holder.itemView.setOnClickListener(v -> onFrameClicked(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
