/*
 * Adapts java.net.URL models to whatever GlideUrl-to-InputStream loader the
 * MultiModelLoaderFactory returns at build time. Loading behaviour such as caching and timeouts
 * therefore comes from that delegate, not from this class.
 */
package app.glide.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads {@link URL}s by wrapping them in {@link GlideUrl}s and handing them to a
 * {@link ModelLoader} for {@link GlideUrl}s.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Size and options pass through unchanged; only the model is wrapped.
        return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        // Every URL is accepted here; whether loading succeeds depends on the delegate.
        return true;
    }

    /**
     * Factory for {@link UrlLoader}s.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory factories) {
            // The delegate is looked up once, when the loader is built.
            return new UrlLoader(factories.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
