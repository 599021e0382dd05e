/*
 * Glide model loader that reads MediaStore image thumbnails as streams. handles() accepts only
 * MediaStore image uris, and buildLoadData returns load data only for thumbnail-sized requests,
 * using the uri itself as the cache key. Any other size returns null, so the uri is left to other
 * registered loaders.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    private final Context context;

    public UriStreamLoader(Context context) {
        // Only the application context is kept, so the loader does not hold the caller's activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        return com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isMediaStoreImageUri(model);
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // A request bigger than thumbnail size is declined here rather than served from the
        // thumbnail store.
        if (!com.bumptech.glide.load.data.mediastore.MediaStoreUtil.isThumbnailSize(width, height)) {
            return null;
        }
        return new LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildImageFetcher(context, model));
    }

    /**
     * Factory for creating {@link UriStreamLoader}s.
     */
    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public UriStreamLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
