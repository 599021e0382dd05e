package testsupport;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/** The GIF library's native part does not exist under Robolectric: decoding a GIF fails as a bad resource would (IOException). */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    @Implementation
    protected void __constructor__(Resources res, int id) throws IOException {
        throw new IOException("no native GIF decoder under Robolectric");
    }
}
