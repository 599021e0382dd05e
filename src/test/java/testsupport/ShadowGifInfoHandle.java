/*
 * Robolectric shadow, bound by class name, that gives the handle an empty static initializer and
 * makes its AssetFileDescriptor constructor always throw, so loading a GIF from an asset
 * descriptor in tests always takes the caller's IOException path.
 */
package testsupport;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** The GIF library's native part does not exist under Robolectric: opening a GIF fails as a bad resource would (IOException). */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new IOException("no native GIF decoder under Robolectric");
    }
}
