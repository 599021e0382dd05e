// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos:3.1.5, not served by the registry here): only the members this app calls.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Image loader the caller supplies; the system picker used here shows its own thumbnails. */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
