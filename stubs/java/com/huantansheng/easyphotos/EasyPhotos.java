// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos:3.1.5, not served by the registry here): only the members this app calls.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    /**
     * Ignores isShowCamera and imageEngine, which EasyPhotos uses for its album.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean isShowGif, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowGif);
    }

    /** The library warms its album cache here; the system picker used by this stand-in needs none. */
    public static void preLoad(Context context) {
    }
}
