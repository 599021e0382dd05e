/*
 * Glide model loader that reads MediaStore video thumbnails as streams. It accepts only MediaStore
 * video uris, and returns load data only when the request is thumbnail-sized and the
 * VideoDecoder.TARGET_FRAME option is exactly -1. Example: TARGET_FRAME unset or 1000000 returns
 * null, leaving the request to other loaders; -1 at thumbnail size uses the video thumbnail
 * fetcher, keyed by the uri.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {

    private final Context context;

    public VideoUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        return com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    private boolean isDurationUnknown(Options options) {
        Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes first because comparing a null Long with -1 would unbox it and
        // throw.
        return frameTimeMicros != null && (frameTimeMicros == -1);
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Both conditions must hold; failing either returns null.
        if (!com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isThumbnailSize(width, height)
                || !isDurationUnknown(options)) {
            return null;
        }

        return new ModelLoader.LoadData<>(
                new com.bumptech.glide.signature.ObjectKey(model),
                com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildVideoFetcher(context, model));
    }

    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public VideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
